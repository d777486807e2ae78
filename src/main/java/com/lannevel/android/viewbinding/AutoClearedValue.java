/*
 * Holds a value tied to a fragment: setValue stores it, getValue returns it or throws while it is
 * null, and neither method reads its fragment or property arguments. The constructor registers a
 * lifecycle observer on the fragment. When the fragment reaches onCreate, that observer starts
 * watching the fragment's view lifecycle owner through a CallbackDispatcher built with this
 * holder.
 */
package com.lannevel.android.viewbinding;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.callbacks.CallbackDispatcher;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.reflect.KProperty;

/**
 * Value held for a fragment's view; it is dropped again once that view is destroyed.
 */
public final class AutoClearedValue<T> {
    public T value;
    public final Fragment fragment;
    public final Function1<T, Unit> onClear;

    public AutoClearedValue(Fragment fragment, Function1<? super T, Unit> onClear) {
        this.fragment = fragment;
        this.onClear = (Function1<T, Unit>) onClear;
        fragment.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public final void onCreate(LifecycleOwner owner) {
                AutoClearedValue<T> clearedValue = AutoClearedValue.this;
                Fragment target = clearedValue.fragment;
                // Observing with the fragment as owner ends this observation when the fragment is
                // destroyed, per LiveData's lifecycle rules.
                target.getViewLifecycleOwnerLiveData().observe(target, new CallbackDispatcher(clearedValue, 5));
            }

            @Override
            public final void onStart(LifecycleOwner owner) {}

            @Override
            public final void onPause(LifecycleOwner owner) {}

            @Override
            public final void onStop(LifecycleOwner owner) {}

            @Override
            public final void onResume(LifecycleOwner owner) {}

            @Override
            public final void onDestroy(LifecycleOwner owner) {}
        });
    }

    public final T getValue(Fragment thisRef, KProperty<?> property) {
        T value = this.value;
        if (value == null) {
            // The null check also covers a value that was explicitly set to null, not only one
            // that was never set.
            throw new IllegalStateException("should never call auto-cleared-value get when it might not be available");
        }
        return value;
    }

    public final void setValue(Fragment thisRef, KProperty<?> property, T value) {
        this.value = value;
    }
}
