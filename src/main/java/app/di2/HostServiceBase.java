/*
 * Declares, as one abstract type, the activity-retained component contract and its
 * activity-builder and retained-lifecycle entry points, adding no members.
 */
package app.di2;

public abstract class HostServiceBase implements dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
