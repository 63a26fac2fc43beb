package unnamed;

/**
 * Bound callable forwarding each event result to the receiver's onEvent.
 */
public final class EventInvoker extends BoundCallable implements StateUpdate {
   @Override
   public final Object update(Object value) {
      EventResult result = (EventResult)value;
      ((EventConsumer)this.receiver).onEvent(result);
      return Done.INSTANCE;
   }

   public EventInvoker(int arity, Object receiver, Class owner, String name, String signature, int flags) {
      super(arity, receiver, owner, name, signature, flags);
   }
}
