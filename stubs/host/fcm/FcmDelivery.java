// Stand-in for Firebase Cloud Messaging's side on the device (Google's servers and Play services
// can't be had here): it hands the app's messaging service what the FCM SDK hands it, as intents
// to FirebaseMessagingService.handleIntent: a new registration token, and the data messages the
// stand-in chat server kept for a push token (com.google.android.c2dm.intent.RECEIVE with the data
// as extras, from which the SDK makes the RemoteMessage for onMessageReceived), each on a
// background thread as the SDK's service executor runs them.
package fcm;

import android.content.Intent;

import chatserver.ChatServer;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;

public final class FcmDelivery {
    private FcmDelivery() {
    }

    /** Android starts the app's messaging service for FCM's first intent. */
    public static <S extends FirebaseMessagingService> S start(Class<S> service) {
        return Robolectric.buildService(service).create().get();
    }

    /** FCM issued a new registration token for the app. */
    public static void newToken(FirebaseMessagingService service, String token) {
        Intent intent = new Intent("com.google.firebase.messaging.NEW_TOKEN");
        intent.putExtra("token", token);
        handle(service, intent);
    }

    /** FCM delivers each data message the server kept for pushToken, in order; returns how many. */
    public static int deliver(ChatServer server, String pushToken, FirebaseMessagingService service) {
        List<Map<String, String>> messages = server.takePushes(pushToken);
        for (Map<String, String> data : messages) {
            Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
            intent.putExtra("from", "chat-server");
            intent.putExtra("google.message_id", "0:" + UUID.randomUUID());
            for (Map.Entry<String, String> entry : data.entrySet()) intent.putExtra(entry.getKey(), entry.getValue());
            handle(service, intent);
        }
        return messages.size();
    }

    private static void handle(FirebaseMessagingService service, Intent intent) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            executor.submit(() -> service.handleIntent(intent)).get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new IllegalStateException("the messaging service failed on " + intent, e);
        } finally {
            executor.shutdown();
        }
    }
}
