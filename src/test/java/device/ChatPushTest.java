/*
 * Device tests that drive the app and a scripted peer, then poll the app's database until each
 * push from the peer shows up in the stored rows. Each test first gets the app into a topic: a 1:1
 * connection the app creates and the peer accepts, or a group the peer creates and the app joins
 * by code. Peer actions then follow one at a time, each checked by waiting on a query before the
 * next one starts.
 */
package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.lannevel.android.R;
import com.lannevel.android.data.entity.MessageColor;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import kotlin.Pair;

import org.junit.Test;

public class ChatPushTest extends ChatBase {

    /**
     * The column name is joined into the SQL text, so only fixed column names from this class go
     * in; the topic DID is a bound parameter.
     */
    private String topic(String column, String topicDid) {
        return query("SELECT " + column + " FROM topic WHERE topic_did = ?", topicDid);
    }

    /**
     * In a 1:1 topic the app opened, notify_invitation_acceptance turns the pending topic into
     * a connected one with the peer as a participant in an unused palette colour;
     * notify_messages and notify_file_messages are decrypted and stored; notify_remove_connection
     * marks the topic disconnected.
     */
    @Test
    public void noticesOfAConnectionAreStored() throws Exception {
        startApp();
        main.navController.navigate(R.id.navigationCreateConnection);
        // The invitation row is written asynchronously after navigating, so the test waits for a
        // code before reading the topic DID from the same table.
        until("the invitation", 10, () -> !query("SELECT invitation_code FROM invitation").isEmpty());
        String topicDid = query("SELECT topic_did_of_invitation FROM invitation");
        // Before acceptance the topic row already exists, but its status is pending.
        assertEquals("pending", topic("room_status", topicDid));

        peer.accept(query("SELECT invitation_code FROM invitation"));

        until("the connected topic", 10, () -> topic("room_status", topicDid).equals("connected"));
        // Only the peer's participant row (is_me = 0) is read here; the next two checks compare it
        // with the palette and with the user's own row.
        String colour = query("SELECT message_text_color FROM participant WHERE topic_did_of_participant = ? AND is_me = 0", topicDid);
        // The palette is the one returned when no colours are excluded, and the peer's colour must
        // be one of its entries.
        assertTrue(colour, MessageColor.Companion.getMessageColors(Collections.emptySet()).contains(colour));
        assertNotEquals(query("SELECT message_text_color FROM participant WHERE topic_did_of_participant = ? AND is_me = 1", topicDid), colour);

        peer.publish("are you there?");
        File notes = new File(context.getCacheDir(), "notes.txt");
        // Real bytes are written to the cache directory so the peer has a file to send.
        Files.write(notes.toPath(), "minutes".getBytes(StandardCharsets.UTF_8));
        peer.sendFile(notes, "text/plain", "[ File : notes.txt ]");
        until("the text stored", 10, () -> !query("SELECT message_id FROM message WHERE `from` = ? AND message_body = ?", peer.subDid, "are you there?").isEmpty());
        // The stored file_name is "notes", without the ".txt" of the sent file.
        until("the file stored", 10, () -> query("SELECT file_name FROM message WHERE `from` = ? AND message_body = ?", peer.subDid, "[ File : notes.txt ]").equals("notes"));

        peer.removeConnection();

        until("the disconnected topic", 10, () -> topic("room_status", topicDid).equals("disconnected"));
    }

    /**
     * In a group the app joined, notify_create_invitation stores the new invitation of another
     * member, notify_remove_invitation marks it removed.
     */
    @Test
    public void noticesOfAGroupsInvitationsAreStored() throws Exception {
        startApp();
        peer.createGroup();
        // The pair's second part is the code typed in to join; its first part is used below as the
        // invitation DID.
        String code = peer.createInvitation().getSecond();
        main.navController.navigate(R.id.navigateConnectConnection);
        idle(300);
        ((EditText) main.findViewById(R.id.invitation_code_edit_text)).setText(code);
        main.findViewById(R.id.enter_button).performClick();
        // The group topic is keyed by the peer's topic DID, and type "G" confirms that the join
        // completed.
        until("the joined group", 10, () -> topic("topic_type", peer.topicDid).equals("G"));

        // This invitation is made after the join, so it can reach the app only as a push.
        Pair<String, String> invitation = peer.createInvitation();

        until("the stored invitation", 10, () -> !query("SELECT invitation_id FROM invitation WHERE invitation_did = ?", invitation.getFirst()).isEmpty());
        assertEquals("0", query("SELECT is_deleted FROM invitation WHERE invitation_did = ?", invitation.getFirst()));

        peer.removeInvitation(invitation.getFirst());

        // Removal only sets is_deleted from 0 to 1; the row itself stays, so the same query can
        // still find it.
        until("the removed invitation", 10, () -> query("SELECT is_deleted FROM invitation WHERE invitation_did = ?", invitation.getFirst()).equals("1"));
    }
}
