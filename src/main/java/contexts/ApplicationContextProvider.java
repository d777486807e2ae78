package contexts;

import android.content.Context;

import java.util.Objects;

import modules.ApplicationContextModule;

/**
 * Hands out the application context of an ApplicationContextModule.
 */
public final class ApplicationContextProvider {

    private ApplicationContextProvider() {
    }

    public static Context provideContext(ApplicationContextModule module) {
        return Objects.requireNonNull(module.applicationContext,
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
