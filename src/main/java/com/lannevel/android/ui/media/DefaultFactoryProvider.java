/*
 * Supplies the ViewModelProvider.Factory for a view model lazy. It prefers the default factory of
 * the resolved owner when the owner implements HasDefaultViewModelProviderFactory and returns one,
 * and otherwise falls back to the fragment's own default factory.
 */
package com.lannevel.android.ui.media;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;

public final class DefaultFactoryProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public final Lazy ownerLazy;

    public DefaultFactoryProvider(Fragment fragment, Lazy ownerLazy) {
        super(0);
        this.fragment = fragment;
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final Object invoke() {
        ViewModelStoreOwner owner = (ViewModelStoreOwner) ownerLazy.getValue();
        HasDefaultViewModelProviderFactory instance;
        if (owner instanceof HasDefaultViewModelProviderFactory) {
            instance = (HasDefaultViewModelProviderFactory) owner;
        } else {
            instance = null;
        }
        ViewModelProvider.Factory factory;
        // Falls back when the owner offers no factory interface or that interface returns null.
        if (instance == null || (factory = instance.getDefaultViewModelProviderFactory()) == null) {
            factory = this.fragment.getDefaultViewModelProviderFactory();
        }
        Intrinsics.checkNotNullExpressionValue(factory, "(owner as? HasDefaultVie\u2026tViewModelProviderFactory");
        return factory;
    }
}
