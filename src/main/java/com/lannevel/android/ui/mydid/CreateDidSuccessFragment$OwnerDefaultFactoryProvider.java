/*
 * Chooses the ViewModelProvider.Factory for the CreateDidViewModel lazy. It uses the store owner's
 * default factory when the owner implements HasDefaultViewModelProviderFactory and returns one.
 * Otherwise it uses the default factory of the fragment passed at construction.
 */
package com.lannevel.android.ui.mydid;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;

public final class CreateDidSuccessFragment$OwnerDefaultFactoryProvider extends Lambda implements Function0 {
    public final Fragment fragment;
    public final Lazy ownerLazy;

    public CreateDidSuccessFragment$OwnerDefaultFactoryProvider(Fragment fragment, Lazy ownerLazy) {
        super(0);
        this.fragment = fragment;
        this.ownerLazy = ownerLazy;
    }

    @Override  // functions.Function0
    public final Object invoke() {
        ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerLazy.getValue();
        HasDefaultViewModelProviderFactory hasFactory = owner instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory)owner) : null;
        ViewModelProvider.Factory factory = hasFactory == null ? null : hasFactory.getDefaultViewModelProviderFactory();
        // Reached when the owner has no HasDefaultViewModelProviderFactory or its factory is null;
        // the fragment's default factory then stands in.
        if (factory == null) {
            factory = this.fragment.getDefaultViewModelProviderFactory();
        }
        // A null result throws here instead of reaching ViewModelLazy.
        Intrinsics.checkNotNullExpressionValue(factory, "(owner as? HasDefaultVie…tViewModelProviderFactory");
        return factory;
    }
}
