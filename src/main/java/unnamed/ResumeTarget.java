/*
 * Immutable value naming the Entry to resume, the start position and the ResumeKind, with equals,
 * hashCode and toString computed from all three fields.
 */
package unnamed;

import app.checktv.tv.data.Entry;
import kotlin.jvm.internal.Intrinsics;

public final class ResumeTarget {
   public final Entry episode;
   public final long startAt;
   public final ResumeKind kind;

   public ResumeTarget(Entry episode, long startAt, ResumeKind kind) {
      this.episode = episode;
      this.startAt = startAt;
      this.kind = kind;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ResumeTarget) {
            ResumeTarget target = (ResumeTarget)other;
            if (!Intrinsics.areEqual(this.episode, target.episode)
               || this.startAt != target.startAt
               || this.kind != target.kind) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }

   @Override
   public final int hashCode() {
      // Combines the hashes as (episode hash * 31 + startAt hash) * 31 + kind hash, where startAt
      // folds its two halves the way Long.hashCode does. Both episode and kind must be non-null
      // here, although equals accepts a null episode.
      return this.kind.hashCode()
         + (this.episode.hashCode() * 31 + (int)(this.startAt ^ this.startAt >>> 32)) * 31;
   }

   @Override
   public final String toString() {
      return "ResumeTarget(episode=" + this.episode + ", startAt=" + this.startAt + ", kind=" + this.kind + ")";
   }
}
