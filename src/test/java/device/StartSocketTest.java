package device;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.lannevel.android.BlockChatApplication;
import com.lannevel.android.data.dto.user.UserResponseDto;
import com.lannevel.android.data.entity.User;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The socket's upkeep while the app is in the foreground, signed in. */
public class StartSocketTest extends AppDevice {

    /** Launched and signed in, with the answer to fetch_user_info, the last step, received. */
    private void signedIn() throws Exception {
        launch();
        waitUntil("signed in", 10, () -> authenticated() && "fetch_user_info".equals(lastUserResponse()));
    }

    private String lastUserResponse() {
        UserResponseDto<?> last = lastUserReply();
        return last == null ? null : last.getMethod();
    }

    private UserResponseDto<?> lastUserReply() {
        return ((BlockChatApplication) context).userRepository.userRemoteDataSource.messageBroker.getUserResponses().getValue();
    }

    private boolean authenticated() {
        return ((BlockChatApplication) context).userRepository.userAuthentication.subject.getValue();
    }

    private long count(String method) {
        return new ArrayList<>(server.handled).stream().filter(method::equals).count();
    }

    /** The server's heartbeat is answered with its own id. */
    @Test
    public void heartbeatIsAnsweredWithItsId() throws Exception {
        signedIn();
        String id = String.valueOf(server.heartbeatNow());
        waitUntil("heartbeat answer", 5, () -> server.heartbeatAnswers.contains(id));
    }

    /**
     * A lost connection clears the auth flag; on a device on Wi-Fi the socket comes back after
     * the first backoff step (at most 1 s) and signs in again, without registering again.
     */
    @Test
    public void lostConnectionComesBackSignedIn() throws Exception {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        signedIn();
        server.dropSockets();
        waitUntil("auth flag cleared", 5, () -> !authenticated());
        long lost = System.currentTimeMillis();
        waitUntil("signed in again", 10, () -> count("authenticate_user_did") == 2 && authenticated());
        assertTrue(System.currentTimeMillis() - lost < 5000);
        assertEquals(1, count("create_user"));
    }

    /**
     * A refused create_user: fetch_user_info is refused too (the server never made the user),
     * so the user is neither stored as created nor signed in. The app tries nothing more on that
     * socket; the next one signs in and registers again.
     */
    @Test
    public void refusedRegistrationIsTriedAgainOnTheNextSocket() throws Exception {
        server.options().refused.add("create_user");
        try {
            launch();
            waitUntil("fetch_user_info answered", 10, () -> "fetch_user_info".equals(lastUserResponse()));
            assertNotNull(lastUserReply().getError());
            assertFalse(authenticated());
            assertFalse(created());
        } finally {
            server.options().refused.remove("create_user");
        }
        server.notifySockets("notify_websocket_close");
        waitUntil("registered", 10, () -> count("create_user") == 2 && authenticated());
        assertTrue(created());
    }

    private boolean created() {
        return ((User) ((BlockChatApplication) context).userRepository.userLocalDataSource.observeUser().blockingFirst()).isCreated();
    }

    /** notify_websocket_close: the app closes its socket itself, opens a new one and signs in again. */
    @Test
    public void notifyWebsocketCloseReopensTheSocket() throws Exception {
        signedIn();
        server.notifySockets("notify_websocket_close");
        waitUntil("signed in again", 10, () -> count("authenticate_user_did") == 2 && authenticated());
        assertEquals("1000 notify_websocket_close", server.closed.get(0));
    }
}
