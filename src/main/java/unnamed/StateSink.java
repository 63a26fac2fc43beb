/*
 * LifecycleListener that receives each event together with the LifecycleSource that emitted it.
 */
package unnamed;

public interface StateSink extends LifecycleListener {
   void dispatch(LifecycleSource source, LifecycleEvent event);
}
