/*
 * Supplies creation extras for the view model lazy by reading the shared owner lazy, which
 * resolves the owner the first time it is read. The extras come from the owner when it implements
 * HasDefaultViewModelProviderFactory and returns a non-null value. Otherwise CreationExtras.Empty
 * is returned, so the result is never null.
 */
package app.media.detail;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class ViewModelCreationExtrasProvider extends Lambda implements Function0 {
    public final Lazy owner;

    @Override
    public final Object invoke() {
        ViewModelStoreOwner ownerLocal = (ViewModelStoreOwner) this.owner.getValue();
        CreationExtras defaultCreationExtras = null;
        // Only owners that implement HasDefaultViewModelProviderFactory can supply default creation
        // extras.
        HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = ownerLocal instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory)ownerLocal) : null;
        if(hasDefaultViewModelProviderFactory != null) {
            defaultCreationExtras = hasDefaultViewModelProviderFactory.getDefaultViewModelCreationExtras();
        }
        // Example: an owner that is only a ViewModelStoreOwner yields CreationExtras.Empty.
        return defaultCreationExtras == null ? CreationExtras.Empty.INSTANCE : defaultCreationExtras;
    }

    public ViewModelCreationExtrasProvider(Lazy owner) {
        super(0);
        this.owner = owner;
    }
}
