/*
 * Gives typed access to the views of the popup_av_chat_first_to layout. The inflate methods
 * inflate the layout unattached, optionally add it to a parent, and hand the root to bind. bind
 * finds nine required children by id, one after another, and only when all are found wraps them
 * together with the root. The first missing child ends the search and is reported by its resource
 * name.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.pelvonor.chat.customview.GenderAgeView;
import com.pelvonor.chat.refactor.R;

/**
 * Binding for popup_av_chat_first_to. Every public view is non-null once an instance exists,
 * since bind throws otherwise.
 */
public final class PopupAvChatFirstToBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the view given to bind, cast to FrameLayout
   * there, so a root of another type fails with ClassCastException after all lookups pass.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clLayout;

  @NonNull
  public final GenderAgeView gender;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final PlayerView playView;

  @NonNull
  public final ImageView sdvBg;

  @NonNull
  public final TextView tvBtnConnect;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTips;

  private PopupAvChatFirstToBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clLayout,
      @NonNull GenderAgeView gender,
      @NonNull ImageView ivAvatar,
      @NonNull ImageView ivCancel,
      @NonNull PlayerView playView,
      @NonNull ImageView sdvBg,
      @NonNull TextView tvBtnConnect,
      @NonNull TextView tvName,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.clLayout = clLayout;
    this.gender = gender;
    this.ivAvatar = ivAvatar;
    this.ivCancel = ivCancel;
    this.playView = playView;
    this.sdvBg = sdvBg;
    this.tvBtnConnect = tvBtnConnect;
    this.tvName = tvName;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAvChatFirstToBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller gets a detached view and must add it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAvChatFirstToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, so the parent only supplies layout parameters;
    // attaching, when asked, happens just below.
    View root = inflater.inflate(R.layout.popup_av_chat_first_to, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException here, before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAvChatFirstToBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the id that was not found.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the constructor call and
    // falling through to the error below.
    missingId: {
      id = R.id.clLayout;
      ConstraintLayout clLayout = rootView.findViewById(id);
      if (clLayout == null) {
        break missingId;
      }

      id = R.id.gender;
      GenderAgeView gender = rootView.findViewById(id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.playView;
      PlayerView playView = rootView.findViewById(id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.sdvBg;
      ImageView sdvBg = rootView.findViewById(id);
      if (sdvBg == null) {
        break missingId;
      }

      id = R.id.tvBtnConnect;
      TextView tvBtnConnect = rootView.findViewById(id);
      if (tvBtnConnect == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view.
      return new PopupAvChatFirstToBinding((FrameLayout) rootView,
          clLayout,
          gender,
          ivAvatar,
          ivCancel,
          playView,
          sdvBg,
          tvBtnConnect,
          tvName,
          tvTips);
    }
    // id is the last one tried, e.g. the tvTips id when only that view is absent, and is turned
    // into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
