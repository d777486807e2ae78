package app.di2;

import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Component contract for eh.b_2.c_2, alongside the shared gh.a_2.
 */
public abstract class HostReceiverBase implements dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.android.components.ViewModelComponent, dagger.hilt.internal.GeneratedComponent {

    // Providers of the view models, keyed by class name.
    public abstract Map<String, inject.Provider<ViewModel>> getViewModelProviders();

    /**
     * The same providers keyed by class, as HiltViewModelFactory looks them up. A class is loaded
     * only when its key is first read.
     */
    @Override
    public final Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
        return dagger.internal.LazyClassKeyMap.of(new LinkedHashMap<String, javax.inject.Provider<ViewModel>>(getViewModelProviders()));
    }

    /**
     * No view model is built with assisted injection.
     */
    @Override
    public final Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        return Collections.emptyMap();
    }
}
