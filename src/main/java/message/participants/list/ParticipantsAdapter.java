/*
 * Renders the participants screen in a RecyclerView: description text, participant rows, an
 * expired-requests header, expired invitation rows, a footer and padding, each with its own view
 * type and ViewHolder. Lists submitted to the ListAdapter base are diffed with diffCallback, which
 * matches rows by stableId and compares them with equals. When a participant row differs only in
 * expiration date, name or edit mode, a string payload sends the update to the partial
 * onBindViewHolder, which changes just that part of the view. A full bind lays out the
 * ParticipantView by status ordinal and attaches a listener object that forwards taps to the
 * ParticipantActionListener in listener.
 */
package message.participants.list;

import bindings.DescriptionBinding;
import bindings.ExpiredBinding;
import bindings.ExpiredHeaderBinding;
import bindings.PaddingBinding;
import app.ui.helpers.ActionClickListener;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.lannevel.android.R;
import com.lannevel.android.designkit.ParticipantView;

import commonbindings.FooterBinding;
import designbindings.ParticipantBinding;
import enums.EnumOrdinals;
import androidx.viewbinding.ViewBindings;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

public final class ParticipantsAdapter extends ListAdapter<ParticipantsListItem, RecyclerView.ViewHolder> {
    /**
     * View type codes: getItemViewType returns them and onCreateViewHolder branches on them, so
     * both must agree. VIEW_TYPE_PADDING also catches any item class the type chain does not name.
     */
    private static final int VIEW_TYPE_DESCRIPTION = 0;
    private static final int VIEW_TYPE_PADDING = 1;
    private static final int VIEW_TYPE_PARTICIPANT_ITEM = 2;
    private static final int VIEW_TYPE_EXPIRED_HEADER = 3;
    private static final int VIEW_TYPE_EXPIRED_INVITATION = 4;
    private static final int VIEW_TYPE_PARTICIPANT_LIST_FOOTER = 5;

    /**
     * Receives row actions; it is null when the adapter is built with the no-argument constructor,
     * so every caller checks for null first.
     */
    public final ParticipantActionListener listener;

    /**
     * Static and shared by every adapter instance, which works because the callback keeps no state
     * of its own.
     */
    public static final DiffUtil.ItemCallback<ParticipantsListItem> diffCallback = new DiffUtil.ItemCallback<ParticipantsListItem>() {
        @Override
        public boolean areItemsTheSame(ParticipantsListItem oldItem, ParticipantsListItem newItem) {
            // Row identity: two items are the same row when their stableId values are equal, and
            // two null stableIds also count as equal.
            return Objects.equals(oldItem.stableId, newItem.stableId);
        }

        @Override
        public boolean areContentsTheSame(ParticipantsListItem oldItem, ParticipantsListItem newItem) {
            // Relies on ParticipantsListItem's equals; DiffUtil asks getChangePayload only for
            // rows where this returns false.
            return Objects.equals(oldItem, newItem);
        }

        @Nullable
        @Override
        public Object getChangePayload(ParticipantsListItem oldItem, ParticipantsListItem newItem) {
            // A null result means no single-field change was recognised; DiffUtil then rebinds the
            // row with an empty payload list, which triggers a full bind.
            Object payload = null;

            if (oldItem instanceof ParticipantsListItem.ParticipantItem && newItem instanceof ParticipantsListItem.ParticipantItem) {
                final ParticipantsListItem.ParticipantItem oldParticipant = (ParticipantsListItem.ParticipantItem) oldItem;
                final ParticipantsListItem.ParticipantItem newParticipant = (ParticipantsListItem.ParticipantItem) newItem;
                // Each test compares the new item with ParticipantItem.copy built from the old
                // item plus one value taken from the new item: first the expiration date, then the
                // name, then the edit mode. The first equal result picks the payload.
                if (Objects.equals(newItem, ParticipantsListItem.ParticipantItem.copy(oldParticipant, null, newParticipant.participantRemainedExpirationDate, false, 991))) {
                    payload = PAYLOAD_EXPIRATION_DATE;
                } else if (Objects.equals(newItem, ParticipantsListItem.ParticipantItem.copy(oldParticipant, newParticipant.participantName, null, false, 1015))) {
                    payload = PAYLOAD_NAME;
                } else if (Objects.equals(newItem, ParticipantsListItem.ParticipantItem.copy(oldParticipant, null, null, newParticipant.participantIsEditMode, 959))) {
                    payload = PAYLOAD_IS_EDIT_MODE;
                }
            }
            return payload;
        }
    };

    /**
     * These are declared after diffCallback, but as compile-time constant strings they are
     * inlined, so the anonymous class never sees them uninitialised. The partial onBindViewHolder
     * matches each one with equals.
     */
    private static final String PAYLOAD_EXPIRATION_DATE = "payload_expiration_date";
    private static final String PAYLOAD_NAME = "payload_name";
    private static final String PAYLOAD_IS_EDIT_MODE = "payload_is_edit_mode";

    /**
     * Without a listener, row actions go nowhere, because AddClickListener, NameEditListener and
     * RemoveClickListener all skip a null listener.
     */
    public ParticipantsAdapter() {
        super(diffCallback);
        listener = null;
        // q() must run here, before any RecyclerView registers an observer, because
        // setHasStableIds throws IllegalStateException once observers exist.
        q();
    }

    public ParticipantsAdapter(final ParticipantActionListener listener) {
        super(diffCallback);
        this.listener = listener;
        q();
    }

    @Override
    public long getItemId(final int position) {
        // Hashes the item's stableId into a long; for example, stableId "a" gives 97L. An
        // out-of-range position, a null item or a null stableId gives -1, which is
        // RecyclerView.NO_ID.
        return position >= 0 && position < getItemCount() ?
                Optional.ofNullable(getItem(position))
                        .flatMap(item -> Optional.ofNullable(item.stableId))
                        .map(String::hashCode)
                        .map(Long::valueOf)
                        .orElse(-1L)
                : -1L;
    }

    @Override
    public int getItemViewType(final int position) {
        final ParticipantsListItem participantListItem = getItem(position);
        // Tests the item's class in this order. Any class not listed falls through to
        // VIEW_TYPE_PADDING, so a new item class needs both a case here and a branch in
        // onCreateViewHolder.
        return participantListItem instanceof ParticipantsListItem.DescriptionItem ?
                VIEW_TYPE_DESCRIPTION :
                participantListItem instanceof ParticipantsListItem.ParticipantItem ?
                        VIEW_TYPE_PARTICIPANT_ITEM :
                        participantListItem instanceof ParticipantsListItem.ExpiredHeaderItem ?
                                VIEW_TYPE_EXPIRED_HEADER :
                                participantListItem instanceof ParticipantsListItem.ExpiredInvitationItem ? VIEW_TYPE_EXPIRED_INVITATION :
                                        participantListItem instanceof ParticipantsListItem.ParticipantsFooterItem ? VIEW_TYPE_PARTICIPANT_LIST_FOOTER : VIEW_TYPE_PADDING;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Positions outside the current list are ignored instead of being passed to getItem.
        if (!(position >= 0 && position < getItemCount())) return;

        final ParticipantsListItem viewItem = getItem(position);
        if (viewItem == null) return;

        // Each branch needs the holder type and the item type to agree; a mismatch binds nothing
        // and leaves the recycled view as it was.
        if (holder instanceof DescriptionViewHolder && viewItem instanceof ParticipantsListItem.DescriptionItem) {
            DescriptionViewHolder viewHolder = (DescriptionViewHolder) holder;
            ParticipantsListItem.DescriptionItem item = (ParticipantsListItem.DescriptionItem) viewItem;
            // descriptionTextId is passed to setText as a string resource id.
            viewHolder.binding.getRoot().setText(item.descriptionTextId);

        } else  if (holder instanceof ParticipantViewHolder && viewItem instanceof ParticipantsListItem.ParticipantItem) {

            final ParticipantViewHolder viewHolder = (ParticipantViewHolder) holder;
            final ParticipantsListItem.ParticipantItem item = (ParticipantsListItem.ParticipantItem) viewItem;
            final ParticipantView participantView = (ParticipantView) viewHolder.binding.root;
            // The placeholder label is members_me for your own row when isGroup is true,
            // members_me_direct for your own row otherwise, and members_user for anyone else.
            final String meName = participantView.getContext().getString(
                    item.isMe ? item.isGroup ? R.string.members_me : R.string.members_me_direct : R.string.members_user
            );
            // The label replaces participantName only when the name equals this fixed literal.
            // bindName repeats the same rule for payload updates, so the two must be changed
            // together.
            participantView.setName(Objects.equals(item.participantName, "e255e16453f5") ? meName : item.participantName);
            // The item's name color is applied only when present, and the ordinal 0 and 3 cases
            // below override it.
            Optional.ofNullable(item.participantNameColor).ifPresent(color -> participantView.setNameColor(color));
            // Same color with alpha 0x80 inserted right after the '#'
            final Optional<String> nameHintColor = Optional.ofNullable(item.participantNameColor).map(color -> new StringBuffer(color).insert(1, "80").toString());
            // For example, "#3366FF" becomes "#803366FF", which Color.parseColor reads as
            // #AARRGGBB, giving the same color at about half opacity. This gives a valid color
            // only for a #RRGGBB input, since parseColor throws IllegalArgumentException on other
            // lengths.
            nameHintColor.ifPresent(color -> participantView.setNameHintColor(Color.parseColor(color)));
            // The status is switched on by its ordinal
            switch (EnumOrdinals.ordinal(item.getStatus())) {
                // Ordinal 0 shows the pending container and the name, hides everything else, and
                // recolors the name to secondary_50 on the secondary_10 background. An ordinal
                // with no case changes no visibility, so a recycled view keeps the previous row's
                // setup.
                case 0:
                    participantView.setShowPendingContainer(true);
                    participantView.setShowPendingTitle(false);
                    participantView.setShowName(true);
                    participantView.setShowNameCount(false);
                    participantView.setShowAddButton(false);
                    participantView.setShowEditButton(false);
                    participantView.setNameColor(R.color.secondary_50);
                    ((ConstraintLayout) participantView.findViewById(R.id.participantContainer)).setBackgroundResource(R.drawable.secondary_10_radius_8dp_button_shape);
                    break;
                // Ordinal 3 shows only the name, recolored to secondary_60 on the secondary_5
                // shape.
                case 3:
                    participantView.setShowPendingContainer(false);
                    participantView.setShowPendingTitle(false);
                    participantView.setShowName(true);
                    participantView.setShowNameCount(false);
                    participantView.setShowAddButton(false);
                    participantView.setShowEditButton(false);
                    participantView.setNameColor(R.color.secondary_60);
                    ((ConstraintLayout) participantView.findViewById(R.id.participantContainer)).setBackgroundResource(R.drawable.secondary_5_radius_8_dp_shape);
                    break;
                // Ordinal 2 shows the name, the name count and the edit button, and keeps the name
                // color set above.
                case 2:
                    participantView.setShowPendingContainer(false);
                    participantView.setShowPendingTitle(false);
                    participantView.setShowName(true);
                    participantView.setShowNameCount(true);
                    participantView.setShowAddButton(false);
                    participantView.setShowEditButton(true);
                    ((ConstraintLayout) participantView.findViewById(R.id.participantContainer)).setBackgroundResource(R.drawable.secondary_10_radius_8dp_button_shape);
                    break;
                // Ordinal 4 shows only the add button, on the ripple background.
                case 4:
                    participantView.setShowPendingContainer(false);
                    participantView.setShowPendingTitle(false);
                    participantView.setShowName(false);
                    participantView.setShowAddButton(true);
                    participantView.setShowNameCount(false);
                    participantView.setShowEditButton(false);
                    ((ConstraintLayout) participantView.findViewById(R.id.participantContainer)).setBackgroundResource(R.drawable.grey_800_radius_8dp_button_ripple);
                    break;
                // Ordinal 5 hides every part this switch toggles.
                case 5:
                    participantView.setShowPendingContainer(false);
                    participantView.setShowPendingTitle(false);
                    participantView.setShowName(false);
                    participantView.setShowNameCount(false);
                    participantView.setShowAddButton(false);
                    participantView.setShowEditButton(false);
                    ((ConstraintLayout) participantView.findViewById(R.id.participantContainer)).setBackgroundResource(R.drawable.grey_800_radius_8_dp_shape);
                    break;
                // Ordinal 1 shows only the pending title.
                case 1:
                    participantView.setShowPendingContainer(false);
                    participantView.setShowPendingTitle(true);
                    participantView.setShowName(false);
                    participantView.setShowNameCount(false);
                    participantView.setShowAddButton(false);
                    participantView.setShowEditButton(false);
                    ((ConstraintLayout) participantView.findViewById(R.id.participantContainer)).setBackgroundResource(R.drawable.secondary_10_radius_8dp_button_shape);
                    break;
            }
            // On a full bind, a null expiration date is shown as an empty string.
            participantView.setRemainedExpirationDate(Optional.ofNullable(item.participantRemainedExpirationDate).orElse(""));
            participantView.setEditMode(item.participantIsEditMode);
            // Built with the current item on each full bind; payload updates do not rebuild it.
            participantView.setOnEditorActionListener(new SubmitEditorActionListener(this, item));

            // Listener objects capture item at full-bind time, and payload updates never rebuild
            // them, so RemoveClickListener and NameEditListener keep the item from the last full
            // bind.
            switch (EnumOrdinals.ordinal(item.status)) {
                case 4:
                    participantView.bindListeners(new AddClickListener(ParticipantsAdapter.this));
                    break;
                case 0:
                    participantView.bindListeners(new RemoveClickListener(ParticipantsAdapter.this, item));
                    break;
                case 2:
                    // The name length limit is set only for ordinal 2, which is the only status
                    // above that shows the name count.
                    participantView.setMaxNameCount(item.maxParticipantNameCount);
                    participantView.bindListeners(new NameEditListener(ParticipantsAdapter.this, item, viewHolder));
                    break;
                case 1:
                    participantView.bindListeners(new NoOpParticipantListener());
                    break;
                // Every ordinal without its own case, including 3 and 5, gets
                // DefaultParticipantListener.
                default:
                    participantView.bindListeners(new DefaultParticipantListener());
                    break;
            }

        } else if (holder instanceof ExpiredHeaderViewHolder && viewItem instanceof ParticipantsListItem.ExpiredHeaderItem) {
            ExpiredHeaderViewHolder viewHolder = (ExpiredHeaderViewHolder) holder;
            ParticipantsListItem.ExpiredHeaderItem item = (ParticipantsListItem.ExpiredHeaderItem) viewItem;
            // members_n_expired_request is formatted with expiredCount as its single argument.
            viewHolder.binding.getRoot().setText(
                    viewHolder.itemView.getContext().getString(R.string.members_n_expired_request, item.expiredCount)
            );

        } else if (holder instanceof ExpiredViewHolder && viewItem instanceof ParticipantsListItem.ExpiredInvitationItem) {
            ExpiredViewHolder viewHolder = (ExpiredViewHolder) holder;
            ParticipantsListItem.ExpiredInvitationItem item = (ParticipantsListItem.ExpiredInvitationItem) viewItem;
            viewHolder.binding.name.setText(item.name);
            // Expired rows always show a zero timer, and nothing in this adapter updates it
            // afterwards.
            viewHolder.binding.timer.setText("00:00");
            viewHolder.binding.removeButton.setOnClickListener(new ActionClickListener(ParticipantsAdapter.this, item, 7));
        }
    }

    /**
     * Re-applies only the name text, using the same placeholder rule as the full bind; a null item
     * leaves the view untouched. The name and edit-mode payload branches call it.
     */
    public void bindName(final ParticipantViewHolder viewHolder, final ParticipantsListItem.ParticipantItem item) {
        if (item == null) return;
        final String name = item.participantName;
        ((ParticipantView) viewHolder.binding.root).setName(
                Objects.equals(name, "e255e16453f5") ?
                        viewHolder.itemView.getContext().getString(
                                item.isMe ? item.isGroup ? R.string.members_me : R.string.members_me_direct : R.string.members_user
                        )
                        : name
        );
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {

        // Uses the same range and null guards as the full bind, so an empty payload list delegates
        // only for valid rows.
        if (!(position >= 0 && position < getItemCount())) return;

        final ParticipantsListItem viewItem = getItem(position);
        if (viewItem == null) return;

        // An empty list asks for a full rebind, for example when getChangePayload returned null or
        // a row is bound for the first time.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // DiffUtil can merge several payloads for one row, so each payload is applied in turn,
            // and unrecognised payloads are ignored.
            for (final Object payload : payloads) {

                if (Objects.equals(payload, PAYLOAD_EXPIRATION_DATE)) {
                    final Optional<ParticipantViewHolder> participantViewHolder =
                            Optional.ofNullable((holder instanceof ParticipantViewHolder) ? (ParticipantViewHolder) holder : null);
                    final Optional<ParticipantsListItem.ParticipantItem> item =
                            Optional.ofNullable((viewItem instanceof ParticipantsListItem.ParticipantItem) ? (ParticipantsListItem.ParticipantItem) viewItem : null);
                    // Applies only when both the holder and the item are participant types; the
                    // date is passed as stored, without the empty-string default of the full bind.
                    if (participantViewHolder.isPresent() && item.isPresent()) {
                        ((ParticipantView) participantViewHolder.get().binding.root).setRemainedExpirationDate(item.get().participantRemainedExpirationDate);
                    }

                } else if (Objects.equals(payload, PAYLOAD_NAME)) {
                    final Optional<ParticipantViewHolder> participantViewHolder =
                            Optional.ofNullable((holder instanceof ParticipantViewHolder) ? (ParticipantViewHolder) holder : null);
                    final Optional<ParticipantsListItem.ParticipantItem> item =
                            Optional.ofNullable((viewItem instanceof ParticipantsListItem.ParticipantItem) ? (ParticipantsListItem.ParticipantItem) viewItem : null);
                    // A non-participant item becomes null here, and bindName ignores null.
                    participantViewHolder.ifPresent(pvh -> bindName(pvh, item.orElse(null)));

                } else if (Objects.equals(payload, PAYLOAD_IS_EDIT_MODE)) {
                    final Optional<ParticipantViewHolder> participantViewHolder =
                            Optional.ofNullable((holder instanceof ParticipantViewHolder) ? (ParticipantViewHolder) holder : null);
                    final Optional<ParticipantsListItem.ParticipantItem> item =
                            Optional.ofNullable((viewItem instanceof ParticipantsListItem.ParticipantItem) ? (ParticipantsListItem.ParticipantItem) viewItem : null);
                    if (participantViewHolder.isPresent() && item.isPresent()) {
                        ((ParticipantView) participantViewHolder.get().binding.root).setEditMode(item.get().participantIsEditMode);
                        // setEditMode runs first, so the name text is set after the view has
                        // switched mode.
                        bindName(participantViewHolder.get(), item.get());
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type inflates its own layout without attaching it to parent, since
        // RecyclerView attaches item views itself.
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        final RecyclerView.ViewHolder viewHolder;
        if (viewType == VIEW_TYPE_DESCRIPTION) {
            final View view = layoutInflater.inflate(R.layout.item_participants_description, parent, false);
            Objects.requireNonNull(view, "rootView");
            viewHolder = new DescriptionViewHolder(new DescriptionBinding((TextView) view));

        } else if (viewType == VIEW_TYPE_PARTICIPANT_ITEM) {
            final View view = layoutInflater.inflate(R.layout.item_participants, parent, false);
            Objects.requireNonNull(view, "rootView");
            viewHolder = new ParticipantViewHolder(new ParticipantBinding((ParticipantView) view));

        } else if (viewType == VIEW_TYPE_EXPIRED_HEADER) {
            final View view = layoutInflater.inflate(R.layout.item_participants_expired_header, parent, false);
            Objects.requireNonNull(view, "rootView");
            viewHolder = new ExpiredHeaderViewHolder(new ExpiredHeaderBinding((TextView) view));

        } else if (viewType == VIEW_TYPE_EXPIRED_INVITATION) {
            final View view = layoutInflater.inflate(R.layout.item_participants_expired, parent, false);
            // Checks the required children in layout order and records the id being looked for, so
            // the thrown message names the first missing child. For example, if alarm_image_view
            // exists but participant_name does not, missingId ends as participant_name.
            int missingId = R.id.alarm_image_view;
            if ((ImageView) ViewBindings.findChildViewById(view, R.id.alarm_image_view) != null) {
                missingId = R.id.participant_name;
                final TextView name = (TextView) ViewBindings.findChildViewById(view, R.id.participant_name);
                if (name != null) {
                    missingId = R.id.participant_status;
                    // participant_status must be present, but it is not passed into
                    // ExpiredBinding.
                    if ((TextView) ViewBindings.findChildViewById(view, R.id.participant_status) != null) {
                        missingId = R.id.remove_button;
                        final ImageView removeButton = (ImageView) ViewBindings.findChildViewById(view, R.id.remove_button);
                        if (removeButton != null) {
                            missingId = R.id.timer_view;
                            final TextView timer = (TextView) ViewBindings.findChildViewById(view, R.id.timer_view);
                            if (timer != null) {
                                // On success this returns directly, and every failed lookup falls
                                // through to the throw below.
                                return new ExpiredViewHolder(new ExpiredBinding((ConstraintLayout) view, name, removeButton, timer));
                            }
                        }
                    }
                }
            }
            // getResourceName turns the recorded id into its full resource name for the message.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));

        } else if (viewType == VIEW_TYPE_PARTICIPANT_LIST_FOOTER) {
            final View view = layoutInflater.inflate(R.layout.item_participants_footer, parent, false);
            Objects.requireNonNull(view, "rootView");
            viewHolder = new FooterViewHolder(new FooterBinding((FrameLayout) view));

        } else {
            final View view = layoutInflater.inflate(R.layout.item_participants_padding_8dp, parent, false);
            Objects.requireNonNull(view, "rootView");
            viewHolder = new PaddingViewHolder(new PaddingBinding(view));
        }
        return viewHolder;
    }

    public static final class DescriptionViewHolder extends RecyclerView.ViewHolder {

        public final DescriptionBinding binding;

        public DescriptionViewHolder(@NonNull final DescriptionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * binding.root is cast to ParticipantView here and wherever the adapter uses it, so the
     * item_participants layout root must be a ParticipantView.
     */
    public static final class ParticipantViewHolder extends RecyclerView.ViewHolder {

        public final ParticipantBinding binding;

        public ParticipantViewHolder(@NonNull final ParticipantBinding binding) {
            super((ParticipantView) binding.root);
            this.binding = binding;
        }
    }

    public static final class ExpiredHeaderViewHolder extends RecyclerView.ViewHolder {

        public final ExpiredHeaderBinding binding;

        public ExpiredHeaderViewHolder(@NonNull ExpiredHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static final class ExpiredViewHolder extends RecyclerView.ViewHolder {

        public final ExpiredBinding binding;

        public ExpiredViewHolder(@NonNull ExpiredBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }

    /**
     * Padding and footer holders keep no binding because onBindViewHolder never binds data into
     * them.
     */
    public static final class PaddingViewHolder extends RecyclerView.ViewHolder {

        public PaddingViewHolder(@NonNull final PaddingBinding binding) {
            super(binding.root);
        }
    }

    public static final class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(@NonNull final FooterBinding binding) {
            super((FrameLayout) binding.root);
        }
    }

    /**
     * Callbacks a host implements to react to rows: onRemoveClicked comes from
     * RemoveClickListener, onAddClicked from AddClickListener and onNameFocusChanged from
     * NameEditListener, each only when the adapter's listener is non-null.
     */
    public interface ParticipantActionListener {
        void onRemoveClicked(final Long invitationId, final String participantName);

        void onAddClicked();

        void onParticipantSelected(final Long participantId);

        /**
         * id receives the item's participantId, and name is passed on as given by the view.
         */
        void onNameFocusChanged(final View view, final boolean hasFocus, String id, final String name);
    }

    /**
     * Turns on stable ids (setHasStableIds(true)); the item ids come from getItemId.
     */
    public final void q() {
        setHasStableIds(true);
    }
}
