package device;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.navigation.NavOptions;
import androidx.recyclerview.widget.RecyclerView;

import com.lannevel.android.BlockChatApplication;
import com.lannevel.android.R;
import com.lannevel.android.ui.main.MainActivity;
import com.lannevel.android.ui.message.MessageFragment;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import messaging.broker.ChatPeer;

import org.junit.After;
import org.robolectric.annotation.Config;

/**
 * Two connected users for the chat's tests: the app, started from its launch intent and through
 * onboarding, and a peer (a protocol client on the same stand-in server) that makes a 1:1
 * connection; the app joins it with the code through its own connect screen, then opens the chat
 * as the connect flow does (navigationMessage with the topic_did, mainContainerFragment beneath).
 * The screen is a tall phone's, so that the rows a test looks at are laid out without scrolling.
 */
@Config(qualifiers = "w411dp-h1600dp")
public abstract class ChatBase extends MainDevice {
    protected MainActivity main;
    protected ChatPeer peer;

    @After
    public void closePeer() {
        if (peer != null) peer.shutDown();
        server.options().refused.clear();
        server.options().heldUploads = null;
    }

    /** The app on its main screen, signed in, and the peer registered. */
    protected MainActivity startApp() throws Exception {
        main = firstRunMain();
        // A first-run user is sent to DID creation; the user creates the DID and is home.
        createDid(main).getBinding().okButton.performClick();
        waitUntil("the main screen", 5, () -> destination(main) == R.id.mainContainerFragment);
        peer = new ChatPeer();
        return main;
    }

    /** The peer invites, the app enters the code on its connect screen and joins. */
    protected void connect() throws Exception {
        String code = peer.createConnection();
        main.navController.navigate(R.id.navigateConnectConnection);
        idle(300);
        ((EditText) main.findViewById(R.id.invitation_code_edit_text)).setText(code);
        main.findViewById(R.id.enter_button).performClick();
        waitUntil("the acceptance", 10, peer::accepted);
        peer.awaitAcceptance();
        waitUntil("the joined topic stored", 10, () -> query("SELECT room_status FROM topic WHERE topic_did = ?", peer.topicDid).equals("connected"));
    }

    /** The chat of the peer's topic, opened as the connect flow opens it. */
    protected MessageFragment openChat() {
        MessageFragment chat = openChatOf(peer.topicDid);
        until("the chat's rows", 10, () -> rows().contains("joined"));
        return chat;
    }

    /** The chat of a topic, opened as the connect flow opens it. */
    protected MessageFragment openChatOf(String topicDid) {
        Bundle args = new Bundle();
        args.putString("topic_did", topicDid);
        main.navController.navigate(R.id.navigationMessage, args,
                new NavOptions.Builder().setPopUpTo(R.id.mainContainerFragment, false).build());
        idle(500);
        return (MessageFragment) main.getCurrentFragment();
    }

    protected MessageFragment startConnectedChat() throws Exception {
        startApp();
        connect();
        return openChat();
    }

    /** waitUntil, telling on a timeout what the chat showed and held. */
    protected void until(String what, long seconds, java.util.function.BooleanSupplier condition) {
        try {
            waitUntil(what, seconds, condition);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "\nrows:\n" + rows() + "messages: " + query(
                    "SELECT group_concat(message_body || ' ' || up_download_status || ' ' || is_pending_message, ' ; ') FROM message"), e);
        }
    }

    /** The texts of the chat's rows, one a line, oldest first. */
    protected String rows() {
        RecyclerView list = main.findViewById(R.id.message_recycler_view);
        return list == null ? "" : texts(list);
    }

    /** The row views of the chat whose text contains text. */
    protected List<View> rowsWith(String text) {
        RecyclerView list = main.findViewById(R.id.message_recycler_view);
        List<View> found = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).contains(text)) found.add(list.getChildAt(i));
        return found;
    }

    /** Types text into the chat's input and presses send. */
    protected void send(String text) {
        ((EditText) main.findViewById(R.id.message_input)).setText(text);
        idle(100);
        main.findViewById(R.id.send_button).performClick();
        idle(200);
    }

    /** The first column of the first row of sql over the app's database, or "" when none. */
    protected static String query(String sql, Object... args) {
        return off(() -> {
            try (Cursor c = ((BlockChatApplication) app()).messageRepository.database.query(sql, args)) {
                return c.moveToFirst() && !c.isNull(0) ? c.getString(0) : "";
            }
        });
    }

    /** Runs work off the main thread (Room refuses it there) and waits for it. */
    protected static <T> T off(Callable<T> work) {
        return Single.fromCallable(work).subscribeOn(Schedulers.io()).blockingGet();
    }
}
