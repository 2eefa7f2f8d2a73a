/*
 * Rebuilds the text paint's shader whenever the view's size changes, so the gradient runs from
 * START_COLOR at the left edge to END_COLOR at the right edge of the current width.
 */
package com.pelvonor.chat.customview;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose text is painted with a left-to-right colour gradient.
 */
public class CustomGradientTextView extends AppCompatTextView {
    private static final int START_COLOR = 0xFF2CD1F5;
    private static final int END_COLOR = 0xFFFF52B1;

    public CustomGradientTextView(Context context) {
        super(context);
    }

    public CustomGradientTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyGradient(w);
    }

    private void applyGradient(int width) {
        // Before layout gives the view a real width there is nothing to span, so the shader is
        // left unchanged.
        if (width <= 0) return;
        // CLAMP keeps the end colours for any text drawn beyond the gradient's span.
        getPaint().setShader(new LinearGradient(0, 0, width, 0, START_COLOR, END_COLOR, Shader.TileMode.CLAMP));
    }
}
