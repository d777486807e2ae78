package appcontext;

import android.content.Context;

/**
 * The application context, set once in Application.onCreate for code that has no context of its
 * own.
 */
public final class AppContextHolder {
    public static Context context;

    private AppContextHolder() {
    }
}
