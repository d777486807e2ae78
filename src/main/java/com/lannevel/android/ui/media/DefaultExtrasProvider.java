package com.lannevel.android.ui.media;

import androidx.fragment.app.s0_2;
import androidx.lifecycle.h_2;
import androidx.lifecycle.l0_2;

import ej.Function0;

import fj.Lambda;

import ui.d_2;

/**
 * Creation extras come from the owner when it provides defaults. Otherwise an empty default set is
 * used.
 */
public final class DefaultExtrasProvider extends Lambda implements Function0 {
    public final d_2 ownerLazy;

    public DefaultExtrasProvider(d_2 ownerLazy) {
        super(0);
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final Object c() {
        l0_2 owner = s0_2.a(ownerLazy);
        boolean hasDefaults = owner instanceof h_2;
        a2.a_2 extras = null;
        h_2 instance;
        if (hasDefaults) {
            instance = (h_2) owner;
        } else {
            instance = null;
        }
        if (instance != null) {
            extras = instance.n();
        }
        // Null extras fall back to the empty default too, so this never returns null.
        return extras == null ? a2.a_2.a_3.b : extras;
    }
}
