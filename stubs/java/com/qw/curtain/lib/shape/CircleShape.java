// Stand-in for the Curtain guide library (com.qw.curtain.lib, not served): a small working overlay
// that dims the screen, cuts out the highlighted views and shows a top view; a tap dismisses it.
package com.qw.curtain.lib.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** A circle around the view's centre that covers its bounds. */
public class CircleShape implements Shape {
    @Override
    public void drawShape(Canvas canvas, Paint paint, RectF rect) {
        float radius = (float) Math.hypot(rect.width(), rect.height()) / 2f;
        canvas.drawCircle(rect.centerX(), rect.centerY(), radius, paint);
    }
}
