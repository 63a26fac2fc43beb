/*
 * Declares one no-argument refresh operation for implementers to supply.
 */
package unnamed;

public interface Refreshable {
    void refresh();
}
