package unnamed;

public final class EmptyStage extends BaseStage {
    /**
     * Shared instance. Drawing it only draws the container and finishes the canvas.
     */
    public static final EmptyStage DEFAULT = new EmptyStage(0, 0, 3);

    @Override
    public final void draw(Frame frame, Container container, Canvas canvas, Paint paint, Params par) {
        NumberUtils.drawContainer(canvas, container, 0);
        canvas.finish();
    }

    public EmptyStage(int start, int end, int flags) {
        super(start, end, flags);
    }
}
