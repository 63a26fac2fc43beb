/*
 * Publishes DEFAULT_SPEC, a SpecHolder of kind 19; the three EasingPoints built during class
 * loading are not stored.
 */
package unnamed;

public abstract class DefaultAnimation
{
    public static final SpecHolder DEFAULT_SPEC;
    
    static {
        new EasingPoint(0.4f, 0.2f);
        new EasingPoint(0.0f, 0.2f);
        new EasingPoint(0.4f, 1.0f);
        DEFAULT_SPEC = new SpecHolder((byte)19);
    }
}
