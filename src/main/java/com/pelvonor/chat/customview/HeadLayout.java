/*
 * Title bar view that inflates layout_head and binds its title, back and right text and image
 * views plus a divider; when built from XML, it styles them from HeadLayout attributes. The
 * two-argument constructor lets the base class inflate and run initView first, then applies the
 * attributes, so every bound view exists before it is styled. The setters and getters let the
 * owning screen attach click handlers, toggle the right controls and reach the title, back image
 * and right text views directly.
 */
package com.pelvonor.chat.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvonor.chat.R;

public class HeadLayout extends CustomBaseViewRelative {

    private TextView textView_title;
    private TextView textView_back;
    private TextView textView_right;
    private ImageView imageView_back;
    private ImageView imageView_right;
    private View line_view;

    /**
     * Built from code, no attributes are applied, so the views keep whatever layout_head defines.
     */
    public HeadLayout(Context context) {
        super(context);

    }

    public HeadLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // This private init(AttributeSet) is not the base class hook init(Context, AttributeSet),
        // which stays empty and runs before inflation. Calling it here, after super returns, is
        // what guarantees that the views found in initView are available.
        init(attributeSet);
    }

    @Override
    protected void initView() {
        textView_title = findViewById(R.id.title);
        textView_back = findViewById(R.id.top_left_back_text);
        textView_right = findViewById(R.id.top_right_text);
        imageView_back = findViewById(R.id.top_left_back_img);
        imageView_right = findViewById(R.id.top_right_img);
        line_view = findViewById(R.id.head_line);
    }

    private void init(AttributeSet attributeSet) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.HeadLayout);
        // Unset colors fall back to a transparent top, a black3 title and a windowBackground
        // divider; the back and right texts default to whatever title color was resolved.
        int topColor = typedArray.getColor(R.styleable.HeadLayout_head_top_color, getContext().getResources().getColor(R.color.transparent));
        int tittleColor = typedArray.getColor(R.styleable.HeadLayout_head_title_color, getContext().getResources().getColor(R.color.black3));
        int lineColor = typedArray.getColor(R.styleable.HeadLayout_head_line_color, getContext().getResources().getColor(R.color.windowBackground));
        int rightTxtColor = typedArray.getColor(R.styleable.HeadLayout_head_right_text_color, tittleColor);//文字颜色,没取到取标题的
        int backTxtColor = typedArray.getColor(R.styleable.HeadLayout_head_back_text_color, tittleColor);//文字颜色,没取到取标题的
        // getDimension converts an XML size to pixels (for example, 16sp at scale 3 gives 48),
        // which is later applied with COMPLEX_UNIT_PX; the unset default 14 is therefore 14 raw
        // pixels, not 14sp.
        float tittleSize = typedArray.getDimension(R.styleable.HeadLayout_head_title_size, 14);
        float backTxtSize = typedArray.getDimension(R.styleable.HeadLayout_head_back_text_size, tittleSize);//文字大小,没取到取标题的
        float rightTxtSize = typedArray.getDimension(R.styleable.HeadLayout_head_right_text_size, tittleSize);//文字大小,没取到取标题的
        boolean showRightImg = typedArray.getBoolean(R.styleable.HeadLayout_head_show_right_img, false);//默认不显示
        boolean showRightTxt = typedArray.getBoolean(R.styleable.HeadLayout_head_show_right_txt, false);//默认不显示
        boolean showLeftImg = typedArray.getBoolean(R.styleable.HeadLayout_head_show_left_img, true);//默认显示
        boolean showLeftTxt = typedArray.getBoolean(R.styleable.HeadLayout_head_show_left_txt, true);//默认显示
        boolean tittleBold = typedArray.getBoolean(R.styleable.HeadLayout_head_title_bold, false);//标题默认不加粗
        boolean showLine = typedArray.getBoolean(R.styleable.HeadLayout_head_show_line, true);//下划线默认显示
        int resourceBackId = typedArray.getResourceId(R.styleable.HeadLayout_head_back_img, R.drawable.icon_back_hei);
        int resourceRightId = typedArray.getResourceId(R.styleable.HeadLayout_head_right_img, R.drawable.nav_btn_more);
        // Both images are set, from the attribute or the default back and more icons, whether or
        // not they end up visible.
        imageView_back.setImageDrawable(context.getResources().getDrawable(resourceBackId));
        imageView_right.setImageDrawable(context.getResources().getDrawable(resourceRightId));
        String mtitle = typedArray.getString(R.styleable.HeadLayout_head_title);
        String backTxtValue = typedArray.getString(R.styleable.HeadLayout_head_back_text);
        // The right text is read only when it is shown, so a head_right_text without
        // head_show_right_txt leaves the view empty.
        if (showRightTxt) {
            String rightValue = typedArray.getString(R.styleable.HeadLayout_head_right_text);
            textView_right.setText(rightValue);
        }
        // Every read from the TypedArray comes before recycle, which must stay last.
        typedArray.recycle();
        textView_title.setText(mtitle);
        textView_back.setText(backTxtValue);
        textView_back.setVisibility(showLeftTxt ? VISIBLE : GONE);
        imageView_back.setVisibility(showLeftImg ? VISIBLE : GONE);

        imageView_right.setVisibility(showRightImg ? VISIBLE : GONE);
        textView_right.setVisibility(showRightTxt ? VISIBLE : GONE);
        textView_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, tittleSize);
        textView_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTxtSize);
        textView_back.setTextSize(TypedValue.COMPLEX_UNIT_PX, backTxtSize);
        textView_title.setTextColor(tittleColor);
        textView_right.setTextColor(rightTxtColor);
        textView_back.setTextColor(backTxtColor);
        // Fake bold thickens the stroke in the paint, so it works with whatever typeface the title
        // uses.
        if (tittleBold) textView_title.getPaint().setFakeBoldText(true);//设置字体加粗
        // floatTop is looked up by id only here, and its background comes from head_top_color.
        findViewById(R.id.floatTop).setBackgroundColor(topColor);
        line_view.setBackgroundColor(lineColor);
        line_view.setVisibility(showLine ? VISIBLE : GONE);
    }

    /**
     * The backBtn and rightBtn targets are looked up by id at each call, while the right text and
     * right image setters below attach to the individual views, so a screen can handle those
     * separately from rightBtn.
     */
    public void setBackClickListner(OnClickListener listener) {
        findViewById(R.id.backBtn).setOnClickListener(listener);
    }

    public void setRightClickListner(OnClickListener listener) {
        findViewById(R.id.rightBtn).setOnClickListener(listener);
    }

    public void setRightTextClickListner(OnClickListener listener) {
        textView_right.setOnClickListener(listener);
    }

    public void setRightImgClickListner(OnClickListener listener) {
        imageView_right.setOnClickListener(listener);
    }

    public void setRightImgVisibility(int visibility) {
        imageView_right.setVisibility(visibility);
    }

    public void setRightTxtVisibility(int visibility) {
        textView_right.setVisibility(visibility);
    }

    public TextView getRightTxtView() {
        return textView_right;
    }

    public TextView getTextView_title() {
        return textView_title;
    }

    public ImageView getImageView_back() {
        return imageView_back;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_head;
    }
}
