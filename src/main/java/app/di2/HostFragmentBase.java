package app.di2;

import app.messaging.MessagingServiceInjector;

/**
 * Component contract for MessagingServiceInjector, alongside the shared gh.a_2.
 */
public abstract class HostFragmentBase implements MessagingServiceInjector, dagger.hilt.android.components.ServiceComponent, dagger.hilt.internal.GeneratedComponent {
}
