/*
 * Gives typed access to the fourteen named views of the popup_av_chat_to_sy layout. Both inflate
 * methods end in bind, which looks each view up by id in the order the fields are declared and
 * stops at the first one absent. Only when every lookup succeeds does it build the binding, with
 * the root cast to FrameLayout; otherwise it throws a NullPointerException naming the missing id.
 * The constructor is private, so bind is the only way an instance is made.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.pelvonor.chat.refactor.R;

/**
 * Binding for popup_av_chat_to_sy. Every public view is non-null once an instance exists,
 * since bind throws otherwise.
 */
public final class PopupAvChatToSyBinding implements ViewBinding {
  /**
   * The view handed to bind, held as FrameLayout. Because of bind's cast, a root of any other type
   * ends in ClassCastException once all fourteen children are found.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout connectCloseCameraLayout;

  @NonNull
  public final ImageView connectIcon;

  @NonNull
  public final LinearLayout connectLayout;

  @NonNull
  public final PlayerView playView;

  @NonNull
  public final LinearLayout refuseLayout;

  @NonNull
  public final ImageView sdvAvatar;

  @NonNull
  public final ImageView sdvBg;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final TextView tvConnectFreeCount;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDot;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvVideoChatPrice;

  /**
   * Only stores the references; every check happens in bind before this is called.
   */
  private PopupAvChatToSyBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout connectCloseCameraLayout,
      @NonNull ImageView connectIcon,
      @NonNull LinearLayout connectLayout,
      @NonNull PlayerView playView,
      @NonNull LinearLayout refuseLayout,
      @NonNull ImageView sdvAvatar,
      @NonNull ImageView sdvBg,
      @NonNull TextView tvConnect,
      @NonNull TextView tvConnectFreeCount,
      @NonNull TextView tvContent,
      @NonNull TextView tvDot,
      @NonNull TextView tvName,
      @NonNull TextView tvTips,
      @NonNull TextView tvVideoChatPrice) {
    this.rootView = rootView;
    this.connectCloseCameraLayout = connectCloseCameraLayout;
    this.connectIcon = connectIcon;
    this.connectLayout = connectLayout;
    this.playView = playView;
    this.refuseLayout = refuseLayout;
    this.sdvAvatar = sdvAvatar;
    this.sdvBg = sdvBg;
    this.tvConnect = tvConnect;
    this.tvConnectFreeCount = tvConnectFreeCount;
    this.tvContent = tvContent;
    this.tvDot = tvDot;
    this.tvName = tvName;
    this.tvTips = tvTips;
    this.tvVideoChatPrice = tvVideoChatPrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAvChatToSyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent; the returned root is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAvChatToSyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false whatever the caller asked, so the parent, if any, only lends
    // layout parameters and the returned root is the inflated view rather than the parent.
    View root = inflater.inflate(R.layout.popup_av_chat_to_sy, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAvChatToSyBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the error path knows which view was missing.
    int id;
    // Breaking out of this block is the single exit for a missing view; the normal exit is the
    // return at its end.
    missingId: {
      id = R.id.connectCloseCameraLayout;
      LinearLayout connectCloseCameraLayout = rootView.findViewById(id);
      if (connectCloseCameraLayout == null) {
        break missingId;
      }

      id = R.id.connectIcon;
      ImageView connectIcon = rootView.findViewById(id);
      if (connectIcon == null) {
        break missingId;
      }

      id = R.id.connectLayout;
      LinearLayout connectLayout = rootView.findViewById(id);
      if (connectLayout == null) {
        break missingId;
      }

      id = R.id.playView;
      PlayerView playView = rootView.findViewById(id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.refuseLayout;
      LinearLayout refuseLayout = rootView.findViewById(id);
      if (refuseLayout == null) {
        break missingId;
      }

      id = R.id.sdvAvatar;
      ImageView sdvAvatar = rootView.findViewById(id);
      if (sdvAvatar == null) {
        break missingId;
      }

      id = R.id.sdvBg;
      ImageView sdvBg = rootView.findViewById(id);
      if (sdvBg == null) {
        break missingId;
      }

      id = R.id.tvConnect;
      TextView tvConnect = rootView.findViewById(id);
      if (tvConnect == null) {
        break missingId;
      }

      id = R.id.tvConnectFreeCount;
      TextView tvConnectFreeCount = rootView.findViewById(id);
      if (tvConnectFreeCount == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvDot;
      TextView tvDot = rootView.findViewById(id);
      if (tvDot == null) {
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

      // This is the last lookup. If only tvVideoChatPrice is absent, the thirteen before it
      // succeed and id ends holding R.id.tvVideoChatPrice.
      id = R.id.tvVideoChatPrice;
      TextView tvVideoChatPrice = rootView.findViewById(id);
      if (tvVideoChatPrice == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order, since several share a type
      // and a swap would still compile.
      return new PopupAvChatToSyBinding((FrameLayout) rootView,
          connectCloseCameraLayout,
          connectIcon,
          connectLayout,
          playView,
          refuseLayout,
          sdvAvatar,
          sdvBg,
          tvConnect,
          tvConnectFreeCount,
          tvContent,
          tvDot,
          tvName,
          tvTips,
          tvVideoChatPrice);
    }
    // getResourceName turns the id into its full resource name for the message. This line is only
    // reached through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
