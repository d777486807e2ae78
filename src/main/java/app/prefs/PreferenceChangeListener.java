/*
 * Forwards each shared-preference change to updateFromPreferences on the PreferenceStoreImpl
 * singleton, so the matching processor gets the stored value. One shared instance is provided for
 * use as the listener.
 */
package app.prefs;

import android.content.SharedPreferences;

public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static final PreferenceChangeListener instance = new PreferenceChangeListener();
    /** The same instance as instance. */
    public static final PreferenceChangeListener INSTANCE = instance;

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        PreferenceStoreImpl preferenceStore = PreferenceStoreImpl.instance;
        preferenceStore.updateFromPreferences(sharedPreferences, key);
    }
}
