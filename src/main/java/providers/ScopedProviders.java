package providers;

import app.di2.AppComponentImpl;

import dagger.internal.DoubleCheck;

/**
 * Scoped providers of the app component: the binding with the given id is built on the first get()
 * and the same instance is returned afterwards.
 */
public final class ScopedProviders {

    private ScopedProviders() {
    }

    public static <T> inject.Provider<T> create(AppComponentImpl component, int id) {
        javax.inject.Provider<T> scoped = DoubleCheck.provider(new AppComponentImpl.SwitchingProvider<T>(component, id));
        return scoped::get;
    }
}
