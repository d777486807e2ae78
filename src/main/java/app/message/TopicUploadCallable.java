package app.message;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Copies a file picked with the system picker into the topic's folder (folderPath) under its
 * display name, and emits the copy. A name that would leave the folder is reduced to its last
 * path part; a file without a name gets one from the clock.
 */
public final class TopicUploadCallable implements SingleOnSubscribe<File> {
    public final Context context;
    public final Uri uri;
    public final String folderPath;

    public TopicUploadCallable(Context context, Uri uri, String folderPath) {
        this.context = context;
        this.uri = uri;
        this.folderPath = folderPath;
    }

    @Override
    public final void subscribe(SingleEmitter<File> emitter) {
        String name = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    name = new File(cursor.getString(0)).getName();
                }
            } finally {
                cursor.close();
            }
        }
        if (name == null || name.isEmpty() || name.equals(".") || name.equals("..")) {
            name = "file_" + System.currentTimeMillis();
        }
        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File target = new File(folder, name);
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            if (input == null) {
                emitter.onError(new IllegalStateException("cannot open the picked file"));
                return;
            }
            try (OutputStream output = new FileOutputStream(target)) {
                byte[] buffer = new byte[8 * 1024];
                int read;
                while ((read = input.read(buffer)) >= 0) {
                    output.write(buffer, 0, read);
                }
            }
            emitter.onSuccess(target);
        } catch (IOException e) {
            emitter.onError(e);
        }
    }
}
