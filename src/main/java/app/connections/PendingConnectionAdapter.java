/*
 * RecyclerView ListAdapter for pending connections. Each PendingItem becomes a row with a title, a
 * status text, a countdown text, an alarm icon and a remove button, and their colours, text and
 * icons switch on the item's timedOut flag. DiffUtil matches items by id and compares their
 * contents with equals. When only the timer text or only the time-out state changed, it emits a
 * string payload, and the payload overload of onBindViewHolder updates just that part. Stable ids
 * are turned on in the constructor and come from the item id. onAction is passed through to each
 * view holder.
 */
package app.connections;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.bindings.PendingConnectionItemBinding;
import app.model.PendingItem;
import app.ui.helpers.ActionClickListener;
import app.util2.ArrayUtils;

import com.lannevel.android.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.Objects;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class PendingConnectionAdapter extends ListAdapter<PendingItem, PendingConnectionAdapter.pendingConnectionViewHolder> {

    /**
     * Given to every view holder created in onCreateViewHolder.
     */
    public final Function3<String, String, Boolean, Unit> onAction;

    public PendingConnectionAdapter(Function3<? super String, ? super String, ? super Boolean, Unit> onAction) {
        super(diffCallback);
        // Called in the constructor because setHasStableIds throws IllegalStateException once the
        // adapter has observers, that is, once it is attached to a RecyclerView.
        q();
        // The unchecked cast only narrows the wildcard generic type and does nothing at runtime.
        this.onAction = (Function3<String, String, Boolean, Unit>) onAction;
    }

    /**
     * Out-of-range positions and null items give -1, the value RecyclerView uses as NO_ID.
     * Otherwise the id is the hashCode of item.id, so it stays the same while the row changes.
     */
    @Override
    public long getItemId(int position) {
        long id = -1L;
        if (position >= 0 && position < getItemCount()) {
            PendingItem item = getItem(position);
            if (item != null) {
                // Objects.hashCode gives 0 for a null id; the int hash widens to long.
                id = Objects.hashCode(item.id);
            }
        }
        return id;
    }

    @NotNull
    @Override
    public pendingConnectionViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pending_connection_list, parent, false);
        // Tracks the view that is looked up, for the error message when it is missing
        int missingId = R.id.alarm_image_view;
        // Lookups run in a fixed order and stop at the first missing view. missingId is set just
        // before each lookup, so it names the view that failed.
        ImageView alarmImageView = (ImageView) ArrayUtils.findChildViewById(view, R.id.alarm_image_view);
        if (alarmImageView != null) {
            // The layout root must be a ConstraintLayout; any other root type throws
            // ClassCastException here.
            ConstraintLayout rootView = (ConstraintLayout) view;
            missingId = R.id.remove_button;
            ImageView removeButton = (ImageView) ArrayUtils.findChildViewById(view, R.id.remove_button);
            if (removeButton != null) {
                missingId = R.id.room_status_text_view;
                TextView roomStatusTextView = (TextView) ArrayUtils.findChildViewById(view, R.id.room_status_text_view);
                if (roomStatusTextView != null) {
                    missingId = R.id.timer_view;
                    TextView timerView = (TextView) ArrayUtils.findChildViewById(view, R.id.timer_view);
                    if (timerView != null) {
                        missingId = R.id.topic_title_text_view;
                        TextView topicTitleTextView = (TextView) ArrayUtils.findChildViewById(view, R.id.topic_title_text_view);
                        if (topicTitleTextView != null) {
                            // The binding keeps direct references to all six views, so later binds
                            // need no lookups.
                            PendingConnectionItemBinding binding = new PendingConnectionItemBinding(rootView, alarmImageView, removeButton, roomStatusTextView, timerView, topicTitleTextView);
                            return new pendingConnectionViewHolder(binding, onAction);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if timer_view is absent,
        // missingId was set to R.id.timer_view just before its lookup, so the message shows that
        // view's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onBindViewHolder(@NotNull pendingConnectionViewHolder holder, int position, @NotNull List<Object> payloads) {
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // Positions outside the current list, and null items, are ignored instead of being bound.
        if (position >= 0 && position < getItemCount()) {
            PendingItem item = getItem(position);
            if (item == null) return;

            // An empty payload list means a full rebind, as for a new row or a change that
            // getChangePayload returned null for.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
                return;
            }

            // Payloads from several merged updates can arrive together, so each one is applied.
            // Strings other than the two handled here are skipped.
            for (Object obj : payloads) {
                if (Intrinsics.areEqual(obj, "payload_time_text")) {
                    // A timer change touches only the timer text and leaves the colours and the
                    // click listener as they were.
                    holder.binding.timerView.setText(item.timeText);
                } else if (Intrinsics.areEqual(obj, "payload_is_time_out")) {
                    // A time-out change reruns bindState, which recolours the row and sets a new
                    // remove listener carrying the current item.
                    bindState(holder, item);
                }
            }
        }
    }

    /**
     * Shared by every instance of the adapter. DiffUtil calls getChangePayload only for pairs
     * where areItemsTheSame is true and areContentsTheSame is false.
     */
    public static final DiffUtil.ItemCallback<PendingItem> diffCallback = new DiffUtil.ItemCallback<PendingItem>() {
        @Override
        public boolean areContentsTheSame(@NotNull PendingItem oldItem, @NotNull PendingItem newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Uses PendingItem.equals over the whole item, so any field change counts as a content
            // change.
            return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(@NotNull PendingItem oldItem, @NotNull PendingItem newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // The same id means the same row, even when the timer or the state differs.
            return Intrinsics.areEqual(oldItem.id, newItem.id);
        }

        @Override
        public Object getChangePayload(@NotNull PendingItem oldItem, @NotNull PendingItem newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");

            // Only the timer text differs
            if (Intrinsics.areEqual(newItem, PendingItem.copy$default(oldItem, false, newItem.timeText, 15))) {
                return "payload_time_text";
            }
            // Only the time-out state differs
            if (Intrinsics.areEqual(newItem, PendingItem.copy$default(oldItem, newItem.timedOut, null, 23))) {
                return "payload_is_time_out";
            }
            // null makes RecyclerView rebind the row fully, through the empty-payload path above.
            return null;
        }
    };

    /**
     * Sets everything that depends on timedOut. A timed-out item gets secondary_30 for the title,
     * status and timer, the timeout status string, ic_remove_16dp and a grey_66 alarm tint. A
     * pending item gets secondary_60 title and status, a point-coloured timer and alarm tint, and
     * ic_remove_border_16dp.
     */
    public void bindState(@NotNull pendingConnectionViewHolder holder, @NotNull PendingItem item) {
        Resources res = holder.itemView.getResources();

        holder.binding.topicTitleTextView.setTextColor(res.getColor(item.timedOut ? R.color.secondary_30 : R.color.secondary_60, null));

        holder.binding.roomStatusTextView.setTextColor(res.getColor(item.timedOut ? R.color.secondary_30 : R.color.secondary_60, null));
        holder.binding.roomStatusTextView.setText(res.getString(item.timedOut ? R.string.main_pending_connection_timeout : R.string.main_pending_connection_pending));

        holder.binding.timerView.setTextColor(res.getColor(item.timedOut ? R.color.secondary_30 : R.color.point, null));

        holder.binding.removeButton.setImageResource(item.timedOut ? R.drawable.ic_remove_16dp : R.drawable.ic_remove_border_16dp);
        // A new listener is set on every state bind, so it always carries the item now shown, not
        // the one the holder was first bound to.
        holder.binding.removeButton.setOnClickListener(new ActionClickListener(holder, item, 5));
        holder.binding.alarmImageView.setImageTintList(res.getColorStateList(item.timedOut ? R.color.grey_66 : R.color.point, null));
    }

    @Override
    public void onBindViewHolder(@NotNull pendingConnectionViewHolder holder, int position) {
        // Full bind. The title is set only here; the payload path never updates it.
        PendingItem item = getItem(position);
        if (item == null) return;

        holder.binding.timerView.setText(item.timeText);
        bindState(holder, item);
        holder.binding.topicTitleTextView.setText(item.title);
        holder.binding.removeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }


    /**
     * Holds the row binding and the action callback; itemView is the binding's root view.
     */
    public static final class pendingConnectionViewHolder extends RecyclerView.ViewHolder {
        public final PendingConnectionItemBinding binding;
        public final Function3<String, String, Boolean, Unit> onAction;

        public pendingConnectionViewHolder(PendingConnectionItemBinding binding, Function3<? super String, ? super String, ? super Boolean, Unit> onAction) {
            super(binding.rootView);
            this.binding = binding;
            this.onAction = (Function3<String, String, Boolean, Unit>) onAction;
        }
    }

    /**
     * Turns on stable ids (setHasStableIds(true)); the item ids come from getItemId.
     */
    public final void q() {
        setHasStableIds(true);
    }
}
