/*
 * Shows the login screen and runs each login route: phone, WeChat, QQ and carrier one-tap. A
 * button click stores the chosen route in the login field, and later steps read it to pick a
 * branch: the captcha check, permission results and the one-tap callbacks. On create it fetches
 * per-route captcha flags and saves them to PreferenceManager; check() later reads the QQ and
 * WeChat flags. Each onResume registers a listener with UserHelper that opens the next screen
 * after login and then finishes this activity. When MyApplication.bytedEffectEnabled is set,
 * onResume also runs an update check, guarded by a static flag.
 */
package com.pelvonor.chat.modules.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.shuzilm.core.DUListener;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.AppHelper;
import com.pelvonor.chat.CheckUpdateVersionHelper;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.common.BroadCastAction;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.common.captcha.Captcha;
import com.pelvonor.chat.common.util.string.StringUtil;
import com.pelvonor.chat.config.Constants;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.ShowCaptcha;
import com.pelvonor.chat.model.SoftVersion;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.GenderSelectActivity;
import com.pelvonor.chat.modules.PerfectInformationActivity;
import com.pelvonor.chat.modules.QuickLoginHelper;
import com.pelvonor.chat.modules.index.SystemSkinHelper;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.modules.version.NewVersionDialog;
import com.pelvonor.chat.modules.widgets.AgreementDialog;
import com.pelvonor.chat.receiver.WeChatLoginReceiver;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.refactor.util.UploadActionUtils;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.BuriedPointHelper;
import com.pelvonor.chat.utils.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * True while a QQ, WeChat or one-tap login waits for its result, so onResume shows the
     * signing-in pop again on return; phoneLogin and the QQ error and cancel callbacks clear it.
     */
    public boolean isClick = false;
    /**
     * Holds "phone", "wx", "qq" or "quick_login"; the one-tap callbacks do nothing once it has
     * changed to another route.
     */
    private String login;//登录方式
    private IWXAPI wxapi;
    /**
     * Created at most once by registerBroadcastReceiver and unregistered in onDestroy only if it
     * was created.
     */
    private WeChatLoginReceiver weChatLoginReceiver;

    /**
     * Passed unchanged to openQQLogin and to the WeChat receiver's constructor.
     */
    private boolean isShowGender = false;
    private RadioButton rb_online;

    private AgreementDialog agreementDialog;
    /**
     * Kept so a storage permission result can reach the dialog that asked for it.
     */
    private NewVersionDialog newVersionDialog;

    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private int pic_id;
    /**
     * Equal to NewVersionDialog's storage request code, so onRequestPermissionsResult can tell the
     * update dialog's request apart from request code 1.
     */
    private int requestCodeUpdateVersion = NewVersionDialog.REQUEST_CODE_STORAGE;
    /**
     * Chooses between the environment check and the actual one-tap login when a permission result
     * resumes the quick_login route; set by checkQuickLogin.
     */
    private boolean isCheckLogin = true;

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that is
     * not an Activity; setFlags replaces any flags already on the intent. finishCallBack runs
     * right after startActivity returns, so the caller can close itself.
     */
    public static void toLogin(Context that, boolean isCheckedAgreement, boolean isNewTask, Function0<Unit> finishCallBack) {
        Intent intent = new Intent(that, LoginActivity.class);
        if (isNewTask)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isCheckedAgreement", isCheckedAgreement);
        that.startActivity(intent);
        finishCallBack.invoke();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With swipe-back off and the back key consumed in onKeyDown, the user can leave only by
        // picking a login route.
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_login);
        hideStatusBar();
        initView();
        initData();
        OtherUtils.onEvent("登录界面", "login_page");
    }

    private void initView() {
        findViewById(R.id.btn_wx).setOnClickListener(this);
        findViewById(R.id.btn_phone).setOnClickListener(this);
        findViewById(R.id.btn_quick_login).setOnClickListener(this);
        findViewById(R.id.btn_qq).setOnClickListener(this);

        TextView userAgreement = findViewById(R.id.userAgreementButton);
        userAgreement.setOnClickListener(this);
        userAgreement.setText(getString(R.string.text_service_agreement));
        userAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        TextView privacyAgreement = findViewById(R.id.privacyAgreementButton);
        privacyAgreement.setText(getString(R.string.privacy_policy));
        privacyAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        privacyAgreement.setOnClickListener(this);

        View rl_logo = findViewById(R.id.rl_logo);
        View iv_login_desc = findViewById(R.id.iv_login_desc);
        RadioGroup radioGroup = findViewById(R.id.rg_switch_for_debug);
        // The debug switch is hidden, but its buttons are still checked from ApiUtils.isOnline and
        // the stored pro flag.
        radioGroup.setVisibility(View.GONE);
        rb_online = findViewById(R.id.rb_online);
        rb_online.setChecked(ApiUtils.isOnline());
        RadioButton rb_test = findViewById(R.id.rb_test);
        RadioButton rb_pro = findViewById(R.id.rb_pro);
        rb_test.setChecked(!ApiUtils.isOnline());
        rb_pro.setChecked(com.pelvonor.chat.refactor.manager.PreferenceManager.getInstance().getPro());
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
        });


        //沉浸状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar is hidden, so the logo's top margin grows by the status bar height to
            // keep it clear of the bar.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rl_logo.getLayoutParams();
            layoutParams.topMargin = layoutParams.topMargin + OtherUtils.getStatusBarHeight(this);
        }
        // Channels whose name starts with "fangyuan" hide the logo and description with INVISIBLE,
        // which keeps their layout space, and show the text content instead.
        rl_logo.setVisibility(isChannelNameFangYuan() ? View.INVISIBLE : View.VISIBLE);
        iv_login_desc.setVisibility(isChannelNameFangYuan() ? View.INVISIBLE : View.VISIBLE);

        TextView tv_content = findViewById(R.id.content);
        tv_content.setText(R.string.login_content_text);
        tv_content.setVisibility(isChannelNameFangYuan() ? View.VISIBLE : View.INVISIBLE);

        TextView tvChannel = findViewById(R.id.channel);
        tvChannel.setText("channel:" + MyApplication.CHANNEL_NAME);
        int top = OtherUtils.getStatusBarHeight(this);
        ConstraintLayout.LayoutParams layoutParams = ((ConstraintLayout.LayoutParams)tvChannel.getLayoutParams());
        layoutParams.topMargin = top;
        // The channel label gets its text and margin but stays GONE.
        tvChannel.setVisibility(View.GONE);
    }

    private void initData() {
        // Asks for the show_captcha and agreement_confirm fields before login. Errors are ignored,
        // so flags saved by an earlier run stay in effect.
        String url = ApiUtils.getApiUserInfoBeforeLogin("show_captcha" + "|" + "agreement_confirm");
        JsonObjectRequest userRequest = new JsonObjectRequest(url, null, response -> {
            try {
                // When showErrorCode returns true, the response is not parsed.
                if (MySingleton.showErrorCode(this, response))
                    return;

                User user = JSON.parseObject(response.toString(), User.class);
                response.optString("agreement_confirm");
                ShowCaptcha captchaData = user.getShow_captcha();
                // Each flag is written only when it differs from the stored one. check() reads
                // only the QQ and WeChat flags, where "1" means a captcha is shown.
                if (captchaData != null) {

                    if (!com.pelvonor.chat.PreferenceManager.getInstance().getShowCaptchaPhone()
                            .equals(captchaData.getPhone())) {
                        com.pelvonor.chat.PreferenceManager.getInstance().setShowCaptchaPhone(captchaData.getPhone());
                    }

                    if (!com.pelvonor.chat.PreferenceManager.getInstance().getShowCaptchaQq()
                            .equals(captchaData.getQq())) {
                        com.pelvonor.chat.PreferenceManager.getInstance().setShowCaptchaQq(captchaData.getQq());
                    }

                    if (!com.pelvonor.chat.PreferenceManager.getInstance().getShowCaptchaWx()
                            .equals(captchaData.getWx())) {
                        com.pelvonor.chat.PreferenceManager.getInstance().setShowCaptchaWx(captchaData.getWx());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
        });
        // Volley's DefaultRetryPolicy takes the timeout, retry count and backoff multiplier. With
        // a multiplier of 1.0 the timeout doubles on each retry: 5000, 10000, 20000, 40000 ms, for
        // up to four attempts.
        userRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(userRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume, so the listener UserHelper calls belongs to the instance
        // currently on screen.
        setCallBack();
        if (MyApplication.bytedEffectEnabled) {
            soft_version();
            // After returning from the QQ or WeChat app with a login still pending, the signing-in
            // pop is shown again.
            if (isClick) {
                PopLoading.INSTANCE.setText(getString(R.string.pop_signing_in)).show(this);
            }
        }
    }

    /**
     * Reuses one dialog and attaches its listeners again on each call. The show listener is set
     * only when showEvent is non-empty. The caller's callback runs before the agree or reject
     * action is recorded.
     */
    private void showAgreementDialog(AgreementDialog.OnCallBack onCallBack, String showEvent, String showEventCode) {
        if (agreementDialog == null) {
            agreementDialog = new AgreementDialog(this);
        }
        if (!StringUtil.isEmpty(showEvent)) {
            agreementDialog.setOnShowListener(dialog -> {
                OtherUtils.onEvent(showEvent, showEventCode);
                UploadActionUtils.INSTANCE.addAction("launch:login:privacy_policy_pop", "弹出隐私协议", "click");
            });
        }
        agreementDialog.setOnCallBack(callBackEnum -> {
            onCallBack.onCallBack(callBackEnum);
            if (callBackEnum == AgreementDialog.CallBackEnum.AGREE) {
                UploadActionUtils.INSTANCE.addAction("login:privacy_policy_agree", "同意隐私协议", "click");
            } else {
                UploadActionUtils.INSTANCE.addAction("login:privacy_policy_reject", "拒绝隐私协议", "click");
            }
        });
        if (!agreementDialog.isShowing()) {
            agreementDialog.show();
        }
    }

    private void setCallBack() {
        // On success, a "quick" login goes to gender selection when isSelectGender allows it;
        // otherwise it goes to profile completion if UserHelper needs it, else to the main screen
        // with isNewUser true. On failure it goes to profile completion or to the main screen with
        // false. In every branch this activity then finishes.
        UserHelper.getInstance().setOnLoginListener((isSuccess, type) -> {
            if (isSuccess) {
                if (TextUtils.equals(type, "quick") && isSelectGender()) {
                    toGenderSelectActivity();
                } else if (UserHelper.getInstance().isNeedPerfectInfo()) {
                    PerfectInformationActivity.Companion.to(LoginActivity.this);
                } else {
                    toMainActivity(true);
                }
            } else {
                if (UserHelper.getInstance().isNeedPerfectInfo()) {
                    PerfectInformationActivity.Companion.to(LoginActivity.this);
                } else {
                    toMainActivity(false);
                }
            }
            finish();
        });
    }

    private boolean isSelectGender() {
        // True when no skin config, no select_gender page or its is_show equals 1, so a missing
        // config still shows the gender screen.
        return SystemSkinHelper.INSTANCE.getSystemSkin()==null|| SystemSkinHelper.INSTANCE.getSystemSkin().getPages().getSelect_gender() == null || SystemSkinHelper.INSTANCE.getSystemSkin().getPages().getSelect_gender().getMain().is_show() == 1;
    }

    private void toGenderSelectActivity() {
        BuriedPointHelper.doBuriedPoint("110");
        startActivity(new Intent(this, GenderSelectActivity.class));
    }

    private void toMainActivity(boolean isNewUser) {
        PopLoading.INSTANCE.hide(this);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("from", "login");
        intent.putExtra("isNewUser", isNewUser);
        // If MainActivity is already in the task, CLEAR_TOP removes the activities above it and
        // SINGLE_TOP passes this intent to the existing instance's onNewIntent instead of creating
        // a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press is consumed with a toast. Any other key returns false without
        // calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            ToastUtils.getInstance().showToast(this, getString(R.string.toast_select_login_type));
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 resumes the route stored in login whatever was granted: phone opens phone
        // login, wx and qq go through the captcha check, and quick_login runs the environment
        // check or the login according to isCheckLogin.
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i])) {
                    } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                    } else if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {
                    }
                }
            }
            if (TextUtils.equals("phone", login)) {
                phoneLogin();
            } else if (TextUtils.equals("wx", login)) {
                check();
            } else if (TextUtils.equals("qq", login)) {
                check();
            } else if (TextUtils.equals("quick_login", login)) {
                if (isCheckLogin) {
                    checkLogin();
                } else {
                    quickLogin();
                }
            }
        } else if (requestCode == requestCodeUpdateVersion) {
            // an interrupted permission request delivers empty results
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Only a dialog that is still showing is told about the grant; otherwise the grant
                // has no effect here.
                if (newVersionDialog != null && newVersionDialog.isShowing()) {
                    newVersionDialog.permissionGranted();
                }
            } else {
                ToastUtils.getInstance().showToast(
                        MyApplication.getInstance().getResources().getString(R.string.no_write_external_storage));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each login button records analytics events and calls report("click") before it starts
        // its route.
        switch (v.getId()) {
            case R.id.btn_wx:
                OtherUtils.onEvent("登录界面点击微信登录", "login_page_click_wx");
                UploadActionUtils.INSTANCE.addAction("login:weixin", "登录界面点击微信登录", "click");
                report("click");
                login = "wx";
                AppHelper.getLBRootCachePathDir();
                check();
                break;

            case R.id.btn_phone:
                OtherUtils.onEvent("登录界面点击手机登录", "login_page_click_phone");
                UploadActionUtils.INSTANCE.addAction("login:phone_code", "登录界面点击手机登录", "click");
                report("click");
                goPhoneLogin();
                break;

            case R.id.btn_qq:
                OtherUtils.onEvent("登录界面点击QQ登录", "login_page_click_qq");
                UploadActionUtils.INSTANCE.addAction("login:qq", "登录界面点击QQ登录", "click");
                report("click");
                login = "qq";
                AppHelper.getLBRootCachePathDir();
                check();
                break;

            case R.id.btn_quick_login:
                OtherUtils.onEvent("登录界面点击一键登录", "login_page_click_quick_login");
                UploadActionUtils.INSTANCE.addAction("login:onekey", "手机一键登录", "click");
                report("click");
                // The button passes false, so it goes straight to quickLogin without the
                // environment check.
                checkQuickLogin(false);
                break;

            case R.id.userAgreementButton:
                H5.INSTANCE.agreement();
                UploadActionUtils.INSTANCE.addAction("login:register_policy", "注册协议", "click");
                break;

            case R.id.privacyAgreementButton:
                H5.INSTANCE.agreementPrivacy();
                UploadActionUtils.INSTANCE.addAction("login:privacy_policy", "隐私协议", "click");
                break;

            default:
                break;
        }
    }

    private void showAgreementToast() {
        ToastUtils.getInstance().showToast(getString(R.string.agreement_toast));
    }

    //跳转手机号登录
    private void goPhoneLogin() {
        login = "phone";
        AppHelper.getLBRootCachePathDir();
        phoneLogin();
    }

    /**
     * Hands off to the phone login screen and finishes, so UserHelper's listener here plays no
     * further part.
     */
    private void phoneLogin() {
        isClick = false;
        startActivity(new Intent(this, PhoneLoginActivity.class));
        finish();
    }

    /**
     * Clears the three captcha results on UserHelper, so values from an earlier attempt do not
     * remain when this attempt shows no captcha.
     */
    private void check() {
        UserHelper.getInstance().c_appid = "";
        UserHelper.getInstance().c_ticket = "";
        UserHelper.getInstance().c_randstr = "";

        // Defaults to true for any other route. For qq and wx a captcha shows only when the stored
        // flag is exactly "1"; "0" or an empty flag goes straight to login().
        boolean showCaptcha = true;
        if ("qq".equalsIgnoreCase(login)) {
            showCaptcha = "1".equals(com.pelvonor.chat.PreferenceManager.getInstance().getShowCaptchaQq());
        } else if ("wx".equalsIgnoreCase(login)) {
            showCaptcha = "1".equals(com.pelvonor.chat.PreferenceManager.getInstance().getShowCaptchaWx());
        }

        if (showCaptcha) {
            // login() is reached only from the success callback, after the three results are
            // stored on UserHelper.
            Captcha.INSTANCE.showTCaptchaDialog(this, "YOUR_TCAPTCHA_APP_ID",
                    "", "", (c_appid, c_ticket, c_randstr) -> {
                        UserHelper.getInstance().c_appid = c_appid;
                        UserHelper.getInstance().c_ticket = c_ticket;
                        UserHelper.getInstance().c_randstr = c_randstr;

                        if ("qq".equalsIgnoreCase(login)) {
                            OtherUtils.onEvent("登录界面点击QQ登录安全验证成功", "login_page_click_qq_captcha_success");
                        } else if ("wx".equalsIgnoreCase(login)) {
                            OtherUtils.onEvent("登录界面点击微信登录安全验证成功", "login_page_click_wx_captcha_success");
                        }
                        login();
                    });
        } else {
            login();
        }
    }

    //QQ、微信登录
    private void login() {
        if ("qq".equalsIgnoreCase(login)) {
            // isClick marks a login in progress so that onResume shows the loading pop again. For
            // WeChat, the pop is shown and isClick set inside sendAuthRequest instead, once the
            // request goes to WeChat.
            openQQLogin(isShowGender);
            PopLoading.INSTANCE.setText(getString(R.string.pop_signing_in)).show(this);
            isClick = true;
        } else if ("wx".equalsIgnoreCase(login)) {
            wxLogin();
        }
    }

    public void wxLogin() {
        try {
            // A new API object is created on each attempt. Any exception is only logged, and no
            // pop is shown because the pop appears only in sendAuthRequest.
            wxapi = WXAPIFactory.createWXAPI(this, Constants._WE_CHAT_APP_ID_, true);

            if (!wxapi.isWXAppInstalled()) {
                ToastUtils.getInstance().showToast(this, getString(R.string.pls_install_wechat_first), Toast.LENGTH_SHORT).show();
                return;
            }

            // WeChat clients reporting a supported API below this value get an update toast
            // instead of an auth request.
            if (wxapi.getWXAppSupportAPI() < 0x22000001) {
                ToastUtils.getInstance().showToast(this, getString(R.string.pls_update_wechat_first), Toast.LENGTH_SHORT).show();
                return;
            }

            // The receiver must be registered before the request is sent so the auth code
            // broadcast is not missed.
            registerBroadcastReceiver();
            wxapi.registerApp(Constants._WE_CHAT_APP_ID_);
            sendAuthRequest();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerBroadcastReceiver() {
        // Repeated WeChat taps keep the first receiver and do not register a second one.
        if (weChatLoginReceiver != null) return;
        weChatLoginReceiver = new WeChatLoginReceiver(this, isShowGender);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadCastAction.ACTION_LOGIN_CODE);
        // WeChatLoginReceiver handles the auth code, which arrives as an ACTION_LOGIN_CODE local
        // broadcast.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(MyApplication.applicationContext);
        localBroadcastManager.registerReceiver(weChatLoginReceiver, intentFilter);
    }

    /** QQ login over QQ connect; its openid and access token log in through UserHelper. */
    private void openQQLogin(boolean isShowGender) {
        // Requests the "all" scope; the result comes back on one of the three listener methods
        // below.
        Tencent.createInstance(QQ_APP_ID, getApplicationContext()).login(this, "all", new IUiListener() {
            @Override
            public void onComplete(Object response) {
                // optString returns an empty string for a missing key, so absent fields reach
                // loginByQQ as "".
                JSONObject json = (JSONObject) response;
                UserHelper.getInstance().loginByQQ(LoginActivity.this, json.optString("openid"), json.optString("access_token"));
            }

            @Override
            public void onError(UiError uiError) {
                // Clearing isClick stops onResume from showing the pop again after a failed or
                // cancelled QQ login.
                isClick = false;
                PopLoading.INSTANCE.hide(LoginActivity.this);
                ToastUtils.getInstance().showToast(LoginActivity.this, uiError.errorMessage);
            }

            @Override
            public void onCancel() {
                isClick = false;
                PopLoading.INSTANCE.hide(LoginActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (weChatLoginReceiver != null) {
            LocalBroadcastManager.getInstance(MyApplication.applicationContext).unregisterReceiver(weChatLoginReceiver);
        }
        super.onDestroy();
    }

    private void sendAuthRequest() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat returns state in its response, so the receiving side can match it to this
        // request.
        req.state = "wx_login";
        wxapi.sendReq(req);
        // The pop is shown and isClick set only after sendReq, so an earlier return or exception
        // in wxLogin leaves neither behind.
        PopLoading.INSTANCE.setText(getString(R.string.pop_signing_in)).show(this);
        isClick = true;
    }

    private void checkQuickLogin(boolean isCheckLogin) {
        // Stored so a later permission result can resume the same branch.
        this.isCheckLogin = isCheckLogin;
        login = "quick_login";
        AppHelper.getLBRootCachePathDir();
        if (isCheckLogin) {
            checkLogin();
        } else {
            quickLogin();
        }
    }

    private void checkLogin() {
        // Continues only for network type 1 or 3 and operator type 1, 2 or 3; otherwise it returns
        // silently, whereas quickLogin falls back to phone login.
        if (!(QuickLoginHelper.getNetworkType() == 1 || QuickLoginHelper.getNetworkType() == 3)) {
            return;
        }
        if (QuickLoginHelper.getOperatorType() == 1 ||
                QuickLoginHelper.getOperatorType() == 2 ||
                QuickLoginHelper.getOperatorType() == 3) {

            showQuickLoginPopLoading(getString(R.string.check_login_env));
            QuickLoginHelper.initAuthHelper(this);
            checkCM();

        } else {
            return;
        }
    }

    /**
     * Any network or operator type outside the accepted values falls back to phone login, which
     * finishes this activity.
     */
    private void quickLogin() {
        if (QuickLoginHelper.getNetworkType() == 1 || QuickLoginHelper.getNetworkType() == 3) {
            if (QuickLoginHelper.getOperatorType() == 1 || QuickLoginHelper.getOperatorType() == 2 || QuickLoginHelper.getOperatorType() == 3) {
                showQuickLoginPopLoading(getString(R.string.prepare_to_login));
                QuickLoginHelper.initAuthHelper(this);
                quickLoginCM();
            } else {
                goPhoneLogin();
            }
        } else {
            goPhoneLogin();
        }
    }

    private void showQuickLoginPopLoading(String text) {
        // Shows the pop only while quick_login is still the chosen route.
        if (TextUtils.equals("quick_login", login)) {
            PopLoading.INSTANCE.setText(text).show(this);
        }
    }

    private void checkCM() {
        // The result code is ignored; the callback only hides the pop.
        QuickLoginHelper.getCMPhoneInfo(new QuickLoginHelper.CallBack() {
            @Override
            public void onCallBack(int code) {
                if (TextUtils.equals("quick_login", login)) {
                    PopLoading.INSTANCE.hide(LoginActivity.this);
                }
            }

        });
    }

    private void quickLoginCM() {
        QuickLoginHelper.loginAuthCM(new QuickLoginHelper.CallBack() {
            @Override
            public void onCallBack(int code, String token) {
                // Ignored once login has changed. Code 0 with a non-empty token logs in through
                // UserHelper, whose listener then picks the next screen. Code 200020 only hides
                // the pop and stays here. Any other result, including code 0 with an empty token,
                // hides the pop and opens phone login.
                if (TextUtils.equals("quick_login", login)) {
                    if (code == 0 && !TextUtils.isEmpty(token)) {
                        isClick = true;
                        UserHelper.getInstance().loginByQuick(LoginActivity.this, "mobile", token);
                    } else if (code == 200020) {
                        PopLoading.INSTANCE.hide(LoginActivity.this);
                    } else {
                        PopLoading.INSTANCE.hide(LoginActivity.this);
                        goPhoneLogin();
                    }
                }
            }

        });
    }

    private void report(String action) {
        // If no id is available yet for the stored user id, it is requested first and the report
        // is sent from its handler; otherwise the report is sent at once.
        if (TextUtils.isEmpty(ApiUtils.getSMID(String.valueOf(com.pelvonor.chat.PreferenceManager.getInstance().getUserId())))) {
            ApiUtils.getSMID(String.valueOf(com.pelvonor.chat.PreferenceManager.getInstance().getUserId()), new DUListener.Stub() {
                @Override
                public void handle(String s) {
                    reportLoginPage(action);
                }
            });
        } else {
            reportLoginPage(action);
        }
    }

    private void reportLoginPage(String action) {
        // pic_id is never assigned here, so it stays 0: report("click") builds
        // "&pic_id=0&action=click", and an empty action leaves just "&pic_id=0".
        String params = "&pic_id=" + pic_id;
        if (!TextUtils.isEmpty(action)) {
            params += "&action=" + action;
        }
        String api = ApiUtils.getApiUserLoginPage(params);
        JsonObjectRequest objectRequest = new JsonObjectRequest(api, null, response -> {
        }, error -> PopLoading.INSTANCE.hide(LoginActivity.this));
        objectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(objectRequest);
    }

    private boolean isChannelNameFangYuan() {
        // Also true for "fangyuan89" and any other name with this prefix.
        return MyApplication.CHANNEL_NAME.startsWith("fangyuan");
    }

    private boolean isChannelNameFangYuan89() {
        return MyApplication.CHANNEL_NAME.equals("fangyuan89");
    }


    private void soft_version() {
        // The static flag is set before the request goes out, so a failed check is not retried
        // while the flag stays set.
        if (CheckUpdateVersionHelper.checked) {
            return;
        }
        CheckUpdateVersionHelper.checked = true;
        String url = ApiUtils.getApiUserInfo("soft_version" + "&manual=1");
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                response -> {
                    if (MySingleton.showErrorCode(LoginActivity.this, response))
                        return;

                    if (response.has("soft_version")) {
                        SoftVersion softVersion = JSONUtil.fromJSON(response, SoftVersion.class);
                        // With installed version code 100, a support_number of 105 forces an
                        // update. A support_number of 90 with a number of 105 offers an optional
                        // one. Both values at 100 or below show nothing. Either dialog needs a
                        // non-empty filename.
                        if (softVersion.getSoft_version() != null
                                && softVersion.getSoft_version().getSupport_number() > OtherUtils.getVersionCode(LoginActivity.this)
                                && !TextUtils.isEmpty(softVersion.getSoft_version().getFilename())) {
                            newUpdate(LoginActivity.this, softVersion.getSoft_version().getIntro(),
                                    softVersion.getSoft_version().getFilename(),
                                    softVersion.getSoft_version().getName(), true);
                        } else if (softVersion.getSoft_version() != null
                                && softVersion.getSoft_version().getNumber() > OtherUtils.getVersionCode(LoginActivity.this)
                                && !TextUtils.isEmpty(softVersion.getSoft_version().getFilename())) {
                            newUpdate(LoginActivity.this, softVersion.getSoft_version().getIntro(),
                                    softVersion.getSoft_version().getFilename(),
                                    softVersion.getSoft_version().getName(), false);
                        }
                    } else {
                        // A response without a soft_version key counts as a failed check.
                        ToastUtils.getInstance().showToast(this, getString(R.string.update_check_failed));
                    }
                },
                error -> MySingleton.showVolleyError(LoginActivity.this, error));

        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    private void newUpdate(Activity that, String content, String url, String name, boolean isForce) {
        // Each call replaces the field with a new dialog, so permission results reach only the
        // latest one.
        newVersionDialog = new NewVersionDialog(that);
        newVersionDialog.show(name, content, url, isForce);
    }

}
