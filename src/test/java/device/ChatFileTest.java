/*
 * Drives file attachments through the chat screen against the shared server and ChatBase's peer.
 * pictureInMediaStore writes a PNG into the cache and registers it in the media store, and
 * pickFile opens the attach menu and answers the system picker with that URI. Each test then waits
 * on server.handled, the chat rows and the message table. The tests steer the server mid-flow
 * through server.options(): heldUploads keeps an upload open and refused rejects a call.
 * ChatBase's @After resets both. Most tests grant the camera and media permissions up front; the
 * permission test refuses them instead.
 */
package device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.lannevel.android.R;
import com.lannevel.android.data.dto.message.MessageResponseDto;
import com.lannevel.android.data.entity.Message;

import io.reactivex.Single;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

public class ChatFileTest extends ChatBase {

    /** A picture in the device's media store, as the system picker hands it over. */
    private Uri pictureInMediaStore(String name) throws Exception {
        // The media store row only points at this file through its DATA column, so the PNG must be
        // written before the URI is handed to the app.
        File png = new File(context.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF336699);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.DATA, png.getPath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        // The content URI returned here is what a picker hands back, and the app reads the
        // picture's bytes through it.
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** The attach menu's file option: the system picker, answered with uri. */
    private void pickFile(Uri uri) {
        main.findViewById(R.id.message_input_menu).performClick();
        idle(200);
        // The first tap asks for the permissions (granted here), the next opens the picker.
        main.findViewById(R.id.file_upload_view).performClick();
        idle(200);
        main.findViewById(R.id.file_upload_view).performClick();
        idle(200);
        // Activities started earlier (the app's own) are passed over.
        ShadowActivity.IntentForResult picker;
        do {
            picker = Shadows.shadowOf(main).getNextStartedActivityForResult();
        } while (picker != null && !Intent.ACTION_GET_CONTENT.equals(picker.intent.getAction()));
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("*/*", picker.intent.getType());
        // Delivers RESULT_OK with the URI as data to the activity, as the system picker does when
        // the user picks a file.
        Shadows.shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /**
     * The id is looked up inside row only, so the visibility checked is that row's own button, not
     * a matching one in another row.
     */
    private static boolean visible(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * A picked file, here one whose name before the extension is under three characters, goes out
     * encrypted (get_file_upload_url, the bytes over HTTP,
     * publish_file_messages) and the peer decrypts the same bytes; a file from the peer shows
     * with a download button, and downloading fetches (get_file_download_url) and decrypts it.
     */
    @Test
    public void aFileGoesBothWays() throws Exception {
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        startConnectedChat();
        // Asked for before the pick, ahead of the notify_file_messages push that the upload leads
        // to.
        Single<MessageResponseDto<?, ?>> pushed = peer.nextPush("notify_file_messages");

        pickFile(pictureInMediaStore("ab.png"));

        until("the peer's notice", 10, () -> server.handled.contains("publish_file_messages"));
        Message sent = peer.read(pushed.blockingGet());
        // The extension is dropped from the name: "ab.png" goes out as "ab", and its type travels
        // separately as image/png.
        assertEquals("ab", sent.getFile().getFileName());
        assertEquals("image/png", sent.getFile().getFileMediaType());
        // The peer's decrypted download must equal the PNG bytes on disk, so the file survives
        // encryption both ways.
        assertArrayEquals(Files.readAllBytes(new File(context.getCacheDir(), "ab.png").toPath()),
                peer.download(sent, context.getCacheDir()));
        assertTrue(server.handled.indexOf("get_file_upload_url") < server.handled.indexOf("publish_file_messages"));
        until("the sent row", 5, () -> rows().contains("[ Image : "));

        File notes = new File(context.getCacheDir(), "notes.txt");
        Files.write(notes.toPath(), "minutes of the meeting".getBytes(StandardCharsets.UTF_8));
        peer.sendFile(notes, "text/plain", "[ File : notes.txt ]");
        // The wait ends once the row exists and its download button is visible: the file has
        // arrived but has not been fetched yet.
        until("the received row", 5, () -> !rowsWith("notes.txt").isEmpty() && visible(rowsWith("notes.txt").get(0), R.id.download_button));
        rowsWith("notes.txt").get(0).findViewById(R.id.download_button).performClick();

        // query gives "" for a null path or no row, so the wait ends only once the download has
        // finished and a path is stored.
        until("the decrypted file", 10, () -> !query("SELECT internal_file_path FROM message WHERE message_body = ?", "[ File : notes.txt ]").isEmpty());
        File received = new File(query("SELECT internal_file_path FROM message WHERE message_body = ?", "[ File : notes.txt ]"));
        assertEquals("minutes of the meeting", new String(Files.readAllBytes(received.toPath()), StandardCharsets.UTF_8));
        assertTrue(server.handled.contains("get_file_download_url"));
    }

    /**
     * The permissions refused: Allow access on the guide asks again while Android would still
     * show the prompt, and opens the app's settings once the user has refused for good.
     */
    @Test
    public void allowAccessAsksAgainOrOpensTheSettings() throws Exception {
        startConnectedChat();
        main.findViewById(R.id.message_input_menu).performClick();
        idle(200);
        main.findViewById(R.id.file_upload_view).performClick();
        idle(200);
        // Nothing is granted in this test, so the first tap on the file option made this request.
        // It is answered by hand with PERMISSION_DENIED for each requested permission.
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(main).getLastRequestedPermission();
        int[] refused = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(refused, android.content.pm.PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        idle(200);
        assertTrue(visible(main.findViewById(android.R.id.content), R.id.permission_guide_container));
        // Drains the start queue so that the next getNextStartedActivity sees only what Allow
        // access starts.
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // activities the app started before
        }

        // The rationale flag is still false for these permissions, which the app reads as refused
        // for good, so the button opens the app's settings screen.
        main.findViewById(R.id.permission_allow_access_button).performClick();
        idle(200);
        Intent settings = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings == null ? null : settings.getAction());

        // With the rationale flag true for each permission, Android would still prompt, so the
        // same button requests again: a new request and no started activity.
        for (String permission : asked.requestedPermissions) {
            Shadows.shadowOf(context.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        main.findViewById(R.id.permission_allow_access_button).performClick();
        idle(200);
        assertNotSame(asked, Shadows.shadowOf(main).getLastRequestedPermission());
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
    }

    private View imageRow() {
        return rowsWith("[ Image : ").get(0);
    }

    /**
     * Cancel and failure: an upload cancelled while its bytes are on the way shows as
     * cancelled; sent again while the server refuses it shows as failed; sent again it reaches the
     * peer.
     */
    @Test
    public void aCancelledUploadAndAFailedOneAreSentAgain() throws Exception {
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        startConnectedChat();
        // With the latch handed to the server, the upload's bytes stay on their way until
        // countDown, and during that time the cancel button can be pressed.
        CountDownLatch held = new CountDownLatch(1);
        server.options().heldUploads = held;
        pickFile(pictureInMediaStore("photo.png"));
        until("the upload on its way", 10, () -> server.handled.contains("get_file_upload_url")
                && !rowsWith("[ Image : ").isEmpty() && visible(imageRow(), R.id.upload_cancel_button));

        imageRow().findViewById(R.id.upload_cancel_button).performClick();

        until("the cancelled row", 5, () -> rows().contains("Sending canceled"));
        // heldUploads is cleared before the latch is released, so later uploads go straight
        // through while the cancelled one is freed.
        server.options().heldUploads = null;
        held.countDown();
        // Refused at its first server step, the resend fails, and the row offers the delete button
        // as well as resend.
        server.options().refused.add("get_file_upload_url");
        imageRow().findViewById(R.id.upload_resend_button).performClick();
        until("the failed row", 10, () -> rows().contains("Sending failed") && visible(imageRow(), R.id.upload_delete_button));

        server.options().refused.remove("get_file_upload_url");
        Single<MessageResponseDto<?, ?>> pushed = peer.nextPush("notify_file_messages");
        imageRow().findViewById(R.id.upload_resend_button).performClick();
        assertEquals("photo", peer.read(pushed.blockingGet()).getFile().getFileName());
        // Neither "Sending canceled" nor "Sending failed" remains in the rows once the upload has
        // gone through.
        until("the sent row", 5, () -> !rows().contains("Sending"));
    }

    /**
     * Resend of a file that is gone: the row stays failed and the "original file deleted"
     * snackbar shows (MessageTask kind 2, SourceDeletedNotifier).
     */
    @Test
    public void aFileWhoseSourceIsGoneIsNotSentAgain() throws Exception {
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        startConnectedChat();
        // Refused from the start, so the first attempt fails and leaves the app's own copy of the
        // picture in place.
        server.options().refused.add("get_file_upload_url");
        pickFile(pictureInMediaStore("photo.png"));
        until("the failed row", 10, () -> !rowsWith("[ Image : ").isEmpty() && rows().contains("Sending failed"));
        // internal_file_path is the app's copy of the picked file, and deleting it makes the
        // source gone. The message of assertTrue shows the path if the delete fails.
        String copy = query("SELECT internal_file_path FROM message WHERE message_body LIKE ?", "[ Image : %");
        assertTrue(copy, new File(copy).delete());
        server.options().refused.remove("get_file_upload_url");
        // Requests the server handled so far; only the ones after this count are checked for a new
        // upload URL request.
        int asked = server.handled.size();

        imageRow().findViewById(R.id.upload_resend_button).performClick();

        String deleted = main.getString(R.string.message_snackbar_source_deleted);
        until("the snackbar", 5, () -> texts(main.getWindow().getDecorView()).contains(deleted));
        assertEquals("UPLOADING_FAIL", query("SELECT up_download_status FROM message WHERE message_body LIKE ?", "[ Image : %"));
        assertTrue(!server.handled.subList(asked, server.handled.size()).contains("get_file_upload_url"));
    }

    /**
     * MessageCache: a downloaded file is kept in its topic's own media folder; when the app
     * goes to the background the cache is cleared, and an upload it was still running is stored
     * as failed, so that the chat offers to send it again.
     */
    @Test
    public void theCacheKeepsFilesPerTopicAndFailsUnfinishedUploadsWhenTheAppStops() throws Exception {
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        startConnectedChat();
        File notes = new File(context.getCacheDir(), "notes.txt");
        Files.write(notes.toPath(), "minutes".getBytes(StandardCharsets.UTF_8));
        peer.sendFile(notes, "text/plain", "[ File : notes.txt ]");
        until("the received row", 5, () -> !rowsWith("notes.txt").isEmpty() && visible(rowsWith("notes.txt").get(0), R.id.download_button));
        rowsWith("notes.txt").get(0).findViewById(R.id.download_button).performClick();
        until("the decrypted file", 10, () -> !query("SELECT internal_file_path FROM message WHERE message_body = ?", "[ File : notes.txt ]").isEmpty());
        // The topic's folder is media/ under the files folder, named by the part of topic_did
        // after its last colon: a topic_did ending ":abc" gives files/media/abc.
        File topicFolder = new File(context.getFilesDir(), "media/" + peer.topicDid.substring(peer.topicDid.lastIndexOf(':') + 1));
        String kept = query("SELECT internal_file_path FROM message WHERE message_body = ?", "[ File : notes.txt ]");
        // The trailing slash keeps a sibling folder whose name merely starts the same from
        // matching.
        assertTrue(kept, kept.startsWith(topicFolder.getPath() + "/"));

        CountDownLatch held = new CountDownLatch(1);
        server.options().heldUploads = held;
        pickFile(pictureInMediaStore("photo.png"));
        until("the upload on its way", 10, () -> server.handled.contains("get_file_upload_url")
                && !rowsWith("[ Image : ").isEmpty() && visible(imageRow(), R.id.upload_cancel_button));

        // The app is sent to the background while the upload is still held, and only then is the
        // latch released. This way the upload is unfinished when the cache is cleared.
        background();
        held.countDown();

        until("the upload failed", 10, () -> query("SELECT up_download_status FROM message WHERE message_body LIKE ?", "[ Image : %").equals("UPLOADING_FAIL"));
        // With the unfinished upload stored as failed, the file handler keeps no task for it.
        assertTrue(((com.lannevel.android.BlockChatApplication) app()).fileHandler.pendingTasks.isEmpty());
    }
}
