// Stand-in for the Curtain guide library (com.qw.curtain.lib, not served): a small working overlay
// that dims the screen, cuts out the highlighted views and shows a top view; a tap dismisses it.
package com.qw.curtain.lib.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** The outline cut out of the curtain around a highlighted view. */
public interface Shape {
    void drawShape(Canvas canvas, Paint paint, RectF rect);
}
