package scoping;

import dagger.internal.DoubleCheck;

/**
 * Wraps a provider so that it builds its value once and returns that value on every later get().
 */
public final class CachedProvider {

    private CachedProvider() {
    }

    public static <T> inject.Provider<T> of(inject.Provider<T> delegate) {
        javax.inject.Provider<T> cached = DoubleCheck.provider(delegate);
        return cached::get;
    }
}
