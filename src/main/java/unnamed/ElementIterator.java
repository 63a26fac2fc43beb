package unnamed;

import java.util.Iterator;

/**
 * Iterates a MapStorage (kind 0 keys, kind 1 values) or an ArraySetStorage (kind 2) by position.
 */
public final class ElementIterator implements Iterator, IteratorMarker {
    public int index;
    public boolean canRemove;
    public int size;
    public byte kind;
    public Object source;

    public ElementIterator(MapStorage storage, byte kind) {
        this(storage.size);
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
            IteratorErrors.throwNoSuchElement();
            return null;
        } else {
            Object result = switch (kind) {
                case 0 -> ((MapStorage) source).keyAt(index);
                case 1 -> ((MapStorage) source).valueAt(index);
                default -> ((ArraySetStorage) source).elements[index];
            };
            // Advancing only after reading keeps index pointing one past the returned element.
            index++;
            canRemove = true;
            return result;
        }
    }

    @Override
    public final void remove() {
        if (!canRemove) {
            StateErrors.throwIllegalState("Call next() before removing an element.");
        } else {
            // Stepping back before removing makes the next call return the element that shifted
            // into the removed slot.
            index--;
            switch (kind) {
                case 0:
                    ((MapStorage) source).removeAt(index);
                    break;
                case 1:
                    ((MapStorage) source).removeAt(index);
                    break;
                default:
                    ((ArraySetStorage) source).removeAt(index);
                    break;
            }
            // The bound shrinks with the storage so iteration still ends at the last element.
            size--;
            // Only one removal is allowed per next().
            canRemove = false;
        }
    }

    public ElementIterator(ArraySetStorage storage) {
        this(storage.size);
        kind = 2;
        source = storage;
    }

    public ElementIterator(int size) {
        this.size = size;
    }
}
