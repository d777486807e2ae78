/*
 * Displays ConnectionItem.Topic rows in a RecyclerView and redraws only the parts of a row that
 * changed. submitList hands a new list to the ListAdapter base, which uses diffCallback. Rows are
 * matched by id and compared with equals, and for a changed row getChangePayload returns a list of
 * string keys. The three-argument onBindViewHolder turns each key into one bind method, while an
 * empty payload list falls back to bindItem, which runs all of them. The constructor stores the
 * three callbacks and enables stable ids before the adapter can be attached, since RecyclerView
 * rejects that switch once observers are registered.
 */
package app.connections;

import com.lannevel.android.databinding.ItemGroupConnectionListBinding;
import app.ui.helpers.ActionClickListener;
import app.main.ActionDispatchClickListener;
import app.main.DispatchClickListener;
import app.util2.ArrayUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.lannevel.android.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectionListAdapter2 extends ListAdapter {

    /**
     * Callback that takes one string; GroupConnectionListFragment supplies a reference that
     * navigates to the message screen for the given topic id.
     */
    public final Function1<String, Unit> onConnectionSelected;

    /**
     * Two-string callback; the fragment's reference treats the first argument as the connection id
     * used by the removal action and the second as the code shown in the removal sheet.
     */
    public final Function2<String, String, Unit> onRemove;

    /**
     * Same argument order as onRemove, but the fragment's reference opens the disconnect sheet
     * instead.
     */
    public final Function2<String, String, Unit> onDisconnect;



    /**
     * Keeps the generated binding so each bind method reaches its child views directly instead of
     * searching the row's view tree.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {

        public final ItemGroupConnectionListBinding binding;

        public ViewHolder(ItemGroupConnectionListBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }

    /**
     * Shared by every instance. ListAdapter calls areItemsTheSame first, then areContentsTheSame
     * for matched rows, and getChangePayload only for matched rows whose contents differ.
     */
    public static final DiffUtil.ItemCallback<ConnectionItem.Topic> diffCallback =
            new DiffUtil.ItemCallback<ConnectionItem.Topic>() {

                @Override
                public final boolean areContentsTheSame(ConnectionItem.Topic oldItem, ConnectionItem.Topic newItem) {
                    Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                    Intrinsics.checkNotNullParameter(newItem, "newItem");
                    return oldItem.equals(newItem);
                }

                @Override
                public final boolean areItemsTheSame(ConnectionItem.Topic oldItem,
                        ConnectionItem.Topic newItem) {
                    Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                    Intrinsics.checkNotNullParameter(newItem, "newItem");
                    return oldItem.id == newItem.id;
                }

                @Override
                public final Object getChangePayload(ConnectionItem.Topic oldItem,
                        ConnectionItem.Topic newItem) {
                    Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                    Intrinsics.checkNotNullParameter(newItem, "newItem");

                    final ArrayList arrayList = new ArrayList();

                    boolean messageBadgeDiff = oldItem.hasUnreadMessage != newItem.hasUnreadMessage;
                    if (messageBadgeDiff) {
                        arrayList.add("payload_message_badge");
                    }

                    boolean topicTitleDiff = !Intrinsics.areEqual(oldItem.title, newItem.title);
                    if (topicTitleDiff) {
                        arrayList.add("payload_room_title");
                    }

                    // Both a status change and an isDisconnected change map to the single key that
                    // re-runs bindStatusButtons.
                    boolean roomStatusDiff = !Intrinsics.areEqual(oldItem.status, newItem.status)
                            || oldItem.isDisconnected != newItem.isDisconnected;
                    if (roomStatusDiff) {
                        arrayList.add("payload_room_status");
                    }

                    boolean isActiveDiff = oldItem.isActive != newItem.isActive;
                    if (isActiveDiff) {
                        arrayList.add("payload_is_active");
                    }

                    // areEqual is used because participantCount can be null, and it treats two
                    // nulls as equal.
                    boolean participantsSizeDiff = !Intrinsics.areEqual(oldItem.participantCount, newItem.participantCount);
                    if (participantsSizeDiff) {
                        arrayList.add("payload_participants_size");
                    }

                    return arrayList;
                }
            };

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_group_connection_list, parent, false);

        int i = R.id.delete_button;
        TextView deleteButton = (TextView) ArrayUtils.findViewByIdRecursive(inflate, R.id.delete_button);
        if (deleteButton != null) {
            i = R.id.disconnect_button;
            TextView disconnectButton =
                    (TextView) ArrayUtils.findViewByIdRecursive(inflate, R.id.disconnect_button);
            if (disconnectButton != null) {

                // The same root view is passed in two slots of the binding below.
                ConstraintLayout root = (ConstraintLayout) inflate;
                i = R.id.topic_participants_size;
                TextView topicParticipantsSize =
                        (TextView) ArrayUtils.findViewByIdRecursive(inflate, R.id.topic_participants_size);
                if (topicParticipantsSize != null) {
                    i = R.id.topic_title_text_view;
                    TextView topicTitleTextView =
                            (TextView) ArrayUtils.findViewByIdRecursive(inflate, R.id.topic_title_text_view);
                    if (topicTitleTextView != null) {
                        i = R.id.unread_badge_image_view;
                        TextView unreadBadgeImageView =
                                (TextView) ArrayUtils.findViewByIdRecursive(inflate, R.id.unread_badge_image_view);
                        if (unreadBadgeImageView != null) {
                            ItemGroupConnectionListBinding binding =
                                    new ItemGroupConnectionListBinding(root,
                                            deleteButton,
                                            disconnectButton,
                                            root,
                                            topicParticipantsSize,
                                            topicTitleTextView,
                                            unreadBadgeImageView);
                            return new ViewHolder(binding);
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null; i then holds the id of the first view that was
        // not found.
        String resourceName = inflate.getResources().getResourceName(i);

        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final long getItemId(int position) {
        final boolean isValidPosition = position >= 0 && position < getItemCount();
        if (!isValidPosition) {
            return RecyclerView.NO_ID;
        }

        final ConnectionItem.Topic item = (ConnectionItem.Topic) getItem(position);
        return item != null ? (long) ((Long) item.id).hashCode() : RecyclerView.NO_ID;
    }

    /**
     * The title colour tracks isActive: secondary_100 when active, secondary_30 otherwise;
     * getColor is called with a null theme.
     */
    public final void bindActiveState(ViewHolder holder,ConnectionItem.Topic item) {
        holder.binding.topicTitleTextView.setTextColor(
                holder.itemView.getResources().getColor(item.isActive ? R.color.secondary_100 : R.color.secondary_30, null)
        );
    }

    /**
     * GONE rather than INVISIBLE, so the hidden badge takes no space in the layout.
     */
    public final void bindUnreadBadge(ViewHolder holder,ConnectionItem.Topic item) {
        holder.binding.unreadBadgeImageView.setVisibility(item.hasUnreadMessage ? View.VISIBLE : View.GONE);
    }

    /**
     * A null participantCount is shown as 1. The count is passed both as the quantity that picks
     * the plural form and as the format argument, so a count of 3 selects the form for 3 and
     * inserts 3 into it.
     */
    public final void bindParticipantsCount(ViewHolder holder,ConnectionItem.Topic item) {
        final int count =
                item.participantCount != null ? item.participantCount : 1;
        holder.binding.topicParticipantsSize.setText(
                holder.itemView.getResources().getQuantityString(R.plurals.main_member, count, count)
        );
    }

    /**
     * The disconnect button needs isConnected true and isDisconnected false, while the participant
     * count needs only isConnected. A connected item that is also marked disconnected therefore
     * hides the button and still shows the count.
     */
    public final void bindStatusButtons(ViewHolder holder,ConnectionItem.Topic item) {
        holder.binding.disconnectButton.setVisibility(item.isConnected && !item.isDisconnected ? View.VISIBLE : View.GONE);
        holder.binding.topicParticipantsSize.setVisibility(item.isConnected ? View.VISIBLE : View.GONE);
    }

    /**
     * Besides the title, this recreates the delete and disconnect listeners with the current item,
     * so when the title payload re-runs it the listeners refer to the new item. Each listener is
     * given the adapter, which carries the callbacks.
     */
    public final void bindTitle(ViewHolder holder,ConnectionItem.Topic item) {
        holder.binding.topicTitleTextView.setText(item.title);
        holder.binding.deleteButton.setOnClickListener(new ActionClickListener(this, item, 4));
        holder.binding.disconnectButton.setOnClickListener(new ActionDispatchClickListener(this, item, 2));
    }

    /**
     * Full bind of one row; a null item leaves the holder as it was. The card click listener is
     * set only here, never by a payload branch.
     */
    public final void bindItem(ViewHolder holder,int position) {
        ConnectionItem.Topic item = (ConnectionItem.Topic) getItem(position);
        if (item == null) return;

        holder.binding.cardLayout.setOnClickListener(new DispatchClickListener(this, item, 2));
        bindTitle(holder, item);
        bindStatusButtons(holder, item);
        bindUnreadBadge(holder, item);
        bindActiveState(holder, item);
        bindParticipantsCount(holder, item);
    }
    /**
     * The callbacks are cast from their wildcard types to the invariant field types. q() runs here
     * so that stable ids are on before the adapter can be given to a RecyclerView.
     */
    public ConnectionListAdapter2(Function1<? super String, Unit> onConnectionSelected,Function2<? super String, ? super String, Unit> onRemove,
            Function2<? super String, ? super String, Unit> onDisconnect) {
        super(diffCallback);
        this.onConnectionSelected = (Function1<String, Unit>) onConnectionSelected;
        this.onRemove = (Function2<String, String, Unit>) onRemove;
        this.onDisconnect = (Function2<String, String, Unit>) onDisconnect;
        q();
    }
    /**
     * Full bind path, used when RecyclerView has no payloads to pass.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder,int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        boolean validPosition = position >= 0 && position < getItemCount();
        if (!validPosition){
            return;
        }
        ConnectionItem.Topic item = (ConnectionItem.Topic) getItem(position);
        if (item == null) return;

        boolean isFullBind = payloads.isEmpty();
        if (isFullBind){
            bindItem(viewHolder, position);
            return;
        }

        for (Object payload : payloads) {
            Collection collection = payload instanceof Collection ? (Collection) payload : null;
            if (collection == null) continue;

            for (Object changePayload : collection) {
                if (Intrinsics.areEqual(changePayload, (Object) "payload_message_badge")) {
                    bindUnreadBadge(viewHolder, item);
                } else if (Intrinsics.areEqual(changePayload, (Object) "payload_room_title")) {
                    bindTitle(viewHolder, item);
                } else if (Intrinsics.areEqual(changePayload, (Object) "payload_room_status")) {
                    bindStatusButtons(viewHolder, item);
                } else if (Intrinsics.areEqual(changePayload,  (Object) "payload_is_active")) {
                    bindActiveState(viewHolder, item);
                } else if (Intrinsics.areEqual(changePayload, (Object) "payload_participants_size")) {
                    bindParticipantsCount(viewHolder, item);
                }
            }
        }
    }

    /**
     * Turns on stable ids (setHasStableIds(true)); the item ids come from getItemId.
     */
    public final void q() {
        setHasStableIds(true);
    }
}
