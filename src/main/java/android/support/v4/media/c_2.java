package android.support.v4.media;

import androidx.lifecycle.ViewModelStore;
import androidx.navigation.NavBackStackEntry;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shared pieces of generated code: a builder that starts with a text, and the view model store of
 * a navigation back stack entry.
 */
public final class c_2 {

    private c_2() {
    }

    public static StringBuilder b(String start) {
        StringBuilder builder = new StringBuilder();
        builder.append(start);
        return builder;
    }

    /**
     * entry's view model store; entryName and storeName name them in the null checks.
     */
    public static ViewModelStore a(NavBackStackEntry entry, String entryName, String storeName) {
        Intrinsics.checkNotNullExpressionValue(entry, entryName);
        ViewModelStore store = entry.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(store, storeName);
        return store;
    }
}
