package builders;

/**
 * Builder of the app's view model component, as Hilt's managers ask for it.
 */
public interface ViewModelCBuilder extends dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
}
