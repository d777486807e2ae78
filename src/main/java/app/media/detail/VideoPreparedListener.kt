/*
 * Prepares a loaded video for muted, non-looping playback, shows its duration and sizes the view
 * to the screen width, then connects the playback controls. A 150 ms interval observed on the main
 * thread feeds ProgressUpdater, and its subscription is added to owner.disposables, so the adapter
 * decides when it stops. One BooleanRef goes to both ProgressUpdater and SeekBarListener, so both
 * read and write the same flag.
 */
package app.media.detail

import android.media.MediaPlayer
import com.lannevel.android.designkit.CustomVideoView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class VideoPreparedListener(
    private val binding: MediaDetailAdapter.MediaDetailViewHolder,
    private val owner: MediaDetailAdapter,
    private val videoView: CustomVideoView
) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(player: MediaPlayer) {
        player.setVolume(0f, 0f)
        player.isLooping = false
        binding.binding.durationText.text = owner.formatTime(player.duration)

        val metrics = videoView.resources.displayMetrics
        val width = metrics.widthPixels
        // Landscape video keeps its aspect ratio at full screen width, multiplying before the
        // integer division; for example, a 1920x1080 video on a 1080 px wide screen gets
        // 1080*1080/1920 = 607. Square or portrait video takes the full screen height.
        val height = if (player.videoWidth > player.videoHeight) {
            width * player.videoHeight / player.videoWidth
        } else {
            metrics.heightPixels
        }
        videoView.holder.setFixedSize(width, height)

        val params = videoView.layoutParams.apply {
            this.width = width
            this.height = height
        }
        videoView.layoutParams = params

        val seekState = kotlin.jvm.internal.Ref.BooleanRef()
        // Ticks every 150 ms on the main thread to refresh the playback progress
        val disposable = Observable.interval(150L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { },
                onNext = ProgressUpdater(binding, player, seekState, owner)
            )
        disposable.addTo(owner.disposables)

        player.setOnCompletionListener(VideoCompletionListener(player, binding, owner))

        binding.binding.seekBar.setOnSeekBarChangeListener(
            SeekBarListener(
                player,
                binding,
                owner,
                seekState
            )
        )
        binding.binding.controlButton.setOnClickListener(app.ui.helpers.DispatchClickListener(player, 15))
    }
}
