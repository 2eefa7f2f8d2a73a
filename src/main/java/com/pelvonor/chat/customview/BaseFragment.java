package com.pelvonor.chat.customview;

/**
 * Base of the main screen's pages. A page of a pager is told by lazyLoad when it is selected, and
 * then records itself as the current page.
 */
public abstract class BaseFragment extends com.pelvonor.chat.refactor.base.BaseFragment {

    public void lazyLoad() {
        setPageMapping();
    }
}
