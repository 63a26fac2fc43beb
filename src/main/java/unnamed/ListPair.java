package unnamed;

import java.util.List;
import java.util.Set;

/**
 * Holds two lists. The four derived values are computed lazily on first access and cached.
 */
public final class ListPair
{
    public final List first;
    public final List second;
    public final LazyValue firstSetLazy;
    public final LazyValue secondLazy;
    public final LazyValue thirdLazy;
    public final LazyValue fourthLazy;
    
    public ListPair(final List first, final List second) {
        this.first = first;
        this.second = second;
        this.firstSetLazy = new LazyValue(new ListPairComputation(this, (byte)0));
        this.secondLazy = new LazyValue(new ListPairComputation(this, (byte)1));
        this.thirdLazy = new LazyValue(new ListPairComputation(this, (byte)2));
        this.fourthLazy = new LazyValue(new ListPairComputation(this, (byte)3));
    }
    
    public final Set firstSet() {
        return (Set)this.firstSetLazy.getValue();
    }
}
