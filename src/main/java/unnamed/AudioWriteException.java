/*
 * Checked exception for a failed audio output write; its message embeds errorCode, and it also
 * carries a recoverable flag for callers.
 */
package unnamed;

public final class AudioWriteException extends Exception {
   public final boolean recoverable;
   public final int errorCode;

   public AudioWriteException(int errorCode, boolean recoverable) {
      super("AudioOutput write failed: " + errorCode);
      this.recoverable = recoverable;
      this.errorCode = errorCode;
   }
}
