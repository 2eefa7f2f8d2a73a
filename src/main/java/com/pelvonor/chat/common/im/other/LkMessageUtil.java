/*
 * Sends a GET request through the shared Volley queue and turns the JSON reply into at most one
 * LKCallBack outcome. Two server error codes open a confirmation popup. MySingleton.showErrorCode
 * decides whether the reply is a prompted error, and if so its "operate" field selects the error
 * code. Only a "status" of "ok" reaches onSuccess. getDraft separately prefixes a message with the
 * localized draft label.
 */
package com.pelvonor.chat.common.im.other;

import android.content.Context;
import android.content.Intent;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.im.IInterface.LKCallBack;
import com.pelvonor.chat.customview.PopConfirmView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.modules.chat.chatupword.ChatUpWordsHouseActivity;
import com.pelvonor.chat.modules.me.AuthNameActivity;

import org.json.JSONObject;

public class LkMessageUtil {
    public static final String TAG = "LkMessageUtil";

    public static String getDraft(String messageText) {
        return MyApplication.getInstance().getString(R.string.text_draft) + messageText;
    }


    public static void sendLKMessage(final Context context, String createDotFrom, final String url,
                                     final LKCallBack<JSONObject> lkCallBack) {
        // A null request body makes Volley issue a GET.
        JsonObjectRequest itemsReq = new JsonObjectRequest(url, null, response -> {
            try {
                if (response.has("err_code") && response.has("err_msg")) {
                    String err_code = response.getString("err_code");
                    final String err_msg = response.getString("err_msg");
                    if (err_code.equals("no_auth")) {//未认证
                        // The no_auth case shows the server's message with a button to the auth
                        // screen, then returns without calling the callback, so the caller gets no
                        // result.
                        PopConfirmView.getInstance().setText(err_msg).setYesClickListener(v ->
                                context.startActivity(new Intent(context, AuthNameActivity.class))
                        ).setYesText(context.getString(R.string.go_to_certification)).show(context);
                        return;
                    } else if (err_code.equals("no_set_accost")) {//未设置打招呼语
                        PopConfirmView.getInstance().setText(context.getString(R.string.please_setting_greeting_word)).setYesClickListener(v ->
                                context.startActivity(new Intent(context, ChatUpWordsHouseActivity.class))
                        ).setYesText(context.getString(R.string.go_to_setting)).show(context);

                        lkCallBack.onError(2, "no_set_accost");
                        return;
                    }
                }
                //需要提示的信息
                if (MySingleton.showErrorCode(context, response, createDotFrom, true)) {
                    if (response.has("operate")) {
                        String operate = response.optString("operate");
                        if ("ad_video_chat_text".equals(operate)) {
                            if (response.has("operate_data")) {
                                JSONObject jsonObject = response.optJSONObject("operate_data");
                                if (jsonObject != null) {
                                    lkCallBack.onError(7, jsonObject.toString());
                                }
                            }
                        } else if ("vip".equals(operate)) {
                            if (response.has("operate_data")) {
                                JSONObject jsonObject = response.optJSONObject("operate_data");
                                if (jsonObject != null) {
                                    lkCallBack.onError(8, jsonObject.toString());
                                }
                            }
                        } else {
                            lkCallBack.onError(2, "status:error");
                        }
                    } else {
                        lkCallBack.onError(2, "status:error");
                    }
                    return;
                }
                if (response.has("status") && response.getString("status").equals("ok")) {
                    lkCallBack.onSuccess(response);
                } else {
                    lkCallBack.onError(2, "status:error");
                }
            } catch (Exception e) {
                e.printStackTrace();
                lkCallBack.onError(3, "Exception:" + e);
            }
        }, error -> {
            error.printStackTrace();
            lkCallBack.onError(4, "Response:" + "error:" + String.valueOf(error));
        });
        // Timeout 5000 ms, 3 retries, multiplier 1.0: after each failure Volley adds the timeout
        // times the multiplier, so the four attempts wait 5, 10, 20 and 40 seconds before code 4
        // is reported.
        itemsReq.setRetryPolicy(new DefaultRetryPolicy(5000,
                3,
                1.0f));

        MySingleton.getInstance().getRequestQueue().add(itemsReq);
    }
}
