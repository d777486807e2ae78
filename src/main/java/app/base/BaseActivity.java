package app.base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the app's activities. Subscriptions given to autoDispose (or addSubscription) are
 * disposed when the activity is destroyed. Each activity holds its Hilt activity component, so that
 * its view models come from the component's factory (SplashActivity's OnBoardingViewModel); the
 * activities with injected members inject themselves in their own bases.
 */
public abstract class BaseActivity extends AppCompatActivity implements GeneratedComponentManager {
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private volatile ActivityComponentManager activityComponentManager;

    public void autoDispose(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    public void addSubscription(Disposable disposable) {
        autoDispose(disposable);
    }

    public void addDisposable(Disposable disposable) {
        autoDispose(disposable);
    }

    @Override
    public Object generatedComponent() {
        if (activityComponentManager == null) {
            synchronized (compositeDisposable) {
                if (activityComponentManager == null) {
                    activityComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return activityComponentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.clear();
        super.onDestroy();
    }
}
