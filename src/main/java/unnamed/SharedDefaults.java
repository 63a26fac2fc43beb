/*
 * Shared animation springs and a composable that calls onSettled when a tracked state settles.
 * trackChange fires the callback whenever the current value equals the settled value and nothing
 * is pending. It also fires when the settled value changes while nothing is pending now and
 * nothing was pending on the previous pass. It keeps the last pending flag and the last settled
 * value in two composer slots and registers itself to restart with the same arguments.
 */
package unnamed;

import androidx.compose.runtime.State;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class SharedDefaults {
  public static final Spec defaultSpec;
  public static final SpringSpec scaleState;
  public static final SpringSpec alphaState;
  public static final SpringSpec offsetState;
  public static final SpringSpec sizeState;

  public static final void trackChange(TrackedState trackedState, Function0 onSettled, GroupComposer composer, int changed) {
      composer.startRestartGroup(-1186853286);
      int dirty;
      if ((changed & 6) == 0) {
          dirty = (composer.changed(trackedState) ? 4 : 2) | changed;
      } else {
          dirty = changed;
      }
      if ((changed & 0x30) == 0) {
          dirty |= composer.changedInstance(onSettled) ? 32 : 16;
      }
      // The body is skipped only when the state and the callback both report unchanged (2 and 16)
      // and bit 1 is clear, which is what dirty & 0x13 == 18 tests.
      if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
          State pendingState = trackedState.pendingState;
          State settledState = trackedState.settledState;
          boolean isPending = pendingState.getValue() != null;
          // This check runs on every execution, so onSettled fires on each recomposition while the
          // state stays settled with nothing pending.
          if (Intrinsics.areEqual(trackedState.currentValue(), settledState.getValue()) && !isPending) {
              onSettled.invoke();
          }
          Object remembered = composer.rememberedValue();
          Object empty = GroupComposer.EMPTY;
          // Slots are read in a fixed order, pending flag first; the flag is seeded with the
          // current pending state.
          if (remembered == empty) {
              remembered = new boolean[]{isPending};
              composer.updateRememberedValue(remembered);
          }
          boolean[] lastPending = (boolean[]) remembered;
          Object rememberedSettled = composer.rememberedValue();
          if (rememberedSettled == empty) {
              // The last settled value starts as null, so on the first pass any non-null settled
              // value counts as a change.
              rememberedSettled = new Object[1];
              composer.updateRememberedValue(rememberedSettled);
          }
          Object[] lastSettled = (Object[]) rememberedSettled;
          // Notify when the settled value changed while nothing is or was pending.
          if (!Intrinsics.areEqual(lastSettled[0], settledState.getValue())) {
              if (!isPending && !lastPending[0]) {
                  onSettled.invoke();
              }
              lastSettled[0] = settledState.getValue();
          }
          lastPending[0] = isPending;
      } else {
          composer.skipToGroupEnd();
      }
      RestartScope restartScope = composer.endRestartGroup();
      if (restartScope != null) {
          // A restart reruns trackChange with the original arguments and changed flags.
          restartScope.block = new TrackChangeRestart(trackedState, onSettled, changed);
      }
  }

  public static AlphaHolder createAlphaHolder() {
      SpringSpec spec = Springs.spring(5, null);
      // Both holders start at 0.0 with the same spring.
      return new AlphaHolder(new AnimationConfig(new FloatValue(0.0F, spec), null, null, 126));
  }

  public static ScaleHolder createScaleHolder() {
      SpringSpec spec = Springs.spring(5, null);
      return new ScaleHolder(new AnimationConfig(new FloatValue(0.0F, spec), null, null, 126));
  }

    static {
        Easing assignedEasing = Easing.FIRST;
        Easing dismissEasing = Easing.SECOND;

        defaultSpec = new Spec(assignedEasing, dismissEasing);


        scaleState = Springs.spring(5, null);
        alphaState = Springs.spring(5, null);

        offsetState = Springs.spring(1, new PackedFloats(4294967297L));
        sizeState = Springs.spring(1, new PackedInts(4294967297L));


    }

}
