/*
 * Runs the one-time injection of an onboarding activity when its context becomes available.
 * HiltOnBoardingBaseActivity's constructor registers it as a listener.
 */
package app.onboarding;

import com.lannevel.android.ui.onboarding.OnBoardingActivity;
import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;

public final class ActivityInjectionCallback implements OnContextAvailableListener {

    public final HiltOnBoardingBaseActivity host;

    public ActivityInjectionCallback(HiltOnBoardingBaseActivity base) {
        this.host = base;
    }

    @Override
    public final void onContextAvailable(Context context) {
        HiltOnBoardingBaseActivity host = this.host;
        // Setting injected before injecting means a repeated context callback skips this block,
        // even if generatedComponent or the cast throws.
        if (!host.injected) {
            host.injected = true;
            OnBoardingActivityInjector injector = (OnBoardingActivityInjector) host.generatedComponent();
            // The cast fails fast if the host is not an OnBoardingActivity.
            OnBoardingActivity activity = (OnBoardingActivity) host;
            injector.inject();
        }
    }
}
