/*
 * Supplies the ViewModelProvider.Factory for the view model lazy. It holds both the requesting
 * fragment and the shared owner lazy, and it reads the owner on each call. The owner's default
 * factory is preferred. When there is none, it falls back to the fragment's own default factory,
 * which HiltFragmentBase wraps for Hilt. The not-null check throws only if both are null.
 */
package app.media.detail;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda implements Function0 {
    public final Fragment fragment;
    public final Lazy owner;

    @Override
    public final Object invoke() {
        ViewModelStoreOwner ownerLocal = (ViewModelStoreOwner) this.owner.getValue();
        ViewModelProvider.Factory factory = null;
        HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = ownerLocal instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory)ownerLocal) : null;
        // The owner's default factory takes precedence when the owner implements
        // HasDefaultViewModelProviderFactory.
        if(hasDefaultViewModelProviderFactory != null) {
            factory = hasDefaultViewModelProviderFactory.getDefaultViewModelProviderFactory();
        }
        // This fallback also covers an owner that implements the interface but returns a null
        // factory.
        if(factory == null) {
            factory = this.fragment.getDefaultViewModelProviderFactory();
        }
        Intrinsics.checkNotNullExpressionValue(factory, "(owner as? HasDefaultVie\u2026tViewModelProviderFactory");
        return factory;
    }

    public ViewModelFactoryProvider(Fragment fragment, Lazy owner) {
        super(0);
        this.fragment = fragment;
        this.owner = owner;
    }
}
