/*
 * Adapts SimpleArrayMap to java.util.Map. The entry, key and value views are created on first
 * request and cached in fields, so later calls return the same object. The bulk key check and
 * removal loop over the given collection and call the base map once per key. putAll reserves
 * capacity for the incoming entries before copying them.
 */
package unnamed;

import androidx.collection.SimpleArrayMap;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Map;
import java.util.Set;

public final class ArrayMap extends SimpleArrayMap implements Map {
    public CollectionView entrySetView;
    public BackingKeySet keySetView;
    public ValuesCollection valuesView;

    @Override
    public final Set entrySet() {
        CollectionView entrySetView = this.entrySetView;
        if (entrySetView == null) {
            entrySetView = new CollectionView(this, (byte)2);
            this.entrySetView = entrySetView;
        }
        return entrySetView;
    }

    /**
     * An empty collection returns true; the loop stops at the first missing key.
     */
    public final boolean containsAllKeys(final Collection collection) {
        for (final Object key : collection) {
            if (!super.containsKey(key)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reports whether anything was removed by comparing sizes, so absent or repeated keys in the
     * collection add nothing.
     */
    public final boolean removeAllKeys(final Collection collection) {
        final int count = this.size();
        for (final Object key : collection) {
            super.remove(key);
        }
        return count != this.size();
    }

    @Override
    public final Set keySet() {
        BackingKeySet keySetView = this.keySetView;
        if (keySetView == null) {
            keySetView = new BackingKeySet(this);
            this.keySetView = keySetView;
        }
        return keySetView;
    }

    @Override
    public final void putAll(final Map map) {
        // The storage is grown up front to the worst-case size.
        final int required = map.size() + this.size();
        final int count = this.size();
        // Example: 3 entries plus a 4-entry map reserve room for 7, even when keys overlap and
        // only 5 entries result.
        this.ensureCapacity(required);
        // If the count changed while the storage was being grown, a concurrent modification is
        // reported instead of copying.
        if (this.size() == count) {
            for (final Map.Entry entry : (Set<Map.Entry>)map.entrySet()) {
                this.put(entry.getKey(), entry.getValue());
            }
            return;
        }
        throw new ConcurrentModificationException();
    }

    @Override
    public final Collection values() {
        ValuesCollection valuesView = this.valuesView;
        if (valuesView == null) {
            valuesView = new ValuesCollection(this);
            this.valuesView = valuesView;
        }
        return valuesView;
    }

    public ArrayMap(int capacity) {
        super(capacity);
    }
}
