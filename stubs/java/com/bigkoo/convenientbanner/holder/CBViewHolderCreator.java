// Stand-in for ConvenientBanner 1.x (com.bigkoo.convenientbanner, not served): a small working
// banner pager with page indicators, item clicks and timed turning.
package com.bigkoo.convenientbanner.holder;

/** Hands out a holder for each page the banner builds. */
public interface CBViewHolderCreator<H> {
    H createHolder();
}
