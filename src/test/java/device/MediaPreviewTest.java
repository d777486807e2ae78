/*
 * Opens a picked video full screen from the picker's grid and works its video controls. prepare
 * drives the device player, so the duration and the positions are known. openDetail and page reach
 * the detail fragment and the pager's page for a position. The detail is a child fragment of the
 * picker, so closing it leaves the picker with none.
 */
package device;

import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.lannevel.android.R;
import com.lannevel.android.data.dto.message.MessageResponseDto;
import com.lannevel.android.ui.media.AddMediaFragment;

import app.media.detail.MediaDetailAdapter;
import app.media.detail.MediaDetailFragment;

import io.reactivex.Single;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MediaPreviewTest extends MediaDevice {

    /**
     * A video opened from the picker shows full screen at its page with the video controls:
     * play, mute, seek, a tap that hides and shows the controls, close; Send there sends it.
     */
    @Test
    public void previewsAVideoWithItsControlsAndSendsIt() throws Exception {
        putMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "IMG_1.jpg", "image/jpeg", new byte[] {1, 2, 3}, 0);
        Uri clip = putMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "VID_1.mp4", "video/mp4", new byte[] {4, 5}, 61500);
        startConnectedChat();
        AddMediaFragment picker = openPicker();
        grid(picker, 3);
        // Grid cell 2 is the video. The camera cell has no page, so the pager opens at page 1.
        MediaDetailFragment detail = openDetail(picker, 2);
        assertEquals(1, detail.getBinding().viewPager.getCurrentItem());
        // The video has not been picked, so the selection indicator is off.
        assertFalse(detail.getBinding().selectedIndicator.isSelected());
        MediaDetailAdapter.MediaDetailViewHolder page = page(detail, 1);
        assertEquals(View.VISIBLE, page.binding.mediaDetailVideoPlayerControllerContainer.getVisibility());
        MediaPlayer player = prepare(page.binding.mediaDetailVideoView, DataSource.toDataSource(context, clip), 61500);
        // 61500 ms shows in whole seconds as 01:01.
        assertEquals("01:01", page.binding.mediaDetailTotalTime.getText().toString());

        page.binding.mediaDetailPlayButton.performClick();
        idle(200);
        assertEquals(ShadowVideoView.START, Shadows.shadowOf(page.binding.mediaDetailVideoView).getCurrentVideoState());
        assertEquals(View.GONE, page.binding.mediaDetailZoomageImageView.getVisibility());
        page.binding.mediaDetailMuteButton.performClick();
        assertEquals(1f, Shadows.shadowOf(player).getLeftVolume(), 0f);
        SeekBar bar = page.binding.mediaDetailSeekBar;
        // Half the track moves the bar to 50 and the player to half of 61500 ms, which is 30750 ms
        // and shows as 00:30.
        drag(bar, 0.5f);
        // The player's position is read back every 150 ms while the video plays.
        waitUntil("the seek bar at the new position", 2, () -> bar.getProgress() == 50);
        assertEquals("00:30", page.binding.mediaDetailProgressTime.getText().toString());
        assertEquals(30750, player.getCurrentPosition());
        // Each tap on the video flips the controls and the app bar together: the first tap hides
        // both, and the second shows them again.
        tap(page.binding.mediaDetailVideoView);
        assertEquals(View.GONE, page.binding.mediaDetailVideoPlayerControllerContainer.getVisibility());
        assertEquals(View.GONE, detail.getBinding().appBarLayout.getVisibility());
        tap(page.binding.mediaDetailVideoView);
        assertEquals(View.VISIBLE, page.binding.mediaDetailVideoPlayerControllerContainer.getVisibility());
        assertEquals(View.VISIBLE, detail.getBinding().appBarLayout.getVisibility());

        ArrayList<View> back = new ArrayList<>();
        // The toolbar's back control is found through its content description.
        detail.getBinding().toolbar.findViewsWithText(back, "Back", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        back.get(0).performClick();
        idle(300);
        // Closing the detail removes its fragment, which leaves the picker with no child
        // fragments.
        assertTrue(picker.getChildFragmentManager().getFragments().isEmpty());

        // The detail is opened again for the send, because the first one was closed.
        detail = openDetail(picker, 2);
        // Awaited before the click, so the wait covers the message that Send causes.
        Single<MessageResponseDto<?, ?>> pushed = peer.nextPush("notify_file_messages");
        detail.getBinding().sendButton.performClick();
        idle(500);
        assertEquals(R.id.messageFragment, destination(main));
        assertEquals("video/mp4", peer.read(pushed.blockingGet()).getFile().getFileMediaType());
    }

    /**
     * Taps the cell's thumbnail, not its check box, and returns the detail as the picker's first
     * child fragment.
     */
    private static MediaDetailFragment openDetail(AddMediaFragment picker, int cell) {
        cell(picker.getBinding().addMediaMediaRecycler, cell).findViewById(R.id.media_grid_thumbnail).performClick();
        idle(300);
        return (MediaDetailFragment) picker.getChildFragmentManager().getFragments().get(0);
    }

    /**
     * The pager's first child is the RecyclerView that holds its pages; the holder at position
     * gives that page's bound views.
     */
    private static MediaDetailAdapter.MediaDetailViewHolder page(MediaDetailFragment detail, int position) {
        RecyclerView pages = (RecyclerView) detail.getBinding().viewPager.getChildAt(0);
        return (MediaDetailAdapter.MediaDetailViewHolder) pages.findViewHolderForAdapterPosition(position);
    }
}
