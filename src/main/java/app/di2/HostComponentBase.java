/*
 * Declares the application-level component contract. It maps Hilt's retained-component and
 * service-component entry-point methods onto two abstract builder methods, so a concrete subclass
 * supplies only those two.
 */
package app.di2;

public abstract class HostComponentBase implements ApplicationInjector, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {

    // Builder of the activity-retained component.
    public abstract dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder activityRetainedComponentBuilder();

    // Builder of the service component.
    public abstract dagger.hilt.android.internal.builders.ServiceComponentBuilder activityComponentBuilder();

    @Override
    public final dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return activityRetainedComponentBuilder();
    }

    /**
     * Services get their component builder from activityComponentBuilder, whose declared return
     * type is ServiceComponentBuilder.
     */
    @Override
    public final dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
        return activityComponentBuilder();
    }
}
