/*
 * Supplies the ViewModelStore of the shared owner lazy, resolving the owner on first use. The view
 * model lazy looks up and keeps its instance in that store. A null store fails the not-null check.
 */
package app.media.detail;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final Lazy owner;

    @Override
    public final Object invoke() {
        ViewModelStore store = ((ViewModelStoreOwner) this.owner.getValue()).getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(store, "owner.viewModelStore");
        return store;
    }

    public ViewModelStoreProvider(Lazy owner) {
        super(0);
        this.owner = owner;
    }
}
