/*
 * Classifies files by a MIME type guessed from the file name, and copies a file into the shared
 * Downloads collection. mimeType feeds both isVideo and isMedia, which add extension-based
 * exclusions. saveToDownloads inserts a MediaStore entry through the content resolver, streams the
 * bytes into it and reports the outcome as a boolean.
 */
package app.util3;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import kotlin.collections.CollectionsKt;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.List;

public final class MediaFileUtil {

    public static final String mimeType(File file) {
        Intrinsics.checkNotNullParameter(file, "<this>");
        String str = "";
        // When the file has no extension, the last dot-separated piece of the name is looked up
        // instead; for a file named README that piece is the whole name, README.
        if (FilesKt.getExtension(file).length() == 0) {
            String name = file.getName();
            Intrinsics.checkNotNullExpressionValue(name, "this.name");
            List split = StringsKt.split(name, new String[]{"."}, false, 0);
            if (!split.isEmpty()) {
                String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension((String) split.get(CollectionsKt.getLastIndex(split)));
                if (mimeTypeFromExtension != null) {
                    str = mimeTypeFromExtension;
                }
                // An unknown type yields an empty string rather than null, so callers can use
                // startsWith without a null check.
                return str;
            }
        }
        String extensionMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FilesKt.getExtension(file));
        if (extensionMimeType != null) {
            str = extensionMimeType;
        }
        return str;
    }

    public static final boolean isMedia(File file) {
        Intrinsics.checkNotNullParameter(file, "<this>");
        // Images count as media unless the extension starts with psd or svg; the comparison is
        // case-sensitive, so a name ending in .SVG is not excluded by this test.
        return isVideo(file) || (StringsKt.startsWith(mimeType(file), "image/", false) && !StringsKt.startsWith(FilesKt.getExtension(file), "psd", false) && !StringsKt.startsWith(FilesKt.getExtension(file), "svg", false));
    }

    public static final boolean isVideo(File file) {
        Intrinsics.checkNotNullParameter(file, "<this>");
        // Video MIME types count, except when the extension starts with mpg, compared
        // case-sensitively.
        return StringsKt.startsWith(mimeType(file), "video/", false) && !StringsKt.startsWith(FilesKt.getExtension(file), "mpg", false);
    }

    public static final boolean saveToDownloads(File file, String directory, File target, Context context) {
        boolean saved = false;
        try {
            ContentValues contentValues = new ContentValues();
            String extension = FilesKt.getExtension(file);
            String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            // The display name comes from target, while the bytes and the MIME type come from
            // file.
            contentValues.put("_display_name", target.getName());
            Uri contentUri = MediaStore.Downloads.getContentUri("external_primary");
            Intrinsics.checkNotNullExpressionValue(contentUri, "getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)");
            // The folder is created on disk under directory, and its full path string plus a
            // separator becomes the MediaStore relative path.
            File folder = new File(directory, "BlockChat");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            String separator = File.separator;
            contentValues.put("relative_path", folder + separator);
            contentValues.put("mime_type", mimeTypeFromExtension);
            Uri insert = context.getContentResolver().insert(contentUri, contentValues);
            if (insert != null) {
                FileInputStream fileInputStream = new FileInputStream(file);
                try {
                    OutputStream openOutputStream = context.getContentResolver().openOutputStream(insert);
                    try {
                        byte[] buffer = new byte[4096];
                        while (true) {
                            int read = fileInputStream.read(buffer);
                            // read returns -1 at end of file, which ends the loop; each chunk is
                            // at most 4096 bytes.
                            if (read <= 0) {
                                break;
                            }
                            Thread.yield();
                            if (openOutputStream != null) {
                                openOutputStream.write(buffer, 0, read);
                            }
                        }
                    } finally {
                        // Both streams are closed in finally blocks, the output first, so an
                        // exception while copying still closes them.
                        if (openOutputStream != null) {
                            openOutputStream.close();
                        }
                    }
                } finally {
                    fileInputStream.close();
                }
            }
            saved = true;
        } catch (Exception unused) {
        }
        return saved;
    }
}
