/*
 * Gives typed access to the fragment_index_near_by layout: final fields hold its views, and five
 * bindable variables feed the layout's expressions. The variables are a boy flag, a card adapter,
 * a list adapter, a near-card flag and the index view model. Callers get an instance from inflate
 * or bind, which both go through the data binding library with the fragment_index_near_by layout
 * id. They then supply variables through the abstract setters, and the concrete subclass decides
 * which setters schedule a rebind. Each getter returns whatever its setter last stored, so it
 * returns null until that setter has been called.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.GiftEffectView;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.pelvonor.chat.modules.index.IndexNearByFragment;
import com.pelvonor.chat.modules.index.viewmodel.IndexViewModel;
import com.pelvonor.chat.refactor.widget.NoNetworkTipsView;
import com.pelvonor.chat.refactor.widget.RoundWaveView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentIndexNearByBinding extends ViewDataBinding {

    @NonNull
    public final GiftEffectView accostGiftEffectView;

    @NonNull
    public final ImageView favAnim;

    @NonNull
    public final LinearLayout filterEmptyLl;

    @NonNull
    public final TextView freeCountText;

    @NonNull
    public final Group groupLocationPermissions;

    @NonNull
    public final NoNetworkTipsView noNetworkTips;

    @NonNull
    public final LoadMoreRecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TextView speedDating;

    @NonNull
    public final RoundWaveView speedDatingBg;

    @NonNull
    public final RecyclerView tabLayout;

    @NonNull
    public final View topLine;

    @NonNull
    public final TextView tvBtnLocationPermissions;

    @NonNull
    public final TextView tvLocationPermissions;

    @NonNull
    public final View vBgLocationPermissions;

    /**
     * Stored boxed, so null stays distinct from false; the subclass setter only assigns it.
     */
    @Bindable
    protected Boolean mIsBoy;

    /**
     * Adapter that the subclass gives to recyclerView when mNearCard unboxes to true.
     */
    @Bindable
    protected IndexNearByFragment.CardNearAdapter mCardAdapter;

    /**
     * Adapter that recyclerView gets when mNearCard is false or null.
     */
    @Bindable
    protected IndexNearByFragment.NearListAdapter mGirlAdapter;

    /**
     * Chooses between mCardAdapter and mGirlAdapter; null is treated the same as false.
     */
    @Bindable
    protected Boolean mNearCard;

    /**
     * Source of the near-by list LiveData, which the subclass observes and pushes into
     * refreshLayout.
     */
    @Bindable
    protected IndexViewModel mViewModel;

    /**
     * Receives views the subclass has already located and keeps them as final fields.
     * _localFieldCount sizes the base class's table of observed fields; the subclass passes 1.
     */
    protected FragmentIndexNearByBinding(Object _bindingComponent, View _root, int _localFieldCount,
            GiftEffectView accostGiftEffectView, ImageView favAnim, LinearLayout filterEmptyLl,
            TextView freeCountText, Group groupLocationPermissions, NoNetworkTipsView noNetworkTips,
            LoadMoreRecyclerView recyclerView, SmartRefreshLayout refreshLayout, TextView speedDating,
            RoundWaveView speedDatingBg, RecyclerView tabLayout, View topLine, TextView tvBtnLocationPermissions,
            TextView tvLocationPermissions, View vBgLocationPermissions) {
        // The base constructor must run first, because the fields below are assigned only after it
        // returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.accostGiftEffectView = accostGiftEffectView;
        this.favAnim = favAnim;
        this.filterEmptyLl = filterEmptyLl;
        this.freeCountText = freeCountText;
        this.groupLocationPermissions = groupLocationPermissions;
        this.noNetworkTips = noNetworkTips;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.speedDating = speedDating;
        this.speedDatingBg = speedDatingBg;
        this.tabLayout = tabLayout;
        this.topLine = topLine;
        this.tvBtnLocationPermissions = tvBtnLocationPermissions;
        this.tvLocationPermissions = tvLocationPermissions;
        this.vBgLocationPermissions = vBgLocationPermissions;
    }

    /**
     * Abstract so the subclass can pair each assignment with its own dirty bit and rebind request.
     */
    public abstract void setIsBoy(@Nullable Boolean isBoy);

    public abstract void setCardAdapter(@Nullable IndexNearByFragment.CardNearAdapter cardAdapter);

    public abstract void setGirlAdapter(@Nullable IndexNearByFragment.NearListAdapter girlAdapter);

    public abstract void setNearCard(@Nullable Boolean nearCard);

    public abstract void setViewModel(@Nullable IndexViewModel viewModel);

    /**
     * Returns the raw boxed value without unboxing, so callers must handle null.
     */
    @Nullable
    public Boolean getIsBoy() {
        return mIsBoy;
    }

    @Nullable
    public IndexNearByFragment.CardNearAdapter getCardAdapter() {
        return mCardAdapter;
    }

    @Nullable
    public IndexNearByFragment.NearListAdapter getGirlAdapter() {
        return mGirlAdapter;
    }

    @Nullable
    public Boolean getNearCard() {
        return mNearCard;
    }

    @Nullable
    public IndexViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default binding component and delegates to the four-argument overload.
     */
    @NonNull
    public static FragmentIndexNearByBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentIndexNearByBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // inflateInternal builds the view tree for fragment_index_near_by and creates its binding.
        // The cast relies on that layout id producing this binding type.
        return (FragmentIndexNearByBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_index_near_by,
                root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the returned root is detached.
     */
    @NonNull
    public static FragmentIndexNearByBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentIndexNearByBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root with attachToRoot false means no parent supplies layout params and nothing
        // is attached.
        return (FragmentIndexNearByBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_index_near_by,
                null, false, component);
    }

    /**
     * Wraps an already inflated view tree, using the default component.
     */
    @NonNull
    public static FragmentIndexNearByBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentIndexNearByBinding bind(@NonNull View view, @Nullable Object component) {
        // Passes the layout id so the library can build the binding that belongs to the existing
        // view.
        return (FragmentIndexNearByBinding) bind(component, view, R.layout.fragment_index_near_by);
    }
}
