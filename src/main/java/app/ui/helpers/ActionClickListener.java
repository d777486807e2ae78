/*
 * Routes clicks from several list rows, dialogs and screens through one listener class. The
 * constructor fixes an action code, a target and a value, and onClick casts the target and value
 * to the types that code expects, then runs that one action. Most actions forward row data to a
 * callback held by an adapter or view holder, and those with a null check do nothing when the
 * callback is null. The others navigate, open a link or report a participant's name field. A
 * target or value of the wrong type for its code fails with a ClassCastException only when the
 * view is clicked.
 */
package app.ui.helpers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDialog;

import app.connections.ConnectionListAdapter;
import app.connections.ConnectionListAdapter2;
import app.connections.ConnectionListItem;
import app.model.PendingItem;
import app.connections.PendingConnectionAdapter;
import app.media.MediaItem;
import app.mediapicker.MediaGridAdapter;

import androidx.navigation.fragment.NavHostFragment;

import com.lannevel.android.R;
import com.lannevel.android.designkit.ParticipantView;
import com.lannevel.android.ui.main.MainActivity;
import com.lannevel.android.ui.main.MainContainerFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import message.participants.list.ParticipantsAdapter;
import message.participants.list.ParticipantsListItem;

import kotlin.text.StringsKt;

/**
 * Shared click listener; {@link #type} selects which action runs on {@link #target} and {@link #value}.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Action code chosen at construction. Codes 0 to 6 each have their own case, and any other
     * value, negative ones included, runs the default expired-invitation case.
     */
    public final int type;
    /**
     * Object the action works on, such as an adapter, view holder, fragment, activity or callback;
     * its expected type depends on type.
     */
    public final Object target;
    /**
     * Data for the action, such as a list item, link, dialog or view; it is also cast according to
     * type.
     */
    public final Object value;

    @Override
    public final void onClick(final View view) {
        final int type = this.type;
        switch (type) {
            // Reports the expired invitation's id to the participants adapter's listener, if one
            // is set.
            default: {
                final ParticipantsAdapter participantsAdapter = (ParticipantsAdapter)this.target;
                final ParticipantsListItem.ExpiredInvitationItem expiredInvitationItem = (ParticipantsListItem.ExpiredInvitationItem)this.value;
                final ParticipantsAdapter.ParticipantActionListener listener = participantsAdapter.listener;
                if (listener != null) {
                    listener.onParticipantSelected(expiredInvitationItem.invitationId);
                    break;
                }
                break;
            }
            case 6: {
                final MediaGridAdapter mediaGridAdapter = (MediaGridAdapter)this.target;
                final MediaItem mediaItem = (MediaItem)this.value;
                mediaGridAdapter.listener.onMediaClick(mediaItem);
                break;
            }
            // Passes the pending item's id, title and timed-out flag to the holder's callback, in
            // that order.
            case 5: {
                final PendingConnectionAdapter.pendingConnectionViewHolder pendingConnectionViewHolder = (PendingConnectionAdapter.pendingConnectionViewHolder)this.target;
                final PendingItem entry = (PendingItem)this.value;
                final Function3<String, String, Boolean, Unit> onAction = pendingConnectionViewHolder.onAction;
                if (onAction != null) {
                    onAction.invoke(entry.id, entry.title, entry.timedOut);
                    break;
                }
                break;
            }
            // Asks for removal of the connection by topic id and title, and is skipped when no
            // remove callback is set.
            case 4: {
                final ConnectionListAdapter2 connectionListAdapter2 = (ConnectionListAdapter2)this.target;
                final ConnectionListItem.Connection connection = (ConnectionListItem.Connection)this.value;
                final Function2<String, String, Unit> onRemove = connectionListAdapter2.onRemove;
                if (onRemove != null) {
                    onRemove.invoke(connection.topicDid, connection.title);
                    break;
                }
                break;
            }
            // Sends only the sent connection's topic id to the holder's topic click callback.
            case 3: {
                final ConnectionListAdapter.SentConnectionViewHolder connectionViewHolder = (ConnectionListAdapter.SentConnectionViewHolder)this.target;
                final ConnectionListItem.Connection connection = (ConnectionListItem.Connection)this.value;
                final Function1 onTopicClick = connectionViewHolder.onTopicClick;
                if (onTopicClick != null) {
                    onTopicClick.invoke(connection.topicDid);
                    break;
                }
                break;
            }
            // Opens the create-topic destination from the main container, then closes the bottom
            // sheet the click came from.
            case 2: {
                final MainContainerFragment mainContainerFragment = (MainContainerFragment)this.target;
                final AppCompatDialog dialog = (BottomSheetDialog)this.value;
                NavHostFragment.findNavController(mainContainerFragment).navigate(R.id.navigationCreateTopic, null, null);
                dialog.dismiss();
                break;
            }
            case 1: {
                final MainActivity mainActivity = (MainActivity)this.target;
                final String link = (String)this.value;
                // Fall back to the store page when no link is given.
                final boolean useStoreLink = link == null || StringsKt.isBlank(link);
                String uri;
                if (useStoreLink) {
                    uri = "market://details?id=com.example.app";
                }
                else {
                    uri = (String)link;
                }
                // Opens the chosen URI with an ACTION_VIEW intent; if no installed app can handle
                // it, startActivity throws ActivityNotFoundException.
                mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(uri)));
                break;
            }
            // Here target is the callback itself and may be null, in which case the click does
            // nothing.
            case 0: {
                final Function1 listener = (Function1)this.target;
                final ParticipantView participantView = (ParticipantView)this.value;
                if (listener != null) {
                    final EditText inputNameView = (EditText)participantView.findCachedView(R.id.inputNameView);
                    // Hands the listener a triple of the cached name input field, the view's edit
                    // mode and its current name.
                    listener.invoke(new Triple<>(inputNameView, participantView.editMode, participantView.getName()));
                    break;
                }
                break;
            }
        }
    }

    /**
     * Stores the three parts without checks, so a mismatch with type shows up only when the view
     * is clicked.
     */
    public ActionClickListener(Object target, Object value, int type) {
        this.type = type;
        this.target = target;
        this.value = value;
    }
}
