/*
 * Binds the recharge_to_another_item layout: a ConstraintLayout root with a SimpleDraweeView, a
 * GenderAgeView and three TextViews. inflate hands the inflated tree to bind, which checks avatar,
 * genderAgeView, nickname, select and sign in that order and throws on the first one absent,
 * naming its resource. A successful bind keeps the root and the five views in final fields that
 * callers read directly.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.GenderAgeView;

/**
 * The constructor is private, so every instance has passed all five lookups in bind.
 */
public final class RechargeToAnotherItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final GenderAgeView genderAgeView;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView select;

  @NonNull
  public final TextView sign;

  private RechargeToAnotherItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull GenderAgeView genderAgeView,
      @NonNull TextView nickname, @NonNull TextView select, @NonNull TextView sign) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.genderAgeView = genderAgeView;
    this.nickname = nickname;
    this.select = select;
    this.sign = sign;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RechargeToAnotherItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RechargeToAnotherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root proper LayoutParams and still
    // returns the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.recharge_to_another_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RechargeToAnotherItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // Example: if nickname is absent, avatar and genderAgeView are found, id is R.id.nickname at
      // the break, and select and sign are never searched.
      id = R.id.avatar;
      // The binding only holds this view; it loads no image into it.
      SimpleDraweeView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.genderAgeView;
      GenderAgeView genderAgeView = rootView.findViewById(id);
      if (genderAgeView == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.select;
      TextView select = rootView.findViewById(id);
      if (select == null) {
        break missingId;
      }

      id = R.id.sign;
      TextView sign = rootView.findViewById(id);
      if (sign == null) {
        break missingId;
      }

      // The root element must be a ConstraintLayout, or this cast throws ClassCastException after
      // all lookups have passed.
      return new RechargeToAnotherItemBinding((ConstraintLayout) rootView, avatar, genderAgeView,
          nickname, select, sign);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
