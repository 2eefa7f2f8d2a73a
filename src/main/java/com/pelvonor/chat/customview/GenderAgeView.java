package com.pelvonor.chat.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A small capsule with the gender sign and the age, e.g. "♀ 23". Gender "1" is male (blue),
 * "2" female (pink). Style 1 fills the capsule with the gender colour; other styles keep it grey.
 * An age of "0" or blank shows the sign alone.
 */
public class GenderAgeView extends AppCompatTextView {
    private static final int COLOR_MALE = 0xFF4DA6FF;
    private static final int COLOR_FEMALE = 0xFFFF5C93;
    private static final int COLOR_PLAIN = 0xFFB3B3B3;

    public GenderAgeView(Context context) {
        this(context, null);
    }

    public GenderAgeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
    }

    public void setGenderAge(String gender, String age, int style) {
        boolean female = "2".equals(gender);
        String sign = female ? "♀" : "♂";
        boolean hasAge = age != null && !age.trim().isEmpty() && !"0".equals(age) && !"null".equals(age);
        setText(hasAge ? sign + " " + age : sign);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
        background.setColor(style == 1 ? (female ? COLOR_FEMALE : COLOR_MALE) : COLOR_PLAIN);
        setBackground(background);
    }
}
