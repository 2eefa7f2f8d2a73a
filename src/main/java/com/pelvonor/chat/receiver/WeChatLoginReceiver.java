package com.pelvonor.chat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.modules.login.LoginActivity;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Receives WeChat's answer to the login request (BroadCastAction.ACTION_LOGIN_CODE, sent by
 * WXEntryActivity): on ERR_OK the code logs in through UserHelper, whose listener on the login
 * screen opens the next screen; otherwise the login is over and the screen stays.
 */
public class WeChatLoginReceiver extends BroadcastReceiver {

    private final LoginActivity activity;
    /** Kept as the login screen hands it over; the next screen is chosen by its login listener. */
    private final boolean isShowGender;

    public WeChatLoginReceiver(LoginActivity activity, boolean isShowGender) {
        this.activity = activity;
        this.isShowGender = isShowGender;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int errCode = intent.getIntExtra("errCode", BaseResp.ErrCode.ERR_COMM);
        String code = intent.getStringExtra("code");
        if (errCode == BaseResp.ErrCode.ERR_OK && code != null && !code.isEmpty()) {
            UserHelper.getInstance().loginByWx(activity, code);
        } else {
            activity.isClick = false;
            PopLoading.INSTANCE.hide(activity);
        }
    }
}
