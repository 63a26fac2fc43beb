/*
 * Abstract source that reports a timestamp, may supply a placeholder (null by default), and
 * applies a draw command.
 */
package unnamed;

public abstract class AsyncSource {
    // constants
    public static final int DEFAULT_VALUE = 0;

    // timestamps and placeholder
    public abstract long getTimestamp();

    public Placeholder getPlaceholder() {
        return null;
    }

    public abstract void apply(DrawCommand cmd);
}
