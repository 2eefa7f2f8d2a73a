/*
 * Holds typed references to the views of the activity_login layout, so callers reach each child
 * without repeated lookups. A caller either uses one of the inflate overloads, which both end in
 * bind, or passes an already inflated root to bind directly. bind resolves every child by id from
 * the root, builds the instance through the private constructor, and otherwise throws a
 * NullPointerException naming the first id it cannot find. The root must be a ConstraintLayout,
 * and that same root object is also exposed as loginLayout.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The inflated layout root that getRoot returns; bind also stores this same object in
   * loginLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox agreementCheckBox;

  @NonNull
  public final TextView agreementHint1;

  @NonNull
  public final ConstraintLayout agreementLayout;

  @NonNull
  public final TextView agreementTip;

  @NonNull
  public final FrameLayout bg;

  @NonNull
  public final LinearLayout btnPhone;

  @NonNull
  public final LinearLayout btnQq;

  @NonNull
  public final TextView btnQuickLogin;

  @NonNull
  public final LinearLayout btnWx;

  @NonNull
  public final TextView channel;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView dashLine1;

  @NonNull
  public final TextView dashLine2;

  @NonNull
  public final ImageView ivLoginDesc;

  @NonNull
  public final LinearLayout llLoginType;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this is the same object as
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout loginLayout;

  @NonNull
  public final TextView privacyAgreementButton;

  @NonNull
  public final RadioButton rbOnline;

  @NonNull
  public final RadioButton rbPro;

  @NonNull
  public final RadioButton rbTest;

  @NonNull
  public final RadioGroup rgSwitchForDebug;

  @NonNull
  public final LinearLayout rlLogo;

  @NonNull
  public final TextView tvLoginType;

  @NonNull
  public final TextView userAgreementButton;

  /**
   * Private, so instances come only from bind, which has already null-checked every view it
   * passes; the constructor just stores the references and does no lookups of its own.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox agreementCheckBox,
      @NonNull TextView agreementHint1, @NonNull ConstraintLayout agreementLayout,
      @NonNull TextView agreementTip, @NonNull FrameLayout bg, @NonNull LinearLayout btnPhone,
      @NonNull LinearLayout btnQq, @NonNull TextView btnQuickLogin, @NonNull LinearLayout btnWx,
      @NonNull TextView channel, @NonNull TextView content, @NonNull TextView dashLine1,
      @NonNull TextView dashLine2, @NonNull ImageView ivLoginDesc,
      @NonNull LinearLayout llLoginType, @NonNull ConstraintLayout loginLayout,
      @NonNull TextView privacyAgreementButton, @NonNull RadioButton rbOnline,
      @NonNull RadioButton rbPro, @NonNull RadioButton rbTest, @NonNull RadioGroup rgSwitchForDebug,
      @NonNull LinearLayout rlLogo, @NonNull TextView tvLoginType,
      @NonNull TextView userAgreementButton) {
    this.rootView = rootView;
    this.agreementCheckBox = agreementCheckBox;
    this.agreementHint1 = agreementHint1;
    this.agreementLayout = agreementLayout;
    this.agreementTip = agreementTip;
    this.bg = bg;
    this.btnPhone = btnPhone;
    this.btnQq = btnQq;
    this.btnQuickLogin = btnQuickLogin;
    this.btnWx = btnWx;
    this.channel = channel;
    this.content = content;
    this.dashLine1 = dashLine1;
    this.dashLine2 = dashLine2;
    this.ivLoginDesc = ivLoginDesc;
    this.llLoginType = llLoginType;
    this.loginLayout = loginLayout;
    this.privacyAgreementButton = privacyAgreementButton;
    this.rbOnline = rbOnline;
    this.rbPro = rbPro;
    this.rbTest = rbTest;
    this.rgSwitchForDebug = rgSwitchForDebug;
    this.rlLogo = rlLogo;
    this.tvLoginType = tvLoginType;
    this.userAgreementButton = userAgreementButton;
  }

  /**
   * Returns the root held since construction, which is the ConstraintLayout that bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for a null parent and no attaching, so no parent is available to turn the root's
   * layout_* attributes into layout params.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because parent.addView is then called; a null
   * parent with true throws NullPointerException before bind runs.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent is passed only so the root's layout
    // attributes resolve against it. Attaching by hand below keeps the returned view as the layout
    // root; with attachToRoot true the inflater would return the parent, and bind would then
    // search the wrong view.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any View, but the root must be a ConstraintLayout. Both the cast for loginLayout and
   * the cast in the constructor call throw ClassCastException otherwise, and the first of them
   * runs only after the lookups before it have succeeded.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Only the return inside this block leaves bind normally; any break lands on the error path
    // after the block, with id still holding the value of the lookup that failed.
    missingId: {
      // The id is stored before findViewById so that, if the lookup returns null, the value left
      // in id is the one to report. findViewById also matches the root itself and searches all
      // descendants, so a view nested at any depth is found.
      id = R.id.agreementCheckBox;
      CheckBox agreementCheckBox = rootView.findViewById(id);
      if (agreementCheckBox == null) {
        break missingId;
      }

      id = R.id.agreementHint1;
      TextView agreementHint1 = rootView.findViewById(id);
      if (agreementHint1 == null) {
        break missingId;
      }

      id = R.id.agreementLayout;
      ConstraintLayout agreementLayout = rootView.findViewById(id);
      if (agreementLayout == null) {
        break missingId;
      }

      id = R.id.agreementTip;
      TextView agreementTip = rootView.findViewById(id);
      if (agreementTip == null) {
        break missingId;
      }

      id = R.id.bg;
      FrameLayout bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btn_phone;
      LinearLayout btnPhone = rootView.findViewById(id);
      if (btnPhone == null) {
        break missingId;
      }

      id = R.id.btn_qq;
      LinearLayout btnQq = rootView.findViewById(id);
      if (btnQq == null) {
        break missingId;
      }

      id = R.id.btn_quick_login;
      TextView btnQuickLogin = rootView.findViewById(id);
      if (btnQuickLogin == null) {
        break missingId;
      }

      id = R.id.btn_wx;
      LinearLayout btnWx = rootView.findViewById(id);
      if (btnWx == null) {
        break missingId;
      }

      id = R.id.channel;
      TextView channel = rootView.findViewById(id);
      if (channel == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dash_line1;
      TextView dashLine1 = rootView.findViewById(id);
      if (dashLine1 == null) {
        break missingId;
      }

      id = R.id.dash_line2;
      TextView dashLine2 = rootView.findViewById(id);
      if (dashLine2 == null) {
        break missingId;
      }

      id = R.id.iv_login_desc;
      ImageView ivLoginDesc = rootView.findViewById(id);
      if (ivLoginDesc == null) {
        break missingId;
      }

      id = R.id.ll_login_type;
      LinearLayout llLoginType = rootView.findViewById(id);
      if (llLoginType == null) {
        break missingId;
      }

      // The root needs no lookup. This cast is where a root that is not a ConstraintLayout first
      // fails, with ClassCastException rather than the missing-view error. It leaves id unchanged.
      ConstraintLayout loginLayout = (ConstraintLayout) rootView;

      id = R.id.privacyAgreementButton;
      TextView privacyAgreementButton = rootView.findViewById(id);
      if (privacyAgreementButton == null) {
        break missingId;
      }

      id = R.id.rb_online;
      RadioButton rbOnline = rootView.findViewById(id);
      if (rbOnline == null) {
        break missingId;
      }

      id = R.id.rb_pro;
      RadioButton rbPro = rootView.findViewById(id);
      if (rbPro == null) {
        break missingId;
      }

      id = R.id.rb_test;
      RadioButton rbTest = rootView.findViewById(id);
      if (rbTest == null) {
        break missingId;
      }

      id = R.id.rg_switch_for_debug;
      RadioGroup rgSwitchForDebug = rootView.findViewById(id);
      if (rgSwitchForDebug == null) {
        break missingId;
      }

      id = R.id.rl_logo;
      LinearLayout rlLogo = rootView.findViewById(id);
      if (rlLogo == null) {
        break missingId;
      }

      id = R.id.tv_login_type;
      TextView tvLoginType = rootView.findViewById(id);
      if (tvLoginType == null) {
        break missingId;
      }

      id = R.id.userAgreementButton;
      TextView userAgreementButton = rootView.findViewById(id);
      if (userAgreementButton == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, so every @NonNull field holds a real
      // view.
      return new ActivityLoginBinding((ConstraintLayout) rootView, agreementCheckBox, agreementHint1,
          agreementLayout, agreementTip, bg, btnPhone, btnQq, btnQuickLogin, btnWx, channel,
          content, dashLine1, dashLine2, ivLoginDesc, llLoginType, loginLayout,
          privacyAgreementButton, rbOnline, rbPro, rbTest, rgSwitchForDebug, rlLogo, tvLoginType,
          userAgreementButton);
    }
    // Example: if btn_qq is absent, id still equals R.id.btn_qq, and getResourceName yields a name
    // of the form package:id/btn_qq that ends the message. Only the first missing view in lookup
    // order is reported, even when later ones are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so a layout mismatch surfaces at inflate or bind time rather
    // than on the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
