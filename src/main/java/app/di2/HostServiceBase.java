package app.di2;

/**
 * Gathers the service-level injector contracts into one type.
 */
public abstract class HostServiceBase implements ch.a_2, dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.c_3, gh.a_2 {
}
