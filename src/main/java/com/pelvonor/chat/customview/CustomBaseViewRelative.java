/*
 * Base for RelativeLayout views that inflate a subclass-supplied layout into themselves and then
 * bind child views in initView. Both constructors do this inside the superclass constructor, so
 * subclass field initializers have not yet run when getLayoutId and initView execute.
 */
package com.pelvonor.chat.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

public abstract class CustomBaseViewRelative extends RelativeLayout {
    public Context context;
    public LayoutInflater layoutInflater;

    public CustomBaseViewRelative(Context context) {
        super(context);
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        try {
            // A layout id of -1 skips inflation, but this constructor still calls initView, while
            // the attribute constructor calls it only after inflating.
            if (getLayoutId() != -1) {
                layoutInflater.inflate(getLayoutId(), this, true);
            }
            initView();
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        }
    }

    public CustomBaseViewRelative(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        try {
            // This hook runs before inflation, so it cannot reach child views.
            init(context, attributeSet);
            if (getLayoutId() != -1) {
                layoutInflater.inflate(getLayoutId(), this, true);
                initView();
            }
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        }
    }

    abstract protected int getLayoutId();

    abstract protected void initView();

    protected void init(Context context, AttributeSet attributeSet) {

    }


}
