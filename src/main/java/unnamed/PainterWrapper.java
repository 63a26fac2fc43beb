/*
 * Holds a single DelegateTarget and returns it to anyone asking the DelegateProvider interface for
 * it.
 */
package unnamed;

public final class PainterWrapper implements DelegateProvider {
    public final DelegateTarget delegate;

    public PainterWrapper(DelegateTarget delegate) {
        this.delegate = delegate;
    }

    @Override
    public final DelegateTarget getDelegate() {
        return this.delegate;
    }
}
