package unnamed;

public final class ToggleCallback implements StateUpdate {
   public final byte mode;
   public final Factory target;
   public final MutableValue state;

   public ToggleCallback(Factory target, MutableValue state, byte mode) {
      this.mode = mode;
      this.target = target;
      this.state = state;
   }

   /**
    * Both modes behave the same: store whether the outcome succeeded, and run the target only on
    * success.
    */
   @Override
   public final Object update(Object value) {
      byte mode = this.mode;
      Done done = Done.INSTANCE;
      MutableValue state = this.state;
      Factory target = this.target;
      Outcome outcome = (Outcome)value;
      if (mode != 0) {
         state.setValue(outcome.isSuccess());
         if (outcome.isSuccess()) {
            target.create();
         }

         return done;
      } else {
         state.setValue(outcome.isSuccess());
         if (outcome.isSuccess()) {
            target.create();
         }

         return done;
      }
   }
}
