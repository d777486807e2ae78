/*
 * Supplies the application Context from Hilt's ApplicationContextModule, and throws
 * NullPointerException with a fixed message if the generated factory returns null.
 */
package app.di;

import android.content.Context;

import java.util.Objects;

public final class ContextProvider {
    public static Context provideContext(dagger.hilt.android.internal.modules.ApplicationContextModule module) {
        Context context = dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(module);
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }
}
