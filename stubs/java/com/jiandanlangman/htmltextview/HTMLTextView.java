// Stand-in for the com.jiandanlangman.htmltextview library (not served): a TextView that shows the HTML
// text it is given (from code or from the layout) as styled text.
package com.jiandanlangman.htmltextview;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class HTMLTextView extends TextView {

    public HTMLTextView(Context context) {
        super(context);
    }

    public HTMLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HTMLTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text instanceof String ? Html.fromHtml((String) text, Html.FROM_HTML_MODE_LEGACY) : text, type);
    }
}
