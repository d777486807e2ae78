/*
 * Routes a click to one of six actions picked by the $kind code given at construction, with owner
 * and target holding the two objects that action needs. Each kind casts owner and target to fixed
 * types, so a listener built with a kind whose objects are of other types fails with
 * ClassCastException on the first click. The actions cover navigation from a bottom sheet, topic
 * work in the message screen, callbacks from two connection lists, video mute and control
 * toggling, and cancelling a file upload.
 */
package app.main;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import com.lannevel.android.R;
import com.lannevel.android.ui.main.MainContainerFragment;
import com.lannevel.android.ui.message.MessageFragment;
import com.lannevel.android.ui.message.MessageViewModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.connections.ConnectionListAdapter;
import app.connections.ConnectionListAdapter2;
import app.connections.ConnectionListItem;
import app.message.ChatMessageAdapter;
import app.message.MediaPagerAdapter;
import app.message2.DispatchRunnable;
import app.message2.MessageFunction;
import rx.RxSubscriber;
import androidx.navigation.fragment.NavHostFragment;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Completable;

public final class ActionDispatchClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0 to 5 have their own branches and any other value falls
     * through to the default branch.
     */
    public final int $kind;
    /**
     * Untyped so one class can serve every kind; onClick casts it to the type its kind expects.
     */
    public final Object owner;
    /**
     * Second object of the pair: in kinds 0 and 5 it is the sheet to dismiss, in kind 4 the player
     * whose volume changes.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch($kind) {
            case 5:
                MessageFragment this$0 = (MessageFragment)this.owner;
                BottomSheetDialog $this_showDlg = (BottomSheetDialog)this.target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter($this_showDlg, "$this_show");
                MessageViewModel model = this$0.getMessageViewModel();
                Context context = this$0.requireContext();
                // Runs the MessageFunction against the current topic as a Completable; the
                // Runnable built next runs only after that Completable completes without error.
                Completable completable = model.currentTopic.flatMapCompletable(new MessageFunction(model, context, 3));
                DispatchRunnable action = new DispatchRunnable(model, 2);
                // Schedulers are applied to the chained work, errors go to the shared default
                // handler, and the subscription is handed to the model through addDisposable
                // rather than kept here.
                model.addDisposable(RxSubscriber.subscribe(model.applySchedulers(completable.andThen(Completable.fromAction(action))), RxSubscriber.DEFAULT_ON_ERROR));
                // The sheet closes at once; it does not wait for the topic work to finish.
                $this_showDlg.dismiss();
                break;
            case 1:
                ConnectionListAdapter.SentConnectionViewHolder this$02 = (ConnectionListAdapter.SentConnectionViewHolder)this.owner;
                ConnectionListItem.Connection $connection2 = (ConnectionListItem.Connection)this.target;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                final Function2 onItemClick = this$02.onDeleteClick;
                if (onItemClick != null) {
                    // Passes the connection's topicDid and title to the holder's onDeleteClick
                    // callback; a null callback means the click is skipped.
                    onItemClick.invoke($connection2.topicDid, $connection2.title);
                }
                break;
            case 0:
                MainContainerFragment this$03 = (MainContainerFragment)this.owner;
                BottomSheetDialog $this_showDlg3 = (BottomSheetDialog)this.target;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                Intrinsics.checkNotNullParameter($this_showDlg3, "$this_show");
                // Navigation happens before dismissal, using the fragment's NavController with no
                // arguments or options.
                NavHostFragment.findNavController(this$03).navigate(R.id.navigateConnectConnection, null, null);
                $this_showDlg3.dismiss();
                break;
            case 4:
                MediaPagerAdapter.MediaViewHolder $viewHolder = (MediaPagerAdapter.MediaViewHolder)this.owner;
                MediaPlayer $mp = (MediaPlayer)this.target;
                Intrinsics.checkNotNullParameter($viewHolder, "$viewHolder");
                float volume;
                // A selected mute button maps to full volume, so the press unmutes; an unselected
                // one maps to 0.0. Example: selected true gives volume 1.0, and the flip below
                // sets the selection to false.
                if ($viewHolder.muteButton.isSelected()) {
                    volume = 1.0F;
                } else {
                    volume = 0.0F;
                }

                $mp.setVolume(volume, volume);
                // XOR with true inverts the selection so the button state matches the volume just
                // set.
                $viewHolder.muteButton.setSelected($viewHolder.muteButton.isSelected() ^ true);
                break;
            case 3:
                MediaPagerAdapter this$01 = (MediaPagerAdapter)this.owner;
                MediaPagerAdapter.MediaViewHolder $viewHolder2 = (MediaPagerAdapter.MediaViewHolder)this.target;
                Intrinsics.checkNotNullParameter(this$01, "this$0");
                Intrinsics.checkNotNullParameter($viewHolder2, "$viewHolder");
                // Delegates entirely to the adapter, passing the holder that was clicked.
                this$01.toggleControls($viewHolder2);
                break;
            case 2:
                ConnectionListAdapter2 this$04 = (ConnectionListAdapter2)this.owner;
                ConnectionListItem.Connection $connection = (ConnectionListItem.Connection)this.target;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                // onDisconnect is optional. When it is null the click is ignored.
                final Function2 onDisconnect = this$04.onDisconnect;
                if (onDisconnect != null) {
                    onDisconnect.invoke($connection.topicDid, $connection.title);
                }
                break;
            default:
                ChatMessageAdapter.TextMessageViewHolder this$05 = (ChatMessageAdapter.TextMessageViewHolder)this.owner;
                ChatMessageAdapter.ChatMessageListener listener = (ChatMessageAdapter.ChatMessageListener)this.target;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                // The file container's tag carries the file id; a null tag or a null listener
                // means nothing is cancelled.
                Object tag = this$05.getBinding().fileContainer.getTag();
                if (tag != null) {
                    String fileId = tag.toString();
                    if (fileId != null && listener != null) {
                        listener.onCancelUpload(fileId);
                    }
                }
        }

    }

    /**
     * Argument order is owner, target, kind; all three are final and set once for the listener's
     * life.
     */
    public ActionDispatchClickListener(Object owner, Object target, int kind) {
        this.$kind = kind;
        this.owner = owner;
        this.target = target;
    }
}
