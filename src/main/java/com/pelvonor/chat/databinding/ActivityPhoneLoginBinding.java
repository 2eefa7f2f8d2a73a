/*
 * Gives typed access to the views of the activity_phone_login layout, whose root must be a
 * LinearLayout. Both inflate overloads inflate without attaching, optionally add the root to a
 * parent, and hand it to bind. bind finds each child by id, stops with a NullPointerException
 * naming the first missing id, and otherwise builds the instance through the private constructor.
 * phoneLoginRoot and getRoot() refer to the same LinearLayout.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ActivityPhoneLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agreementHint1;

  @NonNull
  public final TextView agreementTip;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhoneNum;

  @NonNull
  public final RelativeLayout llCode;

  @NonNull
  public final LinearLayout llInput;

  /**
   * Set from the root view itself rather than by an id lookup, so it is identical to rootView.
   */
  @NonNull
  public final LinearLayout phoneLoginRoot;

  @NonNull
  public final TextView privacyAgreementButton;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvPhoneLoginSure;

  @NonNull
  public final TextView userAgreementButton;

  /**
   * Only bind calls this, and only after checking each view for null.
   */
  private ActivityPhoneLoginBinding(@NonNull LinearLayout rootView,
      @NonNull TextView agreementHint1, @NonNull TextView agreementTip, @NonNull EditText etCode,
      @NonNull EditText etPhoneNum, @NonNull RelativeLayout llCode, @NonNull LinearLayout llInput,
      @NonNull LinearLayout phoneLoginRoot, @NonNull TextView privacyAgreementButton,
      @NonNull TextView tvGetCode, @NonNull TextView tvPhoneLoginSure,
      @NonNull TextView userAgreementButton) {
    this.rootView = rootView;
    this.agreementHint1 = agreementHint1;
    this.agreementTip = agreementTip;
    this.etCode = etCode;
    this.etPhoneNum = etPhoneNum;
    this.llCode = llCode;
    this.llInput = llInput;
    this.phoneLoginRoot = phoneLoginRoot;
    this.privacyAgreementButton = privacyAgreementButton;
    this.tvGetCode = tvGetCode;
    this.tvPhoneLoginSure = tvPhoneLoginSure;
    this.userAgreementButton = userAgreementButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root; with true the
    // inflater would return the parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_phone_login, parent, false);
    // Needs a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneLoginBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in field-name order, and that order decides which id is reported when several
    // views are missing.
    missingId: {
      id = R.id.agreementHint1;
      TextView agreementHint1 = rootView.findViewById(id);
      if (agreementHint1 == null) {
        break missingId;
      }

      id = R.id.agreementTip;
      TextView agreementTip = rootView.findViewById(id);
      if (agreementTip == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phoneNum;
      EditText etPhoneNum = rootView.findViewById(id);
      if (etPhoneNum == null) {
        break missingId;
      }

      id = R.id.ll_code;
      RelativeLayout llCode = rootView.findViewById(id);
      if (llCode == null) {
        break missingId;
      }

      id = R.id.llInput;
      LinearLayout llInput = rootView.findViewById(id);
      if (llInput == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, but only after the first
      // six lookups have passed; id is not changed.
      LinearLayout phoneLoginRoot = (LinearLayout) rootView;

      id = R.id.privacyAgreementButton;
      TextView privacyAgreementButton = rootView.findViewById(id);
      if (privacyAgreementButton == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      TextView tvGetCode = rootView.findViewById(id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_phoneLogin_sure;
      TextView tvPhoneLoginSure = rootView.findViewById(id);
      if (tvPhoneLoginSure == null) {
        break missingId;
      }

      id = R.id.userAgreementButton;
      TextView userAgreementButton = rootView.findViewById(id);
      if (userAgreementButton == null) {
        break missingId;
      }

      return new ActivityPhoneLoginBinding((LinearLayout) rootView, agreementHint1, agreementTip,
          etCode, etPhoneNum, llCode, llInput, phoneLoginRoot, privacyAgreementButton, tvGetCode,
          tvPhoneLoginSure, userAgreementButton);
    }
    // Example: with et_code absent, the break leaves id at R.id.et_code, so the message ends with
    // that id's resource name, of the form package:id/et_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
