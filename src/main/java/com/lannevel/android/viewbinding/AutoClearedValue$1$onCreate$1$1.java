/*
 * Lifecycle observer that ignores every event except onDestroy, where it passes the value held by
 * its AutoClearedValue to that holder's clear callback and then empties the holder. After that,
 * getValue on the holder throws until setValue stores a new value.
 */
package com.lannevel.android.viewbinding;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function1;

public final class AutoClearedValue$1$onCreate$1$1 implements DefaultLifecycleObserver {
    public final AutoClearedValue<Object> this$;

    @Override
    public final void onCreate(LifecycleOwner owner) {}

    @Override
    public final void onStart(LifecycleOwner owner) {}

    @Override
    public final void onPause(LifecycleOwner owner) {}

    @Override
    public final void onStop(LifecycleOwner owner) {}

    @Override
    public final void onResume(LifecycleOwner owner) {}

    // Hands the held value to the clear callback, then drops it.
    @Override
    public final void onDestroy(LifecycleOwner owner) {
        AutoClearedValue<Object> clearedValue = this.this$;
        Function1 onClear = clearedValue.onClear;
        if (onClear != null) {
            // Runs before the null assignment so the callback receives the old value; if nothing
            // was ever set, it receives null.
            onClear.invoke(clearedValue.value);
        }
        this.this$.value = null;
    }

    public AutoClearedValue$1$onCreate$1$1(AutoClearedValue<Object> clearedValue) {
        this.this$ = clearedValue;
    }
}
