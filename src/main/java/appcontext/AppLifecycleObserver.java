package appcontext;

/**
 * Singleton the application reads when its process lifecycle changes; it holds no state.
 */
public final class AppLifecycleObserver {
    public static final AppLifecycleObserver INSTANCE = new AppLifecycleObserver();

    private AppLifecycleObserver() {
    }
}
