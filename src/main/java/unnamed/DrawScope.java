/*
 * Declares a drawing surface built on DrawBase. It reports center, size and layout direction and
 * exposes an Android Canvas. It also offers brush, arc, circle, path, rectangle and
 * rounded-rectangle calls, whose positions and sizes are mostly passed as long values rather than
 * objects.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.LayoutDirection;

public interface DrawScope extends DrawBase {
    long getCenter();

    /**
     * Returns the underlying platform Canvas, so callers can draw outside the shape calls declared
     * here.
     */
    Canvas getDrawContext();

    long getSize();

    void drawBrush(Brush brush, long topLeft, long size, float alpha, DrawStyle style);

    void drawArc(PackedOffset offset, Brush brush, float startAngle, DrawStyle style, int cornerRadius);

    void drawCircle(long radius, long center, long size, DrawStyle style, int cornerRadius);

    void drawPath(Path path, long brush, long alpha, long style, float blendMode, PathEffect colorFilter, int filterQuality);

    void drawRect(long x, float y, float width, long height, Shape paint);

    void drawRoundRect(Brush brush, long topLeft, long size, long cornerRadius, float alpha, DrawStyle style);

    LayoutDirection getLayoutDirection();
}
