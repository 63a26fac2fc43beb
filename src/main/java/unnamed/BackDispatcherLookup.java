/*
 * Finds the back-press dispatcher owner for the current composition, trying three sources in turn.
 * First comes the value provided through the composition local. Next is an owner tagged on the
 * hosting view or on any ancestor view. Last is the first context in the ContextWrapper chain that
 * is itself an owner. If none matches, the result is null. Each path opens and closes its own
 * replace group, so the composer sees a complete group structure whichever path is taken.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewParent;

import androidx.compose.runtime.StaticProvidableCompositionLocal;

import app.checktv.tv.R;

public abstract class BackDispatcherLookup {

  /**
   * Static composition local; when it yields null, the lookup falls back to the view tree and then
   * to the context chain.
   */
  public static final StaticProvidableCompositionLocal LocalBackDispatcherOwner;

  static {
    DefaultValueFactory factory = new DefaultValueFactory((byte) 7);
    LocalBackDispatcherOwner = new StaticProvidableCompositionLocal(factory);
  }

  public static OnBackPressedDispatcherOwner findBackDispatcherOwner(GroupComposer composer) {
      OnBackPressedDispatcherOwner owner = (OnBackPressedDispatcherOwner) composer.consume(LocalBackDispatcherOwner);
      Context foundContext = null;
      if (owner == null) {
          composer.startReplaceGroup(1208426157);

          View view = (View) composer.consume(Locals.view);
          view.getClass();

          // Walk up the view tree looking for a tagged owner.
          while (true) {
              // The walk ends at the root: a parent that is not a View sets view to null, and the
              // loop exits with no owner.
              if (view == null) {
                  owner = null;
                  break;
              }

              // An owner is taken only from this tag id, and only if the tagged object implements
              // the owner interface; any other tag value is ignored and the walk moves to the
              // parent.
              Object tag = view.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner);
              if (tag instanceof OnBackPressedDispatcherOwner) {
                  owner = (OnBackPressedDispatcherOwner) tag;
              } else {
                  owner = null;
              }

              if (owner != null) {
                  break;
              }

              ViewParent parent = view.getParent();
              if (parent instanceof View) {
                  view = (View) parent;
                  continue;
              }
              view = null;
          }
      } else {
          composer.startReplaceGroup(1208423708);
      }

      composer.endGroup(false);
      if (owner == null) {
          composer.startReplaceGroup(1208428160);
          // A context is examined only while it is a ContextWrapper, so a context that is not a
          // wrapper ends the search even if it implements the owner interface.
          for (Context context = (Context) composer.consume(Locals.context); context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
              if (context instanceof OnBackPressedDispatcherOwner) {
                  foundContext = context;
                  break;
              }
          }

          OnBackPressedDispatcherOwner contextOwner = (OnBackPressedDispatcherOwner) foundContext;
          composer.endGroup(false);
          return contextOwner;
      }

      composer.startReplaceGroup(1208423789);
      composer.endGroup(false);
      return owner;
  }

}
