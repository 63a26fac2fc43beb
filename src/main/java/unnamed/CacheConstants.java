/*
 * Holds a zero flags constant; loading the class also creates an empty WeakHashMap that is not
 * stored.
 */
package unnamed;

import java.util.WeakHashMap;

public abstract class CacheConstants
{
    public static final int DEFAULT_FLAGS = 0;
    
    static {
        new WeakHashMap(0);
    }
}
