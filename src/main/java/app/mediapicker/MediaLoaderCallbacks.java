/*
 * Loads the device's images and videos from the MediaStore files table and groups them into
 * albums. onCreateLoader turns the mediaTypes bits into a media_type selection for a CursorLoader.
 * When the cursor arrives, onLoadFinished reads each row into a MediaItem, files it under "All
 * Photos" and under its bucket name, and hands the map to the subclass through onMediaLoaded.
 */
package app.mediapicker;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.media.MediaItem;
import app.media.MediaItemMultimap;

import paths.MediaPathMatcher;

import java.util.Locale;

public abstract class MediaLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    public final Context context;
    /**
     * Bitmask read only by onCreateLoader; the constructor fixes it at 3, so both images and
     * videos are queried.
     */
    public final int mediaTypes;

    /**
     * Implemented by the subclass to consume the grouped items; it runs after every finished load.
     */
    public abstract void onMediaLoaded(MediaItemMultimap result);

    public MediaLoaderCallbacks(Context context) {
        this.context = context;
        // bit 1: images, bit 2: videos
        this.mediaTypes = 3;
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor) data;
        Intrinsics.checkNotNullParameter(loader, "loader");
        MediaItemMultimap result = new MediaItemMultimap();
        // A null cursor or one with no rows skips the loop, so onMediaLoaded still runs, with an
        // empty map.
        if (cursor != null && cursor.moveToFirst()) {
            Intrinsics.checkNotNullExpressionValue(context.getContentResolver(), "contentResolver");
            // These columns must be in the projection, or getColumnIndexOrThrow throws
            // IllegalArgumentException; the bucket column below is optional and reports -1 when
            // absent.
            int idColumn = cursor.getColumnIndexOrThrow("_id");
            int dataColumn = cursor.getColumnIndexOrThrow("_data");
            int mimeTypeColumn = cursor.getColumnIndexOrThrow("mime_type");
            int mediaTypeColumn = cursor.getColumnIndexOrThrow("media_type");
            int sizeColumn = cursor.getColumnIndexOrThrow("_size");
            int widthColumn = cursor.getColumnIndexOrThrow("width");
            int heightColumn = cursor.getColumnIndexOrThrow("height");
            int orientationColumn = cursor.getColumnIndexOrThrow("orientation");
            int durationColumn = cursor.getColumnIndexOrThrow("duration");
            int bucketNameColumn = cursor.getColumnIndex("bucket_display_name");
            do {
                MediaItem mediaItem = null;
                if (dataColumn != -1) {
                    long id = cursor.getLong(idColumn);
                    String path = cursor.getString(dataColumn);
                    // Width and height are read only when either column index is above zero;
                    // otherwise both default to 0.
                    Pair<Integer, Integer> widthHeight = (widthColumn > 0 || heightColumn > 0) ? new Pair<>(Integer.valueOf(cursor.getInt(widthColumn)), Integer.valueOf(cursor.getInt(heightColumn))) : new Pair<>(0, 0);
                    int width = widthHeight.getFirst().intValue();
                    int height = widthHeight.getSecond().intValue();
                    Long sizeValue = cursor.isNull(sizeColumn) ? null : Long.valueOf(cursor.getLong(sizeColumn));
                    long size = sizeValue != null ? sizeValue.longValue() : 0L;
                    Integer mediaTypeValue = cursor.isNull(mediaTypeColumn) ? null : Integer.valueOf(cursor.getInt(mediaTypeColumn));
                    // A null media_type is treated as 1, so the row is handled as an image.
                    int mediaType = mediaTypeValue != null ? mediaTypeValue.intValue() : 1;
                    String mimeType = cursor.isNull(mimeTypeColumn) ? null : cursor.getString(mimeTypeColumn);
                    // 1 and 3 are the MediaStore image and video type codes, the same values the
                    // selection in onCreateLoader asks for.
                    if (mediaType == 1) {
                        Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        boolean isGif;
                        if (mimeType != null) {
                            Locale locale = Locale.getDefault();
                            Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                            String subtype = "image/gif".toLowerCase(locale);
                            Intrinsics.checkNotNullExpressionValue(subtype, "this as java.lang.String).toLowerCase(locale)");
                            Locale locale2 = Locale.getDefault();
                            Intrinsics.checkNotNullExpressionValue(locale2, "getDefault()");
                            String lowerCase = mimeType.toLowerCase(locale2);
                            Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
                            // Both sides are lowercased with the default locale, so "IMAGE/GIF"
                            // and "image/gif" compare equal.
                            isGif = Intrinsics.areEqual(subtype, lowerCase);
                        } else {
                            MediaPathMatcher matcher = MediaPathMatcher.INSTANCE;
                            Intrinsics.checkNotNullExpressionValue(path, "path");
                            // Without a MIME type the path is tested against
                            // MediaPathMatcher.PATTERN; find accepts a match anywhere in the path,
                            // not only a whole-path match.
                            isGif = MediaPathMatcher.PATTERN.matcher(path).find();
                        }
                        Integer orientationValue = cursor.isNull(orientationColumn) ? null : Integer.valueOf(cursor.getInt(orientationColumn));
                        int orientation = orientationValue != null ? orientationValue.intValue() : 0;
                        Intrinsics.checkNotNullExpressionValue(uri, "uri");
                        Intrinsics.checkNotNullExpressionValue(path, "path");
                        mediaItem = new MediaItem(uri, path);
                        mediaItem.gif = isGif;
                        mediaItem.mimeType = mimeType;
                        mediaItem.size = size;
                    } else if (mediaType == 3) {
                        Uri uri2 = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        Long durationValue = cursor.isNull(durationColumn) ? null : Long.valueOf(cursor.getLong(durationColumn));
                        long duration = durationValue != null ? durationValue.longValue() : 0;
                        Intrinsics.checkNotNullExpressionValue(uri2, "uri");
                        Intrinsics.checkNotNullExpressionValue(path, "path");
                        mediaItem = new MediaItem(uri2, path);
                        // MediaStore reports duration in milliseconds; integer division keeps
                        // whole seconds, so 65432 ms becomes 65.
                        mediaItem.duration = duration / 1000;
                        mediaItem.video = true;
                        mediaItem.mimeType = mimeType;
                        mediaItem.size = size;
                    }
                }
                // Every row goes into "All Photos" first, so that group holds all items, videos
                // included, while bucket groups hold subsets of it.
                result.appendItem("All Photos", mediaItem);
                if (bucketNameColumn >= 0) {
                    // Rows with a null bucket name, or a cursor without the bucket column, appear
                    // only in "All Photos".
                    String bucketName = cursor.getString(bucketNameColumn);
                    if (bucketName != null) {
                        result.appendItem(bucketName, mediaItem);
                    }
                }
            } while (cursor.moveToNext());
        }
        onMediaLoaded(result);
    }

    @Override
    public final void onLoaderReset(Loader loader) {
        // No cursor reference is kept, so there is nothing to release when the loader resets.
        Intrinsics.checkNotNullParameter(loader, "loader");
    }

    /**
     * Builds the WHERE clause from mediaTypes. With the fixed value 3, bit 1 gives "media_type=1"
     * and bit 2 appends to it, giving "media_type=1 OR media_type=3"; with only bit 2 set the
     * clause would be "media_type=3".
     */
    public final Loader onCreateLoader(int id, android.os.Bundle args) {
        int mediaTypes = this.mediaTypes;
        String store = null;
        if ((mediaTypes & 1) != 0) {
            store = "media_type=1";
        }
        if ((mediaTypes & 2) != 0) {
            final String str = store;
            store = (str == null || StringsKt.isBlank(str)) ? "media_type=3" : Intrinsics.stringPlus(store, " OR media_type=3");
        }
        final String str2 = store;
        // falls back to images when no media type was requested
        final String selection = str2 == null || StringsKt.isBlank(str2) ? "media_type=1" : store;

        // The files table on the external volume holds both images and videos, so one query covers
        // both types.
        Uri contentUri = MediaStore.Files.getContentUri("external");
        String[] projection = MediaItem.PROJECTION;
        // No selection arguments and no sort order are passed, so rows arrive in the provider's
        // default order.
        return new CursorLoader(context, contentUri, projection, selection, null, null);
    }
}
