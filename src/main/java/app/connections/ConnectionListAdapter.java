/*
 * Drives a RecyclerView of three row kinds from a DiffUtil-backed ListAdapter: a pending-requests
 * toggle that hosts a nested list, a divider, and sent connection rows. ITEM_CALLBACK matches rows
 * by id. When only one field of a sent row changed, or a toggle row changed, it returns a string
 * payload. The three-argument onBindViewHolder routes each payload to a single bind method of the
 * holder instead of rebinding the whole row. getItemViewType picks 0, 1 or 2. onCreateViewHolder
 * inflates the matching layout, throws NullPointerException for a missing child view, and hands
 * the constructor's callbacks and nested adapter to the holders it creates.
 */
package app.connections;

import app.bindings.ItemSentConnectionBinding;
import app.ui.helpers.ActionClickListener;
import app.connections.ConnectionListItem.DividerItem;
import app.connections.ConnectionListItem.PendingToggleItem;
import app.connections.ConnectionListItem.SentConnectionItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.ui.connection.ClickHandler;
import kotlin.jvm.internal.Intrinsics;
import app.main.ActionDispatchClickListener;
import app.main.DispatchClickListener;
import app.util2.ArrayUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.lannevel.android.R;

import java.util.Iterator;
import java.util.List;

import layouts.PendingConnectionsItemBinding;
import shared.DividerItemBinding;

/**
 * RecyclerView adapter which shows the pending connection requests (inside a
 * show-hide-able recycler view) and the sent connection requests.
 */
public final class ConnectionListAdapter
        extends ListAdapter<ConnectionListItem, RecyclerView.ViewHolder> {

    /**
     * Rows count as the same item when their id fields match, and as unchanged only when the whole
     * items are equal; when ids match but contents differ, getChangePayload decides between a
     * partial and a full rebind.
     */
    public static final DiffUtil.ItemCallback<ConnectionListItem> ITEM_CALLBACK =
            new DiffUtil.ItemCallback<ConnectionListItem>() {
                @Override
                public final boolean areContentsTheSame(
                        @NonNull final ConnectionListItem oldItem,
                        @NonNull final ConnectionListItem newItem
                ) {
                    return Intrinsics.areEqual(oldItem, newItem);
                }

                @Override
                public final boolean areItemsTheSame(
                        @NonNull final ConnectionListItem oldItem,
                        @NonNull final ConnectionListItem newItem
                ) {
                    return oldItem.id == newItem.id;
                }

                @Override
                @Nullable
                public final Object getChangePayload(
                        @NonNull final ConnectionListItem oldItem,
                        @NonNull final ConnectionListItem newItem
                ) {
                    // For two sent rows, each branch copies the old item while passing one field
                    // of the new one, in this order: unread, title, status, active. If that copy
                    // equals the new item, only that field changed and its payload name is
                    // returned. Example: old and new differ only in unread, going from false to
                    // true, so the first copy already equals the new item and
                    // "payload_message_badge" results. The first matching branch wins; if two
                    // fields changed, no copy matches and the result stays null.
                    Object payload = null;
                    if (oldItem instanceof SentConnectionItem && newItem instanceof SentConnectionItem) {
                        final SentConnectionItem oldSent = (SentConnectionItem) oldItem;
                        final SentConnectionItem newSent = (SentConnectionItem) newItem;

                        if (Intrinsics.areEqual(newItem, SentConnectionItem.copy(oldSent, null, null, newSent.unread, false, 247))) {
                            payload = "payload_message_badge";
                        } else if (Intrinsics.areEqual(newItem, SentConnectionItem.copy(oldSent, newSent.title, null, false, false, 253))) {
                            payload = "payload_room_title";
                        } else if (Intrinsics.areEqual(newItem, SentConnectionItem.copy(oldSent, null, newSent.status, false, false, 251))) {
                            payload = "payload_room_status";
                        } else if (Intrinsics.areEqual(newItem, SentConnectionItem.copy(oldSent, null, null, false, newSent.active, 223))) {
                            payload = "payload_is_active";
                        }
                    } else if (oldItem instanceof PendingToggleItem && newItem instanceof PendingToggleItem) {
                        // Toggle rows can yield "payload_pending_is_open", so the bind only
                        // updates the nested list's visibility and the arrow rotation rather than
                        // rebuilding the row.
                        final PendingToggleItem oldPending = (PendingToggleItem) oldItem;
                        final PendingToggleItem newPending = (PendingToggleItem) newItem;
                        if (Intrinsics.areEqual(newItem, new PendingToggleItem(newPending.isOpen))) {
                            payload = "payload_pending_is_open";
                        }
                    }
                    // A null result tells DiffUtil that no partial update applies, so the row is
                    // bound again with an empty payload list, which means a full bind.
                    return payload;
                }
            };

    /**
     * The same nested adapter is set on every PendingToggleViewHolder this adapter creates.
     */
    public final PendingConnectionAdapter pendingAdapter;
    public final Function1<String, Unit> onTopicClick;
    /**
     * Handed to each sent holder as its delete callback.
     */
    public final Function2<String, String, Unit> onAcceptClick;
    /**
     * Handed to each sent holder as its disconnect callback.
     */
    public final Function2<String, String, Unit> onRejectClick;
    public final Function0<Unit> onToggleClick;

    /**
     * Constructs a new ConnectionListAdapter.
     *
     * @param pendingAdapter the adapter for the nested pending connection request list
     * @param onTopicClick   callback handed to each sent connection holder
     * @param onAcceptClick  second callback handed to each sent connection holder
     * @param onRejectClick  third callback handed to each sent connection holder
     * @param onToggleClick  callback handed to the pending toggle holder
     * @see PendingConnectionAdapter
     */
    public ConnectionListAdapter(
            @NonNull final PendingConnectionAdapter pendingAdapter,
            @NonNull final Function1<? super String, Unit> onTopicClick,
            @NonNull final Function2<? super String, ? super String, Unit> onAcceptClick,
            @NonNull final Function2<? super String, ? super String, Unit> onRejectClick,
            @NonNull final Function0<Unit> onToggleClick
    ) {
        // ListAdapter uses ITEM_CALLBACK to diff each submitted list against the current one.
        super(ITEM_CALLBACK);

        this.pendingAdapter = pendingAdapter;
        // These casts only narrow the wildcard generic types; because of erasure they add no
        // runtime check.
        this.onTopicClick = (Function1<String, Unit>) onTopicClick;
        this.onAcceptClick = (Function2<String, String, Unit>) onAcceptClick;
        this.onRejectClick = (Function2<String, String, Unit>) onRejectClick;
        this.onToggleClick = onToggleClick;
        // RecyclerView throws IllegalStateException if the stable-id flag is changed while the
        // adapter has registered observers, so it is set here, before the adapter can be attached.
        this.setHasStableIds(true);
    }

    /**
     * Returns the ID for the list item.
     * @param position   the item index for the RecyclerView
     * @return the hash code of the item's id, or -1 (NO_ID) if the position is outside the
     * list or there is no item at it.
     * @see ConnectionListItem
     */
    @Override
    public final long getItemId(int position) {
        // Out-of-range positions return -1, the value of RecyclerView.NO_ID.
        final boolean isOutOfRange = (position < 0 || position >= this.getItemCount());
        if (isOutOfRange) {
            return (long) -1;
        }
        ConnectionListItem item = this.getItem(position);
        // The long id is reduced with Long.hashCode, which computes (int)(id ^ (id >>> 32)), and
        // the result is widened back to long. Example: id 5 gives 5, and id 4294967296 (2^32)
        // gives 1.
        return item != null ? ((long) Long.valueOf(item.id).hashCode()) : -1L;
    }

    @Override
    public final void onBindViewHolder(
            @NonNull final RecyclerView.ViewHolder holder,
            int position
    ) {
        ConnectionListItem item;
        // The item count is never negative, so position < 0 and position >= count cannot both be
        // true. The XOR therefore acts as an OR, and only valid positions get past this check.
        final boolean isOutOfRange = (position < 0) != (position >= this.getItemCount());
        if (!isOutOfRange) {
            item = this.getItem(position);
            if (item != null) {
                if (holder instanceof PendingToggleViewHolder
                        && item instanceof PendingToggleItem) {
                    this.bindPendingToggle((PendingToggleViewHolder) holder, (PendingToggleItem) item);
                    return;
                }

                if (holder instanceof SentConnectionViewHolder
                && item instanceof SentConnectionItem) {
                    SentConnectionViewHolder viewHolder = (SentConnectionViewHolder) holder;
                    SentConnectionItem sentConnectionItem = (SentConnectionItem) item;
                    // The listener is replaced on every full bind, so a recycled holder never
                    // keeps the item of the row it showed before.
                    viewHolder.binding.topicContainer.setOnClickListener(
                            new ActionClickListener(viewHolder, sentConnectionItem, 3));
                    // A full bind runs all four partial binds, which are the same methods the
                    // payload path calls one at a time, so both paths leave a row in the same
                    // state.
                    viewHolder.bindTitleAndActions(sentConnectionItem);
                    viewHolder.bindUnreadBadge(sentConnectionItem);
                    viewHolder.bindDisconnectButton(sentConnectionItem);
                    viewHolder.bindActiveState(sentConnectionItem);
                    return;
                }

                // Divider rows carry no data, so nothing is bound for them.
                if (holder instanceof DividerViewHolder) {
                    boolean isDivider = item instanceof DividerItem;
                }

            }
        }
    }

    /**
     * Returns the view type for the given position.
     *
     * @param position     the item index for the RecyclerView
     * @return 0 for the pending toggle, 1 for the divider and 2 for a sent connection
     * @see PendingToggleViewHolder
     * @see DividerViewHolder
     * @see SentConnectionViewHolder
     */
    @Override
    public final int getItemViewType(int position) {
        // Any item that is neither a toggle nor a divider maps to 2. onCreateViewHolder mirrors
        // this by treating every type other than 0 and 1 as a sent row.
        ConnectionListItem item = this.getItem(position);
        return item instanceof PendingToggleItem ? 0 : item instanceof DividerItem ? 1 : 2;
    }

    /**
     * RecyclerView calls this overload. payloads holds the values getChangePayload produced for
     * this row since its last bind, and several may have been merged together.
     */
    @Override
    public final void onBindViewHolder(
            @NonNull final RecyclerView.ViewHolder holder,
            int position,
            @NonNull final List<Object> payloads
    ) {
        ConnectionListItem item;
        SentConnectionItem sentConnectionItem;
        SentConnectionViewHolder sentConnectionViewHolder;
        PendingToggleViewHolder pendingToggleViewHolder;
        final boolean isOutOfRange = (position < 0) != (position >= this.getItemCount());
        if (!isOutOfRange) {
            item = this.getItem(position);
            if (item != null) {
                // An empty list means a full bind was requested, so the call falls back to the
                // two-argument overload.
                if (payloads.isEmpty()) {
                    this.onBindViewHolder(holder, position);
                } else {
                    Iterator<Object> iterator = payloads.iterator();

                    // Each payload is applied in order. Example: if the unread flag and then the
                    // title changed in two lists submitted before the next layout pass, payloads
                    // is ["payload_message_badge", "payload_room_title"], and bindUnreadBadge runs
                    // before bindTitleAndActions. Strings not handled below are ignored.
                    while (iterator.hasNext()) {
                        Object payload = iterator.next();
                        if (Intrinsics.areEqual(payload, "payload_message_badge")) {
                            sentConnectionViewHolder = holder instanceof SentConnectionViewHolder ? (SentConnectionViewHolder) holder : null;
                            if (sentConnectionViewHolder != null) {
                                // If the holder and item types do not match, null is passed, and
                                // each bind method treats null as a no-op.
                                sentConnectionItem = item instanceof SentConnectionItem ? (SentConnectionItem) item : null;
                                sentConnectionViewHolder.bindUnreadBadge(sentConnectionItem);
                            }
                        } else if (Intrinsics.areEqual(payload, "payload_room_title")) {
                            sentConnectionViewHolder = holder instanceof SentConnectionViewHolder ? (SentConnectionViewHolder) holder : null;
                            if (sentConnectionViewHolder != null) {
                                sentConnectionItem = item instanceof SentConnectionItem ? (SentConnectionItem) item : null;
                                sentConnectionViewHolder.bindTitleAndActions(sentConnectionItem);
                            }
                        } else if (Intrinsics.areEqual(payload, "payload_room_status")) {
                            sentConnectionViewHolder = holder instanceof SentConnectionViewHolder ? (SentConnectionViewHolder) holder : null;
                            if (sentConnectionViewHolder != null) {
                                sentConnectionItem = item instanceof SentConnectionItem ? (SentConnectionItem) item : null;
                                sentConnectionViewHolder.bindDisconnectButton(sentConnectionItem);
                            }
                        } else if (Intrinsics.areEqual(payload, "payload_is_active")) {
                            sentConnectionViewHolder = holder instanceof SentConnectionViewHolder ? (SentConnectionViewHolder) holder : null;
                            if (sentConnectionViewHolder != null) {
                                sentConnectionItem = item instanceof SentConnectionItem ? (SentConnectionItem) item : null;
                                sentConnectionViewHolder.bindActiveState(sentConnectionItem);
                            }
                        } else if (Intrinsics.areEqual(payload, "payload_pending_is_open")) {
                            pendingToggleViewHolder = holder instanceof PendingToggleViewHolder ? (PendingToggleViewHolder) holder : null;
                            if (pendingToggleViewHolder != null) {
                                PendingToggleItem newPending = item instanceof PendingToggleItem ? (PendingToggleItem) item : null;
                                this.bindPendingToggle(pendingToggleViewHolder, newPending);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 0 and 8 are View.VISIBLE and View.GONE, so a closed toggle removes the nested list from
     * layout. The toggle image sits at 0 degrees when open and is turned 180 degrees when closed.
     * A null item leaves the views untouched.
     */
    public final void bindPendingToggle(PendingToggleViewHolder holder, PendingToggleItem item) {
        if (item != null) {
            holder.recyclerView.setVisibility(item.isOpen ? 0 : 8);
            holder.toggleButton.setRotation(item.isOpen ? 0.0F : 180.0F);
        }
    }

    /**
     * Inflates the layout for the given view type and wraps it in its view holder.
     * @param parent          the parent view group
     * @param viewType        the view type from {@link #getItemViewType(int)}
     * @return the view holder for the view type
     * @throws NullPointerException if a required view is missing from the layout
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull final ViewGroup parent,
            int viewType
    ) {
        // The branches mirror getItemViewType: 0 builds the pending toggle, 1 the divider, and any
        // other value a sent row.
        View view;
        if (viewType == 0) {
            PendingConnectionAdapter pendingAdapter = this.pendingAdapter;
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_pending_connections, parent, false);
            // As in the other branches, id always holds the last ID looked up, so the exception
            // after the nested checks names the missing view.
            int id = R.id.pending_connection_recycler_view;
            RecyclerView recyclerView = (RecyclerView) ArrayUtils.findChildViewById(view, id);
            if (recyclerView != null) {
                id = R.id.pending_toggle_button;
                ImageView toggleBtn = (ImageView) ArrayUtils.findChildViewById(view, id);
                if (toggleBtn != null) {
                    id = R.id.pending_toggle_container;
                    FrameLayout toggleContainer = (FrameLayout) ArrayUtils.findChildViewById(view, id);
                    if (toggleContainer != null) {
                        // Assumes the layout's root view is a LinearLayout; any other root type
                        // throws ClassCastException.
                        LinearLayout root = (LinearLayout) view;
                        PendingConnectionsItemBinding binding = new PendingConnectionsItemBinding(root, recyclerView, toggleBtn, toggleContainer);
                        Function0<Unit> onToggleClick = this.onToggleClick;
                        return new PendingToggleViewHolder(pendingAdapter, binding, onToggleClick);
                    }
                }
            }
            // Reached only when one of the three lookups returned null.
            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
            throw new NullPointerException(message);
        } else if (viewType != 1) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_sent_connection_list, parent, false);
            int id = R.id.delete_button;
            TextView deleteButton = (TextView) ArrayUtils.findChildViewById(view, id);
            if (deleteButton != null) {
                id = R.id.disconnect_button;
                TextView disconnectButton = (TextView) ArrayUtils.findChildViewById(view, id);
                if (disconnectButton != null) {
                    // The root ConstraintLayout fills two slots of ItemSentConnectionBinding: the
                    // first argument and the fourth.
                    ConstraintLayout root = (ConstraintLayout) view;
                    id = R.id.topic_title_text_view;
                    TextView topicTitleTextView = (TextView) ArrayUtils.findChildViewById(view, id);
                    if (topicTitleTextView != null) {
                        id = R.id.unread_badge_image_view;
                        TextView unreadBadgeImageView = (TextView) ArrayUtils.findChildViewById(view, id);
                        if (unreadBadgeImageView != null) {
                            ItemSentConnectionBinding binding = new ItemSentConnectionBinding(root, deleteButton, disconnectButton, root, topicTitleTextView, unreadBadgeImageView);
                            // The adapter's accept and reject callbacks become the holder's delete
                            // and disconnect callbacks.
                            Function1<String, Unit> topicClick = this.onTopicClick;
                            Function2<String, String, Unit> acceptClick = this.onAcceptClick;
                            Function2<String, String, Unit> rejectClick = this.onRejectClick;
                            return new SentConnectionViewHolder(
                                    binding, topicClick, acceptClick, rejectClick);
                        }
                    }
                }
            }
            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
            throw new NullPointerException(message);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_pending_connection_divider, parent, false);
            // The divider is the only required child here, and its absence raises the same kind of
            // NullPointerException as in the other branches.
            View divider = ArrayUtils.findChildViewById(view, R.id.divider);
            if (divider != null) {
                ConstraintLayout root = (ConstraintLayout) view;
                DividerItemBinding binding = new DividerItemBinding(root, divider);
                return new DividerViewHolder(binding);
            } else {
                String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.divider));
                throw new NullPointerException(message);
            }
        }
    }

    /**
     * Holds the nested pending list and the toggle arrow, which bindPendingToggle shows, hides and
     * rotates.
     */
    public static final class PendingToggleViewHolder
            extends RecyclerView.ViewHolder {

        public final RecyclerView recyclerView;
        public final ImageView toggleButton;
        @Nullable
        public final Function0<Unit> onToggleClick;

        /**
         * Constructs a new PendingToggleViewHolder with a binding and an event handler.
         *
         * @param adapter         the adapter for the nested pending connection list
         * @param binding         the view binding for the item layout
         * @param onToggleClick   the callback kept by this holder for the toggle
         * @see PendingConnectionsItemBinding
         */
        public PendingToggleViewHolder(
                @NonNull final PendingConnectionAdapter adapter,
                @NonNull final PendingConnectionsItemBinding binding,
                @Nullable final Function0<Unit> onToggleClick
        ) {
            // Assumes the binding's root is a LinearLayout, matching the cast in
            // onCreateViewHolder.
            super((LinearLayout) binding.root);
            this.onToggleClick = onToggleClick;
            RecyclerView recyclerView = (RecyclerView) binding.pendingConnectionRecyclerView;
            this.recyclerView = recyclerView;
            ImageView toggleButton = (ImageView) binding.pendingToggleButton;
            this.toggleButton = toggleButton;
            // Attaches the shared nested adapter so pending requests render inside this row; the
            // click listener goes on the container rather than on the arrow image.
            this.recyclerView.setAdapter(adapter);
            ((FrameLayout) binding.pendingToggleContainer)
                    .setOnClickListener(new ClickHandler(this, 9));
        }
    }

    /**
     * Wraps the divider layout; it has no state of its own.
     */
    public static final class DividerViewHolder
            extends RecyclerView.ViewHolder {
        public DividerViewHolder(
                @NonNull final DividerItemBinding binding
        ) {
            super((ConstraintLayout) binding.root);
        }
    }

    /**
     * Keeps the binding and the three callbacks. Each of its four bind methods refreshes one part
     * of the row, so payload updates can call them separately.
     */
    public static final class SentConnectionViewHolder
            extends RecyclerView.ViewHolder {

        public final ItemSentConnectionBinding binding;
        public final Function1<String, Unit> onTopicClick;
        public final Function2<String, String, Unit> onDeleteClick;
        public final Function2<String, String, Unit> onDisconnectClick;

        /**
         * Constructs a new SentConnectionViewHolder with a binding and its callbacks.
         *
         * @param binding           the view binding for the item layout
         * @param onTopicClick      the callback for the sent connection item
         * @param onDeleteClick     the callback for the delete button
         * @param onDisconnectClick the callback for the disconnect button
         * @see ItemSentConnectionBinding
         */
        public SentConnectionViewHolder(
                @NonNull final ItemSentConnectionBinding binding,
                @Nullable final Function1<? super String, Unit> onTopicClick,
                @Nullable final Function2<? super String, ? super String, Unit> onDeleteClick,
                @Nullable final Function2<? super String, ? super String, Unit> onDisconnectClick
        ) {
            super(binding.root);
            this.binding = binding;
            this.onTopicClick = (Function1<String, Unit>) onTopicClick;
            this.onDeleteClick = (Function2<String, String, Unit>) onDeleteClick;
            this.onDisconnectClick = (Function2<String, String, Unit>) onDisconnectClick;
        }

        /**
         * Besides setting the title, it recreates the delete and disconnect listeners with the
         * given item, so after a title update they act on the newest item. A null item is ignored.
         */
        public final void bindTitleAndActions(@Nullable final SentConnectionItem item) {
            if (item != null) {
                this.binding.topicTitleTextView.setText(item.title);
                this.binding.deleteButton.setOnClickListener(new ActionDispatchClickListener(this, item, 1));
                this.binding.disconnectButton.setOnClickListener(new DispatchClickListener(this, item, 1));
            }
        }

        /**
         * Colors the title text with secondary_100 for an active row and secondary_30 otherwise;
         * passing null as the theme resolves the color without a theme.
         */
        public final void bindActiveState(@Nullable final SentConnectionItem item) {
            if (item != null) {
                boolean active = item.active;
                int activeColor = R.color.secondary_100;
                int inactiveColor = R.color.secondary_30;
                this.binding.topicTitleTextView.setTextColor(
                        itemView.getResources()
                                .getColor(active
                                        ? activeColor
                                        : inactiveColor, null));
            }
        }

        /**
         * 4 is View.INVISIBLE, so a row with no unread messages hides the badge but keeps its
         * space in the layout; 0 shows it.
         */
        public final void bindUnreadBadge( @Nullable final SentConnectionItem item) {
            if (item != null) {
                View badge = this.binding.unreadBadgeImageView;
                badge.setVisibility(((!item.unread) ? 4 : 0));
            }
        }

        /**
         * 8 is View.GONE, so when canDisconnect is false the button takes no space; 0 shows it.
         */
        public final void bindDisconnectButton( @Nullable final SentConnectionItem item) {
            if (item != null) {
                View disconnectButton = this.binding.disconnectButton;
                disconnectButton.setVisibility(((item.canDisconnect) ? 0 : 8));
            }
        }
    }

    /**
     * Turns on stable ids (setHasStableIds(true)); the item ids come from getItemId.
     */
    public final void q() {
        // Like the constructor's call, this throws IllegalStateException once the adapter has
        // registered observers, so it only succeeds before the adapter is set on a RecyclerView.
        setHasStableIds(true);
    }
}
