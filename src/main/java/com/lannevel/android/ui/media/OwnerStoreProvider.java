package com.lannevel.android.ui.media;

import androidx.lifecycle.l0_2;

import ej.Function0;

import fj.Lambda;

public final class OwnerStoreProvider extends Lambda implements Function0 {
    public final Function0 ownerProducer;

    public OwnerStoreProvider(Function0 ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public final Object c() {
        // Asks the producer on every call. The cast fails if the result is not a store owner.
        return (l0_2) ownerProducer.c();
    }
}
