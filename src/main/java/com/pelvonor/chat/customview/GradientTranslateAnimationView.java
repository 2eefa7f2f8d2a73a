/*
 * A ValueAnimator repeats 0 to 1 forever and stores each value in offset. On each frame, onDraw
 * builds a mirrored horizontal gradient shifted by that offset and draws the rounded rectangle.
 * When fading is set, it then masks the rectangle with a black alpha gradient. The animator runs
 * only while the view is attached and visible. Attaching, becoming visible and setDuration restart
 * it; detaching or hiding stops it.
 */
package com.pelvonor.chat.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

/**
 * A rounded panel filled with a colour gradient that slides sideways for as long as the view is
 * shown, one view width per duration. setFading lays an alpha ramp over it along the given
 * orientation (alphas at the given positions, 0..1).
 */
public class GradientTranslateAnimationView extends View {
    public enum Orientation {
        HORIZONTAL, VERTICAL
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final RectF rect = new RectF();
    private int[] colors = {0xFF2CD1F5, 0xFFB55AFF};
    private float radius;
    private long duration = 3000;
    private Orientation fadeOrientation;
    private float[] fadeAlphas;
    private float[] fadePositions;
    private float offset;
    private ValueAnimator animator;

    public GradientTranslateAnimationView(Context context) {
        this(context, null);
    }

    public GradientTranslateAnimationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // A software layer gives the view its own bitmap, so the DST_IN pass in onDraw masks only
        // this view's drawing.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // DST_IN keeps the pixels already drawn, scaled by the fade paint's alpha, and ignores its
        // colour, which is why the fade colours are plain black.
        fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setColors(int[] colors) {
        // Fewer than two colours are ignored, since LinearGradient needs at least two; the array
        // is cloned so later changes by the caller do not reach the view.
        if (colors != null && colors.length >= 2) this.colors = colors.clone();
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setDuration(long duration) {
        // A duration under 1 ms is raised to 1, and the animator is rebuilt with the new length.
        this.duration = Math.max(1, duration);
        restartAnimation();
    }

    public void setFading(Orientation orientation, float[] alphas, float[] positions) {
        this.fadeOrientation = orientation;
        this.fadeAlphas = alphas;
        this.fadePositions = positions;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) return;
        // The gradient spans the view width and mirrors, so sliding it by one width loops.
        LinearGradient gradient = new LinearGradient(0, 0, w, 0, colors, null, Shader.TileMode.MIRROR);
        // With MIRROR tiling the pattern repeats every 2w, so an offset from 0 to 1 slides exactly
        // one period and the last frame matches the first: at w = 300 and offset 0.5 the shift is
        // 300 px, which shows the reversed colours.
        matrix.setTranslate(offset * 2 * w, 0);
        gradient.setLocalMatrix(matrix);
        paint.setShader(gradient);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (fadeOrientation != null && fadeAlphas != null && fadeAlphas.length >= 2) {
            int[] fadeColors = new int[fadeAlphas.length];
            for (int i = 0; i < fadeAlphas.length; i++) {
                // Each alpha from 0 to 1 becomes 0 to 255: 0.5 gives 128, since Math.round(127.5)
                // is 128.
                fadeColors[i] = Color.argb(Math.round(255 * fadeAlphas[i]), 0, 0, 0);
            }
            // Positions are used only when they pair one for one with the alphas; otherwise the
            // stops are spread evenly.
            float[] positions = fadePositions != null && fadePositions.length == fadeAlphas.length ? fadePositions : null;
            fadePaint.setShader(fadeOrientation == Orientation.VERTICAL
                    ? new LinearGradient(0, 0, 0, h, fadeColors, positions, Shader.TileMode.CLAMP)
                    : new LinearGradient(0, 0, w, 0, fadeColors, positions, Shader.TileMode.CLAMP));
            canvas.drawRect(rect, fadePaint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE && isAttachedToWindow()) restartAnimation();
        else stopAnimation();
    }

    private void restartAnimation() {
        stopAnimation();
        // Nothing starts while the view is detached or not visible; the next attach or visibility
        // change starts it.
        if (!isAttachedToWindow() || getVisibility() != VISIBLE) return;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // Each update stores the fraction and redraws, so with INFINITE repeats the slide goes on
        // until stopAnimation.
        animator.addUpdateListener(a -> {
            offset = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            // Nulling the field after cancel makes later stops do nothing and lets
            // restartAnimation build a fresh animator.
            animator.cancel();
            animator = null;
        }
    }
}
