package app.onboarding;

import com.lannevel.android.ui.onboarding.OnBoardingActivity;

/**
 * Registered from the activity constructor; when a() fires, it injects the host at most once.
 */
public final class ActivityInjectionCallback implements c.b_2 {

    public final HiltOnBoardingBaseActivity host;

    public ActivityInjectionCallback(HiltOnBoardingBaseActivity base) {
        this.host = base;
    }

    @Override
    public final void a() {
        HiltOnBoardingBaseActivity host = this.host;
        // The shared injected flag stops repeated callbacks from injecting twice.
        if (!host.injected) {
            host.injected = true;
            OnBoardingActivityInjector injector = (OnBoardingActivityInjector) host.i();
            // The cast fails fast if the host is not an OnBoardingActivity.
            OnBoardingActivity activity = (OnBoardingActivity) host;
            injector.inject();
        }
    }
}
