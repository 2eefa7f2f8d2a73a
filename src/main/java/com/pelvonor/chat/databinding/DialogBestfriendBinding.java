/*
 * Binds dialog_bestfriend: two image views and four text views, each stored in a final field.
 * inflate creates the layout and passes its root to bind. bind looks up the ids in alphabetical
 * field order and creates the binding only after all six are found; the first missing id stops the
 * search and goes into the exception message.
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
 * Binding for dialog_bestfriend. Every public view is non-null once an instance exists,
 * since bind throws otherwise.
 */
public final class DialogBestfriendBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVoiceBtn;

  private DialogBestfriendBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBg,
      @NonNull ImageView ivClose,
      @NonNull TextView tvBtn,
      @NonNull TextView tvTip,
      @NonNull TextView tvTitle,
      @NonNull TextView tvVoiceBtn) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.tvBtn = tvBtn;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.tvVoiceBtn = tvVoiceBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBestfriendBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBestfriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives this layout's root, then adds it by hand when asked. A
    // null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_bestfriend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBestfriendBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that was not found.
    int id;
    // Labelled block: each failed lookup breaks out, skipping the return and landing on the throw.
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

      id = R.id.tvBtn;
      TextView tvBtn = rootView.findViewById(id);
      if (tvBtn == null) {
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

      id = R.id.tvVoiceBtn;
      TextView tvVoiceBtn = rootView.findViewById(id);
      if (tvVoiceBtn == null) {
        break missingId;
      }

      // Reached only with all six views found. The cast requires a FrameLayout root.
      return new DialogBestfriendBinding((FrameLayout) rootView,
          ivBg,
          ivClose,
          tvBtn,
          tvTip,
          tvTitle,
          tvVoiceBtn);
    }
    // The resource name turns the numeric id into package:type/name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
