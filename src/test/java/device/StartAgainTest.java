package device;

import android.app.Activity;

import com.lannevel.android.BlockChatApplication;
import com.lannevel.android.ui.SplashActivity;
import com.lannevel.android.ui.main.MainActivity;

import io.reactivex.subjects.BehaviorSubject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StartAgainTest extends MainDevice {

    /**
     * A returning user. The process start ran the three update pipelines; backing
     * out of the app stops the process: the pipelines go, the file cache is cleaned and the socket is
     * closed as paused. Launched again in the same process, the splash goes straight to MainActivity,
     * and the app signs in again without registering.
     */
    @Test
    public void launchedAgainGoesStraightToMain() throws Exception {
        firstRunMain();
        BlockChatApplication app = (BlockChatApplication) context;
        waitUntil("signed in", 10, () -> server.handled.contains("fetch_user_info") && signedIn(app));
        assertEquals(3, app.getCompositeDisposable().size());
        app.fileHandler.uploadStates.put("did:topic", BehaviorSubject.create());

        leave();
        assertEquals(0, app.getCompositeDisposable().size());
        waitUntil("socket closed", 5, () -> server.closed.contains("1000 App is paused"));
        waitUntil("cache cleaned", 5, app.fileHandler.uploadStates::isEmpty);
        waitUntil("auth flag cleared", 5, () -> !signedIn(app));

        server.handled.clear();
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        assertTrue(follow(splash, 5) instanceof MainActivity);
        waitUntil("signed in again", 10, () -> server.handled.contains("fetch_user_info") && signedIn(app));
        assertEquals("authenticate_user_did", server.handled.get(0));
        assertFalse(server.handled.contains("create_user"));
    }

    private static boolean signedIn(BlockChatApplication app) {
        return app.userRepository.userAuthentication.subject.getValue();
    }
}
