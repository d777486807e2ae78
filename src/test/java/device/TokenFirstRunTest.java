package device;

import android.content.ComponentName;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.lannevel.android.firebase.messaging.FirebasePushMessagingService;
import com.lannevel.android.ui.main.MainActivity;

import gms.PlayServices;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import static device.TokenTest.count;
import static device.TokenTest.storedToken;
import static org.junit.Assert.assertEquals;

public class TokenFirstRunTest extends MainDevice {
    private PlayServices playServices;

    /**
     * Play services is on the device before Firebase starts with the app, and Android binds the
     * app's messaging service when the FCM library asks for it (Robolectric creates no service on
     * bindService).
     */
    @Override
    @Before
    public void installProviders() throws Exception {
        playServices = PlayServices.install(ApplicationProvider.getApplicationContext());
        Intent bind = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context().getPackageName());
        FirebasePushMessagingService service = Robolectric.buildService(FirebasePushMessagingService.class, bind).create().get();
        Shadows.shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(context(), FirebasePushMessagingService.class), service.onBind(bind));
        super.installProviders();
    }

    /** The token Play services gives reaches onNewToken and is kept; create_user carries it, and MainActivity, finding it unchanged, sends no update_user. */
    @Test
    public void firstTokenReachesOnNewTokenAndGoesWithCreateUser() throws Exception {
        waitUntil("the token kept", 10, () -> playServices.token.equals(storedToken()));
        MainActivity main = firstRunMain();
        String did = first(main.getMainViewModel().userRepository.getMyDid().toFlowable());
        assertEquals(playServices.token, server.pushTokenOf(did));
        idle(2000);
        assertEquals(0, count("update_user"));
    }

    private static android.content.Context context() {
        return ApplicationProvider.getApplicationContext();
    }
}
