/*
 * Shows the result of a WeChat Pay request. An IWXAPI built with the pay app id is handed each
 * incoming intent. For a pay-type response it shows a success or failure toast, then finishes, and
 * any other response just finishes. Requests from WeChat are ignored.
 */
package com.pelrezo.shengyue.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.pelrezo.shengyue.R;
import com.pelvonor.chat.config.Constants;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chatlibrary.util.ActivityFixO;
import com.pelvonor.common.log.Log;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static String TAG = "WXPayEntryActivity";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityFixO.hookOrientation(this);
        super.onCreate(savedInstanceState);
        // Uses the pay app id, not the one used for login and sharing, and passes no
        // signature-check argument.
        api = WXAPIFactory.createWXAPI(this, Constants._WE_CHAT_PAY_APP_ID_);
        api.handleIntent(getIntent(), this);
        Log.i(TAG, "onCreate----------------------------->");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A fresh api is built here rather than reusing the one from onCreate.
        api = WXAPIFactory.createWXAPI(this, Constants._WE_CHAT_PAY_APP_ID_);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {

        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Any code other than ERR_OK, including a user cancel, gives the failure toast.
            if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
                ToastUtils.getInstance().showToast(WXPayEntryActivity.this, getString(R.string.pay_failure), Toast.LENGTH_SHORT).show();
            } else {
                ToastUtils.getInstance().showToast(WXPayEntryActivity.this, getString(R.string.pay_success), Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }
}
