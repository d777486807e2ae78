/*
 * Holds the application's Hilt component and injects the application when it is created. The
 * manager calls the supplier to build the component from this application, and onCreate reads the
 * component back.
 */
package app.di2;

import android.app.Application;

import com.lannevel.android.BlockChatApplication;

public abstract class BaseApplication extends Application implements dagger.hilt.internal.GeneratedComponentManager {

    public final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager = new dagger.hilt.android.internal.managers.ApplicationComponentManager(new dagger.hilt.android.internal.managers.ComponentSupplier() {
        @Override
        public Object get() {
            return AppComponentImpl.builder().application(BaseApplication.this).build();
        }
    });

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        ((ApplicationInjector) this.generatedComponent()).injectApplication((BlockChatApplication) this);
        // Runs after injection, so fields are already set when the superclass's onCreate runs.
        super.onCreate();
    }
}
