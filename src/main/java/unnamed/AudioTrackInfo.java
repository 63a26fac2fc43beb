/*
 * Immutable value for one selectable audio track: its display label, whether it is currently
 * selected, whether it is supported, and a MultiTask to invoke for it. Equality and hashing cover
 * all four fields. The task is compared by reference, so two infos built with distinct task
 * objects never compare equal.
 */
package unnamed;

public final class AudioTrackInfo {
   public final String label;
   public final boolean selected;
   public final boolean supported;
   public final MultiTask apply;

   public AudioTrackInfo(String label, boolean selected, boolean supported, MultiTask apply) {
      this.label = label;
      this.selected = selected;
      this.supported = supported;
      this.apply = apply;
   }

   @Override
   public final boolean equals(Object other) {
      boolean same = true;
      if (this == other) {
         return true;
      } else if (!(other instanceof AudioTrackInfo)) {
         return false;
      } else {
         AudioTrackInfo track = (AudioTrackInfo)other;
         // label is dereferenced here, so it must be non-null. apply is compared with !=, so only
         // the identical MultiTask instance matches.
         if (!this.label.equals(track.label)
            || this.selected != track.selected
            || this.supported != track.supported
            || this.apply != track.apply) {
            same = false;
         }

         return same;
      }
   }

   @Override
   public final int hashCode() {
      // The booleans hash to 1231 or 1237, the values Boolean.hashCode uses, and the fields fold
      // with multiplier 31 in declaration order.
      int labelHash = this.label.hashCode();
      int selectedHash;
      if (this.selected) {
         selectedHash = 1231;
      } else {
         selectedHash = 1237;
      }

      int supportedHash;
      if (this.supported) {
         supportedHash = 1231;
      } else {
         supportedHash = 1237;
      }

      return ((labelHash * 31 + selectedHash) * 31 + supportedHash) * 31 + this.apply.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("AudioTrack(label=");
      builder.append(this.label);
      builder.append(", selected=");
      builder.append(this.selected);
      builder.append(", supported=");
      builder.append(this.supported);
      builder.append(", apply=");
      builder.append(this.apply);
      builder.append(")");
      return builder.toString();
   }
}
