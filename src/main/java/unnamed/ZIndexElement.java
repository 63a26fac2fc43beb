/*
 * Modifier element carrying one z-index float. create builds a ZIndexNode with that value, and
 * update copies it onto an existing node. Equality and hashing both use the float's bit-level
 * comparison.
 */
package unnamed;

public final class ZIndexElement extends ModifierElement
{
    public final float zIndex;
    
    public ZIndexElement(final float zIndex) {
        this.zIndex = zIndex;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ZIndexElement)) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // floatToIntBits in hashCode, so equal elements hash alike.
        return Float.compare(this.zIndex, ((ZIndexElement)o).zIndex) == 0;
    }
    
    @Override
    public final ModifierNode create() {
        final ZIndexNode node = new ZIndexNode();
        node.zIndex = this.zIndex;
        return node;
    }
    
    @Override
    public final int hashCode() {
        return Float.floatToIntBits(this.zIndex);
    }
    
    @Override
    public final void update(final ModifierNode node) {
        ((ZIndexNode)node).zIndex = this.zIndex;
    }
    
    @Override
    public final String toString() {
        return "ZIndexElement(zIndex=" + this.zIndex + ')';
    }
}
