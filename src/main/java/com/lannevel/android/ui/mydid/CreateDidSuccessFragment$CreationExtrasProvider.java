/*
 * Supplies the CreationExtras for the CreateDidViewModel lazy. It reads the store owner from the
 * shared owner lazy and asks that owner for its default extras.
 */
package com.lannevel.android.ui.mydid;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;

public final class CreateDidSuccessFragment$CreationExtrasProvider extends Lambda implements Function0 {
    public final Lazy ownerLazy;

    public CreateDidSuccessFragment$CreationExtrasProvider(Lazy ownerLazy) {
        super(0);
        this.ownerLazy = ownerLazy;
    }

    @Override  // functions.Function0
    public final Object invoke() {
        ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerLazy.getValue();
        // An owner that does not implement HasDefaultViewModelProviderFactory, or that returns
        // null extras, yields CreationExtras.Empty, so this never returns null.
        HasDefaultViewModelProviderFactory hasExtras = owner instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory)owner) : null;
        CreationExtras creationExtras = hasExtras == null ? null : hasExtras.getDefaultViewModelCreationExtras();
        return creationExtras == null ? CreationExtras.Empty.INSTANCE : creationExtras;
    }
}
