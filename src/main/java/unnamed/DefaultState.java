/*
 * A concrete StateBase subclass that adds no members of its own.
 */
package unnamed;

public final class DefaultState extends StateBase
{
}
