package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class IntrinsicMeasurePolicy extends PolicyBase {
  public final byte kind;
  public IntrinsicMeasurePolicy(String message, byte kind) {
    super(message);
    this.kind = kind;
  }

  /**
   * Kind 0 stacks all children at the origin, sized to the largest child within the constraints;
   * any other kind throws.
   */
  @Override
  public final MeasureResult measure(MeasureScope scope, List measurables, long constraints) {
      switch (kind) {
          case 0:
              int count = measurables.size();
              EmptyMapping alignmentLines = EmptyMapping.INSTANCE;
              MeasureResult result;
              // With no children the layout takes the minimum constrained size. For example, a
              // minimum of 0x0 gives an empty 0x0 box.
              if (count != 0) {
                  if (count == 1) {
                      Placeable placeable = ((Measurable) measurables.get(0)).measure(constraints);
                      result = scope.layout(Constraints.constrainWidth(placeable.width, constraints), Constraints.constrainHeight(placeable.height, constraints), alignmentLines, new PlaceOne(placeable, (byte) 10));
                  } else {
                      ArrayList places = new ArrayList<>(measurables.size());
                      int size = measurables.size();
                      int maxWidth = 0;
                      int maxHeight = 0;

                      for (int i = 0; i < size; i++) {
                          Placeable placeable = ((Measurable) measurables.get(i)).measure(constraints);
                          maxWidth = Math.max(placeable.width, maxWidth);
                          maxHeight = Math.max(placeable.height, maxHeight);
                          places.add(placeable);
                      }

                      result = scope.layout(Constraints.constrainWidth(maxWidth, constraints), Constraints.constrainHeight(maxHeight, constraints), alignmentLines, new PlaceAll(places, (byte) 1));
                  }
              } else {
                  result = scope.layout(ConstraintBounds.minWidth(constraints), ConstraintBounds.minHeight(constraints), alignmentLines, new EmptyPlace((byte) 23));
              }

              return result;
          default:
              throw new IllegalStateException("Undefined measure and it is required");
      }
  }
    public static final IntrinsicMeasurePolicy INTRINSICS_BLOCK = new IntrinsicMeasurePolicy("Undefined intrinsics block and it is required", (byte) 0);

}
