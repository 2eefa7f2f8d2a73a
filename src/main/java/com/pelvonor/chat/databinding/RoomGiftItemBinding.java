/*
 * Holds references to the views of one room_gift_item: an icon, name and price texts, and nine
 * ImageViews in all. bind looks each id up in a fixed order and stops at the first miss with a
 * NullPointerException. The inflate overloads inflate the layout and route its root through bind,
 * so every field is non-null once a binding exists.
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
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

/**
 * Binding for room_gift_item. The small imageViewGift* marks show what kind of gift it is.
 */
public final class RoomGiftItemBinding implements ViewBinding {
  /**
   * Reached through getRoot, which returns this same ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewGiftActive;

  @NonNull
  public final ImageView imageViewGiftAward;

  @NonNull
  public final ImageView imageViewGiftFans;

  @NonNull
  public final ImageView imageViewGiftIcon;

  @NonNull
  public final ImageView imageViewGiftNew;

  @NonNull
  public final ImageView imageViewGiftSound;

  @NonNull
  public final ImageView imageViewGiftWard;

  @NonNull
  public final ImageView imageViewGiftXingyun;

  @NonNull
  public final ImageView imageViewGiftYitian;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewPrice;

  /**
   * Called only from bind, with values already checked for null; it stores each view without
   * further work.
   */
  private RoomGiftItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageViewGiftActive, @NonNull ImageView imageViewGiftAward, @NonNull ImageView imageViewGiftFans, @NonNull ImageView imageViewGiftIcon, @NonNull ImageView imageViewGiftNew, @NonNull ImageView imageViewGiftSound, @NonNull ImageView imageViewGiftWard, @NonNull ImageView imageViewGiftXingyun, @NonNull ImageView imageViewGiftYitian, @NonNull TextView textViewName, @NonNull TextView textViewPrice) {
    this.rootView = rootView;
    this.imageViewGiftActive = imageViewGiftActive;
    this.imageViewGiftAward = imageViewGiftAward;
    this.imageViewGiftFans = imageViewGiftFans;
    this.imageViewGiftIcon = imageViewGiftIcon;
    this.imageViewGiftNew = imageViewGiftNew;
    this.imageViewGiftSound = imageViewGiftSound;
    this.imageViewGiftWard = imageViewGiftWard;
    this.imageViewGiftXingyun = imageViewGiftXingyun;
    this.imageViewGiftYitian = imageViewGiftYitian;
    this.textViewName = textViewName;
    this.textViewPrice = textViewPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomGiftItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomGiftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so the returned view is this layout's root. The addView
    // below does any attaching.
    View root = inflater.inflate(R.layout.room_gift_item, parent, false);
    // Needs a non-null parent when true; a null parent throws here before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomGiftItemBinding bind(@NonNull View rootView) {
    // id holds the id being looked up, so the message below names the first missing view.
    int id;
    // Every successful path returns inside this block, so control only falls out of it through a
    // break.
    missingId: {
      id = R.id.imageViewGiftActive;
      // Lookups cover the root's whole subtree, not only its direct children.
      ImageView imageViewGiftActive = rootView.findViewById(id);
      if (imageViewGiftActive == null) {
        break missingId;
      }

      id = R.id.imageViewGiftAward;
      ImageView imageViewGiftAward = rootView.findViewById(id);
      if (imageViewGiftAward == null) {
        break missingId;
      }

      id = R.id.imageViewGiftFans;
      ImageView imageViewGiftFans = rootView.findViewById(id);
      if (imageViewGiftFans == null) {
        break missingId;
      }

      id = R.id.imageViewGiftIcon;
      ImageView imageViewGiftIcon = rootView.findViewById(id);
      if (imageViewGiftIcon == null) {
        break missingId;
      }

      id = R.id.imageViewGiftNew;
      ImageView imageViewGiftNew = rootView.findViewById(id);
      if (imageViewGiftNew == null) {
        break missingId;
      }

      id = R.id.imageViewGiftSound;
      ImageView imageViewGiftSound = rootView.findViewById(id);
      if (imageViewGiftSound == null) {
        break missingId;
      }

      id = R.id.imageViewGiftWard;
      ImageView imageViewGiftWard = rootView.findViewById(id);
      if (imageViewGiftWard == null) {
        break missingId;
      }

      id = R.id.imageViewGiftXingyun;
      ImageView imageViewGiftXingyun = rootView.findViewById(id);
      if (imageViewGiftXingyun == null) {
        break missingId;
      }

      id = R.id.imageViewGiftYitian;
      ImageView imageViewGiftYitian = rootView.findViewById(id);
      // Example: if every view is present except imageViewGiftYitian, the eight earlier lookups
      // pass and id is R.id.imageViewGiftYitian when the break runs. The exception then names that
      // id.
      if (imageViewGiftYitian == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = rootView.findViewById(id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.textViewPrice;
      TextView textViewPrice = rootView.findViewById(id);
      if (textViewPrice == null) {
        break missingId;
      }

      // The cast assumes room_gift_item's root is a ConstraintLayout. Any other root type throws a
      // ClassCastException here, after all lookups have passed.
      return new RoomGiftItemBinding((ConstraintLayout) rootView, imageViewGiftActive, imageViewGiftAward, imageViewGiftFans, imageViewGiftIcon, imageViewGiftNew, imageViewGiftSound, imageViewGiftWard, imageViewGiftXingyun, imageViewGiftYitian, textViewName, textViewPrice);
    }
    // Turns the numeric id left by the failed lookup into a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
