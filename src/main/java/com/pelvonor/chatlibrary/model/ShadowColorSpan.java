/*
 * Holds shadow settings that setShadowLayer stores and that updateDrawState applies to the paint
 * each time the span is drawn.
 */
package com.pelvonor.chatlibrary.model;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * Draws the spanned text with a shadow, as set by setShadowLayer.
 */
public class ShadowColorSpan extends CharacterStyle {
    private float radius;
    private float dx;
    private float dy;
    private int color;

    public void setShadowLayer(float radius, float dx, float dy, int color) {
        this.radius = radius;
        this.dx = dx;
        this.dy = dy;
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        // Before setShadowLayer is called, every value is 0, and a radius of 0 removes the paint's
        // shadow layer.
        tp.setShadowLayer(radius, dx, dy, color);
    }
}
