package device;

import static org.junit.Assert.assertEquals;

import app.prefs.PreferenceStoreImpl;

import com.lannevel.android.ui.main.MainActivity;

import org.junit.Test;

public class CatchUpTest extends ChatBase {

    private static long lastAllFetched() {
        return PreferenceStoreImpl.sharedPreferences.getLong("last_all_fetched_from_timestamp", -1L);
    }

    private void startAgain() throws Exception {
        server.handled.clear();
        main = (MainActivity) follow(launch(), 5);
        waitUntil("the full fetch", 10, () -> server.handled.contains("fetch_all_topics_messages"));
    }

    /**
     * Each sign-in sends fetch_all_topics_messages. A message the server holds and did not queue
     * for the app shows after the next start, and the stored last-all-fetched time moves to that
     * batch's last message; a refused fetch leaves the time as it was, and messages still arrive.
     */
    @Test
    public void aSignInFetchesWhatTheServerHolds() throws Exception {
        startApp();
        answerNotificationPermission(main, true);
        connect();
        waitUntil("the first full fetch", 10, () -> server.handled.contains("fetch_all_topics_messages"));
        server.options().maxQueuedPerUser = 0;
        leave();
        peer.publish("sent while away");

        startAgain();
        openChatOf(peer.topicDid);
        until("the fetched text", 10, () -> rows().contains("sent while away"));
        long created = Long.parseLong(query("SELECT created_time FROM message WHERE message_body = ?", "sent while away"));
        until("the time saved", 10, () -> lastAllFetched() == created);

        server.options().refused.add("fetch_all_topics_messages");
        leave();
        startAgain();
        idle(500);
        assertEquals(created, lastAllFetched());
        openChatOf(peer.topicDid);
        peer.publish("after the refusal");
        until("the next text", 10, () -> rows().contains("after the refusal"));
    }
}
