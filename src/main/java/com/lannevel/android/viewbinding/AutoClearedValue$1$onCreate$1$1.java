package com.lannevel.android.viewbinding;

import androidx.lifecycle.f_2;
import androidx.lifecycle.p_2;

import functions.Function1;

/**
 * Observer whose only callback with a body clears the held value. All other callbacks do nothing.
 */
public final class AutoClearedValue$1$onCreate$1$1 implements f_2 {
    public final AutoClearedValue<Object> this$;

    @Override
    public final void b(p_2 owner) {}

    @Override
    public final void a(p_2 owner) {}

    @Override
    public final void d() {}

    @Override
    public final void e(p_2 owner) {}

    @Override
    public final void f(p_2 owner) {}

    // Hands the held value to the clear callback, then drops it.
    @Override
    public final void j(p_2 owner) {
        AutoClearedValue<Object> clearedValue = this.this$;
        Function1 onClear = clearedValue.onClear;
        // onClear is optional, but the value is nulled either way. Later getValue calls then throw
        // until a new value is set.
        if (onClear != null) {
            // May receive null if no value was ever set.
            onClear.invoke(clearedValue.value);
        }
        this.this$.value = null;
    }

    public AutoClearedValue$1$onCreate$1$1(AutoClearedValue<Object> clearedValue) {
        this.this$ = clearedValue;
    }
}
