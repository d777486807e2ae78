package inject;

/**
 * The provider type of the hand-written component: a javax.inject.Provider, so that its instances
 * can go wherever Dagger and Hilt take one (worker and view model maps).
 */
public interface Provider<T> extends javax.inject.Provider<T> {
}
