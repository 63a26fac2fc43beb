package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class RememberedKeys {
   public static final MeasurePolicy DEFAULT_ROW_POLICY = new MeasurePolicy(LayoutConstants.start, NodeKeys.top);

   /**
    * Returns a row measure policy kept across recompositions; the default pair (arrangement start,
    * alignment top) reuses one shared instance without remembering.
    */
   public static final MeasurePolicy rememberRowMeasurePolicy(Arrangement arrangement, Alignment alignment, GroupComposer composer, int changedMask) {
      if (arrangement.equals(LayoutConstants.start) && Intrinsics.areEqual(alignment, NodeKeys.top)) {
         composer.startReplaceGroup(-1073830487);
         composer.endGroup(false);
         return DEFAULT_ROW_POLICY;
      } else {
         boolean alignmentChanged = false;
         composer.startReplaceGroup(-1073779616);
         boolean placementChanged;
         // Each argument owns a field in changedMask: bits 1–3 for arrangement, 4–6 for alignment.
         // Value 4 (or 32) means known changed; uncertain states ask the composer.
         if ((changedMask & 14 ^ 6) > 4 && composer.changed(arrangement) || (changedMask & 6) == 4) {
            placementChanged = true;
         } else {
            placementChanged = false;
         }

         if ((changedMask & 112 ^ 48) > 32 && composer.changed(alignment) || (changedMask & 48) == 32) {
            alignmentChanged = true;
         }

         byte changed;
         if (alignmentChanged | placementChanged) {
            changed = 1;
         } else {
            changed = 0;
         }

         Object remembered = composer.rememberedValue();
         // A new policy is stored only when an argument changed or the slot is still empty.
         if (changed != 0 || remembered == GroupComposer.EMPTY) {
            remembered = new MeasurePolicy(arrangement, alignment);
            composer.updateRememberedValue(remembered);
         }

         MeasurePolicy policy = (MeasurePolicy)remembered;
         composer.endGroup(false);
         return policy;
      }
   }
}
