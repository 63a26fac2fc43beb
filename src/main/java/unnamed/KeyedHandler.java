/*
 * A callback contract: handle receives a key together with a HandlerContext.
 */
package unnamed;

public interface KeyedHandler
{
    void handle(final Object key, final HandlerContext context);
}
