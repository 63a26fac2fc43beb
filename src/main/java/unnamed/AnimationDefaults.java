package unnamed;

public abstract class AnimationDefaults
{
    /**
     * A shared instance that is built once, when the class loads.
     */
    public static final ImageRequestFactory DEFAULT_SPEC;
    
    static {
        DEFAULT_SPEC = new ImageRequestFactory(new DefaultValueFactory((byte)5), (byte)1);
    }
}
