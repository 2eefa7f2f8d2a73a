/*
 * Gives typed references to the sixteen child views of the item_index_near_by layout under a
 * ConstraintLayout root, so callers can set them directly. Both inflate overloads build a fresh
 * tree and hand it to bind. bind resolves each id in turn inside a labelled block and constructs
 * the binding only when none is missing. On the first missing child the block is left early and a
 * NullPointerException names that id, so no partial binding is ever returned. The three picture
 * slots are Fresco SimpleDraweeView instances, so the layout must declare that type under those
 * ids.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ItemIndexNearByBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView avatar;

  /**
   * Found under the id cb_mass_message; only the id constant is used in the lookup, not the field
   * name, so renaming the field alone does not change what is bound.
   */
  @NonNull
  public final CheckBox cbMassMessage;

  @NonNull
  public final TextView city;

  @NonNull
  public final ImageView dot;

  /**
   * The three dynamicPic fields are separate slots with their own ids, and bind requires all
   * three, so a layout with fewer slots cannot be bound.
   */
  @NonNull
  public final SimpleDraweeView dynamicPic1;

  @NonNull
  public final SimpleDraweeView dynamicPic2;

  @NonNull
  public final SimpleDraweeView dynamicPic3;

  @NonNull
  public final ImageView fav;

  @NonNull
  public final ImageView ivIdentityVerification;

  @NonNull
  public final LinearLayout llFav;

  /**
   * Found under location_age_bg, one of the ids written in underscore form while the field is
   * camel case.
   */
  @NonNull
  public final LinearLayout locationAgeBg;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView online;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final TextView tvUserAge;

  @NonNull
  public final View vLine;

  /**
   * Private; bind is the only caller and passes the views in the same order as the fields are
   * declared.
   */
  private ItemIndexNearByBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView avatar, @NonNull CheckBox cbMassMessage, @NonNull TextView city,
      @NonNull ImageView dot, @NonNull SimpleDraweeView dynamicPic1,
      @NonNull SimpleDraweeView dynamicPic2, @NonNull SimpleDraweeView dynamicPic3,
      @NonNull ImageView fav, @NonNull ImageView ivIdentityVerification,
      @NonNull LinearLayout llFav, @NonNull LinearLayout locationAgeBg,
      @NonNull TextView nickname, @NonNull TextView online, @NonNull TextView tvSign,
      @NonNull TextView tvUserAge, @NonNull View vLine) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.cbMassMessage = cbMassMessage;
    this.city = city;
    this.dot = dot;
    this.dynamicPic1 = dynamicPic1;
    this.dynamicPic2 = dynamicPic2;
    this.dynamicPic3 = dynamicPic3;
    this.fav = fav;
    this.ivIdentityVerification = ivIdentityVerification;
    this.llFav = llFav;
    this.locationAgeBg = locationAgeBg;
    this.nickname = nickname;
    this.online = online;
    this.tvSign = tvSign;
    this.tvUserAge = tvUserAge;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexNearByBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent layout params until the caller attaches
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndexNearByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns this layout's root rather than the parent, while a
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_index_near_by, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexNearByBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    // The sixteen lookups run in field order. For a layout lacking both fav and tvSign, the block
    // breaks with id set to R.id.fav, and tvSign is never searched.
    missingId: {
      id = R.id.avatar;
      ImageFilterView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.cb_mass_message;
      CheckBox cbMassMessage = rootView.findViewById(id);
      if (cbMassMessage == null) {
        break missingId;
      }

      id = R.id.city;
      TextView city = rootView.findViewById(id);
      if (city == null) {
        break missingId;
      }

      id = R.id.dot;
      ImageView dot = rootView.findViewById(id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.dynamicPic1;
      SimpleDraweeView dynamicPic1 = rootView.findViewById(id);
      if (dynamicPic1 == null) {
        break missingId;
      }

      id = R.id.dynamicPic2;
      SimpleDraweeView dynamicPic2 = rootView.findViewById(id);
      if (dynamicPic2 == null) {
        break missingId;
      }

      id = R.id.dynamicPic3;
      SimpleDraweeView dynamicPic3 = rootView.findViewById(id);
      if (dynamicPic3 == null) {
        break missingId;
      }

      id = R.id.fav;
      ImageView fav = rootView.findViewById(id);
      if (fav == null) {
        break missingId;
      }

      id = R.id.ivIdentityVerification;
      ImageView ivIdentityVerification = rootView.findViewById(id);
      if (ivIdentityVerification == null) {
        break missingId;
      }

      id = R.id.llFav;
      LinearLayout llFav = rootView.findViewById(id);
      if (llFav == null) {
        break missingId;
      }

      id = R.id.location_age_bg;
      LinearLayout locationAgeBg = rootView.findViewById(id);
      if (locationAgeBg == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.online;
      TextView online = rootView.findViewById(id);
      if (online == null) {
        break missingId;
      }

      id = R.id.tvSign;
      TextView tvSign = rootView.findViewById(id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.tvUserAge;
      TextView tvUserAge = rootView.findViewById(id);
      if (tvUserAge == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // Every child was found; the unchecked cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new ItemIndexNearByBinding((ConstraintLayout) rootView, avatar, cbMassMessage, city,
          dot, dynamicPic1, dynamicPic2, dynamicPic3, fav, ivIdentityVerification, llFav,
          locationAgeBg, nickname, online, tvSign, tvUserAge, vLine);
    }
    // Converts the failing id into its resource name so the exception message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
