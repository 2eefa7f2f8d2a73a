/*
 * Receives the WeChat SDK's callbacks for login and sharing. On creation or on a new intent, the
 * intent is passed to an IWXAPI built with the app's WeChat app id, and the SDK calls back onReq
 * or onResp. A successful share result goes to ShareHelper's static listener. A login result is
 * rebroadcast inside the process with its error code and, on success, the auth code. The activity
 * then finishes, so it never stays on screen.
 */
package com.pelrezo.shengyue.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.common.BroadCastAction;
import com.pelvonor.chat.config.Constants;
import com.pelvonor.chat.thridparty.ShareHelper;
import com.pelvonor.chatlibrary.util.ActivityFixO;
import com.pelvonor.common.log.Log;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static String TAG = "WXEntryActivity";
    /**
     * Created in onCreate and reused by onNewIntent, so onCreate must have run first.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityFixO.hookOrientation(this);
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate<-----------------------------");
        TextView gotoBtn = new TextView(this);
        gotoBtn.setText("no code");
        // The final true asks the SDK to check the WeChat client's signature.
        api = WXAPIFactory.createWXAPI(this, Constants._WE_CHAT_APP_ID_, true);
        api.handleIntent(getIntent(), this);
        Log.i(TAG, "onCreate----------------------------->");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the new one.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        Log.i(TAG, "onReq<------------------------------");
        req.getType();
    }

    @Override
    public void onResp(BaseResp resp) {

        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // Only ERR_OK reaches the listener; failed or cancelled shares are dropped without
            // notice.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                if (ShareHelper.wxShareListener != null)
                    ShareHelper.wxShareListener.shareWXSuccess();
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            Intent intent = new Intent();
            intent.setAction(BroadCastAction.ACTION_LOGIN_CODE);
            // The error code is always sent so receivers can tell failure from success; the cast
            // to SendAuth.Resp and the code happen only on ERR_OK.
            intent.putExtra("errCode", resp.errCode);
            if (BaseResp.ErrCode.ERR_OK == resp.errCode)
                intent.putExtra("code", ((SendAuth.Resp) resp).code);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            // Sent through LocalBroadcastManager on the application context, so only receivers
            // registered in this process get it, and it still goes out even though the activity
            // finishes.
            LocalBroadcastManager.getInstance(MyApplication.applicationContext).sendBroadcast(intent);
        }
        // Reached for every response type, including ones not handled above.
        finish();
    }

}
