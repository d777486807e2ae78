package modules;

import android.content.Context;

/**
 * Holds the application context the app component was built with.
 */
public final class ApplicationContextModule {
    public final Context applicationContext;

    public ApplicationContextModule(Context applicationContext) {
        this.applicationContext = applicationContext;
    }
}
