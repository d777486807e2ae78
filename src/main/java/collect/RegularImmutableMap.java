package collect;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

/**
 * A read-only map of size entries taken from alternating keys and values.
 */
public final class RegularImmutableMap<K, V> extends AbstractMap<K, V> {
    private final Map<K, V> entries;

    private RegularImmutableMap(Map<K, V> entries) {
        this.entries = entries;
    }

    /**
     * keysAndValues holds key 0, value 0, key 1, value 1, and so on. hashTable is not used.
     */
    @SuppressWarnings("unchecked")
    public static <K, V> RegularImmutableMap<K, V> create(int size, Object[] keysAndValues, Object hashTable) {
        com.google.common.collect.ImmutableMap.Builder<K, V> builder =
                com.google.common.collect.ImmutableMap.builderWithExpectedSize(size);
        for (int i = 0; i < size; i++) {
            builder.put((K) keysAndValues[2 * i], (V) keysAndValues[2 * i + 1]);
        }
        return new RegularImmutableMap<>(builder.build());
    }

    @Override
    public V get(Object key) {
        return entries.get(key);
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return entries.entrySet();
    }
}
