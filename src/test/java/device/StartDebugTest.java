package device;

import org.junit.Test;
import org.junit.FixMethodOrder;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartDebugTest extends AppDevice {
    @Test
    public void a() throws Exception {
        org.robolectric.Robolectric.buildActivity(com.lannevel.android.ui.onboarding.OnBoardingActivity.class).setup();
        idle(500);
    }
    @Test
    public void b() throws Exception {
        launch();
        long end = System.currentTimeMillis() + 8000;
        while (!server.handled.contains("fetch_user_info") && System.currentTimeMillis() < end) idle(100);
        System.out.println("B handled=" + server.handled + " state " + androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle().getCurrentState());
    }
}
