/*
 * Drives the chat's media viewer end to end: the peer sends a photo and then a video, the test
 * downloads both from their chat rows, opens the video in the pager and checks its status text,
 * duration, mute and seek, then swipes back to the photo and saves it to the gallery. The helper
 * file writes the bytes the peer sends into the cache directory, and page fetches a pager page's
 * view holder from the RecyclerView inside ViewPager2.
 */
package device;

import android.content.ContentValues;
import android.media.MediaPlayer;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lannevel.android.R;
import com.lannevel.android.ui.message.MessageImageFragment;

import app.message.MediaPagerAdapter;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class MediaViewerTest extends MediaDevice {

    /**
     * A received video, once downloaded, opens full screen at its place among the chat's
     * media, with mute and seek; a swipe goes to the photo before it, which Save puts in the
     * gallery's downloads.
     */
    @Test
    public void showsReceivedMediaAndSavesToTheGallery() throws Exception {
        startConnectedChat();
        // These bytes are compared with the saved download's contents at the end.
        byte[] photoBytes = {1, 2, 3};
        peer.sendFile(file("photo.jpg", photoBytes), "image/jpeg", "a photo");
        peer.sendFile(file("clip.mp4", new byte[] {4, 5, 6, 7}), "video/mp4", "a clip");
        // The clip is sent second, so once its caption shows, both rows exist.
        waitUntil("the peer's files", 10, () -> rows().contains("a clip"));
        for (String caption : new String[] {"a photo", "a clip"}) {
            rowsWith(caption).get(0).findViewById(R.id.download_button).performClick();
            // A download counts as done once its message row has an internal file path, which is
            // where the viewer plays and saves from.
            waitUntil("the download of " + caption, 10, () -> !query("SELECT internal_file_path FROM message WHERE message_body = ?", caption).isEmpty());
        }
        idle(300);

        // On this downloaded row, the click on retry_button is what opens the viewer; the wait
        // below checks that the destination becomes the image fragment.
        rowsWith("a clip").get(0).findViewById(R.id.retry_button).performClick();
        waitUntil("the viewer", 5, () -> destination(main) == R.id.messageImageFragment);
        MessageImageFragment viewer = (MessageImageFragment) main.getCurrentFragment();
        ViewPager2 pager = viewer.getBinding().viewPager;
        // The photo, sent first, is item 0, so the viewer opening at the clip's place means item
        // 1.
        assertEquals(1, pager.getCurrentItem());
        MediaPagerAdapter.MediaViewHolder clip = page(pager, 1);
        // The status reads the 1-based place over the count of media, then the caption: the clip
        // is 2 of 2.
        assertEquals("2/2\na clip\n", texts(clip.itemView.findViewById(R.id.status_layout)));
        // The player is prepared with a 4000 ms duration, hence the total of 00:04.
        MediaPlayer player = prepare(clip.videoView,
                DataSource.toDataSource(query("SELECT internal_file_path FROM message WHERE message_body = ?", "a clip")), 4000);
        assertEquals("00:04", clip.totalTime.getText().toString());
        clip.muteButton.performClick();
        assertEquals(1f, Shadows.shadowOf(player).getLeftVolume(), 0f);
        // Half of the 4000 ms clip gives 0.5 × 4000 = 2000 ms, shown as 00:02.
        drag(clip.progressBar, 0.5f);
        idle(150); // the player seeks after a tick of the progress loop may have shown the old place
        assertEquals("00:02", clip.progressTime.getText().toString());
        assertEquals(2000, player.getCurrentPosition());

        pager.beginFakeDrag();
        // Dragging 60% of the width to the right passes the halfway point, so the pager settles on
        // the previous page, item 0.
        pager.fakeDragBy(pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        idle(1000);
        assertEquals(0, pager.getCurrentItem());
        View photo = page(pager, 0).itemView;
        assertEquals("1/2\na photo\nSave\n", texts(photo.findViewById(R.id.status_layout)) + texts(photo.findViewById(R.id.save_button)));
        photo.findViewById(R.id.save_button).performClick();
        idle(300);
        assertEquals("Saved", viewer.getBinding().snackbarText.getText().toString());
        // Save must add exactly one row to Downloads, and the file at its DATA path must hold the
        // photo's bytes.
        List<ContentValues> saved = mediaStore.rows(MediaStore.Downloads.EXTERNAL_CONTENT_URI);
        assertEquals(1, saved.size());
        assertArrayEquals(photoBytes, Files.readAllBytes(new File(saved.get(0).getAsString(MediaStore.MediaColumns.DATA)).toPath()));
        idle(1500);
    }

    /**
     * Writes the bytes under the cache directory, replacing any file of that name, and returns the
     * file for the peer to send.
     */
    private File file(String name, byte[] bytes) throws Exception {
        File file = new File(context.getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    /**
     * Waits 100 ms for layout, then looks the holder up in the pager's first child; the result is
     * null if that position has no laid-out page.
     */
    private static MediaPagerAdapter.MediaViewHolder page(ViewPager2 pager, int position) {
        idle(100);
        return (MediaPagerAdapter.MediaViewHolder) ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(position);
    }
}
