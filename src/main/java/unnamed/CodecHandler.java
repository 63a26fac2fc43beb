/*
 * Runs MediaCodec calls on the given looper for a BufferEnqueuer that posts messages to it.
 * Message 1 queues a plain input buffer, 2 queues a secure buffer with its CryptoInfo, 3 opens the
 * owner's condition, 4 applies a parameter Bundle, and any other code is recorded as an
 * IllegalStateException. Failed codec calls are caught and stored in the owner's shared
 * pendingError for the owner to pick up, not thrown here. QueuedInput objects carried by messages
 * 1 and 2 go back to BufferEnqueuer's pool after handling.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.atomic.AtomicReference;

public final class CodecHandler extends Handler {
   public final BufferEnqueuer owner;

   public CodecHandler(BufferEnqueuer owner, Looper looper) {
      super(looper);
      this.owner = owner;
   }

   @Override
   public final void handleMessage(Message message) {
      BufferEnqueuer owner = this.owner;
      int what = message.what;
      QueuedInput input = null;
      if (what != 1) {
         if (what != 2) {
            if (what != 3) {
               if (what != 4) {
                  AtomicReference pendingError = owner.pendingError;
                  // The recorded error's message is just the unrecognised what value.
                  IllegalStateException error = new IllegalStateException(String.valueOf(what));
                  // only the first reported error is kept
                  while (!pendingError.compareAndSet(null, error) && pendingError.get() == null) {
                  }
               } else {
                  Bundle parameters = (Bundle)message.obj;
                  try {
                     owner.codec.setParameters(parameters);
                  } catch (RuntimeException error) {
                     AtomicReference pendingError = owner.pendingError;
                     while (!pendingError.compareAndSet(null, error) && pendingError.get() == null) {
                     }
                  }
               }
            } else {
               // This runs on the same looper as the codec calls, so a thread waiting on the
               // condition resumes only once this message is reached.
               owner.condition.open();
            }
         } else {
            input = (QueuedInput)message.obj;
            int index = input.index;
            MediaCodec.CryptoInfo cryptoInfo = input.cryptoInfo;
            long presentationTimeUs = input.presentationTimeUs;
            int flags = input.flags;
            try {
               // From API 31 the secure queue call is made directly. Older releases serialize it
               // on the static BufferEnqueuer.LOCK, which all instances share.
               if (Build.VERSION.SDK_INT >= 31) {
                  owner.codec.queueSecureInputBuffer(index, 0, cryptoInfo, presentationTimeUs, flags);
               } else {
                  synchronized (BufferEnqueuer.LOCK) {
                     owner.codec.queueSecureInputBuffer(index, 0, cryptoInfo, presentationTimeUs, flags);
                  }
               }
            } catch (RuntimeException error) {
               AtomicReference pendingError = owner.pendingError;
               while (!pendingError.compareAndSet(null, error) && pendingError.get() == null) {
               }
            }
         }
      } else {
         input = (QueuedInput)message.obj;
         int index = input.index;
         int size = input.size;
         long presentationTimeUs = input.presentationTimeUs;
         int flags = input.flags;
         try {
            // The offset is always 0, and the byte count comes from the QueuedInput.
            owner.codec.queueInputBuffer(index, 0, size, presentationTimeUs, flags);
         } catch (RuntimeException error) {
            AtomicReference pendingError = owner.pendingError;
            while (!pendingError.compareAndSet(null, error) && pendingError.get() == null) {
            }
         }
      }

      // Only messages 1 and 2 set input. It is recycled even when the codec call failed, so the
      // object must not be read after this.
      if (input != null) {
         BufferEnqueuer.recycle(input);
      }
   }
}
