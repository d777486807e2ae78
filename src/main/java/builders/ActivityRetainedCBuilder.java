package builders;

/**
 * Builder of the app's activity-retained component, as Hilt's managers ask for it.
 */
public interface ActivityRetainedCBuilder extends dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
}
