/*
 * Implements the near-by binding by recording pending changes as bits in mDirtyFlags and redoing
 * only the affected view updates in executeBindings. The adapter, nearCard and viewModel setters
 * store their value, set a bit and request a rebind. A change in the view model's near-by list
 * LiveData reaches onFieldChange and sets bit 0x1. executeBindings takes the bits and clears them
 * under a lock. Mask 0x5c (either adapter, nearCard or a full invalidate) gives recyclerView the
 * selected adapter. Mask 0x61 (view model, list data or a full invalidate) re-observes the
 * LiveData and passes its current value to refreshLayout.
 */
package com.pelvonor.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvonor.chat.R;

public class FragmentIndexNearByBindingImpl extends FragmentIndexNearByBinding  {

    /**
     * Null because the layout includes no other layouts, and mapBindings accepts null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slots 0, 1 and 2 hold
        // the root, refreshLayout and recyclerView, which the constructor reads by index.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topLine, 3);
        sViewsWithIds.put(R.id.noNetworkTips, 4);
        sViewsWithIds.put(R.id.v_bg_location_permissions, 5);
        sViewsWithIds.put(R.id.tv_location_permissions, 6);
        sViewsWithIds.put(R.id.tv_btn_location_permissions, 7);
        sViewsWithIds.put(R.id.group_location_permissions, 8);
        sViewsWithIds.put(R.id.freeCountText, 9);
        sViewsWithIds.put(R.id.tabLayout, 10);
        sViewsWithIds.put(R.id.filterEmptyLl, 11);
        sViewsWithIds.put(R.id.speedDatingBg, 12);
        sViewsWithIds.put(R.id.speedDating, 13);
        sViewsWithIds.put(R.id.favAnim, 14);
        sViewsWithIds.put(R.id.accostGiftEffectView, 15);
    }
    /**
     * Root of the layout, kept so its tag can be cleared after mapping.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentIndexNearByBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array size: slots 0 to 15, matching the highest index, 15, in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentIndexNearByBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes a local field count of 1 because only one observable is tracked: the near-by list
        // LiveData in slot 0.
        super(bindingComponent, root, 1
            , (com.pelvonor.chat.customview.GiftEffectView) bindings[15]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (com.pelvonor.chat.refactor.widget.NoNetworkTipsView) bindings[4]
            , (com.pelvonor.chat.customview.LoadMoreRecyclerView) bindings[2]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (com.pelvonor.chat.refactor.widget.RoundWaveView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // After mapping, the tags on the root and on the two bound views are reset to null.
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        // Links this binding to the root view so the library can look it up from that view later.
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-invalidate bit, and both 0x5c and 0x61 contain it, so the next
                // pass runs every update. Plain assignment replaces earlier bits, but 0x40 already
                // covers them.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from the moment a setter or LiveData change sets a bit until executeBindings
            // clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a numeric variable id to its typed setter. An unknown id changes nothing and
        // returns false. A value of the wrong type throws ClassCastException from the cast.
        boolean variableSet = true;
        if (5 == variableId) {
            setIsBoy((java.lang.Boolean) variable);
        }
        else if (3 == variableId) {
            setCardAdapter((com.pelvonor.chat.modules.index.IndexNearByFragment.CardNearAdapter) variable);
        }
        else if (4 == variableId) {
            setGirlAdapter((com.pelvonor.chat.modules.index.IndexNearByFragment.NearListAdapter) variable);
        }
        else if (7 == variableId) {
            setNearCard((java.lang.Boolean) variable);
        }
        else if (8 == variableId) {
            setViewModel((com.pelvonor.chat.modules.index.viewmodel.IndexViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the value: no dirty bit is set, no rebind is requested, and executeBindings does
     * not read mIsBoy.
     */
    public void setIsBoy(@Nullable java.lang.Boolean IsBoy) {
        this.mIsBoy = IsBoy;
    }
    public void setCardAdapter(@Nullable com.pelvonor.chat.modules.index.IndexNearByFragment.CardNearAdapter CardAdapter) {
        this.mCardAdapter = CardAdapter;
        synchronized(this) {
            // 0x4 lies inside mask 0x5c, so the next pass reassigns the recycler view's adapter.
            mDirtyFlags |= 0x4L;
        }
        // Tells property-change listeners on this binding that the variable changed, before the
        // rebind is requested.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setGirlAdapter(@Nullable com.pelvonor.chat.modules.index.IndexNearByFragment.NearListAdapter GirlAdapter) {
        this.mGirlAdapter = GirlAdapter;
        synchronized(this) {
            // 0x8 also lies inside 0x5c; a new list adapter is applied only when nearCard is false
            // or null.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setNearCard(@Nullable java.lang.Boolean NearCard) {
        this.mNearCard = NearCard;
        synchronized(this) {
            // 0x10 lies in 0x5c, so flipping nearCard swaps which adapter recyclerView receives.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.pelvonor.chat.modules.index.viewmodel.IndexViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 lies in mask 0x61, so the next pass re-reads getNearByListData and re-registers
            // the observer on whatever LiveData the new view model returns.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed slot, holding the near-by list LiveData; any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNearByListData((androidx.lifecycle.LiveData<com.pelvonor.chat.result.ResultData<com.pelvonor.chat.modules.index.model.NearListModel>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNearByListData(androidx.lifecycle.LiveData<com.pelvonor.chat.result.ResultData<com.pelvonor.chat.modules.index.model.NearListModel>> ViewModelNearByListData, int fieldId) {
        // Only fieldId 0 counts. Returning true tells the base class that a rebind is needed, and
        // bit 0x1 routes that rebind to the list update alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the same lock the setters use. A change made during
        // this pass therefore sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.pelvonor.chat.result.ResultData<com.pelvonor.chat.modules.index.model.NearListModel>> viewModelNearByListData = null;
        com.pelvonor.chat.common.adapter.BaseListAdapter nearCardCardAdapterGirlAdapter = null;
        com.pelvonor.chat.modules.index.IndexNearByFragment.CardNearAdapter cardAdapter = mCardAdapter;
        com.pelvonor.chat.modules.index.IndexNearByFragment.NearListAdapter girlAdapter = mGirlAdapter;
        java.lang.Boolean nearCard = mNearCard;
        boolean nearCardValue = false;
        com.pelvonor.chat.modules.index.viewmodel.IndexViewModel viewModel = mViewModel;
        com.pelvonor.chat.result.ResultData<com.pelvonor.chat.modules.index.model.NearListModel> viewModelNearByListDataGetValue = null;

        // Example: after setNearCard(true) alone, dirtyFlags is 0x10. 0x10 & 0x5c is nonzero, so
        // nearCardValue becomes true and the adapter update runs. 0x10 & 0x61 is zero, so the list
        // data is not pushed again.
        if ((dirtyFlags & 0x5cL) != 0) {
                // safeUnbox turns a null nearCard into false, which selects the list adapter.
                nearCardValue = androidx.databinding.ViewDataBinding.safeUnbox(nearCard);


                if (((dirtyFlags & 0x5cL) != 0)) {
                        if (nearCardValue) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                }
        }

        // Runs when the view model changed, when its list LiveData emitted (0x1), or on a full
        // invalidate.
        if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    // read viewModel.nearByListData
                    viewModelNearByListData = viewModel.getNearByListData();
                }

                // With no view model or no LiveData this registers null, which drops any earlier
                // observer in slot 0. Updates from a previous view model then stop reaching this
                // binding.
                updateLiveDataRegistration(0, viewModelNearByListData);


                // getValue may still be null if the LiveData has not emitted; bindAdapterList then
                // receives null.
                if (viewModelNearByListData != null) {
                    // read viewModel.nearByListData.getValue()
                    viewModelNearByListDataGetValue = viewModelNearByListData.getValue();
                }
        }

        // Chooses the card adapter when nearCardValue is true and the list adapter otherwise.
        // Either one is null if its setter was never called.
        if ((dirtyFlags & 0x5cL) != 0) {

                    // read nearCard ? cardAdapter : girlAdapter
                    nearCardCardAdapterGirlAdapter = ((nearCardValue) ? (cardAdapter) : (girlAdapter));
        }
        if ((dirtyFlags & 0x5cL) != 0) {

            // Passes the chosen adapter, possibly null, to the recycler view's binding adapter.
            com.pelvonor.chat.modules.index.adapter.IndexBindingAdapterKt.bindAdapter(this.recyclerView, nearCardCardAdapterGirlAdapter);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Passes the LiveData's current value, possibly null, to refreshLayout.
            com.pelvonor.chat.modules.index.adapter.IndexBindingAdapterKt.bindAdapterList(this.refreshLayout, viewModelNearByListDataGetValue);
        }
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces it with 0x40 before
     * the first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
