/*
 * Click listener for two unrelated uses, chosen by kind; its three fields are typed Object and
 * cast in onClick. With kind 0, they are a DmConnectionListFragment, a topic id and a
 * BottomSheetDialog. The listener subscribes to the view model's observeTopic for that topic with
 * callbacks on the main thread, gives the Disposable to the fragment and closes the sheet. With
 * any other kind, they are a CustomVideoView, a MediaPlayer and a
 * MediaPagerAdapter.MediaViewHolder, and a click switches between play and pause using the clicked
 * view's selected state.
 */
package app.connections;

import android.media.MediaPlayer;
import android.view.View;

import com.lannevel.android.designkit.CustomVideoView;
import com.lannevel.android.ui.main.connectionlist.DmConnectionListFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.message.MediaPagerAdapter;
import rx.RxSubscriber;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class VideoOrRemoveClickListener implements View.OnClickListener {
    /**
     * 0 selects the sheet branch and any other value the video branch; field types that do not
     * match kind make the casts throw ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object extra;
    public final Object holder;

    public VideoOrRemoveClickListener(Object target, Object extra, Object holder, int kind) {
        super();
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
        case 0:
            {
                DmConnectionListFragment fragment = (DmConnectionListFragment) this.target;
                String topicDid = (String) this.extra;
                BottomSheetDialog dialog = (BottomSheetDialog) this.holder;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(topicDid, "$topicDid");
                Intrinsics.checkNotNullParameter(dialog, "$this_show");
                KProperty<Object>[] properties = DmConnectionListFragment.bindingProperties;
                Completable completable = fragment.getViewModel().observeTopic(topicDid);
                RxSubscriber.Companion companion = RxSubscriber.Companion;
                Scheduler scheduler = AndroidSchedulers.mainThread();
                // observeOn delivers completion and errors on the main thread; errors go to
                // defaultErrorHandler.
                fragment.addDisposable(RxSubscriber.subscribeCompletable(completable.observeOn(scheduler), RxSubscriber.defaultErrorHandler));
                // The sheet closes without waiting for observeTopic to complete.
                dialog.dismiss();
                break;
            }
        default:
            {
                CustomVideoView videoView = (CustomVideoView) this.target;
                MediaPlayer mediaPlayer = (MediaPlayer) this.extra;
                MediaPagerAdapter.MediaViewHolder viewHolder = (MediaPagerAdapter.MediaViewHolder) this.holder;
                Intrinsics.checkNotNullParameter(videoView, "$this_apply");
                Intrinsics.checkNotNullParameter(viewHolder, "$viewHolder");
                // The selected state before the toggle decides the action. A selected view starts
                // playback and posts a PostedViewTask for the holder after 100 ms; an unselected
                // one pauses. For example, the first click on an unselected view pauses it and
                // selects it, and the next click starts playback and clears the selection.
                if (view.isSelected()) {
                    videoView.postDelayed(new app.ui.helpers.PostedViewTask(viewHolder, 9), 100L);
                    mediaPlayer.start();
                } else {
                    mediaPlayer.pause();
                }
                // Flipped after acting, so the next click does the opposite.
                view.setSelected(!view.isSelected());
                break;
            }
        }
    }
}
