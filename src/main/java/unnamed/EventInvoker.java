/*
 * Kotlin function reference that casts its single argument to EventResult, passes it to the bound
 * EventConsumer receiver's onEvent, and returns Unit. The constructor hands its reference metadata
 * unchanged to FunctionReferenceImpl.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class EventInvoker extends FunctionReferenceImpl implements Function1 {
   @Override
   public final Object invoke(Object value) {
      EventResult result = (EventResult)value;
      ((EventConsumer)this.receiver).onEvent(result);
      return Unit.INSTANCE;
   }

   public EventInvoker(int arity, Object receiver, Class owner, String name, String signature, int flags) {
      super(arity, receiver, owner, name, signature, flags);
   }
}
