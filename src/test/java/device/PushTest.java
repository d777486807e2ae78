/*
 * Covers messages that reach the app by push instead of its socket. The first test registers an
 * FCM token through the push service and backgrounds the app until its socket closes. The peer
 * then publishes, and what the server kept for that token is delivered to the service; the
 * notification and the stored message are checked. The second test builds a pushed payload by
 * hand, holding the peer's next-key update, and passes it straight to the repository, then checks
 * the topic's latest next key.
 */
package device;

import android.app.Notification;

import com.lannevel.android.data.entity.Message;
import com.lannevel.android.firebase.messaging.FirebasePushMessagingService;

import com.lannevel.android.data.dto.message.MessageDto;
import com.lannevel.android.data.dto.message.TopicWithMessages;
import com.lannevel.android.data.dto.message.TopicsWithMessage;
import com.lannevel.android.data.entity.NextKey;
import com.lannevel.android.data.jwt.encrypt.EncryptorUtils;
import com.lannevel.android.data.jwt.encrypt.topic.UpdatingNextKeyJWTWithMessage;

import fcm.FcmDelivery;

import java.util.Collections;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class PushTest extends NotificationDevice {
    /**
     * The token the service registers, and the one deliver looks up the server's kept pushes by.
     */
    static final String TOKEN = "push-token-of-the-app";

    /**
     * A message sent while the app has no socket reaches it as the push the server keeps
     * for its FCM token; the service stores it and posts "New message" under the room's title,
     * whose tap opens that chat.
     */
    @Test
    public void messageWhileAwayIsStoredAndNotified() throws Exception {
        connectToPeer();
        FirebasePushMessagingService fcm = FcmDelivery.start(FirebasePushMessagingService.class);
        FcmDelivery.newToken(fcm, TOKEN);
        // The token reaches the server through update_user, the request this waits for.
        waitUntil("token registered", 5, () -> server.handled.contains("update_user"));
        background();
        // The authentication subject reading false is taken as the socket being closed, so the
        // message must travel by push.
        waitUntil("socket closed", 5, () -> !app().userRepository.userAuthentication.subject.getValue());

        String id = messageId(peer.publish("while you were away"));
        // Exactly one push kept for the token must reach the service.
        assertEquals(1, FcmDelivery.deliver(server, TOKEN, fcm));

        Notification n = waitForNotification(id.hashCode());
        Message stored = db(() -> app().messageRepository.messageDao.getMessage(id));
        assertNotNull(stored);
        assertEquals("while you were away", stored.getMessageBody());
        String room = db(() -> app().topicRepository.topicDao.getTopic(peer.topicDid)).getRoomTitle();
        assertEquals(room, title(n));
        assertEquals("New message", text(n));
        assertOpensChat(n, peer.topicDid);
    }

    /**
     * An update-next-key message of the peer (generateUpdatingNextKeyJWT), handled as a
     * pushed message is (MessageRepository.saveTopicsWithMessage), becomes the topic's latest
     * next key.
     */
    @Test
    public void keyUpdateMessageStoresTheNextKey() throws Exception {
        connectToPeer();
        UpdatingNextKeyJWTWithMessage update = peer.updatingNextKey();
        // The send time is the current time in milliseconds as a string, and the type comes from
        // the update.
        MessageDto raw = new MessageDto.TextMessageDto(update.getMessageId(), update.getJwe(),
                String.valueOf(System.currentTimeMillis()), update.getMessageType());
        TopicsWithMessage pushed = new TopicsWithMessage(Collections.singletonList(
                new TopicWithMessages(peer.subDid, peer.topicDid, 1, null, null, Collections.singletonList(raw))));

        // Goes through db so that the repository's Room queries run off the test's main thread.
        db(() -> app().messageRepository.saveTopicsWithMessage(pushed));

        NextKey latest = db(() -> app().messageRepository.nextKeyDao.findLatestNextKey(peer.topicDid));
        // The latest key's kid must be the DID derived from the update's next public key.
        assertEquals(EncryptorUtils.INSTANCE.createDidByPublicKey(update.getNextPublicKey()), latest.getKid());
    }
}
