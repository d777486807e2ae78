package collect;

import java.util.Map;

/**
 * Builds the component's read-only maps with Guava.
 */
public final class ImmutableMap {

    private ImmutableMap() {
    }

    public static final class Builder<K, V> {
        private final com.google.common.collect.ImmutableMap.Builder<K, V> builder;

        public Builder(int expectedSize) {
            builder = com.google.common.collect.ImmutableMap.builderWithExpectedSize(expectedSize);
        }

        public Builder<K, V> put(K key, V value) {
            builder.put(key, value);
            return this;
        }

        public Map<K, V> build() {
            return builder.build();
        }
    }
}
