package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Each view is created lazily on first request and then reused, so repeated calls return the same
 * instance.
 */
public final class ArrayMap extends HashStorage implements Map {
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

    public final boolean containsAllKeys(final Collection collection) {
        for (final Object key : collection) {
            if (!super.containsKey(key)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true only if at least one key was actually removed, which is detected by a change in
     * count.
     */
    public final boolean removeAllKeys(final Collection collection) {
        final int count = this.count;
        for (final Object key : collection) {
            super.remove(key);
        }
        return count != this.count;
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
        // Both arrays are grown up front to the worst-case size. The entries array holds two slots
        // per entry, one for the key and one for the value.
        final int required = map.size() + this.count;
        final int count = this.count;
        if (this.hashes.length < required) {
            this.hashes = Arrays.copyOf(this.hashes, required);
            this.entries = Arrays.copyOf(this.entries, required * 2);
        }
        // If the count changed while the arrays were being grown, a concurrent modification is
        // reported instead of copying.
        if (this.count == count) {
            for (final Map.Entry entry : (Set<Map.Entry>)map.entrySet()) {
                this.put(entry.getKey(), entry.getValue());
            }
            return;
        }
        Failures.concurrentModification();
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
