/*
 * Supplies the CreationExtras for a view model lazy. When invoked it resolves the owner and uses
 * that owner's default creation extras if the owner implements HasDefaultViewModelProviderFactory.
 * Otherwise it uses CreationExtras.Empty.
 */
package com.lannevel.android.ui.media;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;

public final class DefaultExtrasProvider extends Lambda implements Function0 {
    public final Lazy ownerLazy;

    public DefaultExtrasProvider(Lazy ownerLazy) {
        super(0);
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final Object invoke() {
        ViewModelStoreOwner owner = (ViewModelStoreOwner) ownerLazy.getValue();
        boolean hasDefaults = owner instanceof HasDefaultViewModelProviderFactory;
        CreationExtras extras = null;
        HasDefaultViewModelProviderFactory instance;
        if (hasDefaults) {
            instance = (HasDefaultViewModelProviderFactory) owner;
        } else {
            instance = null;
        }
        if (instance != null) {
            extras = instance.getDefaultViewModelCreationExtras();
        }
        // A null result from the owner is also replaced by CreationExtras.Empty, so callers never
        // receive null.
        return extras == null ? CreationExtras.Empty.INSTANCE : extras;
    }
}
