/*
 * Holds direct references to the views of main_layout, so callers skip their own lookups. Either
 * inflate overload inflates the layout and passes its root to bind. bind looks up every required
 * id in a fixed order and, on the first miss, throws a NullPointerException naming that id. On
 * success it hands all views to the private constructor, and getRoot returns the ConstraintLayout
 * the lookups ran against.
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
import androidx.viewpager.widget.ViewPager;

import com.pelvonor.chat.R;

/**
 * Binding for main_layout, the main screen inflated from main_activity's ViewStub. Every field is
 * non-null once bind returns.
 */
public final class MainLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the passed view to ConstraintLayout, so a
   * root of another type fails with a ClassCastException, but only after all lookups have
   * succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final View actionButtonFullBg;
  @NonNull
  public final ConstraintLayout clPopTask;
  @NonNull
  public final TextView drawBtn;
  @NonNull
  public final ImageView ivBackTop;
  @NonNull
  public final ImageView ivClose;
  @NonNull
  public final ImageView moreIcon;
  @NonNull
  public final View msgGuideTop;
  @NonNull
  public final TextView msgUnread;
  @NonNull
  public final ImageView navDynamic;
  @NonNull
  public final ImageView navDynamicBackTop;
  @NonNull
  public final ImageView navHome;
  @NonNull
  public final ImageView navHomeBackTop;
  @NonNull
  public final ImageView navLive;
  @NonNull
  public final ImageView navMe;
  @NonNull
  public final ImageView navMsg;
  @NonNull
  public final View newUserTask;
  @NonNull
  public final ImageView newUserTaskIcon;
  @NonNull
  public final ConstraintLayout newUserTaskLayout;
  @NonNull
  public final TextView newUserTaskTitle;
  @NonNull
  public final ImageView plus;
  @NonNull
  public final TextView tvBtn;
  @NonNull
  public final TextView tvMqttState;
  @NonNull
  public final TextView tvRongState;
  @NonNull
  public final TextView tvTip;
  @NonNull
  public final TextView tvTitle;
  @NonNull
  public final View vCloseFocus;
  @NonNull
  public final ViewPager viewPager;
  private MainLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionButtonFullBg,
      @NonNull ConstraintLayout clPopTask,
      @NonNull TextView drawBtn,
      @NonNull ImageView ivBackTop,
      @NonNull ImageView ivClose,
      @NonNull ImageView moreIcon,
      @NonNull View msgGuideTop,
      @NonNull TextView msgUnread,
      @NonNull ImageView navDynamic,
      @NonNull ImageView navDynamicBackTop,
      @NonNull ImageView navHome,
      @NonNull ImageView navHomeBackTop,
      @NonNull ImageView navLive,
      @NonNull ImageView navMe,
      @NonNull ImageView navMsg,
      @NonNull View newUserTask,
      @NonNull ImageView newUserTaskIcon,
      @NonNull ConstraintLayout newUserTaskLayout,
      @NonNull TextView newUserTaskTitle,
      @NonNull ImageView plus,
      @NonNull TextView tvBtn,
      @NonNull TextView tvMqttState,
      @NonNull TextView tvRongState,
      @NonNull TextView tvTip,
      @NonNull TextView tvTitle,
      @NonNull View vCloseFocus,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.actionButtonFullBg = actionButtonFullBg;
    this.clPopTask = clPopTask;
    this.drawBtn = drawBtn;
    this.ivBackTop = ivBackTop;
    this.ivClose = ivClose;
    this.moreIcon = moreIcon;
    this.msgGuideTop = msgGuideTop;
    this.msgUnread = msgUnread;
    this.navDynamic = navDynamic;
    this.navDynamicBackTop = navDynamicBackTop;
    this.navHome = navHome;
    this.navHomeBackTop = navHomeBackTop;
    this.navLive = navLive;
    this.navMe = navMe;
    this.navMsg = navMsg;
    this.newUserTask = newUserTask;
    this.newUserTaskIcon = newUserTaskIcon;
    this.newUserTaskLayout = newUserTaskLayout;
    this.newUserTaskTitle = newUserTaskTitle;
    this.plus = plus;
    this.tvBtn = tvBtn;
    this.tvMqttState = tvMqttState;
    this.tvRongState = tvRongState;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.vCloseFocus = vCloseFocus;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater, even when a parent is given, lets the parent supply layout
    // params while the call still returns the layout's own root rather than the parent. bind needs
    // that root.
    View root = inflater.inflate(R.layout.main_layout, parent, false);
    // A true flag with a null parent throws a NullPointerException here, before any binding is
    // made.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Labeled block: each miss breaks out to the throw below, while a full pass returns from
    // inside. Reaching the code after the block therefore means a lookup failed.
    missingId: {
      id = R.id.actionButtonFullBg;
      // findViewById searches the root and all its descendants, so a required view can sit at any
      // depth.
      View actionButtonFullBg = rootView.findViewById(id);
      if (actionButtonFullBg == null) {
        // Leaves id at R.id.actionButtonFullBg, which the message then names.
        break missingId;
      }

      id = R.id.clPopTask;
      // The generic result is cast to the declared type. A view with the right id but the wrong
      // class fails with a ClassCastException, not at this null check.
      ConstraintLayout clPopTask = rootView.findViewById(id);
      if (clPopTask == null) {
        break missingId;
      }

      id = R.id.drawBtn;
      // Example: if drawBtn is absent, the two earlier lookups pass, id is set to R.id.drawBtn,
      // and the break runs. The exception then reads "Missing required view with ID: " followed by
      // drawBtn's full resource name.
      TextView drawBtn = rootView.findViewById(id);
      if (drawBtn == null) {
        break missingId;
      }

      id = R.id.ivBackTop;
      ImageView ivBackTop = rootView.findViewById(id);
      if (ivBackTop == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.moreIcon;
      ImageView moreIcon = rootView.findViewById(id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.msgGuideTop;
      View msgGuideTop = rootView.findViewById(id);
      if (msgGuideTop == null) {
        break missingId;
      }

      id = R.id.msgUnread;
      TextView msgUnread = rootView.findViewById(id);
      if (msgUnread == null) {
        break missingId;
      }

      id = R.id.navDynamic;
      ImageView navDynamic = rootView.findViewById(id);
      if (navDynamic == null) {
        break missingId;
      }

      id = R.id.navDynamicBackTop;
      ImageView navDynamicBackTop = rootView.findViewById(id);
      if (navDynamicBackTop == null) {
        break missingId;
      }

      id = R.id.navHome;
      ImageView navHome = rootView.findViewById(id);
      if (navHome == null) {
        break missingId;
      }

      id = R.id.navHomeBackTop;
      ImageView navHomeBackTop = rootView.findViewById(id);
      if (navHomeBackTop == null) {
        break missingId;
      }

      id = R.id.navLive;
      ImageView navLive = rootView.findViewById(id);
      if (navLive == null) {
        break missingId;
      }

      id = R.id.navMe;
      ImageView navMe = rootView.findViewById(id);
      if (navMe == null) {
        break missingId;
      }

      id = R.id.navMsg;
      ImageView navMsg = rootView.findViewById(id);
      if (navMsg == null) {
        break missingId;
      }

      id = R.id.newUserTask;
      View newUserTask = rootView.findViewById(id);
      if (newUserTask == null) {
        break missingId;
      }

      id = R.id.newUserTaskIcon;
      ImageView newUserTaskIcon = rootView.findViewById(id);
      if (newUserTaskIcon == null) {
        break missingId;
      }

      id = R.id.newUserTaskLayout;
      ConstraintLayout newUserTaskLayout = rootView.findViewById(id);
      if (newUserTaskLayout == null) {
        break missingId;
      }

      id = R.id.newUserTaskTitle;
      TextView newUserTaskTitle = rootView.findViewById(id);
      if (newUserTaskTitle == null) {
        break missingId;
      }

      id = R.id.plus;
      ImageView plus = rootView.findViewById(id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.tvBtn;
      TextView tvBtn = rootView.findViewById(id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tvMqttState;
      TextView tvMqttState = rootView.findViewById(id);
      if (tvMqttState == null) {
        break missingId;
      }

      id = R.id.tvRongState;
      TextView tvRongState = rootView.findViewById(id);
      if (tvRongState == null) {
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

      id = R.id.vCloseFocus;
      View vCloseFocus = rootView.findViewById(id);
      if (vCloseFocus == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // This is the last lookup. The order only decides which id is reported when several are
      // absent.
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. Swapping two views of the same
      // type would still compile but would bind the wrong fields.
      return new MainLayoutBinding((ConstraintLayout) rootView, actionButtonFullBg, clPopTask, drawBtn, ivBackTop, ivClose, moreIcon, msgGuideTop, msgUnread, navDynamic, navDynamicBackTop, navHome, navHomeBackTop, navLive, navMe, navMsg, newUserTask, newUserTaskIcon, newUserTaskLayout, newUserTaskTitle, plus, tvBtn, tvMqttState, tvRongState, tvTip, tvTitle, vCloseFocus, viewPager);
    }
    // getResourceName gives the id in its full package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block. A layout missing any required id fails
    // at bind time, not at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
