/*
 * Grid entries are either a piece of local media with its checked flag or the single take-a-photo
 * tile. Each carries a mediaId that the adapter uses as its stable ID and for diffing.
 */
package app.mediapicker;

import kotlin.jvm.internal.Intrinsics;

public abstract class MediaGridItem {
    public final long mediaId;

    public static final class MediaItem extends MediaGridItem {
        public final app.media.MediaItem localMedia;
        public final boolean isChecked;

        public MediaItem(app.media.MediaItem localMedia, boolean isChecked) {
            // The ID is the hash of the media URI, widened from int to long, so two items for the
            // same URI share an ID whatever their checked state.
            super(localMedia.uri.hashCode());
            Intrinsics.checkNotNullParameter(localMedia, "localMedia");
            this.localMedia = localMedia;
            this.isChecked = isChecked;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof MediaGridItem.MediaItem)) {
                return false;
            }
            MediaGridItem.MediaItem mediaItem = (MediaGridItem.MediaItem) obj;
            if (!Intrinsics.areEqual(this.localMedia, mediaItem.localMedia)) {
                return false;
            }
            // Equal only when both the media and the checked flag match, which lets the diff see a
            // toggle as changed content.
            return this.isChecked == mediaItem.isChecked;
        }

        @Override
        public final int hashCode() {
            int hashCode = this.localMedia.hashCode() * 31;
            boolean z = this.isChecked;
            int i = z ? 1 : 0;
            if (z) {
                i = 1;
            }
            return hashCode + i;
        }

        @Override
        public final String toString() {
            return "Image(localMedia=" + this.localMedia + ", isChecked=" + this.isChecked + ")";
        }
    }

    public final static class TakePhotoItem extends MediaGridItem {
        /**
         * Shared tile instance with a fixed ID. The base equals treats any two TakePhotoItem
         * objects as equal.
         */
        public final static TakePhotoItem instance = new TakePhotoItem();
    
        public TakePhotoItem() {
            super(1127128382);
        }
    }

    public MediaGridItem(long mediaId) {
        this.mediaId = mediaId;
    }

    @Override
    public boolean equals(Object obj) {
        return (this instanceof TakePhotoItem) && (obj instanceof TakePhotoItem);
    }
    @Override
    public int hashCode() {
        // Folds the 64-bit ID into an int the same way Long.hashCode does.
        return (int) (mediaId ^ (mediaId >>> 32));
    }
}
