package unnamed;

import java.util.List;

/**
 * Detects and reads a single still image; type 1 is WebP, other values AVIF.
 */
public final class ImageExtractor implements ContainerExtractor {
   public final byte type;
   public final ParsableBytes buffer;
   public final ImageTrackExtractor extractor;

   public ImageExtractor(byte type) {
      this.type = type;
      switch(type) {
         case 1:
            this.buffer = new ParsableBytes(4);
            this.extractor = new ImageTrackExtractor(-1, -1, "image/webp");
            break;
         default:
            this.buffer = new ParsableBytes(4);
            this.extractor = new ImageTrackExtractor(-1, -1, "image/avif");
      }

   }

   private final void releaseBuffers() {
   }

   private final void releaseExtractor() {
   }

   @Override
   public final ContainerExtractor asExtractor() {
      return this;
   }

   @Override
   public final List getFormats() {
      switch(this.type) {
         default:
            SeqCursor cursor = ImmutableSeq.EMPTY_CURSOR;
            return RegularSeq.EMPTY;
      }
   }

   @Override
   public final void init(OutputSink output) {
      this.extractor.init(output);
   }

   @Override
   public final int read(InputSource input, SeekPosition position) {
      return this.extractor.read(input, position);
   }

   @Override
   public final void reset() {
   }

   @Override
   public final void seek(long position, long timeUs) {
      this.extractor.seek(position, timeUs);
   }

   @Override
   public final boolean sniff(InputSource input) {
      ParsableBytes buffer = this.buffer;
      boolean matches;
      switch(this.type) {
         case 0:
            // box size, then "ftyp" followed by the "avif" brand
            PeekableInput peekable = (PeekableInput)input;
            // Skips the 4-byte box size to reach the box type.
            peekable.advancePeek(4, false);
            buffer.reset(4);
            peekable.peekFully(buffer.data, 0, 4, false);
            if (buffer.readUnsignedInt() != 1718909296L) {
               return false;
            }

            buffer.reset(4);
            peekable.peekFully(buffer.data, 0, 4, false);
            matches = false;
            if (buffer.readUnsignedInt() == 1635150182L) {
               matches = true;
            }
            break;
         default:
            // "RIFF", chunk size, then "WEBP"
            buffer.reset(4);
            PeekableInput riffInput = (PeekableInput)input;
            riffInput.peekFully(buffer.data, 0, 4, false);
            if (buffer.readUnsignedInt() != 1380533830L) {
               return false;
            }

            // Skips the 4-byte RIFF chunk size before the form type.
            riffInput.advancePeek(4, false);
            buffer.reset(4);
            riffInput.peekFully(buffer.data, 0, 4, false);
            if (buffer.readUnsignedInt() != 1464156752L) {
               return false;
            }

            matches = true;
      }

      return matches;
   }
}
