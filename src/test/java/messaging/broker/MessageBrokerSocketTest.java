package messaging.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import chatserver.ChatServer;

import com.lannevel.android.data.dto.ErrorCode;
import com.lannevel.android.data.dto.user.ActivateSerialKeyParams;
import com.lannevel.android.data.dto.user.AuthenticatedUserResponseDto;
import com.lannevel.android.data.dto.user.UserDidResponseDto;
import com.lannevel.android.data.dto.user.UserResponseDto;
import com.lannevel.android.data.dto.user.VerifySerialKeyParams;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import support.ServerSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The socket jobs through MessageBroker over the Scarlet service, against the stand-in server:
 * registering a new user, the serial key refusal, and the socket rules the jobs rest on
 * (heartbeat answers, a server-side close).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageBrokerSocketTest {
    /** The device's key store is there before Robolectric creates the Application. */
    @org.junit.BeforeClass
    public static void keyStore() {
        keystore.AndroidKeyStoreProvider.install();
    }


    private ChatServer server;
    private final List<ChatDevice> devices = new ArrayList<>();

    private ChatDevice device(String prefsName, ChatDevice sameUser) throws Exception {
        ChatDevice device = new ChatDevice(prefsName, sameUser);
        devices.add(device);
        return device;
    }

    @After
    public void tearDown() {
        try {
            for (ChatDevice device : devices) device.shutDown();
        } finally {
            if (server != null) server.stop();
            System.clearProperty(ServerSettings.SOCKET_URL_PROPERTY);
        }
    }

    /** A new user signs the server's challenge with its DID key and registers that DID. */
    @Test
    public void newUserAnswersTheChallengeAndRegisters() throws Exception {
        server = ChatDevice.startServer(new ChatServer.Options());
        ChatDevice phone = device("shared-preferences-block-chat", null);

        UserResponseDto<?>[] responses = phone.register();

        assertNull(responses[0].getError());
        assertEquals(phone.userDid, ((AuthenticatedUserResponseDto) responses[0].getResult()).getUserDID());
        assertNull(responses[1].getError());
        assertEquals("create_user", responses[1].getMethod());
        assertEquals(phone.userDid, ((UserDidResponseDto) responses[1].getResult()).getUserDID());
    }

    /** Both serial key calls come back refused (E1004) on the user stream, each under its own method. */
    @Test
    public void serialKeyIsRefused() throws Exception {
        server = ChatDevice.startServer(new ChatServer.Options());
        ChatDevice phone = device("shared-preferences-block-chat", null);
        phone.register();

        UserResponseDto<?> verified = phone.userRequest("verify_serial_key", new VerifySerialKeyParams("ABCD-EFGH"));
        UserResponseDto<?> activated = phone.userRequest("activate_serial_key",
                new ActivateSerialKeyParams(phone.userDid, "ABCD-EFGH"));

        assertEquals("verify_serial_key", verified.getMethod());
        assertNull(verified.getResult());
        assertEquals(ErrorCode.UNAUTHORIZED, verified.getError().getData().getErrorCode());
        assertEquals("activate_serial_key", activated.getMethod());
        assertNull(activated.getResult());
        assertEquals(ErrorCode.UNAUTHORIZED, activated.getError().getData().getErrorCode());
    }

    /**
     * The broker answers every heartbeat, so a server that closes silent sockets after two and a
     * half periods keeps this one open: no close, no new challenge.
     */
    @Test
    public void answeredHeartbeatsKeepTheSocketOpen() throws Exception {
        ChatServer.Options options = new ChatServer.Options();
        options.heartbeatMs = 100;
        server = ChatDevice.startServer(options);
        ChatDevice phone = device("shared-preferences-block-chat", null);
        phone.register();
        phone.userAuthentication.setValue(true);   // what the user repository does after create_user

        phone.service.observeResponse().filter(frame -> frame.contains("\"heartbeat\"")).take(8)
                .takeUntil(phone.userAuthentication.observable.filter(authenticated -> !authenticated))
                .timeout(ChatDevice.TIMEOUT_SECONDS, TimeUnit.SECONDS).blockingSubscribe();

        assertTrue(phone.userAuthentication.subject.getValue());
        assertEquals("create_user", phone.broker.getUserResponses().getValue().getMethod());
    }

    /**
     * Logging in as the same user elsewhere makes the server send notify_websocket_close and close
     * this socket: the broker clears the auth flag, the socket opens again and gets a new challenge.
     */
    @Test
    public void loginElsewhereClosesTheSocketAndClearsTheAuthFlag() throws Exception {
        server = ChatDevice.startServer(new ChatServer.Options());
        ChatDevice phone = device("shared-preferences-block-chat", null);
        String firstChallenge = phone.challenge();
        phone.register();
        phone.userAuthentication.setValue(true);   // what the user repository does after create_user
        ChatDevice tablet = device("shared-preferences-block-chat-tablet", phone);

        tablet.register();

        ChatDevice.next(phone.userAuthentication.observable, authenticated -> !authenticated).blockingGet();
        assertNotEquals(firstChallenge, phone.challenge());
    }
}
