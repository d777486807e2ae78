/*
 * A first run from launch, through the splash to onboarding. The test pages through the four
 * onboarding pages with the next, skip and start buttons. It checks the current page, the selected
 * dot, which controls are visible, and the stored "is_show_ob_boarding" flag, which is set only
 * when start is pressed.
 */
package device;

import android.view.View;

import app.prefs.PreferenceStoreImpl;

import com.lannevel.android.R;
import com.lannevel.android.ui.main.MainActivity;
import com.lannevel.android.ui.onboarding.OnBoardingActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StartOnboardingTest extends AppDevice {

    /**
     * The first of four pages shows; next moves one page on, skip jumps to the last, where the
     * start button replaces the dots and opens MainActivity, and onboarding is marked shown.
     */
    @Test
    public void nextSkipAndStart() throws Exception {
        OnBoardingActivity onboarding = (OnBoardingActivity) follow(launch(), 5);
        OnBoardingActivity.Binding views = onboarding.getBinding();
        assertEquals(4, views.viewPager.getAdapter().getItemCount());
        // The first page's title leading all visible texts shows that page 0 is the one displayed.
        assertTrue(texts(views.root).startsWith(context.getString(R.string.on_boarding_title_first)));
        assertTrue(views.indicatorDotFirst.isSelected());

        views.nextButton.performClick();
        idle(500);
        assertEquals(1, views.viewPager.getCurrentItem());
        assertTrue(views.indicatorDotSecond.isSelected() && !views.indicatorDotFirst.isSelected());

        views.skipButton.performClick();
        idle(500);
        // Skip goes from page 1 straight to 3, the last index of the four pages, without passing
        // page 2.
        assertEquals(3, views.viewPager.getCurrentItem());
        assertEquals(View.INVISIBLE, views.indicatorButtonContainer.getVisibility());
        assertEquals(View.VISIBLE, views.startButton.getVisibility());
        // Reaching the last page alone does not mark onboarding as shown.
        assertFalse(PreferenceStoreImpl.sharedPreferences.getBoolean("is_show_ob_boarding", false));

        views.startButton.performClick();
        idle(200);
        assertTrue(onboarding.isFinishing());
        assertTrue(PreferenceStoreImpl.sharedPreferences.getBoolean("is_show_ob_boarding", false));
        assertTrue(follow(onboarding, 1) instanceof MainActivity);
    }
}
