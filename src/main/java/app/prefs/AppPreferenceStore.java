package app.prefs;

/**
 * The app's preference store as the component hands it out: the PreferenceStoreImpl singleton.
 */
public final class AppPreferenceStore {

    public static final PreferenceStore INSTANCE = PreferenceStoreImpl.instance;

    private AppPreferenceStore() {
    }
}
