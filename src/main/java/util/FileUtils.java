package util;

import java.io.File;

import app.util3.MediaFileUtil;
import kotlin.io.FilesKt;

/**
 * Names and kinds of files.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * The extension without the dot ("jpg" for "a.b.jpg"), or "" when the name has none.
     */
    public static String extension(File file) {
        return FilesKt.getExtension(file);
    }

    /**
     * The name without its extension ("a.b" for "a.b.jpg").
     */
    public static String baseName(File file) {
        return FilesKt.getNameWithoutExtension(file);
    }

    public static boolean isVideo(File file) {
        return MediaFileUtil.isVideo(file);
    }
}
