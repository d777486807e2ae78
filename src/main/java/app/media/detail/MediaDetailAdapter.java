/*
 * Binds a list of MediaItem objects to full-screen pages, each inflated from one layout and held
 * in a view binding. Binding loads the item's image with Glide and resets the page's views. For a
 * video item it also sets the URI, resets the controls and attaches touch, click and prepared
 * listeners. The touch listeners created here write back into this adapter's controlsVisible flag
 * and call its listener, so every page reads and updates one state. Items are diffed and given
 * stable IDs by URI.
 */
package app.media.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.viewbinding.ViewBindings;

import com.lannevel.android.databinding.ItemMediaDetailFullscreenBinding;
import app.media.MediaItem;
import app.ui.connection.ClickHandler;

import com.lannevel.android.R;
import com.lannevel.android.designkit.CustomVideoView;
import com.lannevel.android.designkit.ZoomageView;

import java.util.Arrays;
import java.util.List;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * One page per media item. Every item loads its image, and only a video item gets a video,
 * controls and seek handling. controlsVisible is shared by all holders.
 */
public final class MediaDetailAdapter extends ListAdapter {
    public final CompositeDisposable disposables;
    /**
     * Receives press events from HoldTouchListener and the new controls state from
     * PlayToggleTouchListener.
     */
    public final MediaDetailListener listener;
    /**
     * Glide request manager that loads each page's image from the item URI.
     */
    public final RequestManager repository;
    /**
     * Starts true. Each completed tap on a page flips it, and it is read at bind time, so a newly
     * bound video page shows or hides its controls to match.
     */
    public boolean controlsVisible;
    /**
     * Two items are the same page when their URIs are equal. A page is rebound only when the whole
     * items differ by equals.
     */
    public static final DiffUtil.ItemCallback diffCallback = new DiffUtil.ItemCallback() {
        @Override
        public final boolean areContentsTheSame(Object o, Object o1) {
            MediaItem oldItem = (MediaItem) o;
            MediaItem newItem = (MediaItem) o1;
            return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public final boolean areItemsTheSame(Object o, Object o1) {
            MediaItem oldItem = (MediaItem) o;
            MediaItem newItem = (MediaItem) o1;
            return Intrinsics.areEqual(oldItem.uri, newItem.uri);
        }
    };

    @Override
    public final long getItemId(int position){
        // Keys on the URI, like areItemsTheSame, and serves as the stable ID enabled in the
        // constructor.
        return ((MediaItem)(getItem(position))).uri.hashCode();
    }

    /**
     * Holds the binding so bind code reaches the page's views without further lookups.
     */
    public static final class MediaDetailViewHolder extends RecyclerView.ViewHolder {
        public final ItemMediaDetailFullscreenBinding binding;

        public MediaDetailViewHolder(ItemMediaDetailFullscreenBinding binding) {
            super(binding.rootView);
            this.binding = binding;
        }
    }
    
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaDetailViewHolder viewHolder = (MediaDetailViewHolder) holder;
        // Positions outside the current list leave the holder untouched.
        if (position >= 0 && position < getItemCount()) {
            MediaItem item = (MediaItem) getItem(position);
            // For a still image this keeps the controls hidden. A video item has this
            // overwritten below from controlsVisible.
            viewHolder.binding.mediaDetailVideoPlayerControllerContainer.setVisibility(item.video ? 0 : 8);

            // Show image and hide video by default
            viewHolder.binding.mediaDetailZoomageImageView.setVisibility(0);
            viewHolder.binding.mediaDetailVideoView.setVisibility(8);

            // Both views get a tap-toggle listener, so a tap toggles the controls whichever of
            // them is on top.
            View[] touchViews = new View[2];
            touchViews[0] = viewHolder.binding.mediaDetailZoomageImageView;
            touchViews[1] = viewHolder.binding.mediaDetailVideoView;
            for (View touchView : (List<View>) CollectionsKt.listOf(touchViews)) {
                touchView.setOnTouchListener(new PlayToggleTouchListener(touchView, this, viewHolder));
            }

            // The image is loaded for video items too. It stays on top until a seek hides it.
            com.bumptech.glide.RequestBuilder request = this.repository.asDrawable().load(item.uri);
            DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions();
            // The loaded image fades in over 300 ms.
            transitionOptions.crossFade(300);
            request.transition(transitionOptions).into(viewHolder.binding.mediaDetailZoomageImageView);

            if (item.video) {
                viewHolder.binding.mediaDetailVideoView.setVisibility(0);
                viewHolder.binding.mediaDetailVideoPlayerControllerContainer.setVisibility(this.controlsVisible ? 0 : 8);
                // Mode 0 routes press and release on the controls to this adapter's listener.
                viewHolder.binding.mediaDetailVideoPlayerControllerContainer.setOnTouchListener(new HoldTouchListener(this, 0));
                viewHolder.binding.mediaDetailPlayButton.setOnClickListener(new ClickHandler(viewHolder, 12));

                CustomVideoView videoView = viewHolder.binding.mediaDetailVideoView;
                videoView.setVideoURI(item.uri);
                // A recycled holder may still carry the previous video's play, mute and progress
                // state, so all three are reset.
                viewHolder.binding.mediaDetailPlayButton.setSelected(false);
                viewHolder.binding.mediaDetailMuteButton.setSelected(false);
                viewHolder.binding.mediaDetailSeekBar.setProgress(0);


                // Further setup waits until the video view reports that it is prepared.
                videoView.setOnPreparedListener(new VideoPreparedListener(viewHolder, this, videoView));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView attaches the page itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_detail_fullscreen, parent, false);
        // missingId is advanced before each lookup, so a failed step names the first view that was
        // not found. For example, a layout without the seek bar reports media_detail_seek_bar.
        int missingId = R.id.media_detail_mute_button;
        ImageView muteButton = (ImageView) ViewBindings.findChildViewById(itemView, R.id.media_detail_mute_button);
        if (muteButton != null) {
            missingId = R.id.media_detail_play_button;
            ImageView playButton = (ImageView) ViewBindings.findChildViewById(itemView, R.id.media_detail_play_button);
            if (playButton != null) {
                missingId = R.id.media_detail_progress_time;
                TextView progressTime = (TextView) ViewBindings.findChildViewById(itemView, R.id.media_detail_progress_time);
                if (progressTime != null) {
                    missingId = R.id.media_detail_seek_bar;
                    SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(itemView, R.id.media_detail_seek_bar);
                    if (seekBar != null) {
                        missingId = R.id.media_detail_total_time;
                        TextView totalTime = (TextView) ViewBindings.findChildViewById(itemView, R.id.media_detail_total_time);
                        if (totalTime != null) {
                            missingId = R.id.media_detail_video_player_controller_container;
                            LinearLayout controllerContainer = (LinearLayout) ViewBindings.findChildViewById(itemView, R.id.media_detail_video_player_controller_container);
                            if (controllerContainer != null) {
                                missingId = R.id.media_detail_video_view;
                                CustomVideoView videoView = (CustomVideoView) ViewBindings.findChildViewById(itemView, R.id.media_detail_video_view);
                                if (videoView != null) {
                                    missingId = R.id.media_detail_zoomage_image_view;
                                    ZoomageView zoomageImageView = (ZoomageView) ViewBindings.findChildViewById(itemView, R.id.media_detail_zoomage_image_view);
                                    if (zoomageImageView != null) {
                                        // Only reached when all eight child views exist.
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
        // A layout missing any required view fails here, at creation, rather than with a null
        // later in bind.
        throw new NullPointerException(str);
    }
    /**
     * Truncates to whole seconds and formats as mm:ss. 125400 ms gives 125 s, that is "02:05", and
     * 59999 ms gives "00:59". Minutes are not capped, so 100 minutes gives "100:00".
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
    /**
     * onPressChanged gets true on a press on the controls and false on release or cancel.
     * onPlayingChanged gets the controlsVisible value after each tap.
     */
    public interface MediaDetailListener {
        void onPressChanged(boolean isPressed);
        void onPlayingChanged(boolean isPlaying);
    }
    /**
     * Controls start visible, and stable IDs let RecyclerView match pages across updates by URI
     * hash.
     */
    public MediaDetailAdapter(RequestManager repository, CompositeDisposable disposables, MediaDetailListener onMediaDetailListener) {
        super(diffCallback);
        this.repository = repository;
        this.disposables = disposables;
        this.listener = onMediaDetailListener;
        this.controlsVisible = true;
        setHasStableIds(true);
    }
}
