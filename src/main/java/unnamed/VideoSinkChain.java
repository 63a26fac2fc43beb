/*
 * Node in a singly linked chain of video sinks whose listener and next link are set through
 * handleMessage: type 7 sets the frame listener and type 8 sets the next node. renderFrame
 * forwards only to this node's listener and drops the frame if none is set. flushSinks and
 * releaseSinks only walk the next links recursively.
 */
package unnamed;

import android.media.MediaFormat;

public final class VideoSinkChain implements FrameMetadataListener, MessageTarget {
   public FrameMetadataListener sink;
   public VideoSinkChain next;

   public final void flushSinks() {
      VideoSinkChain next = this.next;
      if (next != null) {
         next.flushSinks();
      }

   }

   public final void releaseSinks() {
      VideoSinkChain next = this.next;
      if (next != null) {
         next.releaseSinks();
      }

   }

   @Override
   public final void renderFrame(long presentationTimeUs, long releaseTimeNs, TrackFormat format, MediaFormat mediaFormat) {
      FrameMetadataListener sink = this.sink;
      if (sink != null) {
         sink.renderFrame(presentationTimeUs, releaseTimeNs, format, mediaFormat);
      }

   }

   @Override
   public final void handleMessage(int messageType, Object message) {
      if (messageType != 7) {
         if (messageType != 8) {
            // Other message types are ignored, as is type 10000 with a null message.
            if (messageType == 10000 && message != null) {
               throw new IllegalStateException();
            }
         } else {
            this.next = (VideoSinkChain)message;
         }
      } else {
         this.sink = (FrameMetadataListener)message;
      }

   }
}
