package collect;

import java.util.Arrays;
import java.util.Set;

/**
 * Builds the component's read-only sets with Guava.
 */
public final class ImmutableSet {

    // Guava's size past which a set's hash table stops growing (2^30 * 0.7).
    public static final int CUTOFF = 751619276;

    private ImmutableSet() {
    }

    /**
     * A set of the first n elements, in their order.
     */
    public static <E> Set<E> construct(int n, Object... elements) {
        @SuppressWarnings("unchecked")
        E[] first = (E[]) Arrays.copyOf(elements, n);
        return com.google.common.collect.ImmutableSet.copyOf(first);
    }
}
