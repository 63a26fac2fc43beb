/*
 * Supplies a local value by reading a wrapped Compose State each time readValue is called. Two
 * holders are equal only when they wrap the very same State instance.
 */
package unnamed;

import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.State;

public final class DynamicValueHolder implements LocalValueHolder {
   public final State state;

   public DynamicValueHolder(State state) {
      this.state = state;
   }

   @Override
   public final Object readValue(CompositionLocalMap locals) {
      // The locals map is not consulted, so a later write to state shows up on the next read.
      return this.state.getValue();
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DynamicValueHolder)) {
         return false;
      } else {
         DynamicValueHolder holder = (DynamicValueHolder) other;
         // Reference comparison of the wrapped State objects, not of their current values.
         return this.state == holder.state;
      }
   }

   @Override
   public final int hashCode() {
      return this.state.hashCode();
   }

   @Override
   public final String toString() {
      return "DynamicValueHolder(state=" + this.state + ")";
   }
}
