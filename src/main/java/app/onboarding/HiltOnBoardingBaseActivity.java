/*
 * Base activity that gives onboarding screens a lazily built Hilt activity component and Hilt's
 * default ViewModel factory. The constructor registers an ActivityInjectionCallback, so injection
 * happens once the context is available. That callback checks and sets the injected flag and calls
 * generatedComponent, which creates the ActivityComponentManager only once under componentLock.
 */
package app.onboarding;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltOnBoardingBaseActivity extends BaseActivity implements GeneratedComponentManager {

    /**
     * Volatile so the double-checked null test in generatedComponent never sees a partly built
     * manager.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    // Guards against injecting the activity more than once.
    public boolean injected = false;

    /**
     * Returns the generated component, creating the component manager on first use.
     */
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the inherited factory so ViewModels can be supplied from the Hilt component, with
        // the superclass factory kept as the fallback.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }


    public HiltOnBoardingBaseActivity() {
        super();
        ActivityInjectionCallback listener = new ActivityInjectionCallback(
                this);
        this.addOnContextAvailableListener(listener);
    }
}
