/*
 * Routes a click to one of six actions chosen by the $kind given at construction, casting owner
 * and target to the types that kind expects; a mismatched pair fails with ClassCastException when
 * clicked. Kind 0 works on a bottom sheet from the main container, kinds 1 and 2 hand a connection
 * to callbacks from two list adapters, kinds 3 and 4 pass a media item to picker listeners, and
 * every other value opens a message's file menu.
 */
package app.main;

import android.view.View;

import com.lannevel.android.R;
import com.lannevel.android.ui.main.MainContainerFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.connections.ConnectionListAdapter;
import app.connections.ConnectionListAdapter2;
import app.connections.ConnectionListItem;
import app.media.MediaItem;
import app.mediapicker.MediaGridAdapter;
import app.mediapicker.MediaPreviewAdapter;
import app.message.ChatMessageAdapter;
import androidx.navigation.fragment.NavHostFragment;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class DispatchClickListener implements View.OnClickListener {
    public final int $kind;
    public final Object owner;
    public final Object target;

    @Override
    public final void onClick(View v) {
        switch(this.$kind) {
            case 0:
                MainContainerFragment this$0 = (MainContainerFragment)this.owner;
                BottomSheetDialog $this_showDlg = (BottomSheetDialog)this.target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter($this_showDlg, "$this_show");
                // Navigates to the create-connection destination with no arguments, then closes
                // the sheet that offered the option.
                NavHostFragment.findNavController(this$0).navigate(R.id.navigationCreateConnection, null, null);
                $this_showDlg.dismiss();
                break;
            case 1:
                ConnectionListAdapter.SentConnectionViewHolder this$02 = (ConnectionListAdapter.SentConnectionViewHolder)this.owner;
                ConnectionListItem.Connection $connection2 = (ConnectionListItem.Connection)this.target;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                final Function2 onDisconnectClick = this$02.onDisconnectClick;
                // The disconnect callback is optional. When it is null the click is ignored.
                if (onDisconnectClick != null) {
                    // Both topicDid and title are passed, matching the two-argument callback type.
                    onDisconnectClick.invoke($connection2.topicDid, $connection2.title);
                }
                break;
            case 2:
                ConnectionListAdapter2 this$03 = (ConnectionListAdapter2)this.owner;
                ConnectionListItem.Connection $connection = (ConnectionListItem.Connection)this.target;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                // Unlike kind 1, the connection is null-checked here; only its topicDid reaches
                // the one-argument callback, which is skipped when null.
                Intrinsics.checkNotNullParameter($connection, "$connection");
                final Function1 onConnectionSelected = this$03.onConnectionSelected;
                if (onConnectionSelected != null) {
                    onConnectionSelected.invoke($connection.topicDid);
                }
                break;
            case 3:
                MediaGridAdapter this$04 = (MediaGridAdapter)this.owner;
                MediaItem $localMedia = (MediaItem)this.target;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                Intrinsics.checkNotNullParameter($localMedia, "$localMedia");
                // The grid's listener is called without a null check, so it must be set before any
                // item can be clicked.
                this$04.listener.onMediaSelected($localMedia);
                break;
            case 4:
                MediaPreviewAdapter this$05 = (MediaPreviewAdapter)this.owner;
                MediaItem item2 = (MediaItem)this.target;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                final MediaPreviewAdapter.RemoveListener listener = this$05.listener;
                // The item is checked for null before reaching the remove callback; the listener
                // itself is used without a null check.
                Intrinsics.checkNotNullExpressionValue(item2, "item");
                listener.onRemoveClick(item2);
                break;
            default:
                ChatMessageAdapter.TextMessageViewHolder this$01 = (ChatMessageAdapter.TextMessageViewHolder) this.owner;
                ChatMessageAdapter.ChatMessageListener listener2 = (ChatMessageAdapter.ChatMessageListener) this.target;
                Intrinsics.checkNotNullParameter(this$01, "this$0");
                // The file container's tag supplies the file id through its string form; no menu
                // opens when the tag or the listener is null.
                Object tag = this$01.getBinding().fileContainer.getTag();
                if (tag != null) {
                    String fileId = tag.toString();
                    if (fileId != null && listener2 != null) {
                        listener2.onOpenFileMenu(fileId);
                    }
                }
        }
    }

    /**
     * Owner, target and kind are fixed for the listener's life; kind 0 here navigates to a
     * different destination than kind 0 in ActionDispatchClickListener.
     */
    public DispatchClickListener(Object owner, Object target, int kind) {
        this.$kind = kind;
        this.owner = owner;
        this.target = target;
    }
}
