// Stand-in for Alibaba WindVane's DPUtil (android.taobao.windvane, not served): dp to px with the
// system display metrics.
package android.taobao.windvane.util;

import android.content.res.Resources;

public class DPUtil {

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
