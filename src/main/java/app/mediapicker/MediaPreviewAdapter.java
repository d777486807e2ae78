/*
 * Shows a RecyclerView strip of chosen media, each cell with a Glide thumbnail, a remove button
 * and an info label. As a ListAdapter it diffs submitted lists with MediaItemDiffCallback,
 * matching rows by URI, and uses URI hash codes as stable ids. Each remove button gets a
 * DispatchClickListener carrying this adapter and the bound item.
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
import androidx.viewbinding.ViewBindings;

import app.main.DispatchClickListener;
import app.media.MediaItem;

import common.DurationFormat;

import com.lannevel.android.R;

import com.lannevel.android.databinding.ItemPreviewMediaBinding;

import com.bumptech.glide.RequestManager;

import kotlin.jvm.internal.Intrinsics;

public final class MediaPreviewAdapter extends ListAdapter {
    /**
     * Callback the adapter holds for remove clicks; the constructor rejects a null listener with
     * an exception.
     */
    public static interface RemoveListener {

        public void onRemoveClick(MediaItem mediaItem);
    }

    public static final class PreviewViewHolder extends RecyclerView.ViewHolder {
        public final ItemPreviewMediaBinding binding;

        public PreviewViewHolder(ItemPreviewMediaBinding binding) {
            super((FrameLayout) binding.root);
            this.binding = binding;
        }
    }

    /**
     * Rows count as the same item when their URIs are equal and as unchanged when the items are
     * equal, so an item edited under the same URI is rebound in place rather than removed and
     * inserted.
     */
    public static final class MediaItemDiffCallback extends DiffUtil.ItemCallback {
        @Override
        public final boolean areContentsTheSame(Object obj, Object obj2) {
            MediaItem oldItem = (MediaItem) obj;
            MediaItem newItem = (MediaItem) obj2;
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public final boolean areItemsTheSame(Object obj, Object obj2) {
            MediaItem oldItem = (MediaItem) obj;
            MediaItem newItem = (MediaItem) obj2;
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem.uri, newItem.uri);
        }
    }

    /**
     * Glide request manager used for every thumbnail load; unlike the listener it is not
     * null-checked.
     */
    public final RequestManager requestManager;
    public final RemoveListener listener;

    public MediaPreviewAdapter(RequestManager requestManager, RemoveListener listener) {
        super(diffCallback);
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.requestManager = requestManager;
        this.listener = listener;
        // Stable ids let RecyclerView keep views for unchanged items across updates; two URIs with
        // equal hash codes would share an id.
        setHasStableIds(true);
    }

    @Override
    public final long getItemId(int position) {
        // The int hash code of the URI is widened to long to serve as the id.
        return ((MediaItem) getItem(position)).uri.hashCode();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PreviewViewHolder h = (PreviewViewHolder) holder;
        // Positions outside the current list are ignored rather than passed to getItem, which
        // would throw.
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        MediaItem item = (MediaItem) getItem(position);
        requestManager.asDrawable().load(item.uri).into((ImageView) h.binding.addMediaPreviewThumbnail);
        ((ImageView) h.binding.addMediaPreviewRemove).setOnClickListener(new DispatchClickListener(this, item, 4));
        ((TextView) h.binding.addMediaPreviewInfo).setVisibility(View.VISIBLE);
        // Label order: a video shows its duration, else a GIF shows "GIF", else the label is
        // hidden with 8, View.GONE; the visible call above undoes that on the next bind because
        // holders are recycled.
        if (item.video) {
            ((TextView) h.binding.addMediaPreviewInfo).setText(DurationFormat.formatDuration(item.duration));
        } else if (item.isGif()) {
            ((TextView) h.binding.addMediaPreviewInfo).setText("GIF");
        } else {
            TextView textView = (TextView) h.binding.addMediaPreviewInfo;
            Intrinsics.checkNotNullExpressionValue(textView, "addMediaPreviewInfo");
            textView.setVisibility(8);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_media, parent, false);
        // missingId moves to each child's id before its lookup, so the exception below names the
        // first view the layout lacks. For example, if the remove button is absent, it names
        // add_media_preview_remove.
        int missingId = R.id.add_media_preview_info;
        TextView addMediaPreviewInfo = (TextView) ViewBindings.findChildViewById(view, R.id.add_media_preview_info);
        if (addMediaPreviewInfo != null) {
            missingId = R.id.add_media_preview_remove;
            ImageView addMediaPreviewRemove = (ImageView) ViewBindings.findChildViewById(view, R.id.add_media_preview_remove);
            if (addMediaPreviewRemove != null) {
                missingId = R.id.add_media_preview_thumbnail;
                ImageView addMediaPreviewThumbnail = (ImageView) ViewBindings.findChildViewById(view, R.id.add_media_preview_thumbnail);
                if (addMediaPreviewThumbnail != null) {
                    FrameLayout root = (FrameLayout) view;
                    ItemPreviewMediaBinding binding = new ItemPreviewMediaBinding(root, addMediaPreviewInfo, addMediaPreviewRemove, addMediaPreviewThumbnail);
                    return new PreviewViewHolder(binding);
                }
            }
        }
        // Reached only when a required child view is absent; the exception message carries that
        // view's resource name.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * One shared, stateless callback for every adapter; it is set when the class initialises,
     * before any constructor reads it.
     */
    public static final MediaItemDiffCallback diffCallback = new MediaItemDiffCallback();
}
