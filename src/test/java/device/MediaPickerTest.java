/*
 * Exercises the chat's media picker end to end against a peer. Media rows are put into the
 * device's media store before the chat starts, openPicker grants the permissions and opens the
 * grid, and a send is checked by reading the file message the peer receives. In these tests the
 * grid's cell 0 is the camera, and the store's items follow from position 1 in the order they were
 * put in.
 */
package device;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannevel.android.R;
import com.lannevel.android.data.dto.message.MessageResponseDto;
import com.lannevel.android.data.entity.Message;
import com.lannevel.android.ui.media.AddMediaFragment;

import app.mediapicker.AddMediaDialog;

import io.reactivex.Single;

import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MediaPickerTest extends MediaDevice {

    /**
     * The chat's attach option asks for the media permissions, then opens the picker on the
     * media store's images and videos; a picked photo fills the strip and Send hands it to the
     * chat, which sends it to the peer.
     */
    @Test
    public void picksAPhotoFromTheMediaStoreAndSendsIt() throws Exception {
        putMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "IMG_1.jpg", "image/jpeg", new byte[] {1, 2, 3}, 0);
        // 61500 ms is 61.5 s, which the grid shows in whole seconds as 01:01, one minute and one
        // second.
        putMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "VID_1.mp4", "video/mp4", new byte[] {4, 5}, 61500);
        startConnectedChat();
        AddMediaFragment picker = openPicker();
        // Three cells: the camera cell, the photo at 1 and the video at 2.
        RecyclerView grid = grid(picker, 3);
        assertEquals("01:01", ((TextView) cell(grid, 2).findViewById(R.id.media_grid_info)).getText().toString());

        cell(grid, 1).findViewById(R.id.media_grid_checked_container).performClick();
        idle(300);
        assertEquals(1, picker.getBinding().addMediaPreviewRecycler.getAdapter().getItemCount());
        assertEquals("Send 1 file", picker.getBinding().addMediaSendButton.getText().toString());
        // The push is awaited from before the click, so the wait already covers the message that
        // Send causes; blockingGet below then waits for it.
        Single<MessageResponseDto<?, ?>> pushed = peer.nextPush("notify_file_messages");
        picker.getBinding().addMediaSendButton.performClick();
        idle(500);
        assertEquals(R.id.messageFragment, destination(main));
        Message received = peer.read(pushed.blockingGet());
        assertEquals("image/jpeg", received.getFile().getFileMediaType());
        // The size is the three bytes written for IMG_1.jpg, so the peer got the picked file
        // itself.
        assertEquals(3, received.getFile().getFileSizeInBytes());
    }

    /**
     * The picker's rules: the grid leaves out SVG, Photoshop and MPEG files and labels GIFs; a file of
     * 100 MB or more is refused, and so is an eleventh file; the strip's remove takes one back.
     */
    @Test
    public void keepsToWhatItCanSend() throws Exception {
        putMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "logo.svg", "image/svg+xml", new byte[] {1}, 0);
        putMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "art.psd", "image/vnd.adobe.photoshop", new byte[] {1}, 0);
        putMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "old.mpg", "video/mpeg", new byte[] {1}, 1000);
        putMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "anim.gif", "image/gif", new byte[] {2}, 0);
        Uri big = putMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "long.mp4", "video/mp4", new byte[] {3}, 1000);
        // putMedia records the real length (one byte) as the size. Updating the row to 100,000,000
        // bytes makes the store report a 100 MB file without writing one.
        ContentValues size = new ContentValues();
        size.put(MediaStore.MediaColumns.SIZE, 100_000_000L);
        context.getContentResolver().update(big, size, null, null);
        for (int i = 0; i < 10; i++)
            putMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "IMG_" + i + ".jpg", "image/jpeg", new byte[] {4}, 0);
        startConnectedChat();
        AddMediaFragment picker = openPicker();
        // Twelve of the fifteen files show, because the SVG, Photoshop and MPEG files are left
        // out. The GIF is at 1, the large video at 2 and the ten JPEGs at 3 to 12, after the
        // camera cell.
        RecyclerView grid = grid(picker, 1 + 12);
        RecyclerView strip = picker.getBinding().addMediaPreviewRecycler;
        assertEquals("GIF", ((TextView) cell(grid, 1).findViewById(R.id.media_grid_info)).getText().toString());

        cell(grid, 2).findViewById(R.id.media_grid_checked_container).performClick();
        idle(300);
        // Exactly 100,000,000 bytes is refused, so 100 MB itself counts as too large, and the
        // strip stays empty.
        assertTrue(texts(main.getWindow().getDecorView()).contains("Files can be at most 100 MB."));
        assertEquals(0, strip.getAdapter().getItemCount());
        // Picks the ten JPEGs, which reaches the limit of ten files.
        for (int i = 3; i < 13; i++) {
            cell(grid, i).findViewById(R.id.media_grid_checked_container).performClick();
            idle(50);
        }
        // The GIF would be the eleventh file, so it is refused and the strip keeps its ten.
        cell(grid, 1).findViewById(R.id.media_grid_checked_container).performClick();
        idle(300);
        assertTrue(texts(main.getWindow().getDecorView()).contains("You can send at most 10 files."));
        assertEquals(10, strip.getAdapter().getItemCount());
        cell(strip, 0).findViewById(R.id.add_media_preview_remove).performClick();
        idle(300);
        assertEquals(9, strip.getAdapter().getItemCount());
        // The label follows the count and its plural: "Send 1 file" for one, "Send 9 files" here.
        assertEquals("Send 9 files", picker.getBinding().addMediaSendButton.getText().toString());
    }

    /** The picker's camera option takes a photo through the camera app and sends it. */
    @Test
    public void takesAPhotoAndSendsIt() throws Exception {
        startConnectedChat();
        AddMediaFragment picker = openPicker();
        // With no media in the store, the grid holds only the camera cell.
        cell(grid(picker, 1), 0).findViewById(R.id.media_grid_take_a_photo).performClick();
        idle(300);
        AddMediaDialog dialog = (AddMediaDialog) picker.getChildFragmentManager().getFragments().get(0);
        dialog.getBinding().addMediaTakeAPhoto.performClick();
        idle(300);
        ShadowActivity.IntentForResult capture = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The camera app writes the photo where it was asked to, and answers OK.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The stream is closed by the try block before the result is delivered, so the three bytes
        // are in place when the app reads them.
        try (OutputStream out = context.getContentResolver().openOutputStream(output)) {
            out.write(new byte[] {7, 7, 7});
        }
        Single<MessageResponseDto<?, ?>> pushed = peer.nextPush("notify_file_messages");
        // The result intent carries no data. The photo is read from the EXTRA_OUTPUT address given
        // in the request.
        Shadows.shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        idle(500);
        assertEquals(R.id.messageFragment, destination(main));
        Message received = peer.read(pushed.blockingGet());
        assertEquals("image/jpeg", received.getFile().getFileMediaType());
        // These are the three bytes written for the camera app, so the sent file is the captured
        // photo.
        assertEquals(3, received.getFile().getFileSizeInBytes());
    }
}
