package device;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.NavDestination;

import com.lannevel.android.BlockChatApplication;
import com.lannevel.android.R;
import com.lannevel.android.data.dto.message.MessageResponseDto;
import com.lannevel.android.data.dto.message.PublishingMessage;
import com.lannevel.android.ui.main.MainActivity;
import app.prefs.PreferenceStoreImpl;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import messaging.broker.ChatPeer;

import org.junit.After;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The app from its start to its main screen, connected to a peer (the app accepted the peer's
 * invitation code on its connect screen, or the peer the app's), and the system notifications it
 * posts.
 */
public abstract class NotificationDevice extends AppDevice {
    protected ChatPeer peer;
    protected MainActivity main;

    /**
     * The app started from its launch intent by a user who went through onboarding and the ID
     * creation before (the flags the app sets at their end): the main screen, signed in.
     */
    protected void mainScreen() throws Exception {
        PreferenceStoreImpl.instance.markOnBoardingShown();
        PreferenceStoreImpl.instance.setDidCreated(true);
        Activity splash = launch();
        waitUntil("sign-in", 10, () -> server.handled.contains("fetch_user_info"));
        main = (MainActivity) follow(splash, 5);
        waitUntil("main screen", 5, () -> destination() == R.id.mainContainerFragment);
    }

    protected int destination() {
        return main.navController.getCurrentDestination() == null ? 0 : main.navController.getCurrentDestination().getId();
    }

    /** The main screen, then a 1:1 connection made by entering the peer's code on the connect screen. */
    protected void connectToPeer() throws Exception {
        mainScreen();
        peer = new ChatPeer();
        String code = peer.createConnection();
        main.navController.navigate(R.id.navigateConnectConnection);
        idle(500);
        ((EditText) main.findViewById(R.id.invitation_code_edit_text)).setText(code);
        idle(200);
        main.findViewById(R.id.enter_button).performClick();
        idle(500);
        peer.awaitAcceptance();
        waitUntil("connected topic", 10, () -> db(() -> app().topicRepository.topicDao.getTopic(peer.topicDid)) != null);
    }

    /** A 1:1 invitation made from the main screen's "+" sheet; its code, on the screen that shows it. */
    protected String inviteFromApp() {
        main.findViewById(R.id.main_add_connection_button).performClick();
        idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.create_dm_connection_container).performClick();
        idle(300);
        waitUntil("code", 20, () -> destination() == R.id.createConnectionCompleteFragment);
        return ((TextView) main.findViewById(R.id.invitation_code_text)).getText().toString();
    }

    @After
    public void peerLeaves() {
        if (peer != null) peer.shutDown();
    }

    protected static BlockChatApplication app() {
        return (BlockChatApplication) AppDevice.app();
    }

    /** The id of the one message a publish stored. */
    protected static String messageId(MessageResponseDto<?, ?> published) {
        return ((PublishingMessage) published.getResult()).getMessages().get(0).getId();
    }

    protected NotificationManager notifications() {
        return (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
    }

    protected Notification waitForNotification(int id) {
        waitUntil("notification " + id, 10, () -> Shadows.shadowOf(notifications()).getNotification(id) != null);
        return Shadows.shadowOf(notifications()).getNotification(id);
    }

    protected static String title(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    protected static String text(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** Tapping the notification opens MainActivity on the chat of topicDid; returns that activity. */
    protected MainActivity assertOpensChat(Notification n, String topicDid) throws Exception {
        Intent tap = Shadows.shadowOf(n.contentIntent).getSavedIntent();
        MainActivity opened = (MainActivity) start(tap);
        idle(500);
        NavDestination shown = opened.navController.getCurrentDestination();
        assertEquals(R.id.messageFragment, shown.getId());
        assertNotNull(opened.navController.getCurrentBackStackEntry().getArguments());
        assertEquals(topicDid, opened.navController.getCurrentBackStackEntry().getArguments().getString("topic_did"));
        return opened;
    }

    /** Room refuses queries on the main thread, which is the test's. */
    protected static <T> T db(Callable<T> query) {
        try {
            return Executors.newSingleThreadExecutor().submit(query).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
