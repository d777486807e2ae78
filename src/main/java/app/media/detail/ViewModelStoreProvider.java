package app.media.detail;

import androidx.fragment.app.s0_2;
import androidx.lifecycle.k0;

import checks.Intrinsics;
import core.Lazy;
import functions.Function0;
import jvm.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final Lazy owner;

    @Override
    public final Object invoke() {
        // The owner is resolved lazily through s0_2.a. The null check fails fast if the owner
        // returns no store.
        k0 store = s0_2.a(this.owner).o();
        Intrinsics.checkNotNullExpressionValue(store, "owner.viewModelStore");
        return store;
    }

    public ViewModelStoreProvider(Lazy owner) {
        super(0);
        this.owner = owner;
    }
}
