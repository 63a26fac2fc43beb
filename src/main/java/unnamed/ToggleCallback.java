/*
 * Callback object whose constructor picks one of two uses. It can be a result handler that records
 * success in a MutableState and runs a follow-up action. Or it can be a no-argument action that
 * passes a fixed Entry to a toggle function.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import app.checktv.tv.data.Entry;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ToggleCallback implements Function1, Function0 {
   public final byte mode;
   public final Function0 target;
   public final MutableState state;
   public final Function1 toggle;
   public final Entry item;

   public ToggleCallback(Function0 target, MutableState state, byte mode) {
      this.mode = mode;
      this.target = target;
      this.state = state;
      this.toggle = null;
      this.item = null;
   }

   /** A card's watchlist action: toggles the item's membership through the toggle. */
   public ToggleCallback(Function1 toggle, Entry item, byte mode) {
      this.mode = mode;
      this.target = null;
      this.state = null;
      this.toggle = toggle;
      this.item = item;
   }

   /**
    * Reads only toggle and item, which are set only by the second constructor.
    */
   @Override
   public final Object invoke() {
      toggle.invoke(item);
      return Unit.INSTANCE;
   }

   @Override
   public final Object invoke(Object value) {
      byte mode = this.mode;
      Unit done = Unit.INSTANCE;
      MutableState state = this.state;
      Function0 target = this.target;
      Outcome outcome = (Outcome)value;
      // In either mode, the success flag is written to state first, and target runs only if the
      // Outcome succeeded. This path needs the state and target supplied by the first constructor.
      if (mode != 0) {
         state.setValue(outcome.isSuccess());
         if (outcome.isSuccess()) {
            target.invoke();
         }

         return done;
      } else {
         state.setValue(outcome.isSuccess());
         if (outcome.isSuccess()) {
            target.invoke();
         }

         return done;
      }
   }
}
