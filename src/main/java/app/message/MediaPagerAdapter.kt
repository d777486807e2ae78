/*
 * Binds each media item of a pager to one layout that shows a zoomable image, with a video view
 * over it for video files, plus title, counter, save and exit buttons and playback controls.
 * Listeners built on each bind hold the adapter and holder and call back into toggleControls and
 * the PlaybackCallback. Control visibility lives in controlsVisible, so pages bound later open in
 * the state last chosen. updateProgress, formatTime, setVideoSize and the Glide load all lock on
 * the adapter.
 */
package app.message

import android.annotation.SuppressLint
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.lannevel.android.databinding.ViewpagerMessageImageItemBinding
import app.main.ActionDispatchClickListener
import app.media.MediaFile as MediaItem
import app.media.detail.HoldTouchListener
import app.ui.helpers.DispatchClickListener
import app.util.CommonUtils
import com.lannevel.android.designkit.CustomVideoView
import com.lannevel.android.designkit.ZoomageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class MediaPagerAdapter(@JvmField val callback: PlaybackCallback) :
    RecyclerView.Adapter<ViewHolder>() {
    // items are files to be displayed in the viewpager.
    @JvmField var items = ArrayList<MediaItem>()
    /**
     * Shared by all pages; only toggleControls changes it, and each bind reads it to show or hide
     * the controls and status layouts.
     */
    var controlsVisible = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ViewpagerMessageImageItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MediaViewHolder(binding)
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Every holder comes from onCreateViewHolder as a MediaViewHolder, so the cast holds; with
        // just returns the cast holder.
        val viewHolder = with(holder as MediaViewHolder) { this }
        // If position is outside items, nothing is bound.
        val item = items.getOrNull(position)

        item?.let { mediaItem ->
            val fileSplit = CommonUtils.splitQualifiedName(mediaItem.fileName)
            viewHolder.titleText.text = mediaItem.title
            // The counter is one-based: position 0 of 5 items shows 1/5.
            viewHolder.countText.text = "${position + 1}/$itemCount"
            viewHolder.imageView.visibility = View.VISIBLE
            viewHolder.imageView.invalidate()
            viewHolder.exitButton.setOnClickListener { callback.onClose() }
            viewHolder.saveButton.setOnClickListener(IntClickListener(this, position))
            viewHolder.imageView.setOnTouchListener(PagerTouchListener(viewHolder, this))
            viewHolder.videoView.setOnClickListener(ActionDispatchClickListener(this, viewHolder, 3))
            viewHolder.statusLayout.setOnTouchListener(HoldTouchListener(this, 1))
            viewHolder.controlsLayout.setOnTouchListener(PressToggleTouchListener(this))

            // Half the thumb width, e.g. a 32 px thumb gives 16 px; the seek bar is inset by it on
            // both ends so the thumb stays drawn at 0 and 100, and the time labels and buttons
            // below get the same margin to line up with the track.
            val sbPadding: Int = viewHolder.progressBar.thumb?.intrinsicWidth?.let { it / 2 } ?: 0
            viewHolder.progressBar.setPadding(
                sbPadding,
                viewHolder.progressBar.paddingTop,
                sbPadding,
                viewHolder.progressBar.paddingBottom
            )
            viewHolder.progressTime.layoutParams =
                (viewHolder.progressTime.layoutParams as ConstraintLayout.LayoutParams).apply {
                    marginStart = sbPadding
                }

            viewHolder.totalTime.layoutParams =
                (viewHolder.totalTime.layoutParams as ConstraintLayout.LayoutParams).apply {
                    marginEnd = sbPadding
                }

            viewHolder.muteButton.layoutParams =
                (viewHolder.muteButton.layoutParams as ConstraintLayout.LayoutParams).apply {
                    marginStart = sbPadding
                }

            viewHolder.saveButton.layoutParams =
                (viewHolder.saveButton.layoutParams as ConstraintLayout.LayoutParams).apply {
                    marginEnd = sbPadding
                }

            // Locks the same monitor as updateProgress and setVideoSize; the image is loaded for
            // video pages too.
            synchronized(this) {
                Glide.with(viewHolder.imageView.context)
                    .load(mediaItem.path)
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .into(viewHolder.imageView)
            }
            // Inside with, this is controlsVisible, so a recycled view takes the shared state, not
            // its previous one.
            with (controlsVisible) {
                viewHolder.controlsLayout.visibility = if (this) View.VISIBLE else View.GONE
                viewHolder.statusLayout.visibility = if (this) View.VISIBLE else View.GONE
            }

            // The type comes from the extension alone; an unknown extension gives "" and falls to
            // the image branch.
            val mimeType = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(fileSplit.second) ?: ""

            // For video the image view stays visible under the video view, and the progress row
            // appears only while controls are shown.
            if (mimeType.startsWith("video/")) {
                viewHolder.videoView.visibility = View.VISIBLE
                viewHolder.imageView.visibility = View.VISIBLE
                if (controlsVisible) {
                    viewHolder.progressContainer.visibility = View.VISIBLE
                }
                viewHolder.playButton.visibility = View.VISIBLE
                viewHolder.muteButton.visibility = View.VISIBLE
                viewHolder.muteButton.isSelected = true

                val videoView: CustomVideoView = viewHolder.videoView
                videoView.setVideoPath(mediaItem.path)
                videoView.setOnErrorListener(PlaybackErrorListener.NO_OP)
                // Errors go to a no-op listener; the prepared listener gets the holder, view and
                // adapter for setup once the video is ready.
                videoView.setOnPreparedListener(VideoPreparedListener(viewHolder, videoView, this))
            } else {
                // Play and mute are INVISIBLE, keeping their layout space, while the progress row
                // and video view are GONE.
                viewHolder.progressContainer.visibility = View.GONE
                viewHolder.videoView.visibility = View.GONE
                viewHolder.imageView.visibility = View.VISIBLE
                viewHolder.playButton.visibility = View.INVISIBLE
                viewHolder.muteButton.visibility = View.INVISIBLE
            }
        }
    }

    @Synchronized
    fun setVideoSize(videoView: CustomVideoView, width: Int, height: Int) {
        // The surface buffer and the view's layout size are set to the same width and height;
        // assigning layoutParams again requests a new layout.
        videoView.holder.setFixedSize(width, height)
        val layoutParams: ViewGroup.LayoutParams = videoView.layoutParams
        layoutParams.width = width
        layoutParams.height = height
        videoView.layoutParams = layoutParams
    }

    override fun getItemCount() = items.size

    fun toggleControls(viewHolder: MediaViewHolder) {
        // Each layout flips on its own state; controlsVisible then follows statusLayout.
        viewHolder.controlsLayout.visibility = if (viewHolder.controlsLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        viewHolder.statusLayout.visibility = if (viewHolder.statusLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        controlsVisible = viewHolder.statusLayout.visibility == View.VISIBLE
    }

    @Synchronized
    fun formatTime(time: Int): String {
        // Milliseconds to mm:ss: 125,000 gives 02:05 and 45,000 gives 00:45; minutes aren't
        // capped, so 6,000,000 gives 100:00.
        val seconds = time / 1000
        return if (seconds >= 60) {
            String.format("%02d:%02d", seconds / 60, seconds % 60)
        } else String.format("00:%02d", seconds)
    }

    class MediaViewHolder(binding: ViewpagerMessageImageItemBinding) : ViewHolder(binding.root) {
        @JvmField val imageView: ZoomageView = binding.imageView
        @JvmField val videoView: CustomVideoView = binding.videoView
        val controlsLayout: ConstraintLayout = binding.playControllerLayout
        val progressContainer: ConstraintLayout = binding.progressContainer
        @JvmField val progressBar: SeekBar = binding.progressBar
        @JvmField val progressTime: TextView = binding.progressTime
        @JvmField val totalTime: TextView = binding.totalTime
        @JvmField val muteButton: ImageView = binding.muteImage
        @JvmField val playButton: ImageView = binding.playButton
        val saveButton: TextView = binding.saveButton
        val statusLayout: ConstraintLayout = binding.statusLayout
        val exitButton: ImageView = binding.exitButton
        val countText: TextView = binding.countText
        val titleText: TextView = binding.titleText
    }

    // Callbacks from the pager to its host
    interface PlaybackCallback {
        /**
         * onClose comes from the exit button; onZoomChanged comes from PagerTouchListener on the
         * video view, true for multi-pointer touches and false on release.
         */
        fun onClose()
        fun onZoomChanged(zoomed: Boolean)
        fun onSeek(position: Int)
        fun onPressChanged(pressed: Boolean)
    }

    companion object {
        /**
         * On API 24 and up, the bar moves without animation. formatTime locks the same adapter
         * again, which a reentrant monitor allows.
         */
        @JvmStatic
        fun updateProgress(adapter: MediaPagerAdapter, viewHolder: MediaViewHolder, progress: Int, time: Int) {
            synchronized(adapter) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    viewHolder.progressBar.setProgress(progress, false)
                } else {
                    viewHolder.progressBar.progress = progress
                }
                viewHolder.progressTime.text = adapter.formatTime(time)
            }
        }
    }
}
