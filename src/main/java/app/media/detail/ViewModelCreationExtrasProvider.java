package app.media.detail;

import androidx.fragment.app.s0_2;
import androidx.lifecycle.h_2;
import androidx.lifecycle.l0_2;

import core.Lazy;
import functions.Function0;
import jvm.Lambda;
import viewmodel.CreationExtras;

public final class ViewModelCreationExtrasProvider extends Lambda implements Function0 {
    public final Lazy owner;

    @Override
    public final Object invoke() {
        l0_2 ownerLocal = s0_2.a(this.owner);
        CreationExtras defaultCreationExtras = null;
        // Only owners that implement h_2 can supply default creation extras.
        h_2 hasDefaultViewModelProviderFactory = ownerLocal instanceof h_2 ? ((h_2)ownerLocal) : null;
        if(hasDefaultViewModelProviderFactory != null) {
            defaultCreationExtras = hasDefaultViewModelProviderFactory.n();
        }
        // Falls back to the empty extras when the owner lacks support or returns null, so the
        // result is never null.
        return defaultCreationExtras == null ? CreationExtras.Empty.INSTANCE : defaultCreationExtras;
    }

    public ViewModelCreationExtrasProvider(Lazy owner) {
        super(0);
        this.owner = owner;
    }
}
