/*
 * Supplies a value together with a ValueDescriptor for it.
 */
package unnamed;

public interface ValueProvider {

    Object getValue();

    ValueDescriptor getDescriptor();
}
