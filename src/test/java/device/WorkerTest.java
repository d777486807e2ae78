/*
 * Runs NotificationWorker on a real push payload. A peer sends a message while the app is in the
 * background with its socket closed, so the test server records a push for the registered token.
 * That payload goes as the worker's input through a test WorkManager built from the app's own
 * configuration. The test then checks that the work succeeded, that the message is in the
 * database, and that a notification keyed by the message id's hash opens the peer's chat.
 */
package device;

import android.app.Notification;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.lannevel.android.firebase.messaging.FirebasePushMessagingService;
import com.lannevel.android.firebase.messaging.NotificationWorker;

import fcm.FcmDelivery;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class WorkerTest extends NotificationDevice {

    /**
     * NotificationWorker, made by the app's worker factory from WorkManager's request with
     * the push payload as input "message", stores the message and posts the chat notification,
     * whose tap opens that chat.
     */
    @Test
    public void workerPostsTheNotificationOfAPushPayload() throws Exception {
        connectToPeer();
        // Delivering the token through the messaging service makes the app send update_user, so
        // the server can push to this token.
        FcmDelivery.newToken(FcmDelivery.start(FirebasePushMessagingService.class), PushTest.TOKEN);
        waitUntil("token registered", 5, () -> server.handled.contains("update_user"));
        background();
        // A false auth flag marks the socket as closed, which is what makes the peer's message go
        // out as a push.
        waitUntil("socket closed", 5, () -> !app().userRepository.userAuthentication.subject.getValue());
        String id = messageId(peer.publish("for the worker"));
        List<Map<String, String>> pushes = server.takePushes(PushTest.TOKEN);
        assertEquals(1, pushes.size());

        // Using the app's WorkManager configuration means the app's worker factory builds
        // NotificationWorker.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, app().getWorkManagerConfiguration());
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(NotificationWorker.class)
                .setInputData(new Data.Builder().putString("message", "{\"data\":" + pushes.get(0).get("data") + "}").build())
                .build();
        WorkManager work = WorkManager.getInstance(context);
        work.enqueue(request).getResult().get();
        waitUntil("work done", 10, () -> state(work, request).isFinished());

        assertEquals(WorkInfo.State.SUCCEEDED, state(work, request));
        assertNotNull(db(() -> app().messageRepository.messageDao.getMessage(id)));
        // The notification id is the message id's hashCode, matching how the worker posts it.
        Notification n = waitForNotification(id.hashCode());
        assertEquals("New message", text(n));
        assertOpensChat(n, peer.topicDid);
    }

    private static WorkInfo.State state(WorkManager work, OneTimeWorkRequest request) {
        try {
            // Blocking get() on the WorkInfo future. Its checked exceptions become an
            // AssertionError so callers can use this inside lambdas.
            return work.getWorkInfoById(request.getId()).get().getState();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
