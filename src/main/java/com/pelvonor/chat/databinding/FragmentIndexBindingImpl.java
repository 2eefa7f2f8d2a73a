/*
 * Generated subclass for the fragment_index layout that has no variables or expressions. It maps
 * the layout's view IDs to slots in an array, and the constructor casts each slot into the
 * matching field of FragmentIndexBinding. Dirty-flag bookkeeping satisfies the data-binding
 * lifecycle: invalidateAll marks work pending and requests a rebind, and executeBindings only
 * clears the flag, since nothing is bound.
 */
package com.pelvonor.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvonor.chat.R;

public class FragmentIndexBindingImpl extends FragmentIndexBinding {

    /**
     * Null because the layout includes no other layouts that need their own bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its index in the bindings array built by mapBindings. Index 0 is
        // left for the root, so these use 1 through 13.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.viewPager, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.iv_rank_button, 3);
        sViewsWithIds.put(R.id.searchButton, 4);
        sViewsWithIds.put(R.id.topLayout, 5);
        sViewsWithIds.put(R.id.topBarLinearLayout, 6);
        sViewsWithIds.put(R.id.filterButton, 7);
        sViewsWithIds.put(R.id.tabLayout, 8);
        sViewsWithIds.put(R.id.ll_broadcast, 9);
        sViewsWithIds.put(R.id.iv_broadcast_icon, 10);
        sViewsWithIds.put(R.id.tv_broadcast_content, 11);
        sViewsWithIds.put(R.id.tv_pub_broadcast, 12);
        sViewsWithIds.put(R.id.ivRechargeGift, 13);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentIndexBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's tree and fills an array of 14 slots: one for the root plus
        // the 13 IDs mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentIndexBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot assigned above. For example, R.id.filterButton maps to 7, so
        // bindings[7] becomes filterButton. A layout view whose type differs from the cast fails
        // here with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (com.pelvonor.chat.customview.XiaMiTabLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextSwitcher) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (com.pelvonor.chat.customview.NoScrollViewPager) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag, which held the layout marker used to match this layout at bind
        // time. setRootTag below then associates the root with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty right after construction so that the first pending-bindings pass
        // runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Access to mDirtyFlags is synchronized on this because invalidation and execution can be
        // triggered from different threads.
        synchronized(this) {
                // A single bit suffices because the layout has no variables whose changes would
                // need separate flags.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to super is 0, so there are no observed fields whose
        // changes would need handling.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions in the layout, executing only clears the dirty state, so
            // hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    /**
     * The all-ones initial value is replaced with 1 by the constructor's invalidateAll call, since
     * field initializers run before the rest of the constructor body.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
