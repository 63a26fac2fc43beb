package unnamed;

public abstract class VariantSwitchMap
{
    public static final int[] $SwitchMap$unnamed$Variant;

    // Maps enum ordinals to the case labels of a switch.
    static {
        // The array is indexed by ordinal. An entry of 0 means no case matches, and ordinal 2 maps
        // to case 1.
        final int[] map = new int[Variant.values().length];
        try {
            map[2] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$Variant = map;
    }
}
