/*
 * Holds two lists and four lazily computed values derived from the pair. Each value is built by a
 * ListPairComputation of kind 0 to 3 on first access, after which the Lazy returns the cached
 * result. Only the first value is exposed, as a Set through firstSet.
 */
package unnamed;

import java.util.List;
import java.util.Set;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class ListPair
{
    public final List first;
    public final List second;
    public final Lazy firstSetLazy;
    public final Lazy secondLazy;
    public final Lazy thirdLazy;
    public final Lazy fourthLazy;
    
    public ListPair(final List first, final List second) {
        this.first = first;
        this.second = second;
        this.firstSetLazy = LazyKt.lazy(new ListPairComputation(this, (byte)0));
        this.secondLazy = LazyKt.lazy(new ListPairComputation(this, (byte)1));
        this.thirdLazy = LazyKt.lazy(new ListPairComputation(this, (byte)2));
        this.fourthLazy = LazyKt.lazy(new ListPairComputation(this, (byte)3));
    }
    
    public final Set firstSet() {
        return (Set)this.firstSetLazy.getValue();
    }
}
