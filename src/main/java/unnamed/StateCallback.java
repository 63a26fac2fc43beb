/*
 * Single-method callback that receives a LayoutConfig when a state change is reported.
 */
package unnamed;

public interface StateCallback {
   void onStateChanged(LayoutConfig config);
}
