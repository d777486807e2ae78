package app.di;

import android.content.Context;

import java.util.Objects;

public final class ContextProvider implements ti.a_2 {
    public static Context provideContext(fh.a_2 module) {
        Context context = module.a;
        // A null context fails here, when it is provided, instead of later when it is used.
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }
}
