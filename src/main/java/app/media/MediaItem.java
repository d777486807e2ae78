/*
 * Describes one MediaStore entry. PROJECTION names the columns to read for it, and its public
 * fields are set directly after construction. Identity rests on uri alone, and both equals and
 * hashCode use it.
 */
package app.media;

import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class MediaItem {

    /**
     * A cursor built with this projection returns the columns in this order. "media_type" is given
     * by its literal name, and DURATION comes from the video columns.
     */
    public static final String[] PROJECTION = new String[]{
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            "media_type",
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.ORIENTATION,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.DURATION
    };

    public boolean selected;

    @NonNull
    public final Uri uri;

    @NonNull
    public String mimeType;

    @NonNull
    public final String path;

    public boolean gif;

    public boolean video;

    public long size;

    public long duration;

    /**
     * MediaStore media type; -1 until it is known.
     */
    public int mediaType;

    public long dateAdded;
    public long dateModified;

    @Nullable
    public String bucketName;

    public MediaItem(@NonNull Uri uri, @NonNull String path) {
        this.uri = uri;
        this.path = path;
        this.mediaType = -1;
    }

    public boolean isVideo() {
        return video;
    }

    public boolean isGif() {
        return gif;
    }

    /**
     * Only mediaType decides this. The gif and video flags are not read, so an item whose
     * mediaType is still -1 is never an image.
     */
    public boolean isImage() {
        return mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
    }

    @Override
    public boolean equals(Object obj) {
        // Two items with the same uri are equal even if their size, selected flag or mimeType
        // differ.
        return this == obj
                || (obj instanceof MediaItem && Intrinsics.areEqual(uri, ((MediaItem) obj).uri));
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }
}
