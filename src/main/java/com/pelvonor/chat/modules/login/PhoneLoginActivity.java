/*
 * Runs phone-number login: the user types an 11-character number, requests an SMS code, and then
 * submits the number and code to UserHelper. A captcha may be shown first, and its results ride
 * along in the SMS request. The "get code" button is governed by the countdown field and a
 * Handler-posted runnable, and text watchers and click handlers treat countdown == 60 as "no
 * countdown running". The login result arrives through loginListener, which opens gender
 * selection, profile completion or the main screen and then finishes this activity. While the soft
 * keyboard is shown, the input block slides up through a layout-change listener.
 */
package com.pelvonor.chat.modules.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.common.captcha.Captcha;
import com.pelvonor.chat.common.util.NetworkUtil;
import com.pelvonor.chat.common.util.ScreenUtil;
import com.pelvonor.chat.customview.NoDoubleClickListener;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.modules.GenderSelectActivity;
import com.pelvonor.chat.modules.PerfectInformationActivity;
import com.pelvonor.chat.modules.index.SystemSkinHelper;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.refactor.util.UploadActionUtils;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.BuriedPointHelper;
import com.pelvonor.chat.utils.FontsUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.SoftKeyboardAndWindowUtils;
import com.pelvonor.chat.utils.ToastUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class PhoneLoginActivity extends BaseActivity {

    private TextView tv_get_code;
    private TextView tv_phoneLogin_sure;
    private RelativeLayout rl_code;
    private EditText et_phoneNum;
    private EditText et_code;
    private LinearLayout root;
    private LinearLayout llInput;
    /**
     * Seconds left before another code can be requested. It holds 60 when idle, counts down to 0
     * while running, passes through -1 for a moment and is then put back to 60.
     */
    private int countdown = 60;
    /**
     * Created while the activity is constructed on the main thread, so the runnable it posts may
     * safely touch views.
     */
    private Handler handler = new Handler();
    /**
     * Kept in a field so onDetachedFromWindow can remove the same listener instance.
     */
    private View.OnLayoutChangeListener onLayoutChangeListener;

    // Countdown shown on the "get code" button, ticking once per second
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Clears any other queued copy before rescheduling, so a second post (for example two
            // sendSms calls) cannot start a parallel tick chain that counts twice as fast.
            handler.removeCallbacks(runnable);
            tv_get_code.setText(String.format(getString(R.string.login_try_again), countdown));
            // On the first tick countdown is still 60, so the button is not disabled here;
            // sendSms disables it right after posting the runnable.
            if (countdown < 60 && countdown >= 0) {
                tv_get_code.setEnabled(false);
            }
            // Ticks show 60 down to 0. The tick that shows 0 takes countdown to -1 and immediately
            // replaces the text, so the visible countdown lasts about 60 seconds.
            countdown = countdown - 1;
            if (countdown < 0) {
                handler.removeCallbacks(runnable);
                tv_get_code.setText(R.string.login_try_again_text);
                tv_get_code.setEnabled(true);
                // Resets to the idle value that afterTextChanged and the tick logic both check.
                countdown = 60;
            } else {
                handler.postDelayed(runnable, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        hideStatusBar();
        View floatTop = findViewById(R.id.floatTop);
        // The cast assumes floatTop sits inside a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) floatTop.getLayoutParams();
        int statusBarHeight = ScreenUtil.getStatusBarHeight(this);
        int headHeight = OtherUtils.dpToPx(44);
        // The top bar grows by the status bar height, and the padding keeps its content below the
        // bar. Example: a 75 px status bar plus 44dp at density 3 (132 px) gives 207 px, with 75
        // px of top padding.
        layoutParams.height = statusBarHeight + headHeight;
        floatTop.setPadding(0, statusBarHeight, 0, 0);
        floatTop.setLayoutParams(layoutParams);
        initTitle();
        initLayout();
        OtherUtils.onEvent("手机登录界面", "phone_login_page");

        // The callback gets the keyboard height and whether it is showing.
        onLayoutChangeListener = SoftKeyboardAndWindowUtils.INSTANCE.imeShowListener(this, getWindow(), new Function2<Integer, Boolean, Unit>() {
            @Override
            public Unit invoke(Integer height, Boolean isShow) {
                // A zero height is ignored, so the input block stays where it is.
                if (height == 0) return null;
                if (height > 0 && isShow) {
                    // Raises the input block by 68dp so it stays above the keyboard.
                    llInput.animate().translationY(OtherUtils.dpToPx(-68)).start();
                } else {
                    llInput.animate().translationY(0).start();
                }
                return null;
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaches the keyboard listener stored in onCreate from the decor view, so it no longer
        // calls back into this activity.
        getWindow().getDecorView().removeOnLayoutChangeListener(onLayoutChangeListener);
    }

    private void initTitle() {
        findViewById(R.id.topBarRightBtnImg).setVisibility(View.GONE);
        // Routed through onBackPressed, so the back button also reopens LoginActivity.
        findViewById(R.id.backBtn).setOnClickListener(v -> onBackPressed());
    }

    private void initLayout() {
        TextView privacyAgreementButton = findViewById(R.id.privacyAgreementButton);
        privacyAgreementButton.setText(getString(R.string.privacy_policy));
        privacyAgreementButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyAgreementButton.setOnClickListener(new NoDoubleClickListener(1500) {
            @Override
            public void onNoDoubleClick(View v) {
                H5.INSTANCE.agreementPrivacy();
                UploadActionUtils.INSTANCE.addAction("login:privacy_policy", "隐私协议", "click");
            }
        });
        TextView userAgreementButton = findViewById(R.id.userAgreementButton);
        userAgreementButton.setText(getString(R.string.text_service_agreement));
        userAgreementButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userAgreementButton.setOnClickListener(new NoDoubleClickListener(1500) {
            @Override
            public void onNoDoubleClick(View v) {
                H5.INSTANCE.agreement();
                UploadActionUtils.INSTANCE.addAction("login:register_policy", "注册协议", "click");
            }
        });

        llInput = findViewById(R.id.llInput);
        root = findViewById(R.id.phone_login_root);
        et_phoneNum = findViewById(R.id.et_phoneNum);
        rl_code = findViewById(R.id.ll_code);
        et_code = findViewById(R.id.et_code);
        tv_get_code = findViewById(R.id.tv_get_code);
        tv_phoneLogin_sure = findViewById(R.id.tv_phoneLogin_sure);
        et_phoneNum.setTypeface(FontsUtil.INSTANCE.getDINEXPBold());
        et_code.setTypeface(FontsUtil.INSTANCE.getDINEXPBold());

        // The hint is sized separately from the typed text.
        et_phoneNum.setHint(setEditHintSize(getString(R.string.login_input_phone_num)));
        et_code.setHint(setEditHintSize(getString(R.string.login_input_code)));

        et_phoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // countdown == 60 means no countdown is running, so editing the number cannot
                // re-enable the button mid-countdown.
                if (et_phoneNum.getText().toString().trim().length() == 11 && countdown == 60) {
                    tv_get_code.setEnabled(true);
                } else {
                    tv_get_code.setEnabled(false);
                }
                // The login button state is re-evaluated on every change to the number.
                setLoginBtnEnable();
            }
        });

        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setLoginBtnEnable();
            }
        });


        // Only the trimmed length is checked here. The empty check below uses the untrimmed text,
        // so a field holding "   " (length 3) gets the wrong-number toast instead of the "enter a
        // number first" toast.
        tv_get_code.setOnClickListener(v -> {
            if (et_phoneNum.getText().toString().trim().length() == 11) {
                if (NetworkUtil.isNetAvailable(PhoneLoginActivity.this)) {
                    check();
                } else {
                    ToastUtils.getInstance().showToast(PhoneLoginActivity.this, getString(R.string.toast_no_network));
                }
            } else {
                if (et_phoneNum.getText().length() == 0) {
                    ToastUtils.getInstance().showToast(PhoneLoginActivity.this, getString(R.string.toast_input_phone_num_first));
                    return;
                }
                ToastUtils.getInstance().showToast(this, getString(R.string.toast_wrong_phone_num));
            }
        });

        tv_phoneLogin_sure.setOnClickListener(v -> {
            // These checks are stricter than setLoginBtnEnable. Example: the code "123" enables
            // the button, but the click is stopped here with the 4-digit toast because its length
            // is under 4.
            if (et_phoneNum.getText().toString().trim().length() != 11) {
                ToastUtils.getInstance().showToast(PhoneLoginActivity.this, getString(R.string.toast_input_right_num_pls));
                return;
            }
            if (et_code.getText().toString().isEmpty()) {
                ToastUtils.getInstance().showToast(PhoneLoginActivity.this, getString(R.string.toast_input_sms_code_first));
                return;
            } else if (et_code.getText().toString().length() < 4) {
                ToastUtils.getInstance().showToast(PhoneLoginActivity.this, getString(R.string.toast_input_4_sms_code_pls));
                return;
            }
            login();
        });

        // Posted so focus and the keyboard request run after the field is attached and laid out.
        et_phoneNum.post(() -> {
            et_phoneNum.requestFocus();
            OtherUtils.showSoftInputFromWindow(et_phoneNum);
        });
    }

    private void setLoginBtnEnable() {
        // Needs exactly 11 trimmed characters in the number and at least one non-space character
        // in the code.
        if (et_phoneNum.getText().toString().trim().length() == 11 && et_code.getText().toString().trim().length() > 0) {
            tv_phoneLogin_sure.setEnabled(true);
        } else {
            tv_phoneLogin_sure.setEnabled(false);
        }
    }

    private SpannedString setEditHintSize(String hintStr) {
        SpannableString hint = new SpannableString(hintStr);
        // With dip=true the 14 is read as 14dp, so the hint scales with screen density.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(14, true);
        hint.setSpan(sizeSpan, 0, hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Returns an immutable copy of the styled hint.
        return new SpannedString(hint);
    }

    private void login() {
        // Returns early on a rapid repeat tap, before the listener is registered or the loading
        // popup is shown.
        if (OtherUtils.isFastDoubleClick()) return;
        // The listener must be set before the request so the result reaches this activity.
        setCallBack();
        OtherUtils.onEvent("手机登录界面点击登录", "phone_login_page_click_login");
        UploadActionUtils.INSTANCE.addAction("login:phone_code_login", "手机号-登录", "click");
        PopLoading.INSTANCE.setText(getString(R.string.pop_signing_in)).show(this);
        String code = et_code.getText().toString().trim();
        String phone = et_phoneNum.getText().toString().trim();
        // Returns at once; the outcome comes back through loginListener.
        UserHelper.getInstance().loginByPhone(this, code, phone);
    }

    private void setCallBack() {
        UserHelper.getInstance().setOnLoginListener(loginListener);
    }

    /**
     * If success is true, the user goes to gender selection or to MainActivity with
     * isNewUser=true. If it is false, the user goes to profile completion or to MainActivity with
     * isNewUser=false. Every branch then finishes this screen.
     */
    private UserHelper.OnLoginListener loginListener = (success, reason) -> {
        PopLoading.INSTANCE.hide();
        if (success) {
            if (isSelectGender()) {
                toGenderSelectActivity();
            } else {
                toMainActivity(true);
            }
        } else {
            if (UserHelper.getInstance().isNeedPerfectInfo()) {
                PerfectInformationActivity.Companion.to(this);
            } else {
                toMainActivity(false);
            }
        }
        // RESULT_OK is set whatever the outcome, because every branch has already started the next
        // screen.
        setResult(RESULT_OK);
        finish();
    };

    private boolean isSelectGender() {
        // Missing skin data or a missing select_gender page counts as "show the gender screen".
        // Only a config whose is_show differs from 1 skips it.
        if (SystemSkinHelper.INSTANCE.getSystemSkin() == null ||
                SystemSkinHelper.INSTANCE.getSystemSkin().getPages().getSelect_gender() == null ||
                SystemSkinHelper.INSTANCE.getSystemSkin().getPages().getSelect_gender().getMain().is_show() ==1) {
            return true;
        }
        return false;
    }

    private void toGenderSelectActivity() {
        BuriedPointHelper.doBuriedPoint("110");
        Intent intent = new Intent(PhoneLoginActivity.this, GenderSelectActivity.class);
        // Passes the login_dialog flag on so the gender screen can see it too.
        if (getIntent().getBooleanExtra("login_dialog", false)) {
            intent.putExtra("login_dialog", true);
        }

        startActivity(intent);
    }

    private void toMainActivity(boolean isNewUser) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("from", "login");
        intent.putExtra("isNewUser", isNewUser);
        if (getIntent().getBooleanExtra("login_dialog", false)) {
            // When this screen was opened with login_dialog, MainActivity is asked to start the
            // speed-dating flow.
            intent.putExtra("startSpeedDatingActivity", true);
        }
        // If MainActivity is already in the task, the activities above it are cleared and that
        // instance receives the intent through onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Reopens LoginActivity with isCheckedAgreement set to true before the default back
        // handling finishes this activity.
        startActivity(new Intent(this, LoginActivity.class).putExtra("isCheckedAgreement",true));
        super.onBackPressed();
    }

    private void sendSms() {
        // The countdown starts before the request completes; both failure paths below stop it by
        // setting countdown to 0.
        handler.post(runnable);
        // Needed because the first tick runs with countdown still at 60 and does not disable the
        // button.
        tv_get_code.setEnabled(false);
        final String phoneNum = et_phoneNum.getText().toString().trim();
        // Unix time in seconds; it is sent with the request and also hashed into key.
        final long time = System.currentTimeMillis() / 1000;
        // key is the MD5 of the salt, the phone number and the time, so the signature is tied to
        // both values.
        final String key = OtherUtils.md5_code("YOUR_SMS_SIGN_SALT" + phoneNum + time);
        PopLoading.INSTANCE.setText(getString(R.string.pop_loading)).show(this);
        // The captcha fields are appended only when all three are non-empty. check() clears them
        // first, so without a fresh captcha the query ends at &key=.
        String api_host = ApiUtils.getApiUserSmsBeforeLogin("&type=" + "login" + "&phone=" + phoneNum + "&time=" + time + "&key=" + key +
                (!TextUtils.isEmpty(UserHelper.getInstance().c_appid) && !TextUtils.isEmpty(UserHelper.getInstance().c_ticket) && !TextUtils.isEmpty(UserHelper.getInstance().c_randstr) ? ("&c_id=" + UserHelper.getInstance().c_appid + "&c_ticket=" + UserHelper.getInstance().c_ticket + "&c_rand=" + UserHelper.getInstance().c_randstr + "&c_route=" + "/user/sms") : ""));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(api_host, null, response -> {
            try {
                PopLoading.INSTANCE.hide();
                // A true result from showErrorCode means the server rejected the request, so the
                // countdown is cut short.
                if (MySingleton.showErrorCode(this, response)) {
                    tv_get_code.setEnabled(true);
                    // Setting countdown to 0 ends the countdown early: the next tick shows 0, drops
                    // countdown to -1, and resets the button to its retry text with countdown back
                    // at 60.
                    countdown = 0;
                    return;
                }
                ToastUtils.getInstance().showToast(getString(R.string.verification_code_has_been_sent));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            // A network failure gets the same reset as a server error code: the button is
            // re-enabled and the next tick ends the countdown.
            tv_get_code.setEnabled(true);
            countdown = 0;
            PopLoading.INSTANCE.hide();
            MySingleton.showVolleyError(this, error);
            ToastUtils.getInstance().showToast(this, getString(R.string.toast_get_sms_code_failed));
        });
        // 5000 ms timeout with zero retries, so each tap sends at most one SMS request.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0F));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    private void check() {
        // Ignores rapid repeat taps before any captcha or SMS work starts.
        if (OtherUtils.isFastDoubleClick()) return;
        OtherUtils.onEvent("手机登录界面点击获取验证码", "phone_login_page_click_get_sms_code");
        UploadActionUtils.INSTANCE.addAction("login:phone_code_get", "手机号-获取验证码", "click");
        // Clears the previous captcha result so it cannot be reused in the next request.
        UserHelper.getInstance().c_appid = "";
        UserHelper.getInstance().c_ticket = "";
        UserHelper.getInstance().c_randstr = "";
        // When the stored preference is "1", the SMS is sent only from the captcha callback, after
        // its results have been stored.
        if ("1".equals(PreferenceManager.getInstance().getShowCaptchaPhone())) {
            Captcha.INSTANCE.showTCaptchaDialog(this, "YOUR_CAPTCHA_APP_ID", "", "", (appid, ticket, randstr) -> {
                UserHelper.getInstance().c_appid = appid;
                UserHelper.getInstance().c_ticket = ticket;
                UserHelper.getInstance().c_randstr = randstr;
                sendSms();
            });
        } else {
            sendSms();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so the runnable does not touch this activity's views after it is
        // destroyed.
        handler.removeCallbacks(runnable);
        countdown = 60;
        super.onDestroy();
    }
}
