package app.di2;

import app.messaging.MessagingServiceInjector;

/**
 * Component contract for MessagingServiceInjector, alongside the shared GeneratedComponent.
 */
public abstract class HostFragmentBase implements MessagingServiceInjector, dagger.hilt.android.components.ServiceComponent, dagger.hilt.internal.GeneratedComponent {
}
