package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lannevel.android.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ChatRoomTest extends ChatBase {

    /** A column of the chat's topic (the text size and alignment are stored as JSON strings). */
    private String topic(String column) {
        return query("SELECT " + column + " FROM topic WHERE topic_did = ?", peer.topicDid).replace("\"", "");
    }

    /**
     * The chat menu's text size steps through MessageTextSize and its alignment through
     * MessageAlignment, both stored with the topic; the title is edited and saved.
     */
    @Test
    public void textSizeAlignmentAndTitleAreKeptWithTheTopic() throws Exception {
        startConnectedChat();
        send("hello");
        until("the message", 5, () -> rows().contains("hello"));
        assertEquals("FIRST", topic("room_text_size"));
        float firstSize = ((TextView) rowsWith("hello").get(0).findViewById(R.id.message_text)).getTextSize();

        main.findViewById(R.id.change_text_size_button).performClick();
        until("the second text size", 5, () -> topic("room_text_size").equals("SECOND"));
        main.findViewById(R.id.change_text_size_button).performClick();
        until("the third text size", 5, () -> topic("room_text_size").equals("THIRD"));
        until("the bigger text", 5, () -> ((TextView) rowsWith("hello").get(0).findViewById(R.id.message_text)).getTextSize() > firstSize);

        assertEquals("ALIGNMENT_DEFAULT", topic("room_text_alignment"));
        main.findViewById(R.id.alignment_button).performClick();
        until("the next alignment", 5, () -> topic("room_text_alignment").equals("ALIGNMENT_RIGHT"));

        main.findViewById(R.id.edit_button).performClick();
        idle(200);
        EditText title = main.findViewById(R.id.room_title_input);
        assertTrue(title.isShown());
        title.setText("Weekend plans");
        main.findViewById(R.id.save_button).performClick();
        until("the stored title", 5, () -> topic("room_title").equals("Weekend plans"));
        until("the shown title", 5, () -> ((TextView) main.findViewById(R.id.room_title)).getText().toString().equals("Weekend plans"));
    }

    /**
     * Edit mode left with back: the stored title comes back and the typed one is not kept
     * (TopicUpdateHandler).
     */
    @Test
    public void backLeavesEditModeWithTheStoredTitle() throws Exception {
        startConnectedChat();
        String stored = topic("room_title");
        main.findViewById(R.id.edit_button).performClick();
        idle(200);
        ((EditText) main.findViewById(R.id.room_title_input)).setText("Not kept");

        main.onBackPressed();

        until("edit mode ended", 5, () -> !main.findViewById(R.id.room_title_input).isShown());
        until("the stored title shown", 5, () -> ((TextView) main.findViewById(R.id.room_title)).getText().toString().equals(stored));
        idle(300);
        assertEquals(stored, topic("room_title"));
    }

    /**
     * Bubble colours: the colour button gives each participant, the user too, a colour of
     * MessageColor's palette that no one else uses (DeferredTask kind 0), and their rows take it.
     */
    @Test
    public void bubbleColoursComeFromThePaletteUnused() throws Exception {
        startConnectedChat();
        peer.publish("hi there");
        until("the peer's row", 5, () -> rows().contains("hi there"));
        // Colours off the palette first, so the new ones are told apart.
        off(() -> {
            ((com.lannevel.android.BlockChatApplication) app()).messageRepository.database.getOpenHelper().getWritableDatabase()
                    .execSQL("UPDATE participant SET message_text_color = '#000000'");
            return true;
        });
        java.util.Set<String> palette = com.lannevel.android.data.entity.MessageColor.Companion.getMessageColors(java.util.Collections.emptySet());

        main.findViewById(R.id.edit_color_button).performClick();

        until("new colours", 5, () -> palette.contains(query("SELECT message_text_color FROM participant WHERE is_me = 0"))
                && palette.contains(query("SELECT message_text_color FROM participant WHERE is_me = 1")));
        String peers = query("SELECT message_text_color FROM participant WHERE is_me = 0");
        String mine = query("SELECT message_text_color FROM participant WHERE is_me = 1");
        assertNotEquals(mine, peers);
        until("the row's colour", 5, () -> ((TextView) rowsWith("hi there").get(0).findViewById(R.id.message_text)).getCurrentTextColor()
                == android.graphics.Color.parseColor(peers));
    }

    /**
     * Delete all: in edit mode the delete-all sheet removes the topic's messages from the
     * device only, with the folder of a downloaded file (named by the id's last ':' part); the
     * server is not asked.
     */
    @Test
    public void deleteAllRemovesTheMessagesLocally() throws Exception {
        startConnectedChat();
        send("to be deleted");
        until("the message", 5, () -> rows().contains("to be deleted"));
        File notes = new File(context.getCacheDir(), "notes.txt");
        Files.write(notes.toPath(), "minutes".getBytes(StandardCharsets.UTF_8));
        peer.sendFile(notes, "text/plain", "[ File : notes.txt ]");
        until("the received row", 5, () -> !rowsWith("notes.txt").isEmpty() && rowsWith("notes.txt").get(0).findViewById(R.id.download_button).getVisibility() == View.VISIBLE);
        rowsWith("notes.txt").get(0).findViewById(R.id.download_button).performClick();
        until("the decrypted file", 10, () -> !query("SELECT internal_file_path FROM message WHERE message_body = ?", "[ File : notes.txt ]").isEmpty());
        File folder = new File(query("SELECT internal_file_path FROM message WHERE message_body = ?", "[ File : notes.txt ]")).getParentFile();
        int asked = server.handled.size();

        main.findViewById(R.id.edit_button).performClick();
        idle(200);
        main.findViewById(R.id.delete_all_button).performClick();
        idle(300);
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.removal_button).performClick();

        until("no messages", 5, () -> query("SELECT COUNT(*) FROM message WHERE topic_did = ? AND is_delete_message = 0", peer.topicDid).equals("0"));
        assertEquals("connected", topic("room_status"));
        until("no rows", 5, () -> !rows().contains("to be deleted"));
        until("no file folder", 5, () -> !folder.exists());
        assertEquals(server.handled.subList(0, asked), server.handled);
    }

    /**
     * The peer leaves: opening the chat of a disconnected topic shows the no-connection
     * dialog, and its OK returns to mainContainerFragment.
     */
    @Test
    public void aDisconnectedChatShowsTheNoConnectionDialog() throws Exception {
        startApp();
        connect();
        peer.removeConnection();
        until("the topic disconnected", 10, () -> !topic("room_status").equals("connected"));

        openChatOf(peer.topicDid);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(300);
        assertEquals(R.id.mainContainerFragment, main.navController.getCurrentDestination().getId());
    }
}
