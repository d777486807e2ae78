package androidx.fragment.app;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelLazy;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

/**
 * Lazily created view models of a fragment.
 */
public final class s0_2 {

    private s0_2() {
    }

    /**
     * The view model of the class from the store the producer gives, made by the factory the
     * producer gives, with the fragment's default creation extras.
     */
    public static <VM extends ViewModel> Lazy<VM> b(Fragment fragment, KClass<VM> viewModelClass, Function0 storeProducer, Function0 factoryProducer) {
        return new ViewModelLazy<>(viewModelClass, storeProducer, factoryProducer, fragment::getDefaultViewModelCreationExtras);
    }
}
