/*
 * Holds a map that keeps insertion order and starts empty.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class OrderedStore {
  public final LinkedHashMap entries;

  public OrderedStore() {

    this.entries = new LinkedHashMap<>();
  }
}
