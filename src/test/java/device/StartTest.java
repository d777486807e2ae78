package device;

import android.app.Activity;

import com.lannevel.android.ui.SplashActivity;
import com.lannevel.android.ui.onboarding.OnBoardingActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppDevice {

    /** J01, J04, J06: the launcher starts the splash, the app signs in and registers, onboarding follows. */
    @Test
    public void firstRunSignsInAndOpensOnboarding() throws Exception {
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        waitUntil("create_user", 10, () -> server.handled.contains("create_user"));
        assertTrue(server.handled.indexOf("authenticate_user_did") < server.handled.indexOf("create_user"));
        Activity next = follow(splash, 5);
        assertTrue(next instanceof OnBoardingActivity);
    }
}
