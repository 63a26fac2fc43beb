/*
 * Owns one StateStore, created along with the holder and kept in a final field.
 */
package unnamed;

public final class StateHolder {
    public final StateStore state = new StateStore();
}
