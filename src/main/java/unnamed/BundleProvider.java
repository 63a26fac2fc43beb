/*
 * Single-method contract for objects that can be turned into an Android Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface BundleProvider {
   Bundle asBundle();
}
