package app.media.detail;

import androidx.fragment.app.o_2;
import androidx.fragment.app.s0_2;
import androidx.lifecycle.h_2;
import androidx.lifecycle.j0_2;
import androidx.lifecycle.l0_2;

import checks.Intrinsics;
import core.Lazy;
import functions.Function0;
import jvm.Lambda;

public final class ViewModelFactoryProvider extends Lambda implements Function0 {
    public final o_2 fragment;
    public final Lazy owner;

    @Override
    public final Object invoke() {
        l0_2 ownerLocal = s0_2.a(this.owner);
        j0_2.b_2 factory = null;
        h_2 hasDefaultViewModelProviderFactory = ownerLocal instanceof h_2 ? ((h_2)ownerLocal) : null;
        // The owner's default factory takes precedence when the owner implements h_2.
        if(hasDefaultViewModelProviderFactory != null) {
            factory = hasDefaultViewModelProviderFactory.l();
        }
        // Otherwise the fragment's own factory is used, so the view model can still be created
        // when the owner provides none.
        if(factory == null) {
            factory = this.fragment.l();
        }
        // The result must be non-null here, or this throws.
        Intrinsics.checkNotNullExpressionValue(factory, "(owner as? HasDefaultVie\u2026tViewModelProviderFactory");
        return factory;
    }

    public ViewModelFactoryProvider(o_2 fragment, Lazy owner) {
        super(0);
        this.fragment = fragment;
        this.owner = owner;
    }
}
