package app.media.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.compose.ui.platform.x_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.m_2;
import androidx.recyclerview.widget.r_2;

import app.bindings.ItemMediaDetailFullscreenBinding;
import app.media.MediaItem;
import app.ui.connection.ClickHandler;

import com.lannevel.android.R;
import com.lannevel.android.designkit.CustomVideoView;
import com.lannevel.android.designkit.ZoomageView;

import java.util.Arrays;
import java.util.List;

import r3.MediaRepository;
import r3.MediaRequest;

/**
 * One page per media item. Every item loads its image, and only a selected item gets a video,
 * controls and seek handling. controlsVisible is shared by all holders.
 */
public final class MediaDetailAdapter extends r_2 {
    public final uh.b_2 disposables;
    public final MediaDetailListener listener;
    public final MediaRepository repository;
    public boolean controlsVisible;
    /**
     * a compares whole items and b compares only their uri.
     */
    public static final m_2.e_2 diffCallback = new m_2.e_2() {
        @Override
        public final boolean a(Object o, Object o1) {
            MediaItem oldItem = (MediaItem) o;
            MediaItem newItem = (MediaItem) o1;
            return sg.h_2.j(oldItem, newItem);
        }

        @Override
        public final boolean b(Object o, Object o1) {
            MediaItem oldItem = (MediaItem) o;
            MediaItem newItem = (MediaItem) o1;
            return sg.h_2.j(oldItem.uri, newItem.uri);
        }
    };

    @Override
    public final long e(int position){
        // Different uris with equal hash codes return the same value here.
        return ((MediaItem)(s(position))).uri.hashCode();
    }

    public static final class MediaDetailViewHolder extends RecyclerView.b0_2 {
        public final ItemMediaDetailFullscreenBinding binding;

        public MediaDetailViewHolder(ItemMediaDetailFullscreenBinding binding) {
            super(binding.rootView);
            this.binding = binding;
        }
    }
    
    @Override
    public final void i(RecyclerView.b0_2 holder, int position) {
        MediaDetailViewHolder viewHolder = (MediaDetailViewHolder) holder;
        // An out-of-range position leaves the holder exactly as it was last bound.
        if (position >= 0 && position < d()) {
            MediaItem item = (MediaItem) s(position);
            // For an unselected item this keeps the controls hidden. A selected item has this
            // overwritten below from controlsVisible.
            viewHolder.binding.mediaDetailVideoPlayerControllerContainer.setVisibility(item.selected ? 0 : 8);

            // Show image and hide video by default
            viewHolder.binding.mediaDetailZoomageImageView.setVisibility(0);
            viewHolder.binding.mediaDetailVideoView.setVisibility(8);

            View[] touchViews = new View[2];
            touchViews[0] = viewHolder.binding.mediaDetailZoomageImageView;
            touchViews[1] = viewHolder.binding.mediaDetailVideoView;
            // Each view gets its own listener and so its own tag flag. Rebinding replaces the
            // listener left by an earlier item.
            for (View touchView : (List<View>) x_2.G(touchViews)) {
                touchView.setOnTouchListener(new PlayToggleTouchListener(touchView, this, viewHolder));
            }

            // The image is loaded for selected items too. It stays on top until a seek hides it.
            MediaRequest request = ((MediaRequest) this.repository.o()).Q(item.uri);
            com.bumptech.glide.l_2 transitionOptions = new z5.d_2();
            transitionOptions.a = new i6.a_2(300);
            request.O(transitionOptions).I(viewHolder.binding.mediaDetailZoomageImageView);

            // Play, mute and seek bar are reset on each bind so a reused holder does not show the
            // last item's state.
            if (item.selected) {
                viewHolder.binding.mediaDetailVideoView.setVisibility(0);
                viewHolder.binding.mediaDetailVideoPlayerControllerContainer.setVisibility(this.controlsVisible ? 0 : 8);
                // Mode 0 matches this adapter's type.
                viewHolder.binding.mediaDetailVideoPlayerControllerContainer.setOnTouchListener(new HoldTouchListener(this, 0));
                viewHolder.binding.mediaDetailPlayButton.setOnClickListener(new ClickHandler(viewHolder, 12));

                CustomVideoView videoView = viewHolder.binding.mediaDetailVideoView;
                videoView.setVideoURI(item.uri);
                viewHolder.binding.mediaDetailPlayButton.setSelected(false);
                viewHolder.binding.mediaDetailMuteButton.setSelected(false);
                viewHolder.binding.mediaDetailSeekBar.setProgress(0);


                videoView.setOnPreparedListener(new VideoPreparedListener(viewHolder, this, videoView));
            }
        }
    }

    @Override
    public final RecyclerView.b0_2 k(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_detail_fullscreen, parent, false);
        // missingId is set before each lookup, so the exception names the first view that was not
        // found.
        int missingId = R.id.media_detail_mute_button;
        ImageView muteButton = (ImageView) e.b_2.o(itemView, R.id.media_detail_mute_button);
        if (muteButton != null) {
            missingId = R.id.media_detail_play_button;
            ImageView playButton = (ImageView) e.b_2.o(itemView, R.id.media_detail_play_button);
            if (playButton != null) {
                missingId = R.id.media_detail_progress_time;
                TextView progressTime = (TextView) e.b_2.o(itemView, R.id.media_detail_progress_time);
                if (progressTime != null) {
                    missingId = R.id.media_detail_seek_bar;
                    SeekBar seekBar = (SeekBar) e.b_2.o(itemView, R.id.media_detail_seek_bar);
                    if (seekBar != null) {
                        missingId = R.id.media_detail_total_time;
                        TextView totalTime = (TextView) e.b_2.o(itemView, R.id.media_detail_total_time);
                        if (totalTime != null) {
                            missingId = R.id.media_detail_video_player_controller_container;
                            LinearLayout controllerContainer = (LinearLayout) e.b_2.o(itemView, R.id.media_detail_video_player_controller_container);
                            if (controllerContainer != null) {
                                missingId = R.id.media_detail_video_view;
                                CustomVideoView videoView = (CustomVideoView) e.b_2.o(itemView, R.id.media_detail_video_view);
                                if (videoView != null) {
                                    missingId = R.id.media_detail_zoomage_image_view;
                                    ZoomageView zoomageImageView = (ZoomageView) e.b_2.o(itemView, R.id.media_detail_zoomage_image_view);
                                    if (zoomageImageView != null) {
                                        // The layout root must be a ConstraintLayout, or this cast
                                        // throws.
                                        ItemMediaDetailFullscreenBinding binding = new ItemMediaDetailFullscreenBinding((ConstraintLayout) itemView, muteButton, playButton, progressTime, seekBar, totalTime, controllerContainer, videoView, zoomageImageView);
                                        MediaDetailViewHolder viewHolder = new MediaDetailViewHolder(binding);

                                        return viewHolder;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String str = "Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId));
        throw new NullPointerException(str);
    }
    /**
     * Integer division drops the rest. 125400 ms gives "02:05" and 59999 ms gives "00:59". Minutes
     * are not wrapped into hours, so 3725000 ms gives "62:05".
     */
    public final String formatTime(int ms) {
        int seconds = ms / 1000;
        if (seconds >= 60) {
            int min = seconds / 60;
            int sec = seconds % 60;
            return String.format("%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(min), Integer.valueOf(sec)}, 2));
        }
        return String.format("00:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(seconds)}, 1));
    }
    public interface MediaDetailListener {
        void onPressChanged(boolean isPressed);
        void onPlayingChanged(boolean isPlaying);
    }
    public MediaDetailAdapter(MediaRepository repository, uh.b_2 disposables, MediaDetailListener onMediaDetailListener) {
        super(diffCallback);
        this.repository = repository;
        this.disposables = disposables;
        this.listener = onMediaDetailListener;
        // Controls start visible.
        this.controlsVisible = true;
        q();
    }
}
