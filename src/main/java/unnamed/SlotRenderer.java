/*
 * Contract for rendering one item into a RenderContext using a RenderBlock and integer flags.
 */
package unnamed;

public interface SlotRenderer
{
    void render(final Object item, final RenderContext context, final RenderBlock block, final int flags);
}
