package device;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.lannevel.android.firebase.messaging.FirebasePushMessagingService;
import com.lannevel.android.ui.main.MainActivity;

import app.prefs.PreferenceStoreImpl;
import gms.PlayServices;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class TokenTest extends MainDevice {
    private PlayServices playServices;

    /**
     * Play services is on the device before Firebase starts with the app, as on a phone. The app's
     * messaging service is not bound here, so the FCM library's own NEW_TOKEN hand-over is lost,
     * as when onNewToken did not run: MainActivity's check is what sends the token.
     */
    @Override
    @Before
    public void installProviders() throws Exception {
        playServices = PlayServices.install(ApplicationProvider.getApplicationContext());
        super.installProviders();
    }

    /** MainActivity sends a token that differs from the one kept with update_user and keeps it; launched again with the same token it sends none. */
    @Test
    public void mainActivitySendsOnlyAChangedToken() throws Exception {
        MainActivity main = firstRunMain();
        waitUntil("update_user", 10, () -> count("update_user") == 1);
        String did = first(main.getMainViewModel().userRepository.getMyDid().toFlowable());
        waitUntil("the token kept", 5, () -> playServices.token.equals(storedToken()));
        assertEquals(playServices.token, server.pushTokenOf(did));

        follow(launch(), 5);
        idle(2000);
        assertEquals(1, count("update_user"));
    }

    /** A new token FCM hands the messaging service of a signed-in user is kept and sent with update_user. */
    @Test
    public void newTokenIsKeptAndSent() throws Exception {
        MainActivity main = firstRunMain();
        waitUntil("update_user", 10, () -> count("update_user") == 1);
        String did = first(main.getMainViewModel().userRepository.getMyDid().toFlowable());
        FirebasePushMessagingService service = Robolectric.buildService(FirebasePushMessagingService.class).create().get();
        Intent newToken = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-refreshed");
        // The service handles its intents on its own worker thread.
        Thread worker = new Thread(() -> service.handleIntent(newToken));
        worker.start();
        worker.join();
        waitUntil("update_user", 10, () -> "fcm-refreshed".equals(server.pushTokenOf(did)));
        assertEquals("fcm-refreshed", storedToken());
    }

    static String storedToken() {
        return PreferenceStoreImpl.sharedPreferences.getString("push_token", "");
    }

    static int count(String method) {
        synchronized (server.handled) {
            return (int) server.handled.stream().filter(method::equals).count();
        }
    }
}
