package builders;

/**
 * Builder of the app's activity component, as Hilt's managers ask for it.
 */
public interface ActivityCBuilder extends dagger.hilt.android.internal.builders.ActivityComponentBuilder {
}
