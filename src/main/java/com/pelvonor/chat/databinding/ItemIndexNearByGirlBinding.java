/*
 * Declares the data binding for the item_index_near_by_girl layout: twenty-one public view fields
 * plus a bindable NearListModel.NearBean model. The class is abstract, so the model setter comes
 * from a subclass, while this class keeps the model in mNearBeanModel for the getter. Every
 * inflate and bind overload ends in ViewDataBinding's static helpers with this layout id. When no
 * binding component is given, DataBindingUtil's default component is passed; the overloads that
 * take a component are deprecated.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.index.model.NearListModel;

public abstract class ItemIndexNearByGirlBinding extends ViewDataBinding {
  @NonNull
  public final TextView audioTime;

  @NonNull
  public final ImageFilterView avatar;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final SimpleDraweeView dynamicPic1;

  @NonNull
  public final SimpleDraweeView dynamicPic2;

  @NonNull
  public final SimpleDraweeView dynamicPic3;

  @NonNull
  public final ImageView ivHello;

  @NonNull
  public final ImageView ivIdentityVerification;

  @NonNull
  public final ImageView ivVipTag;

  @NonNull
  public final ImageView ivWaveView;

  @NonNull
  public final LinearLayout llHello;

  @NonNull
  public final LinearLayout llVoiceSign;

  @NonNull
  public final LinearLayout locationAgeBg;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageView playToggleIv;

  @NonNull
  public final TextView tvLocationCity;

  @NonNull
  public final TextView tvOnline;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final TextView tvUserAge;

  @NonNull
  public final TextView tvUserInfo;

  @NonNull
  public final View vLine;

  @Bindable
  protected NearListModel.NearBean mNearBeanModel;

  /**
   * Protected, so instances come only from a subclass. The subclass passes the binding component,
   * the inflated root, the local field count and each child view, in field order.
   */
  protected ItemIndexNearByGirlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView audioTime, ImageFilterView avatar, ImageView dot, SimpleDraweeView dynamicPic1,
      SimpleDraweeView dynamicPic2, SimpleDraweeView dynamicPic3, ImageView ivHello,
      ImageView ivIdentityVerification, ImageView ivVipTag, ImageView ivWaveView,
      LinearLayout llHello, LinearLayout llVoiceSign, LinearLayout locationAgeBg,
      TextView nickname, ImageView playToggleIv, TextView tvLocationCity, TextView tvOnline,
      TextView tvSign, TextView tvUserAge, TextView tvUserInfo, View vLine) {
    // The superclass must be initialised first; after that each view field is assigned once and
    // never changed.
    super(_bindingComponent, _root, _localFieldCount);
    this.audioTime = audioTime;
    this.avatar = avatar;
    this.dot = dot;
    this.dynamicPic1 = dynamicPic1;
    this.dynamicPic2 = dynamicPic2;
    this.dynamicPic3 = dynamicPic3;
    this.ivHello = ivHello;
    this.ivIdentityVerification = ivIdentityVerification;
    this.ivVipTag = ivVipTag;
    this.ivWaveView = ivWaveView;
    this.llHello = llHello;
    this.llVoiceSign = llVoiceSign;
    this.locationAgeBg = locationAgeBg;
    this.nickname = nickname;
    this.playToggleIv = playToggleIv;
    this.tvLocationCity = tvLocationCity;
    this.tvOnline = tvOnline;
    this.tvSign = tvSign;
    this.tvUserAge = tvUserAge;
    this.tvUserInfo = tvUserInfo;
    this.vLine = vLine;
  }

  /**
   * Abstract, so every model update goes through the subclass's implementation; null is accepted.
   */
  public abstract void setNearBeanModel(@Nullable NearListModel.NearBean nearBeanModel);

  @Nullable
  public NearListModel.NearBean getNearBeanModel() {
    return mNearBeanModel;
  }

  @NonNull
  public static ItemIndexNearByGirlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without an explicit component, the default one from DataBindingUtil is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIndexNearByGirlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under the given root and attach flag and returns its
    // binding typed as this class.
    return ViewDataBinding.<ItemIndexNearByGirlBinding>inflateInternal(inflater, R.layout.item_index_near_by_girl, root, attachToRoot, component);
  }

  @NonNull
  public static ItemIndexNearByGirlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIndexNearByGirlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the root is returned detached.
    return ViewDataBinding.<ItemIndexNearByGirlBinding>inflateInternal(inflater, R.layout.item_index_near_by_girl, null, false, component);
  }

  public static ItemIndexNearByGirlBinding bind(@NonNull View view) {
    // Unlike the inflate overloads, this bind is not annotated @NonNull.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemIndexNearByGirlBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the ViewDataBinding returned by the library's bind for this layout id to
    // this class.
    return (ItemIndexNearByGirlBinding)bind(component, view, R.layout.item_index_near_by_girl);
  }
}
