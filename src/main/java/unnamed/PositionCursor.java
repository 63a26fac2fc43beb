/*
 * Cursor exposing a length and position; next returns a boolean.
 */
package unnamed;

public interface PositionCursor {

    Marker MARKER = new Marker((byte) 21);

    long getLength();

    long getPosition();

    boolean next();
}
