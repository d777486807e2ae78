package builders;

/**
 * Builder of the app's fragment component, as Hilt's managers ask for it.
 */
public interface FragmentCBuilder extends dagger.hilt.android.internal.builders.FragmentComponentBuilder {
}
