// Stand-in for the Curtain guide library (com.qw.curtain.lib, not served): a small working overlay
// that dims the screen, cuts out the highlighted views and shows a top view; a tap dismisses it.
package com.qw.curtain.lib.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** A rounded rectangle with the given corner radius in pixels. */
public class RoundShape implements Shape {
    private final float radius;

    public RoundShape(float radius) {
        this.radius = radius;
    }

    @Override
    public void drawShape(Canvas canvas, Paint paint, RectF rect) {
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
