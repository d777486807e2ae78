package app.di2;

import app.activity.ActivityInjector;
import app.screen.ScreenActivityInjector;
import app.main.TopicLookupAction;
import app.onboarding.OnBoardingActivityInjector;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Gathers the activity-level injector contracts into one type.
 */
public abstract class HostActivityBase implements ActivityInjector, TopicLookupAction, ScreenActivityInjector, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, OnBoardingActivityInjector, dagger.hilt.android.components.ActivityComponent, dagger.hilt.internal.GeneratedComponent {

    // Activity injection hook of the app's activity component.
    public abstract void injectActivityBeta();

    // The factory factory Hilt's activities and fragments take their default view model factory from.
    public abstract dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactory();

    // Class names of the view models the component can build.
    public abstract Set<String> getViewModelKeyNames();

    // A new builder of the view model component.
    public abstract dagger.hilt.android.internal.builders.ViewModelComponentBuilder getViewModelLifecycle();

    /**
     * MainActivity has no members to inject.
     */
    @Override
    public final void injectMainActivity() {
    }

    /**
     * The onboarding activity has no members to inject.
     */
    @Override
    public final void inject() {
    }

    @Override
    public final dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return getHiltInternalFactory();
    }

    @Override
    public final Map<Class<?>, Boolean> getViewModelKeys() {
        return toClassKeys(getViewModelKeyNames());
    }

    @Override
    public final dagger.hilt.android.internal.builders.ViewModelComponentBuilder getViewModelComponentBuilder() {
        return getViewModelLifecycle();
    }

    /**
     * Keys the view model class names by class, as Hilt's factories look them up. A class is loaded
     * only when its key is first read.
     */
    public static Map<Class<?>, Boolean> toClassKeys(Set<String> classNames) {
        Map<String, Boolean> keys = new LinkedHashMap<>();
        for (String className : classNames) {
            keys.put(className, Boolean.TRUE);
        }
        return dagger.internal.LazyClassKeyMap.of(keys);
    }
}
