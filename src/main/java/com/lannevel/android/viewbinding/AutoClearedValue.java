package com.lannevel.android.viewbinding;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.f_2;
import androidx.lifecycle.p_2;

import app.callbacks.CallbackDispatcher;

import functions.Function1;

import lang.Unit;

import reflect.KProperty;

/**
 * Value held for a fragment's view; it is dropped again once that view is destroyed.
 */
public final class AutoClearedValue<T> {
    /**
     * Null before the first setValue and again after clearing. getValue rejects both cases.
     */
    public T value;
    public final Fragment fragment;
    public final Function1<T, Unit> onClear;

    /**
     * onClear may be null. When it is set, it receives the held value just before that value is
     * dropped.
     */
    public AutoClearedValue(Fragment fragment, Function1<? super T, Unit> onClear) {
        this.fragment = fragment;
        this.onClear = (Function1<T, Unit>) onClear;
        fragment.h0.a(new f_2() {
            @Override
            public final void b(p_2 owner) {
                AutoClearedValue<T> clearedValue = AutoClearedValue.this;
                Fragment target = clearedValue.fragment;
                target.j0.d(target, new CallbackDispatcher(clearedValue, 5));
            }

            @Override
            public final void a(p_2 owner) {}

            @Override
            public final void d() {}

            @Override
            public final void e(p_2 owner) {}

            @Override
            public final void f(p_2 owner) {}

            @Override
            public final void j(p_2 owner) {}
        });
    }

    /**
     * Throws instead of returning null, so a read outside the view's lifetime fails at once.
     */
    public final T getValue(Fragment thisRef, KProperty<?> property) {
        T value = this.value;
        if (value == null) {
            throw new IllegalStateException("should never call auto-cleared-value get when it might not be available");
        }
        return value;
    }

    /**
     * Accepts null. A replaced value is not passed to onClear.
     */
    public final void setValue(Fragment thisRef, KProperty<?> property, T value) {
        this.value = value;
    }
}
