/*
 * Injection entry point that the service component is cast to, supplying a
 * FirebasePushMessagingService's dependencies.
 */
package app.messaging;

import com.lannevel.android.firebase.messaging.FirebasePushMessagingService;

public interface MessagingServiceInjector {

    void inject(FirebasePushMessagingService messagingService);
}
