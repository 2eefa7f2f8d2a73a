/*
 * Declares the data-binding class for the fragment_index layout: a top bar with title, rank,
 * search, filter and recharge controls, a tab strip, a broadcast row with a TextSwitcher, and a
 * non-scrolling view pager. The class is abstract, and its typed view fields are filled by a
 * generated subclass's constructor. The inflate and bind overloads all funnel into ViewDataBinding
 * with R.layout.fragment_index, which creates that subclass. Variants without a component use
 * DataBindingUtil's default component.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.NoScrollViewPager;
import com.pelvonor.chat.customview.XiaMiTabLayout;

public abstract class FragmentIndexBinding extends ViewDataBinding {
  @NonNull
  public final TextView filterButton;

  @NonNull
  public final ImageView ivBroadcastIcon;

  @NonNull
  public final ImageView ivRankButton;

  @NonNull
  public final ImageView ivRechargeGift;

  @NonNull
  public final LinearLayout llBroadcast;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final XiaMiTabLayout tabLayout;

  @NonNull
  public final LinearLayout topBarLinearLayout;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final TextSwitcher tvBroadcastContent;

  @NonNull
  public final TextView tvPubBroadcast;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final NoScrollViewPager viewPager;

  /**
   * Passes the binding component, root view and local observable-field count to ViewDataBinding,
   * then stores views the subclass has already located, so the fields are fixed once construction
   * finishes.
   */
  protected FragmentIndexBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView filterButton, ImageView ivBroadcastIcon, ImageView ivRankButton,
      ImageView ivRechargeGift, LinearLayout llBroadcast, ImageView searchButton,
      XiaMiTabLayout tabLayout, LinearLayout topBarLinearLayout, ConstraintLayout topLayout,
      TextSwitcher tvBroadcastContent, TextView tvPubBroadcast, TextView tvTitle,
      NoScrollViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterButton = filterButton;
    this.ivBroadcastIcon = ivBroadcastIcon;
    this.ivRankButton = ivRankButton;
    this.ivRechargeGift = ivRechargeGift;
    this.llBroadcast = llBroadcast;
    this.searchButton = searchButton;
    this.tabLayout = tabLayout;
    this.topBarLinearLayout = topBarLinearLayout;
    this.topLayout = topLayout;
    this.tvBroadcastContent = tvBroadcastContent;
    this.tvPubBroadcast = tvPubBroadcast;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component set through DataBindingUtil, which may be null if none
    // was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout through DataBindingUtil and returns the binding created
    // for it, cast to this type by the explicit type argument.
    return ViewDataBinding.<FragmentIndexBinding>inflateInternal(inflater, R.layout.fragment_index, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the parented form, with no parent and no attachment, so the root's layout_
    // attributes are not applied at inflation.
    return ViewDataBinding.<FragmentIndexBinding>inflateInternal(inflater, R.layout.fragment_index, null, false, component);
  }

  public static FragmentIndexBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentIndexBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with this layout's ID. The view must have been inflated
    // from fragment_index for the returned binding to be of this type.
    return (FragmentIndexBinding)bind(component, view, R.layout.fragment_index);
  }
}
