/*
 * Gives the UserViewModel lazy its ViewModelStore by resolving the shared owner lazy and asking it
 * for its store.
 */
package com.lannevel.android.ui.mydid;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;

public final class CreateDidSuccessFragment$ViewModelStoreSupplier extends Lambda implements Function0 {
    public final Lazy ownerLazy;

    public CreateDidSuccessFragment$ViewModelStoreSupplier(Lazy ownerLazy) {
        super(0);
        this.ownerLazy = ownerLazy;
    }

    @Override  // functions.Function0
    public final Object invoke() {
        // The first call resolves the owner lazy, and later calls reuse the same owner. The cast
        // holds because the chain ends at the fragment.
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.ownerLazy.getValue()).getViewModelStore();
        // Throws if the owner returns a null store.
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "owner.viewModelStore");
        return viewModelStore;
    }
}
