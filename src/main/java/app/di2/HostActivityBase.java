package app.di2;

import app.activity.ActivityInjector;
import app.main.MainActivityInjector;
import app.screen.ScreenActivityInjector;

/**
 * Gathers the activity-level injector contracts into one type.
 */
public abstract class HostActivityBase implements ActivityInjector, MainActivityInjector, ScreenActivityInjector, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
