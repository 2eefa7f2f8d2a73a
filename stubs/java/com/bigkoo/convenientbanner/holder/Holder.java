// Stand-in for ConvenientBanner 1.x (com.bigkoo.convenientbanner, not served): a small working
// banner pager with page indicators, item clicks and timed turning.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/** Makes the view of one banner page and fills it with that page's data. */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
