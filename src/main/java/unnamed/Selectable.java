/*
 * Contract for items that report whether they are currently disabled.
 */
package unnamed;

public interface Selectable {
	public boolean isDisabled();
}
