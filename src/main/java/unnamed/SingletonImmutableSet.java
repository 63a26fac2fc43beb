/*
 * A one-element set holding a non-null element: size is 1, contains, hashCode and toString go to
 * the element, and iteration uses a single-element iterator. The other Set methods come from
 * AbstractSet.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterators;
import com.google.common.collect.UnmodifiableIterator;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Objects;

public final class SingletonImmutableSet extends AbstractSet {
    public final transient Object element;

    public SingletonImmutableSet(Object obj) {
        // Null is refused so contains, hashCode and toString can call the element without a check.
        Objects.requireNonNull(obj);
        this.element = obj;
    }

    public final ImmutableList asList() {
        return ImmutableList.of(this.element);
    }

    public final int copyIntoArray(int offset, Object[] dst) {
        // Fills one slot and returns the next free offset; dst must have room at offset.
        dst[offset] = this.element;
        return offset + 1;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.element.equals(obj);
    }

    public final boolean isPartialView() {
        return false;
    }

    public final UnmodifiableIterator createIterator() {
        return Iterators.singletonIterator(this.element);
    }

    @Override
    public final int hashCode() {
        // Equals the element's hash, keeping the Set rule that a set's hash is the sum of its
        // elements' hashes.
        return this.element.hashCode();
    }

    @Override
    public final Iterator iterator() {
        return createIterator();
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final String toString() {
        return '[' + this.element.toString() + ']';
    }
}
