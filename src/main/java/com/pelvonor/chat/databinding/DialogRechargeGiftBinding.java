/*
 * Binds the dialog_recharge_gift layout, a ConstraintLayout root with two image views, a
 * RecyclerView and two text views. The inflate overloads create the tree and pass it to bind. bind
 * resolves the five children by id in order and returns a binding only when all of them exist.
 * Otherwise it throws, naming the first missing id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogRechargeGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTopBackground;

  @NonNull
  public final RecyclerView recyclerGift;

  @NonNull
  public final TextView tvGetIt;

  @NonNull
  public final TextView tvTips;

  /**
   * Only bind calls this, after every view has passed its null check, so no field is null.
   */
  private DialogRechargeGiftBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivTopBackground, @NonNull RecyclerView recyclerGift,
      @NonNull TextView tvGetIt, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivTopBackground = ivTopBackground;
    this.recyclerGift = recyclerGift;
    this.tvGetIt = tvGetIt;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRechargeGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRechargeGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent only supplies layout params. Calling
    // with attachToParent true and a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_recharge_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRechargeGiftBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a null result breaks out with that id. If ivClose is
    // present but ivTopBackground is absent, the message names ivTopBackground.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivTopBackground;
      ImageView ivTopBackground = rootView.findViewById(id);
      if (ivTopBackground == null) {
        break missingId;
      }

      id = R.id.recyclerGift;
      RecyclerView recyclerGift = rootView.findViewById(id);
      if (recyclerGift == null) {
        break missingId;
      }

      id = R.id.tvGetIt;
      TextView tvGetIt = rootView.findViewById(id);
      if (tvGetIt == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new DialogRechargeGiftBinding((ConstraintLayout) rootView, ivClose, ivTopBackground,
          recyclerGift, tvGetIt, tvTips);
    }
    // getResourceName gives the id's package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
