/*
 * Declares one accessor, getState, that returns an ImagePainter.
 */
package unnamed;

public interface DynamicValueSource {
   ImagePainter getState();
}
