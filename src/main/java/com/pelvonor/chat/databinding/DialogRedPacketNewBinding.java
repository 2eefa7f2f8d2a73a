/*
 * Binds dialog_red_packet_new: five image views and six text views, each in a final field, under a
 * FrameLayout root. inflate creates the layout and hands its root to bind. bind looks up all
 * eleven ids in the field order and builds the binding only when every one is present. A missing
 * id stops the search at that point and throws with that id's name, so any later missing ids go
 * unreported until it is fixed.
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
 * Binding for dialog_red_packet_new. Every public view is non-null once an instance exists,
 * since bind throws otherwise.
 */
public final class DialogRedPacketNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBottom2;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivClose2;

  @NonNull
  public final ImageView ivOpen;

  @NonNull
  public final ImageView ivTop2;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnit;

  /**
   * Takes the eleven views in the same order bind finds them. Every argument must come from the
   * same inflated layout.
   */
  private DialogRedPacketNewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBottom2,
      @NonNull ImageView ivClose,
      @NonNull ImageView ivClose2,
      @NonNull ImageView ivOpen,
      @NonNull ImageView ivTop2,
      @NonNull TextView tvBtn,
      @NonNull TextView tvMoney,
      @NonNull TextView tvText,
      @NonNull TextView tvTip,
      @NonNull TextView tvTitle,
      @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.ivBottom2 = ivBottom2;
    this.ivClose = ivClose;
    this.ivClose2 = ivClose2;
    this.ivOpen = ivOpen;
    this.ivTop2 = ivTop2;
    this.tvBtn = tvBtn;
    this.tvMoney = tvMoney;
    this.tvText = tvText;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRedPacketNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRedPacketNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching, so the root passed to bind is this layout's own. If
    // attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_red_packet_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRedPacketNewBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. After a break it names the view that was missing.
    int id;
    // Labelled block: a failed lookup breaks straight to the code after it, and only a run in
    // which all eleven lookups succeed returns.
    missingId: {
      // The ids are checked in the same order as the fields. If, for example, both tvTip and
      // tvUnit are absent, only tvTip is reported.
      id = R.id.ivBottom2;
      ImageView ivBottom2 = rootView.findViewById(id);
      if (ivBottom2 == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivClose2;
      ImageView ivClose2 = rootView.findViewById(id);
      if (ivClose2 == null) {
        break missingId;
      }

      id = R.id.ivOpen;
      ImageView ivOpen = rootView.findViewById(id);
      if (ivOpen == null) {
        break missingId;
      }

      id = R.id.ivTop2;
      ImageView ivTop2 = rootView.findViewById(id);
      if (ivTop2 == null) {
        break missingId;
      }

      id = R.id.tvBtn;
      TextView tvBtn = rootView.findViewById(id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tvMoney;
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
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

      id = R.id.tvUnit;
      TextView tvUnit = rootView.findViewById(id);
      if (tvUnit == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. The cast assumes a
      // FrameLayout root.
      return new DialogRedPacketNewBinding((FrameLayout) rootView,
          ivBottom2,
          ivClose,
          ivClose2,
          ivOpen,
          ivTop2,
          tvBtn,
          tvMoney,
          tvText,
          tvTip,
          tvTitle,
          tvUnit);
    }
    // getResourceName turns the int id into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
