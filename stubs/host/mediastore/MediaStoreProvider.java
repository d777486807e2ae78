// Stands in for Android's media provider (authority "media", MediaStore), which Robolectric lacks:
// an in-memory table of the device's media files. The host's part (a test) puts media there as
// an app does, by insert() with the file's _data path, and reads back what the app saved; query()
// answers the Files, Images, Video and Downloads collections, with a selection of "media_type=N"
// terms joined by OR; openFile() opens a row's file, as the real provider does.
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class MediaStoreProvider extends ContentProvider {
    private final List<ContentValues> rows = new ArrayList<>();

    /** Registers a new, empty media store under the authority "media". */
    public static MediaStoreProvider install() {
        return Robolectric.buildContentProvider(MediaStoreProvider.class).create("media").get();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The media type a collection's path implies: 1 images, 3 video, 0 downloads, null files. */
    private static Integer collectionType(Uri uri) {
        List<String> path = uri.getPathSegments();
        String collection = path.size() > 1 ? path.get(1) : "";
        if ("images".equals(collection)) return 1;
        if ("video".equals(collection)) return 3;
        if ("downloads".equals(collection)) return 0;
        return null;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        long id = rows.size() + 1;
        row.put("_id", id);
        Integer type = collectionType(uri);
        if (!row.containsKey("media_type")) row.put("media_type", type == null ? 0 : type);
        if (row.getAsString("_data") == null) {
            String relative = row.getAsString("relative_path");
            File folder = new File(Environment.getExternalStorageDirectory(), relative == null ? "" : relative);
            row.put("_data", new File(folder, row.getAsString("_display_name")).getPath());
        }
        if (row.getAsString("_display_name") == null) row.put("_display_name", new File(row.getAsString("_data")).getName());
        row.put("collection", uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : "");
        rows.add(row);
        return ContentUris.withAppendedId(uri, id);
    }

    private boolean matches(ContentValues row, Uri uri, String selection) {
        Integer type = collectionType(uri);
        if (type != null && type == 0 && !"downloads".equals(row.getAsString("collection"))) return false;
        if (type != null && type != 0 && !type.equals(row.getAsInteger("media_type"))) return false;
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+") && row.getAsLong("_id") != Long.parseLong(last)) return false;
        if (selection == null) return true;
        Set<Integer> types = new HashSet<>();
        for (String term : selection.split("(?i)\\s+OR\\s+")) {
            String[] parts = term.replace(" ", "").split("=");
            if (parts.length != 2 || !parts[0].equals("media_type")) throw new IllegalArgumentException("selection " + selection);
            types.add(Integer.parseInt(parts[1]));
        }
        return types.contains(row.getAsInteger("media_type"));
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (projection == null) projection = new String[] {"_id", "_data", "_display_name", "mime_type", "media_type"};
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : rows) {
            if (!matches(row, uri, selection)) continue;
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
            cursor.addRow(values);
        }
        return cursor;
    }

    /** The rows of a collection (or of one item) the store holds, as ContentValues. */
    public synchronized List<ContentValues> rows(Uri uri) {
        List<ContentValues> found = new ArrayList<>();
        for (ContentValues row : rows) if (matches(row, uri, null)) found.add(new ContentValues(row));
        return found;
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        for (ContentValues row : rows) {
            if (!matches(row, uri, null)) continue;
            File file = new File(row.getAsString("_data"));
            file.getParentFile().mkdirs();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
        throw new FileNotFoundException(uri.toString());
    }

    @Override
    public String getType(Uri uri) {
        List<ContentValues> found = rows(uri);
        return found.size() == 1 ? found.get(0).getAsString("mime_type") : null;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        for (ContentValues row : rows) {
            if (matches(row, uri, selection)) {
                row.putAll(values);
                count++;
            }
        }
        return count;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        int before = rows.size();
        rows.removeIf(row -> matches(row, uri, selection));
        return before - rows.size();
    }
}
