// Stand-in for the Curtain guide library (com.qw.curtain.lib, not served): a small working overlay
// that dims the screen, cuts out the highlighted views and shows a top view; a tap dismisses it.
package com.qw.curtain.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.qw.curtain.lib.shape.RoundShape;
import com.qw.curtain.lib.shape.Shape;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a guide over an activity: the screen is covered with the curtain colour, each highlighted
 * view is cut out with its shape and padding, and the top view is laid over it. A tap anywhere
 * dismisses the guide.
 */
public class Curtain {
    public interface CallBack {
        void onShow(IGuide iGuide);

        void onDismiss(IGuide iGuide);
    }

    private final Activity activity;
    private final Map<View, Shape> shapes = new LinkedHashMap<>();
    private final Map<View, Integer> paddings = new LinkedHashMap<>();
    private int curtainColor = 0xAA000000;
    private int topViewId;
    private CallBack callBack;

    public Curtain(Fragment fragment) {
        this(fragment.requireActivity());
    }

    public Curtain(Activity activity) {
        this.activity = activity;
    }

    public Curtain withShape(View view, Shape shape) {
        shapes.put(view, shape);
        return this;
    }

    public Curtain withPadding(View view, int padding) {
        if (!shapes.containsKey(view)) shapes.put(view, new RoundShape(0f));
        paddings.put(view, padding);
        return this;
    }

    public Curtain setCurtainColor(int color) {
        this.curtainColor = color;
        return this;
    }

    public Curtain setTopView(int layoutId) {
        this.topViewId = layoutId;
        return this;
    }

    public Curtain setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public IGuide show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        GuideView guide = new GuideView(activity);
        decor.addView(guide, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (callBack != null) callBack.onShow(guide);
        return guide;
    }

    @SuppressLint("ViewConstructor")
    private class GuideView extends FrameLayout implements IGuide {
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int[] location = new int[2];
        private final int[] own = new int[2];

        GuideView(Context context) {
            super(context);
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clearPaint.setColor(Color.TRANSPARENT);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            if (topViewId != 0) LayoutInflater.from(context).inflate(topViewId, this, true);
            setClickable(true);
            setOnClickListener(v -> dismissGuide());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(curtainColor);
            getLocationOnScreen(own);
            for (Map.Entry<View, Shape> e : shapes.entrySet()) {
                View target = e.getKey();
                Integer p = paddings.get(target);
                int padding = p == null ? 0 : p;
                target.getLocationOnScreen(location);
                float left = location[0] - own[0] - padding;
                float top = location[1] - own[1] - padding;
                RectF rect = new RectF(left, top, left + target.getWidth() + 2 * padding,
                        top + target.getHeight() + 2 * padding);
                e.getValue().drawShape(canvas, clearPaint, rect);
            }
        }

        @Override
        public void dismissGuide() {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
                if (callBack != null) callBack.onDismiss(this);
            }
        }
    }
}
