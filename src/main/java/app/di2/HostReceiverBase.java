package app.di2;

import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.Map;

/**
 * Component contract for HiltViewModelFactory.ViewModelFactoriesEntryPoint, alongside the shared
 * GeneratedComponent.
 */
public abstract class HostReceiverBase implements dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent, dagger.hilt.android.components.ViewModelComponent {

    // The view model providers of the component, keyed by the view model's class name.
    public abstract Map<String, javax.inject.Provider<ViewModel>> getViewModelProviders();

    /**
     * Keys the providers by class, as Hilt's factory looks them up. A class is loaded only when
     * its key is first read.
     */
    @Override
    public final Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
        return dagger.internal.LazyClassKeyMap.of(getViewModelProviders());
    }

    /**
     * No view model of the app is built through an assisted factory.
     */
    @Override
    public final Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        return Collections.emptyMap();
    }
}
