/*
 * Checks the heads-up notifications for a 1:1 room's events against a connected peer. Each
 * notification is looked up under the hash code of the id of its event: the value the acceptance
 * returns, the published message's id, or the removal message's id. The second test asserts that
 * no notification exists under a message id's hash while the connected screen or that room is
 * shown. assertNoHeadsUp waits until the message is stored first, so an absent notification is not
 * simply one still to come.
 */
package device;

import android.app.Notification;

import com.lannevel.android.R;
import com.lannevel.android.data.dto.topic.RemoveConnectionResult;
import com.lannevel.android.ui.main.MainActivity;
import com.lannevel.android.ui.connection.connect.ConnectConnectionSucceedFragment;

import messaging.broker.ChatPeer;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class NotificationTest extends NotificationDevice {

    /**
     * With the app in front on its main screen, a room's new connection, new message and
     * ended connection each post a heads-up under the room's title; the message's opens the chat.
     */
    @Test
    public void eventsOfARoomNotOpenShowHeadsUps() throws Exception {
        mainScreen();
        peer = new ChatPeer();
        String code = inviteFromApp();
        // Back to the main screen, so no room is open when the events arrive.
        main.navController.popBackStack(R.id.mainContainerFragment, false);
        idle(300);

        // The value accept returns gives, by its hash code, the id of the connection's
        // notification.
        Notification connected = waitForNotification(peer.accept(code).hashCode());
        // The peer publishes only once the app holds a current content key for the topic.
        waitUntil("content key kept", 5, () -> db(() -> app().messageRepository.cekDao.getCurrentCekId(peer.topicDid)) != null);
        Notification message = waitForNotification(messageId(peer.publish("hello")).hashCode());
        String room = db(() -> app().topicRepository.topicDao.getTopic(peer.topicDid)).getRoomTitle();
        assertEquals("New connection", text(connected));
        assertEquals(room, title(connected));
        assertEquals("New message", text(message));
        assertEquals(room, title(message));
        MainActivity chat = assertOpensChat(message, peer.topicDid);
        // Back to the main screen again, so the removal's notification is for a room that is not
        // open.
        chat.navController.popBackStack(R.id.mainContainerFragment, false);
        idle(300);

        RemoveConnectionResult removed = (RemoveConnectionResult) peer.removeConnection().getResult();
        Notification ended = waitForNotification(removed.getRawMessage().getId().hashCode());
        assertEquals("A connection was ended", text(ended));
        assertEquals(room, title(ended));
    }

    /** No heads-up while the connected screen is on top, nor for the room that is open. */
    @Test
    public void noHeadsUpOnTheConnectedScreenNorForTheOpenRoom() throws Exception {
        connectToPeer();
        waitUntil("connected screen", 10, () -> destination() == R.id.connectConnectionSucceedFragment);
        assertTrue(main.getCurrentFragment() instanceof ConnectConnectionSucceedFragment);
        assertNoHeadsUp(messageId(peer.publish("on the connected screen")));

        android.os.Bundle args = new android.os.Bundle();
        args.putString("topic_did", peer.topicDid);
        main.navController.navigate(R.id.navigationMessage, args);
        idle(500);
        assertNoHeadsUp(messageId(peer.publish("in the room")));
    }

    /**
     * After the message is stored, a further second passes, so that a notification posted just
     * after storing would still be seen.
     */
    private void assertNoHeadsUp(String messageId) {
        waitUntil("message stored", 10, () -> db(() -> app().messageRepository.messageDao.getMessage(messageId)) != null);
        idle(1000);
        assertNull(Shadows.shadowOf(notifications()).getNotification(messageId.hashCode()));
    }
}
