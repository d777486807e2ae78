package builders;

/**
 * Builder of the app's service component, as Hilt's managers ask for it.
 */
public interface ServiceCBuilder extends dagger.hilt.android.internal.builders.ServiceComponentBuilder {
}
