package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannevel.android.R;
import com.lannevel.android.data.dto.message.MessageResponseDto;

import io.reactivex.Single;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

public class ChatTextTest extends ChatBase {

    /**
     * Typing enables send; the message goes out signed and encrypted with publish_messages and
     * the peer reads it; the peer's answer arrives with notify_messages and shows under the day's
     * date row, below the app's own join, told as "You joined.".
     */
    @Test
    public void textGoesBothWays() throws Exception {
        startConnectedChat();
        EditText input = main.findViewById(R.id.message_input);
        assertFalse(main.findViewById(R.id.send_button).isEnabled());
        input.setText("hello peer");
        assertTrue(main.findViewById(R.id.send_button).isEnabled());
        Single<MessageResponseDto<?, ?>> pushed = peer.nextPush("notify_messages");

        main.findViewById(R.id.send_button).performClick();

        assertEquals("hello peer", peer.read(pushed.blockingGet()).getMessageBody());
        until("own row", 5, () -> rows().contains("hello peer"));
        peer.publish("hello app");
        until("the peer's row", 5, () -> rows().contains("hello app"));
        String rows = rows();
        assertTrue(rows, rows.indexOf("hello peer") < rows.indexOf("hello app"));
        assertTrue(rows, rows.matches("(?s).*[A-Z][a-z]{2}-\\d{2}-\\d{4}.*hello peer.*"));
        assertTrue(rows, rows.contains("You joined."));
        assertEquals("", input.getText().toString());
    }

    private boolean failedRow(String text) {
        return rowsWith(text).stream().anyMatch(row -> row.findViewById(R.id.message_button_container).getVisibility() == View.VISIBLE);
    }

    /**
     * A failed send: refused by the server, the message stays in the chat as failed (no time,
     * retry and delete shown); retry publishes it again and the peer reads it.
     */
    @Test
    public void aRefusedSendShowsFailedAndRetrySendsIt() throws Exception {
        startConnectedChat();
        server.options().refused.add("publish_messages");
        send("second try");
        until("the failed row", 10, () -> failedRow("second try"));
        assertTrue(rows(), rows().contains("--:--"));

        server.options().refused.remove("publish_messages");
        Single<MessageResponseDto<?, ?>> pushed = peer.nextPush("notify_messages");
        rowsWith("second try").get(0).findViewById(R.id.retry_button).performClick();

        until("the row sent", 10, () -> !failedRow("second try"));
        assertEquals("second try", peer.read(pushed.blockingGet()).getMessageBody());
    }

    /** A message's actions: a long press copies its text; a link in it opens in a browser. */
    @Test
    public void copyTextAndOpenALink() throws Exception {
        startConnectedChat();
        peer.publish("see www.example.org now");
        until("the peer's row", 5, () -> rows().contains("www.example.org"));
        TextView text = rowsWith("www.example.org").get(0).findViewById(R.id.message_text);

        text.performLongClick();
        idle(300);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("see www.example.org now", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(text);
        Intent browse = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("http://www.example.org", browse.getDataString());

        // The same link twice: each match is a link where it stands.
        peer.publish("www.example.org and www.example.org");
        until("the second row", 5, () -> rows().contains("www.example.org and"));
        Spanned twice = (Spanned) ((TextView) rowsWith("www.example.org and").get(0).findViewById(R.id.message_text)).getText();
        assertEquals("[0, 20]", java.util.Arrays.stream(twice.getSpans(0, twice.length(), ClickableSpan.class))
                .map(twice::getSpanStart).sorted().collect(java.util.stream.Collectors.toList()).toString());
    }

    /**
     * Catching up on opening: the chat asks the server with fetch_topics_messages for its
     * topic's messages from 5 s before the newest one it holds.
     */
    @Test
    public void openingTheChatFetchesFromFiveSecondsBeforeItsNewestMessage() throws Exception {
        startApp();
        connect();
        peer.publish("before opening");
        until("the message stored", 5, () -> !query("SELECT message_id FROM message WHERE message_body = ?", "before opening").isEmpty());
        long newest = Long.parseLong(query("SELECT MAX(created_time) FROM message WHERE topic_did = ?", peer.topicDid));

        openChat();

        until("fetch_topics_messages", 5, () -> server.handled.contains("fetch_topics_messages"));
        String request = ShadowLog.getLogsForTag("MessageBroker").stream().map(log -> log.msg)
                .filter(msg -> msg.contains("\"method\":\"fetch_topics_messages\"")).findFirst().get();
        assertTrue(request, request.contains("\"fromTimestamp\":\"" + (newest - 5000) + "\""));
        assertTrue(request, request.contains("\"subDID\":\"" + query("SELECT subscription_did_of_participant FROM participant WHERE is_me = 1") + "\""));
    }

    /**
     * The read marker: a message arriving while the chat is scrolled back shows the "new
     * message" notice with its text; a tap on it hides it and scrolls to the newest message.
     */
    @Test
    public void aNewMessageWhileScrolledBackShowsTheNoticeAndATapGoesToIt() throws Exception {
        startConnectedChat();
        for (int i = 1; i <= 40; i++) peer.publish("earlier " + i);
        RecyclerView list = main.findViewById(R.id.message_recycler_view);
        View notice = main.findViewById(R.id.new_message_container);
        until("the earlier messages", 10, () -> list.getAdapter().getItemCount() >= 41);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        until("the last earlier row in view", 5, () -> rows().contains("earlier 40") && notice.getVisibility() == View.GONE);
        list.scrollToPosition(0);
        idle(300);
        assertFalse(rows(), rows().contains("earlier 40"));

        peer.publish("the newest");

        until("the notice", 10, () -> notice.getVisibility() == View.VISIBLE);
        assertEquals("the newest", ((TextView) main.findViewById(R.id.new_message_pivot_text)).getText().toString());
        notice.performClick();
        until("the newest row in view", 5, () -> rows().contains("the newest"));
        assertEquals(View.GONE, notice.getVisibility());
    }
}
