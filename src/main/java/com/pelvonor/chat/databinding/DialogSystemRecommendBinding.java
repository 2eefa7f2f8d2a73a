/*
 * Gives typed access to every view in the dialog_system_recommend layout, a profile card with
 * close, avatar, age, city, height, nickname and three action texts. Both inflate overloads build
 * the view tree and then hand its root to bind. bind looks up each required child by ID in a fixed
 * order and stores all of them in one immutable instance. If any lookup returns null, bind throws
 * and names the missing ID.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogSystemRecommendBinding implements ViewBinding {
  /**
   * Holds the view passed to bind. getRoot returns it, so callers add this object, not a child, to
   * a window or container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView decoration;

  @NonNull
  public final ImageView ivAnother;

  @NonNull
  public final ImageFilterView ivAvatar;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvHeight;

  @NonNull
  public final TextView tvHitOn;

  @NonNull
  public final TextView tvMessageCheck;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvNoLike;

  /**
   * The constructor is private, so bind is the only way to build an instance, and bind calls it
   * only after every lookup has succeeded. Each public field is therefore non-null for the
   * binding's whole lifetime.
   */
  private DialogSystemRecommendBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull ImageView close, @NonNull ImageView decoration, @NonNull ImageView ivAnother,
      @NonNull ImageFilterView ivAvatar, @NonNull TextView tvAge, @NonNull TextView tvCity,
      @NonNull TextView tvHeight, @NonNull TextView tvHitOn, @NonNull TextView tvMessageCheck,
      @NonNull TextView tvNickname, @NonNull TextView tvNoLike) {
    this.rootView = rootView;
    this.bg = bg;
    this.close = close;
    this.decoration = decoration;
    this.ivAnother = ivAnother;
    this.ivAvatar = ivAvatar;
    this.tvAge = tvAge;
    this.tvCity = tvCity;
    this.tvHeight = tvHeight;
    this.tvHitOn = tvHitOn;
    this.tvMessageCheck = tvMessageCheck;
    this.tvNickname = tvNickname;
    this.tvNoLike = tvNoLike;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSystemRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to build layout params from, so layout_
    // attributes on the layout's root element are not applied until the caller attaches the view
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSystemRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout params apply to the root, and false keeps the inflater from
    // attaching it. Attaching happens below, so a caller that passes attachToParent true must also
    // pass a non-null parent.
    View root = inflater.inflate(R.layout.dialog_system_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSystemRecommendBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID that failed and the throw
    // below can name it.
    int id;
    // Any null lookup breaks out of this labeled block, which skips the return and falls through
    // to the throw. Lookups run top to bottom, so if several IDs are missing, only the first one
    // in this order is reported.
    missingId: {
      id = R.id.bg;
      View bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.decoration;
      ImageView decoration = rootView.findViewById(id);
      if (decoration == null) {
        break missingId;
      }

      id = R.id.iv_another;
      ImageView ivAnother = rootView.findViewById(id);
      if (ivAnother == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageFilterView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = rootView.findViewById(id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = rootView.findViewById(id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_height;
      TextView tvHeight = rootView.findViewById(id);
      if (tvHeight == null) {
        break missingId;
      }

      id = R.id.tv_hitOn;
      TextView tvHitOn = rootView.findViewById(id);
      if (tvHitOn == null) {
        break missingId;
      }

      id = R.id.tvMessageCheck;
      TextView tvMessageCheck = rootView.findViewById(id);
      if (tvMessageCheck == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_no_like;
      TextView tvNoLike = rootView.findViewById(id);
      if (tvNoLike == null) {
        break missingId;
      }

      // The cast requires the inflated root itself to be a ConstraintLayout. Any other root type
      // fails with ClassCastException here, even when every child was found.
      return new DialogSystemRecommendBinding((ConstraintLayout) rootView, bg, close, decoration,
          ivAnother, ivAvatar, tvAge, tvCity, tvHeight, tvHitOn, tvMessageCheck, tvNickname,
          tvNoLike);
    }
    // getResourceName gives a qualified name of the form package:id/entry, so a missing tv_age is
    // reported with id/tv_age at the end of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
