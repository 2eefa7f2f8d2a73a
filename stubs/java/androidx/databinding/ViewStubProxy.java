// Stand-in for the androidx.databinding runtime (not served): wraps a ViewStub of a data-bound layout.
package androidx.databinding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.Nullable;

public class ViewStubProxy {
    @Nullable
    private ViewStub mViewStub;
    @Nullable
    private View mRoot;
    @Nullable
    private ViewStub.OnInflateListener mOnInflateListener;

    public ViewStubProxy(ViewStub viewStub) {
        mViewStub = viewStub;
        viewStub.setOnInflateListener((stub, inflated) -> {
            // Once inflated the stub is gone from the hierarchy, so the proxy drops it.
            mRoot = inflated;
            mViewStub = null;
            if (mOnInflateListener != null) {
                mOnInflateListener.onInflate(stub, inflated);
            }
        });
    }

    /** The stub, or null once it has been inflated. */
    @Nullable
    public ViewStub getViewStub() {
        return mViewStub;
    }

    /** The listener is told after the proxy has recorded the inflated view. */
    public void setOnInflateListener(@Nullable ViewStub.OnInflateListener listener) {
        if (mViewStub != null) {
            mOnInflateListener = listener;
        }
    }
}
