/*
 * Walks the entries of an ArrayMap or an ArraySet by position and can remove the element last
 * returned. kind decides which accessor next uses. The element count is captured at construction
 * and adjusted only by this iterator's own remove, so changes made elsewhere during iteration are
 * not tracked.
 */
package unnamed;

import androidx.collection.ArraySet;
import kotlin.jvm.internal.markers.KMutableIterator;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates an ArrayMap (kind 0 keys, kind 1 values) or an ArraySet (kind 2) by position.
 */
public final class ElementIterator implements Iterator, KMutableIterator {
    /**
     * Position of the next element to return; it equals the number returned so far, minus any
     * removed.
     */
    public int index;
    /**
     * Set by next and cleared by remove, so each next allows at most one remove.
     */
    public boolean canRemove;
    public int size;
    public byte kind;
    public Object source;

    public ElementIterator(ArrayMap storage, byte kind) {
        this(storage.size());
        this.kind = kind;
        source = storage;
    }

    @Override
    public final boolean hasNext() {
        return index < size;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        } else {
            Object result = switch (kind) {
                case 0 -> ((ArrayMap) source).keyAt(index);
                case 1 -> ((ArrayMap) source).valueAt(index);
                default -> ((ArraySet) source).valueAt(index);
            };
            index++;
            canRemove = true;
            return result;
        }
    }

    @Override
    public final void remove() {
        if (!canRemove) {
            throw new IllegalStateException("Call next() before removing an element.");
        } else {
            // Steps back so that the element which shifts into the removed slot is returned next.
            // Example: size 3, next twice gives index 2; remove deletes position 1, index becomes
            // 1, size becomes 2, and next returns the former third element.
            index--;
            switch (kind) {
                // For both map kinds removeAt drops the whole entry, key and value together.
                case 0:
                    ((ArrayMap) source).removeAt(index);
                    break;
                case 1:
                    ((ArrayMap) source).removeAt(index);
                    break;
                default:
                    ((ArraySet) source).removeAt(index);
                    break;
            }
            size--;
            canRemove = false;
        }
    }

    public ElementIterator(ArraySet storage) {
        this(storage.size());
        kind = 2;
        source = storage;
    }

    public ElementIterator(int size) {
        this.size = size;
    }
}
