/*
 * Pairs a painter with the image load result that produced it. getState exposes only the painter.
 * equals, hashCode and toString use both fields. Both are dereferenced directly, so they must be
 * non-null.
 */
package unnamed;

public final class SuccessResult implements DynamicValueSource {
    public final ImagePainter painter;
    public final ImageLoadResult result;

    public SuccessResult(ImagePainter painter, ImageLoadResult result) {
        this.painter = painter;
        this.result = result;
    }

    @Override
    public final ImagePainter getState() {
        return this.painter;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SuccessResult)) {
            return false;
        }
        SuccessResult other = (SuccessResult) object;
        return this.painter.equals(other.painter) && this.result.equals(other.result);
    }

    @Override
    public final int hashCode() {
        // Painter hash times 31 plus result hash, the same scheme as Objects.hash over the two
        // fields.
        int base = this.painter.hashCode() * 31;
        return this.result.hashCode() + base;
    }

    @Override
    public final String toString() {
        return "Success(painter=" + this.painter + ", result=" + this.result + ')';
    }
}
