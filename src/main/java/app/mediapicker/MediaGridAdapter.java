/*
 * Shows media grid items in a RecyclerView, with stable IDs taken from each item's mediaId and
 * list diffing through DIFF_CALLBACK. A cell shows either the take-a-photo tile or a thumbnail
 * loaded through the image loader. A thumbnail cell also has a check mark, a mask over checked
 * items and an info label giving a video's duration or "GIF". When only an item's checked flag
 * changes, the diff emits a PAYLOAD_IS_CHECKED payload, and the partial bind updates just the
 * check mark and mask instead of reloading the thumbnail. Taps are forwarded through listener
 * objects built from this adapter.
 */
package app.mediapicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.lannevel.android.databinding.ItemMediaGridBinding;
import common.DurationFormat;
import com.bumptech.glide.RequestManager;
import app.ui.helpers.ActionClickListener;
import app.ui.helpers.DispatchClickListener;
import app.util2.ArrayUtils;
import kotlin.jvm.internal.Intrinsics;

import com.lannevel.android.R;
import com.lannevel.android.designkit.aspectratio.AspectRatioFrameLayout;

import java.util.Iterator;
import java.util.List;

public final class MediaGridAdapter extends ListAdapter {
    public final static DiffUtil.ItemCallback DIFF_CALLBACK = new DiffUtil.ItemCallback() {
        @Override
        public final boolean areItemsTheSame(Object obj, Object obj2) {
            MediaGridItem mediaGridItem = (MediaGridItem) obj;
            MediaGridItem mediaGridItem2 = (MediaGridItem) obj2;
            Intrinsics.checkNotNullParameter(mediaGridItem, "oldItem");
            Intrinsics.checkNotNullParameter(mediaGridItem2, "newItem");
            // Same mediaId means same item, which for media is the URI hash. A toggled item
            // therefore keeps its identity and is updated in place rather than removed and
            // re-added.
            return mediaGridItem.mediaId == mediaGridItem2.mediaId;
        }

        @Override
        public final Object getChangePayload(Object obj, Object obj2) {
            MediaGridItem mediaGridItem = (MediaGridItem) obj;
            MediaGridItem mediaGridItem2 = (MediaGridItem) obj2;
            Intrinsics.checkNotNullParameter(mediaGridItem, "oldItem");
            Intrinsics.checkNotNullParameter(mediaGridItem2, "newItem");
            String str = null;
            if (mediaGridItem instanceof MediaGridItem.MediaItem) {
                if (mediaGridItem2 instanceof MediaGridItem.MediaItem) {

                    MediaGridItem.MediaItem mediaItem = (MediaGridItem.MediaItem) mediaGridItem;
                    // Example: old (photo A, false) and new (photo A, true) give
                    // PAYLOAD_IS_CHECKED. A changed media object gives null, which leads to a full
                    // rebind.
                    if (Intrinsics.areEqual(mediaGridItem2, new MediaGridItem.MediaItem(mediaItem.localMedia, ((MediaGridItem.MediaItem) mediaGridItem2).isChecked))) {
                        str = "PAYLOAD_IS_CHECKED";
                    }
                }
            }
            return str;
        }

        @Override
        public final boolean areContentsTheSame(Object obj, Object obj2) {
            MediaGridItem mediaGridItem = (MediaGridItem) obj;
            MediaGridItem mediaGridItem2 = (MediaGridItem) obj2;
            Intrinsics.checkNotNullParameter(mediaGridItem, "oldItem");
            Intrinsics.checkNotNullParameter(mediaGridItem2, "newItem");
            // Full equality, including the checked flag, so a toggle counts as changed content.
            return Intrinsics.areEqual(mediaGridItem, mediaGridItem2);
        }
    };
    public final RequestManager imageLoader;
    public final MediaGridListener listener;

    public static final class MediaGridViewHolder extends RecyclerView.ViewHolder {
        public final ItemMediaGridBinding binding;
    
        public MediaGridViewHolder(ItemMediaGridBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }

    public interface MediaGridListener {

        void onMediaClick(app.media.MediaItem mediaItem);

        void onMediaSelected(app.media.MediaItem mediaItem);

        void onTakePhotoClicked();

    }

    /**
     * Stable IDs keep views tied to items across list updates; getItemId supplies them.
     */
    public MediaGridAdapter(RequestManager imageLoader, MediaGridAdapter.MediaGridListener listener){
        super(DIFF_CALLBACK);
        Intrinsics.checkNotNullParameter(listener, "mediaClickListener");
        this.imageLoader = imageLoader;
        this.listener = listener;
        setHasStableIds(true);
    }

    @Override
    public final long getItemId(int i) {
        // For media this is the widened URI hash; the take-a-photo tile always reports its fixed
        // ID.
        return ((MediaGridItem) getItem(i)).mediaId;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_media_grid, viewGroup, false);
        // i2 records the ID currently being searched for, so the exception names the first missing
        // view.
        int i2 = R.id.media_grid_checked;
        ImageView checkedView = (ImageView) ArrayUtils.findViewByIdRecursive(inflate, R.id.media_grid_checked);
        if (checkedView != null) {
            i2 = R.id.media_grid_checked_container;
            FrameLayout checkedContainer = (FrameLayout) ArrayUtils.findViewByIdRecursive(inflate, R.id.media_grid_checked_container);
            if (checkedContainer != null) {
                i2 = R.id.media_grid_info;
                TextView infoView = (TextView) ArrayUtils.findViewByIdRecursive(inflate, R.id.media_grid_info);
                if (infoView != null) {
                    i2 = R.id.media_grid_mask;
                    ImageView maskView = (ImageView) ArrayUtils.findViewByIdRecursive(inflate, R.id.media_grid_mask);
                    if (maskView != null) {
                        i2 = R.id.media_grid_take_a_photo;
                        ImageView takePhotoView = (ImageView) ArrayUtils.findViewByIdRecursive(inflate, R.id.media_grid_take_a_photo);
                        if (takePhotoView != null) {
                            i2 = R.id.media_grid_thumbnail;
                            ImageView thumbnailView = (ImageView) ArrayUtils.findViewByIdRecursive(inflate, R.id.media_grid_thumbnail);
                            if (thumbnailView != null) {
                                ItemMediaGridBinding itemMediaGridBinding = new ItemMediaGridBinding((AspectRatioFrameLayout) inflate, checkedView, checkedContainer, infoView, maskView, takePhotoView, thumbnailView);
                                return new MediaGridViewHolder(itemMediaGridBinding);
                            }
                        }
                    }
                }
            }
        }
        // Reached when any of the six required views is missing from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
    }

    /**
     * Used by both full and partial binds. A null item, which is how the take-a-photo tile
     * arrives, leaves the holder unchanged.
     */
    public final void updateCheckedState(MediaGridViewHolder mediaGridViewHolder, MediaGridItem.MediaItem mediaItem) {
        if (mediaItem == null) {
            return;
        }
        // The check icon and the mask both follow isChecked, so they always change together.
        mediaGridViewHolder.binding.mediaGridChecked.setImageResource(mediaItem.isChecked ? R.drawable.ic_checked_24dp : R.drawable.unchecked_media_background_shape);
        View view = mediaGridViewHolder.binding.mediaGridMask;
        Intrinsics.checkNotNullExpressionValue(view, "binding.mediaGridMask");
        // 0 is VISIBLE and 8 is GONE, so the mask shows only on checked items.
        view.setVisibility(mediaItem.isChecked ? 0 : 8);
    }

    public final void bindItem(MediaGridViewHolder mediaGridViewHolder, int i) {
        MediaGridViewHolder mediaGridViewHolder2 = mediaGridViewHolder;
        Object item = getItem(i);
        Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
        MediaGridItem mediaGridItem = (MediaGridItem) item;
        MediaGridItem.MediaItem mediaItem = null;
        if (mediaGridItem instanceof MediaGridItem.MediaItem) {
            mediaItem = (MediaGridItem.MediaItem) mediaGridItem;
        }
        // The take-a-photo listener is set on every bind for both item kinds; on media cells that
        // view is hidden below.
        mediaGridViewHolder2.binding.mediaGridTakeAPhoto.setOnClickListener(new DispatchClickListener(this, 12));
        if (mediaGridItem instanceof MediaGridItem.TakePhotoItem) {
            // A recycled holder may still show the mask from a checked media item, so the tile
            // clears it here.
            View maskView = mediaGridViewHolder2.binding.mediaGridMask;
            Intrinsics.checkNotNullExpressionValue(maskView, "binding.mediaGridMask");
            maskView.setVisibility(8);
        }
        View view = mediaGridViewHolder2.binding.mediaGridTakeAPhoto;
        Intrinsics.checkNotNullExpressionValue(view, "binding.mediaGridTakeAPhoto");
        boolean z = false;
        // z is true only for the take-a-photo tile, which is the case when the item is not a media
        // item.
        if (mediaItem == null) {
            z = true;
        }
        // Starts as GONE and becomes VISIBLE only in the case noted below.
        int i2 = 8;
        view.setVisibility(z ? 0 : 8);
        View view2 = mediaGridViewHolder2.binding.mediaGridThumbnail;
        Intrinsics.checkNotNullExpressionValue(view2, "binding.mediaGridThumbnail");
        view2.setVisibility(mediaItem != null ? 0 : 8);
        View view3 = mediaGridViewHolder2.binding.mediaGridChecked;
        Intrinsics.checkNotNullExpressionValue(view3, "binding.mediaGridChecked");
        view3.setVisibility(mediaItem != null ? 0 : 8);
        View view4 = mediaGridViewHolder2.binding.mediaGridInfo;
        Intrinsics.checkNotNullExpressionValue(view4, "binding.mediaGridInfo");
        // Info is shown for media that is GIF or a video, and is GONE otherwise.
        if (mediaItem != null && (mediaItem.localMedia.video || mediaItem.localMedia.isGif())) {
            i2 = 0;
        }
        view4.setVisibility(i2);
        if (mediaItem != null) {
            app.media.MediaItem mediaItem2 = mediaItem.localMedia;
            // Every media bind starts a fresh thumbnail load into the recycled ImageView.
            this.imageLoader.asDrawable().load(mediaItem2.uri).into(mediaGridViewHolder2.binding.mediaGridThumbnail);
            // Tapping the check container and tapping the thumbnail get separate listeners, both
            // carrying the same media item.
            mediaGridViewHolder2.binding.mediaGridCheckedContainer.setOnClickListener(new app.main.DispatchClickListener(this, mediaItem2, 3));
            mediaGridViewHolder2.binding.mediaGridThumbnail.setOnClickListener(new ActionClickListener(this, mediaItem2, 6));
            // Video is tested before GIF, so a video always shows its formatted duration rather
            // than "GIF".
            if (mediaItem2.video) {
                mediaGridViewHolder2.binding.mediaGridInfo.setText(DurationFormat.formatDuration(mediaItem2.duration));
            } else if (mediaItem2.isGif()) {
                mediaGridViewHolder2.binding.mediaGridInfo.setText("GIF");
            } else {
                // Plain images keep the info label GONE, matching the visibility already set
                // above.
                View view5 = mediaGridViewHolder2.binding.mediaGridInfo;
                Intrinsics.checkNotNullExpressionValue(view5, "binding.mediaGridInfo");
                view5.setVisibility(8);
            }
            // Applied last, so a recycled holder's check mark and mask reflect this item.
            updateCheckedState(mediaGridViewHolder2, mediaItem);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The path without payloads always does a full rebind.
        bindItem((MediaGridViewHolder) viewHolder, i);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, List list) {
        MediaGridViewHolder mediaGridViewHolder = (MediaGridViewHolder) viewHolder;
        boolean z = true;
        Intrinsics.checkNotNullParameter(list, "payloads");
        // Positions outside the current list are ignored, as is a null item below.
        if (i < 0 || i >= getItemCount()) {
            z = false;
        }
        if (z) {
            MediaGridItem mediaGridItem = (MediaGridItem) getItem(i);
            if (mediaGridItem == null) {
                return;
            }
            // An empty payload list means no partial update was requested, so the whole cell is
            // rebound.
            if (list.isEmpty()) {
                bindItem(mediaGridViewHolder, i);
            } else {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    // Payloads other than PAYLOAD_IS_CHECKED are ignored. Repeated entries just
                    // reapply the same checked state.
                    if (Intrinsics.areEqual(it.next(), "PAYLOAD_IS_CHECKED")) {
                        updateCheckedState(mediaGridViewHolder, (mediaGridItem instanceof MediaGridItem.MediaItem) ? (MediaGridItem.MediaItem) mediaGridItem : null);
                    }
                }
            }
        }
    }
}
