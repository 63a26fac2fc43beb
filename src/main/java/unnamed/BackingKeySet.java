/*
 * Presents the keys of an ArrayMap as a live java.util.Set view. Every query and removal goes
 * straight to the backing map, so changes made through the view and through the map show in each
 * other. add and addAll throw UnsupportedOperationException. Hashing, retainAll and the array
 * copies walk the keys by index through keyAt.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * Schlüsselansicht einer ArrayMap; Hinzufügen wird nicht unterstützt.
 */
public final class BackingKeySet implements Set {
    /**
     * The map whose keys this view exposes; the view keeps no state of its own, so each call
     * reflects the map's contents at that moment.
     */
    public final ArrayMap backingMap;

    public BackingKeySet(ArrayMap backingMap) {
        this.backingMap = backingMap;
    }

    @Override
    public final boolean add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection elements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        backingMap.clear();
    }

    @Override
    public final boolean contains(Object element) {
        return backingMap.containsKey(element);
    }

    @Override
    public final boolean containsAll(Collection elements) {
        return backingMap.containsAllKeys(elements);
    }

    @Override
    public final boolean equals(Object o) {
        final ArrayMap backingMap = this.backingMap;
        // Equal when the other object is a Set of the same size whose every element is a key here.
        // A NullPointerException or ClassCastException from that containment check counts as
        // unequal rather than propagating.
        if (this != o) {
            if (o instanceof Set) {
                Set set = (Set) o;
                try {
                    if (backingMap.size() == set.size() && backingMap.containsAllKeys(set)) {
                        return true;
                    }
                } catch (NullPointerException | ClassCastException e) {
                    // nicht vergleichbar
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Sums the key hashes, with a null key counting as 0, as the Set hashCode contract
        // requires, so equal sets of other implementations hash alike; int overflow simply wraps.
        int result = 0;
        final ArrayMap backingMap = this.backingMap;
        for (int i = backingMap.size() - 1; i >= 0; i--) {
            final Object key = backingMap.keyAt(i);
            result += key == null ? 0 : key.hashCode();
        }
        return result;
    }

    @Override
    public final boolean isEmpty() {
        return backingMap.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new ElementIterator(backingMap, (byte) 0);
    }

    @Override
    public final boolean remove(Object element) {
        final ArrayMap backingMap = this.backingMap;
        // Looks the key up once and removes by position; an absent key leaves the map untouched
        // and returns false.
        final int index = backingMap.indexOfKey(element);
        if (index >= 0) {
            backingMap.removeAt(index);
            return true;
        }
        return false;
    }

    @Override
    public final boolean removeAll(Collection elements) {
        return backingMap.removeAllKeys(elements);
    }

    @Override
    public final boolean retainAll(Collection elements) {
        final ArrayMap backingMap = this.backingMap;
        final int oldSize = backingMap.size();
        // Counting down means each removal happens at or above every index still to be checked, so
        // removals that shift later entries do not disturb positions not yet visited.
        for (int i = oldSize - 1; i >= 0; i--) {
            if (!elements.contains(backingMap.keyAt(i))) {
                backingMap.removeAt(i);
            }
        }
        // A change is detected by comparing sizes, e.g. 5 keys of which 2 are missing from
        // elements leaves 3, so the result is true.
        return oldSize != backingMap.size();
    }

    @Override
    public final int size() {
        return backingMap.size();
    }

    @Override
    public final Object[] toArray(Object[] array) {
        final ArrayMap backingMap = this.backingMap;
        final int size = backingMap.size();
        // Reuses the caller's array when it is long enough; otherwise it allocates one of exactly
        // size length with the same runtime component type, so a String[] argument yields a
        // String[].
        final Object[] result = array.length < size ? (Object[]) Array.newInstance(array.getClass().getComponentType(), size) : array;
        for (int i = 0; i < size; i++) {
            result[i] = backingMap.keyAt(i);
        }
        // As the Collection.toArray contract requires, a longer array gets null right after the
        // last key, e.g. 3 keys into length 5 sets index 3 and leaves index 4 as it was.
        if (result.length > size) {
            result[size] = null;
        }
        return result;
    }

    @Override
    public final Object[] toArray() {
        final ArrayMap backingMap = this.backingMap;
        final int size = backingMap.size();
        Object[] result = new Object[size];
        for (int i = 0; i < size; i++) {
            result[i] = backingMap.keyAt(i);
        }
        return result;
    }
}
