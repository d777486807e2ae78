/*
 * Keeps lists of MediaItem under string keys in insertion order. For a String key, get never
 * returns null: it stores and returns a new empty list when the key is missing, so reading also
 * adds keys. appendItem relies on this and replaces the key's list with a new one holding the old
 * items plus the item. The other overrides return null, false or the default for non-String keys
 * and, unlike get, add nothing.
 */
package app.media;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

public final class MediaItemMultimap extends LinkedHashMap<String, List<MediaItem>> {

    /**
     * Returns the list held before the append. Example: on an empty map, appendItem("a", x) makes
     * get insert [], stores [x] and returns []. A second call with y stores [x, y] and returns
     * [x]. A null item stores a new list with the same items.
     */
    @NonNull
    public List<MediaItem> appendItem(String key, @Nullable MediaItem item) {
        List list = (item != null) ? CollectionsKt.listOf(item) : CollectionsKt.emptyList();
        return oldValue(put(key, (List) CollectionsKt.plus((Collection) get(key), list)));
    }

    @NonNull
    private static List<MediaItem> oldValue(@Nullable List<MediaItem> list) {
        // Turns a null previous value into an empty list so callers never receive null.
        return list != null ? list : (List) CollectionsKt.emptyList();
    }

    @Nullable
    @Override
    public List<MediaItem> get(Object key) {
        if (key instanceof String) {
            final String k = (String) key;
            Intrinsics.checkNotNullParameter(k, "key");
            List<MediaItem> list = super.get(k);
            if (list != null) {
                return list;
            }
            // A missing key gets a new empty ArrayList stored under it. Callers holding this list
            // share the same object until appendItem replaces it.
            List<MediaItem> value = new ArrayList<>();
            put(k, value);
            return value;
        }
        return null;
    }

    @Override
    public List<MediaItem> getOrDefault(Object key, List<MediaItem> defaultValue) {
        return (key instanceof String) ? super.getOrDefault((String) key, defaultValue) : defaultValue;
    }

    @Nullable
    @Override
    public List<MediaItem> remove(Object key) {
        return (key instanceof String) ? super.remove((String) key) : null;
    }

    @Override
    public boolean remove(Object key, Object value) {
        return (key instanceof String)
                ? (value instanceof List) && super.remove((String) key, (List<MediaItem>) value)
                : false;
    }

    @Override
    public boolean containsKey(Object key) {
        return (key instanceof String) ? super.containsKey((String) key) : false;
    }

    @Override
    public boolean containsValue(Object value) {
        return (value instanceof List) ? super.containsValue((List<MediaItem>) value) : false;
    }
}
