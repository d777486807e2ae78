package app.di2;

/**
 * Application-level contract; it is what BaseApplication.onCreate casts i() to.
 */
public abstract class HostComponentBase implements ApplicationInjector, dagger.hilt.android.internal.managers.c_2.a_2,
        dagger.hilt.android.internal.managers.g_2.a_2, gh.a_2 {
}
