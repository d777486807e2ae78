/*
 * Walks the attribute indices actually present in a TypedArray, yielding each getIndex value in
 * order; it is read-only, and remove always throws.
 */
package app.util3;

import android.content.res.TypedArray;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class TypedArrayIterator implements Iterator<Integer>, KMappedMarker {
    public int index;
    public final TypedArray array;

    public TypedArrayIterator(TypedArray typedArray) {
        this.array = typedArray;
    }

    @Override
    public boolean hasNext() {
        // getIndexCount counts only attributes that have values, so attributes missing from the
        // style are never returned.
        return this.index < this.array.getIndexCount();
    }

    @Override
    public Integer next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        TypedArray typedArray = this.array;
        int current = this.index;
        this.index = current + 1;
        return Integer.valueOf(typedArray.getIndex(current));
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
