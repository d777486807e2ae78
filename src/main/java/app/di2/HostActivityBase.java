package app.di2;

import app.activity.ActivityInjector;
import app.main.MainActivityInjector;
import app.screen.ScreenActivityInjector;

/**
 * Gathers the activity-level injector contracts into one type.
 */
public abstract class HostActivityBase implements ActivityInjector, MainActivityInjector, ScreenActivityInjector, eh.a_2.a_3, eh.c_2,
        dagger.hilt.android.internal.managers.f_2.a_2, gh.a_2 {
}
