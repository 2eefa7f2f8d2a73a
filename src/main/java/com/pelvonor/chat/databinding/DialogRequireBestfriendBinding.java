/*
 * Holds typed references to the seven child views of the dialog_require_bestfriend layout under
 * its FrameLayout root. Callers either use an inflate overload, which inflates the layout and then
 * calls bind, or pass an already inflated root straight to bind. bind looks up each view by id in
 * a fixed order, from ivBg through tvTitle, and stops at the first one that is absent. The binding
 * writes no data into the views; callers set text, images and click handling through the public
 * fields.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

/**
 * Binding for dialog_require_bestfriend. Every public view is non-null once an instance exists,
 * since bind throws otherwise.
 */
public final class DialogRequireBestfriendBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvGiftDesc;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which passes the views in the same order as the
   * fields.
   */
  private DialogRequireBestfriendBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBg,
      @NonNull ImageView ivClose,
      @NonNull ImageView ivGift,
      @NonNull TextView tvBtn,
      @NonNull TextView tvGiftDesc,
      @NonNull TextView tvTip,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.ivGift = ivGift;
    this.tvBtn = tvBtn;
    this.tvGiftDesc = tvGiftDesc;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRequireBestfriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_width and layout_height attributes are not
    // turned into layout params at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRequireBestfriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that root is this layout's own FrameLayout rather
    // than the parent; when attachToParent is true the root is added by hand, and parent must then
    // be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_require_bestfriend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRequireBestfriendBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the id just tried.
    // Example: if ivGift is absent, ivBg and ivClose are found, id is R.id.ivGift at the break,
    // and the lookups after it never run.
    missingId: {
      id = R.id.ivBg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivGift;
      ImageView ivGift = rootView.findViewById(id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.tvBtn;
      TextView tvBtn = rootView.findViewById(id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tvGiftDesc;
      TextView tvGiftDesc = rootView.findViewById(id);
      if (tvGiftDesc == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new DialogRequireBestfriendBinding((FrameLayout) rootView,
          ivBg,
          ivClose,
          ivGift,
          tvBtn,
          tvGiftDesc,
          tvTip,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
