/*
 * Supplies the creation extras for building the view model. It uses the owner's default extras
 * when the owner offers them and otherwise the shared empty extras.
 */
package app.mediapicker;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda implements Function0 {
   
    public final Lazy owner;

    @Override
    public final Object invoke() {
        
        // Reading the lazy resolves the owner at this point if that has not happened yet.
        ViewModelStoreOwner viewModelStoreOwner = (ViewModelStoreOwner) owner.getValue();
        boolean z = viewModelStoreOwner instanceof HasDefaultViewModelProviderFactory;


        HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = null;
        if (z) {
            hasDefaultViewModelProviderFactory = (HasDefaultViewModelProviderFactory) viewModelStoreOwner;
        }


        CreationExtras defaultViewModelCreationExtras = null;
        if (hasDefaultViewModelProviderFactory != null) {
            defaultViewModelCreationExtras = hasDefaultViewModelProviderFactory.getDefaultViewModelCreationExtras();
        }
        
        CreationExtras creationExtras;

        // Empty extras are used both when the owner has no default provider and when it returns
        // null, so the result is never null.
        if (defaultViewModelCreationExtras != null) {
            creationExtras = defaultViewModelCreationExtras;
        } else {
            creationExtras = CreationExtras.Empty.INSTANCE;
        }

        return creationExtras;

    }

    public ViewModelFactoryProvider(Lazy lazy) {
        super(0);
        this.owner = lazy;
    }

}
