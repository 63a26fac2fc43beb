/*
 * Exposes one shared ImageRequestFactory, built once from a DefaultValueFactory when the class
 * loads.
 */
package unnamed;

public abstract class AnimationDefaults
{
    public static final ImageRequestFactory LocalLifecycleOwner;
    
    static {
        LocalLifecycleOwner = new ImageRequestFactory(new DefaultValueFactory((byte)5), (byte)1);
    }
}
