/*
 * Injects a Firebase messaging service through a lazily created Hilt service component before the
 * platform's onCreate runs. generatedComponent builds the ServiceComponentManager once, using
 * double-checked locking on componentLock. onCreate then uses that component, guarded by the
 * injected flag. It casts the component to MessagingServiceInjector and injects this instance as a
 * FirebasePushMessagingService, so the subclass must be one.
 */
package app.messaging;

import com.lannevel.android.firebase.messaging.FirebasePushMessagingService;
import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

public abstract class HiltMessagingService extends FirebaseMessagingService implements dagger.hilt.internal.GeneratedComponentManager {

    /**
     * Volatile so the unlocked null check in generatedComponent sees a fully constructed manager
     * once another thread has published it.
     */
    public volatile ServiceComponentManager componentManager;

    public final Object componentLock = new Object();

    // Guards against injecting the service more than once.
    public boolean injected = false;

    /**
     * Returns the generated component, creating the component manager on first use.
     */
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final void onCreate() {
        if (!injected) {
            injected = true;
            ((MessagingServiceInjector) generatedComponent()).inject((FirebasePushMessagingService) this);
        }
        super.onCreate();
    }
}
