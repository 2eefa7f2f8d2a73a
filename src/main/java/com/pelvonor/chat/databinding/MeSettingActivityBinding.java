/*
 * Holds typed references to the views of the me_setting_activity layout, so callers do not have to
 * look them up again. Both inflate overloads turn the layout into a view tree and pass it to bind.
 * bind finds twenty-three child views by id, stops at the first one that is absent and reports it
 * by resource name in a NullPointerException. When every lookup succeeds, bind casts the root to
 * LinearLayout and gives the root and the children to the private constructor, which keeps them in
 * final fields. Each instance is therefore tied to one inflated tree for its whole life.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

/**
 * The class is final and its constructor is private, so instances come only from bind or from the
 * inflate overloads that call it.
 */
public final class MeSettingActivityBinding implements ViewBinding {
  /**
   * The root is private and exposed through getRoot, whose LinearLayout return type narrows
   * ViewBinding's View so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is final and non-null once construction succeeds, because bind builds
   * no instance while any lookup returns null.
   */
  @NonNull
  public final RelativeLayout accostChat;

  @NonNull
  public final RelativeLayout agreement1;

  @NonNull
  public final RelativeLayout agreement2;

  @NonNull
  public final ToggleButton audioOnlineBtn;

  @NonNull
  public final RelativeLayout autoReplyLayout;

  @NonNull
  public final RelativeLayout blacklistLayout;

  @NonNull
  public final ToggleButton chatPushNotice;

  @NonNull
  public final RelativeLayout clearCache;

  @NonNull
  public final RelativeLayout closeAccount;

  @NonNull
  public final ConstraintLayout debugSettingLayout;

  @NonNull
  public final ToggleButton locationBtn;

  @NonNull
  public final ConstraintLayout logoutLayout;

  @NonNull
  public final RelativeLayout privacySettings;

  @NonNull
  public final ToggleButton redPacketSound;

  @NonNull
  public final RelativeLayout teenagerMode;

  @NonNull
  public final ToggleButton teenagerToggle;

  @NonNull
  public final TextView tvDebugSettingLabel;

  @NonNull
  public final TextView tvLogoutLabel;

  @NonNull
  public final TextView tvVideoChatJia;

  @NonNull
  public final ToggleButton vibrationNoticeBtn;

  @NonNull
  public final RelativeLayout videoChatJia;

  @NonNull
  public final ToggleButton videoOnlineBtn;

  @NonNull
  public final ToggleButton voiceNoticeBtn;

  /**
   * The constructor does no checking of its own; it relies on bind having already confirmed that
   * each argument is non-null.
   */
  private MeSettingActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout accostChat, @NonNull RelativeLayout agreement1,
      @NonNull RelativeLayout agreement2, @NonNull ToggleButton audioOnlineBtn,
      @NonNull RelativeLayout autoReplyLayout, @NonNull RelativeLayout blacklistLayout,
      @NonNull ToggleButton chatPushNotice, @NonNull RelativeLayout clearCache,
      @NonNull RelativeLayout closeAccount, @NonNull ConstraintLayout debugSettingLayout,
      @NonNull ToggleButton locationBtn, @NonNull ConstraintLayout logoutLayout,
      @NonNull RelativeLayout privacySettings, @NonNull ToggleButton redPacketSound,
      @NonNull RelativeLayout teenagerMode, @NonNull ToggleButton teenagerToggle,
      @NonNull TextView tvDebugSettingLabel, @NonNull TextView tvLogoutLabel,
      @NonNull TextView tvVideoChatJia, @NonNull ToggleButton vibrationNoticeBtn,
      @NonNull RelativeLayout videoChatJia, @NonNull ToggleButton videoOnlineBtn,
      @NonNull ToggleButton voiceNoticeBtn) {
    this.rootView = rootView;
    this.accostChat = accostChat;
    this.agreement1 = agreement1;
    this.agreement2 = agreement2;
    this.audioOnlineBtn = audioOnlineBtn;
    this.autoReplyLayout = autoReplyLayout;
    this.blacklistLayout = blacklistLayout;
    this.chatPushNotice = chatPushNotice;
    this.clearCache = clearCache;
    this.closeAccount = closeAccount;
    this.debugSettingLayout = debugSettingLayout;
    this.locationBtn = locationBtn;
    this.logoutLayout = logoutLayout;
    this.privacySettings = privacySettings;
    this.redPacketSound = redPacketSound;
    this.teenagerMode = teenagerMode;
    this.teenagerToggle = teenagerToggle;
    this.tvDebugSettingLabel = tvDebugSettingLabel;
    this.tvLogoutLabel = tvLogoutLabel;
    this.tvVideoChatJia = tvVideoChatJia;
    this.vibrationNoticeBtn = vibrationNoticeBtn;
    this.videoChatJia = videoChatJia;
    this.videoOnlineBtn = videoOnlineBtn;
    this.voiceNoticeBtn = voiceNoticeBtn;
  }

  /**
   * Returns the root this instance was bound to, which is the tree whose children the fields point
   * at.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with no parent means the inflater cannot turn the layout_ attributes on the root
   * element into LayoutParams, so the container the root is later added to decides them.
   */
  @NonNull
  public static MeSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's LayoutParams. Passing false stops it from
    // attaching, because with true LayoutInflater returns the parent rather than the inflated
    // root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.me_setting_activity, parent, false);
    // Attaching by hand after inflation means the inflated root, not the parent, reaches bind.
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that is already inflated. The lookups run in a fixed order, so the id
   * reported is the first absent one in that order.
   */
  @NonNull
  public static MeSettingActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A failed check breaks out of the labeled block to the single error path below it. Success
    // returns from inside the block, so the code after the block runs only when a view is missing.
    missingId: {
      // Example: if the tree lacks only clear_cache, the seven lookups before it succeed, id holds
      // R.id.clear_cache when the break fires, and close_account and the ids after it are never
      // searched.
      id = R.id.accost_chat;
      RelativeLayout accostChat = rootView.findViewById(id);
      if (accostChat == null) {
        break missingId;
      }

      id = R.id.agreement1;
      RelativeLayout agreement1 = rootView.findViewById(id);
      if (agreement1 == null) {
        break missingId;
      }

      id = R.id.agreement2;
      RelativeLayout agreement2 = rootView.findViewById(id);
      if (agreement2 == null) {
        break missingId;
      }

      id = R.id.audioOnlineBtn;
      ToggleButton audioOnlineBtn = rootView.findViewById(id);
      if (audioOnlineBtn == null) {
        break missingId;
      }

      id = R.id.auto_reply_layout;
      RelativeLayout autoReplyLayout = rootView.findViewById(id);
      if (autoReplyLayout == null) {
        break missingId;
      }

      id = R.id.blacklist_layout;
      RelativeLayout blacklistLayout = rootView.findViewById(id);
      if (blacklistLayout == null) {
        break missingId;
      }

      id = R.id.chat_push_notice;
      ToggleButton chatPushNotice = rootView.findViewById(id);
      if (chatPushNotice == null) {
        break missingId;
      }

      id = R.id.clear_cache;
      RelativeLayout clearCache = rootView.findViewById(id);
      if (clearCache == null) {
        break missingId;
      }

      id = R.id.close_account;
      RelativeLayout closeAccount = rootView.findViewById(id);
      if (closeAccount == null) {
        break missingId;
      }

      // findViewById has a generic return type, so the cast happens at this assignment. A view of
      // another type under this id fails here with ClassCastException, not with the
      // NullPointerException below.
      id = R.id.debug_setting_layout;
      ConstraintLayout debugSettingLayout = rootView.findViewById(id);
      if (debugSettingLayout == null) {
        break missingId;
      }

      id = R.id.locationBtn;
      ToggleButton locationBtn = rootView.findViewById(id);
      if (locationBtn == null) {
        break missingId;
      }

      id = R.id.logout_layout;
      ConstraintLayout logoutLayout = rootView.findViewById(id);
      if (logoutLayout == null) {
        break missingId;
      }

      id = R.id.privacy_settings;
      RelativeLayout privacySettings = rootView.findViewById(id);
      if (privacySettings == null) {
        break missingId;
      }

      id = R.id.redPacketSound;
      ToggleButton redPacketSound = rootView.findViewById(id);
      if (redPacketSound == null) {
        break missingId;
      }

      id = R.id.teenager_mode;
      RelativeLayout teenagerMode = rootView.findViewById(id);
      if (teenagerMode == null) {
        break missingId;
      }

      id = R.id.teenager_toggle;
      ToggleButton teenagerToggle = rootView.findViewById(id);
      if (teenagerToggle == null) {
        break missingId;
      }

      id = R.id.tv_debug_setting_label;
      TextView tvDebugSettingLabel = rootView.findViewById(id);
      if (tvDebugSettingLabel == null) {
        break missingId;
      }

      id = R.id.tv_logout_label;
      TextView tvLogoutLabel = rootView.findViewById(id);
      if (tvLogoutLabel == null) {
        break missingId;
      }

      id = R.id.tvVideoChatJia;
      TextView tvVideoChatJia = rootView.findViewById(id);
      if (tvVideoChatJia == null) {
        break missingId;
      }

      id = R.id.vibrationNoticeBtn;
      ToggleButton vibrationNoticeBtn = rootView.findViewById(id);
      if (vibrationNoticeBtn == null) {
        break missingId;
      }

      id = R.id.videoChatJia;
      RelativeLayout videoChatJia = rootView.findViewById(id);
      if (videoChatJia == null) {
        break missingId;
      }

      id = R.id.videoOnlineBtn;
      ToggleButton videoOnlineBtn = rootView.findViewById(id);
      if (videoOnlineBtn == null) {
        break missingId;
      }

      id = R.id.voiceNoticeBtn;
      ToggleButton voiceNoticeBtn = rootView.findViewById(id);
      if (voiceNoticeBtn == null) {
        break missingId;
      }

      // The layout's root element must be a LinearLayout; any other root type throws
      // ClassCastException here, after all the lookups have passed.
      return new MeSettingActivityBinding((LinearLayout) rootView, accostChat, agreement1,
          agreement2, audioOnlineBtn, autoReplyLayout, blacklistLayout, chatPushNotice, clearCache,
          closeAccount, debugSettingLayout, locationBtn, logoutLayout, privacySettings,
          redPacketSound, teenagerMode, teenagerToggle, tvDebugSettingLabel, tvLogoutLabel,
          tvVideoChatJia, vibrationNoticeBtn, videoChatJia, videoOnlineBtn, voiceNoticeBtn);
    }
    // getResourceName turns the int id into a name of the form package:id/entry, for example
    // ending in id/clear_cache in the case traced above.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets either a complete binding or this exception, never a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
