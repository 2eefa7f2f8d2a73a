/*
 * Asks the server's soft_version endpoint whether a newer build exists and, if so, opens a
 * NewVersionDialog. The dialog is forced when the server's support number is above this build's
 * version code. The public entry points set the static isManualUpdate flag, which the async Volley
 * callbacks later read to decide whether to toast "no update" or a failure. checked stops the
 * automatic check from running again until it is cleared. checkBeautyVersion queries the same
 * endpoint with extra parameters and offers the returned file as an optional download.
 */
package com.pelvonor.chat;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.SoftVersion;
import com.pelvonor.chat.modules.version.NewVersionDialog;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

public class CheckUpdateVersionHelper {

    /**
     * Set by the first automatic check; later automatic calls return at once while it is true.
     */
    public static boolean checked = false;

    /**
     * Read inside the callbacks when the response arrives, not when the request is made, so a
     * later call that changes it also changes how an earlier pending response is reported.
     */
    private static boolean isManualUpdate;  // 标记是否手动检测更新

    public static void checkVersionUpdate(Activity context) {

        if (checked) {
            return;
        }
        isManualUpdate = false;
        checked = true;
        // The automatic check also passes true, so it sends manual=1 as well. The isManual
        // argument only shapes the query, while isManualUpdate controls the toasts.
        checkUpdate(context, true);
    }

    public static void checkUpdateManual(Activity context) {
        isManualUpdate = true;
        checkUpdate(context, true);
    }

    public static void checkUpdateByNet(final Activity context) {
        isManualUpdate = true;
        // No manual=1 in the query, but still reported as a manual check.
        checkUpdate(context, false);
    }


    private static void checkUpdate(Activity context, boolean isManual) {
        checkUpdate(context, isManual, true);
    }

    private static void checkUpdate(final Activity context, boolean isManual, boolean hidePopLoading) {
        String methodString = "soft_version";
        if (isManual) {
            methodString += "&manual=1";//手动检测
        }
        // The method string is, for example, "soft_version" or "soft_version&manual=1".
        String url = ApiUtils.getApiUserInfo(methodString);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                response -> {
                    try {
                        if (hidePopLoading) {
                            // Every caller reaches this through the two-argument overload, which
                            // passes true, so the loading popup is hidden on each response.
                            PopLoading.INSTANCE.hide();
                        }
                        if (response.has("soft_version")) {
                            SoftVersion mSoftVersionObject = JSON.parseObject(response.toString(), SoftVersion.class);
                            // Example: with version code 230 and support_number 232, the forced
                            // dialog opens. With support_number 200 and number 232, the optional
                            // dialog opens. With number 230, no dialog opens, and a toast appears
                            // only for a manual check. An empty filename rules out both dialogs.
                            if (mSoftVersionObject.getSoft_version() != null && mSoftVersionObject.getSoft_version().getSupport_number() > OtherUtils.getVersionCode(context) && !TextUtils.isEmpty(mSoftVersionObject.getSoft_version().getFilename())) {
                                newUpdate(context, mSoftVersionObject.getSoft_version().getIntro(), mSoftVersionObject.getSoft_version().getFilename(), mSoftVersionObject.getSoft_version().getName(), true);
                            } else if (mSoftVersionObject.getSoft_version() != null && mSoftVersionObject.getSoft_version().getNumber() > OtherUtils.getVersionCode(context) && !TextUtils.isEmpty(mSoftVersionObject.getSoft_version().getFilename())) {
                                newUpdate(context, mSoftVersionObject.getSoft_version().getIntro(), mSoftVersionObject.getSoft_version().getFilename(), mSoftVersionObject.getSoft_version().getName(), false);
                            } else if (isManualUpdate) {
                                ToastUtils.getInstance().showToast(context, context.getResources().getString(R.string.update_no_new), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A response without soft_version gives this toast even for automatic
                            // checks, unlike the network-error path, which toasts only for manual
                            // checks.
                            ToastUtils.getInstance().showToast(context, context.getResources().getString(R.string.update_check_failed));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> {
                    if (hidePopLoading) {
                        PopLoading.INSTANCE.hide();
                    }
                    if (isManualUpdate) {
                        ToastUtils.getInstance().showToast(context, context.getResources().getString(R.string.update_check_failed));
                    }
                }
        );
        // 5000 ms timeout, up to 3 retries, backoff multiplier 1.0, so every retry keeps the same
        // 5 s timeout.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    private static void newUpdate(Activity activity, String content, String filename, String versionName, boolean force) {
        NewVersionDialog newVersionDialog = new NewVersionDialog(activity);
        newVersionDialog.show(versionName, content, filename, force);
    }


    public static void checkBeautyVersion(Activity context) {
        String url = ApiUtils.getApiUserInfo("soft_version&manual=1&to_full=1");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                response -> {
                    try {
                        if (!MySingleton.showErrorCode(context, response)) {
                            if (response.has("soft_version")) {
                                SoftVersion mSoftVersionObject = JSON.parseObject(response.toString(), SoftVersion.class);
                                // No version comparison is made: any returned soft_version opens a
                                // non-forced dialog with fixed intro text.
                                if (mSoftVersionObject != null) {
                                    String fileName = mSoftVersionObject.getSoft_version().getFilename();
                                    String versionName = mSoftVersionObject.getSoft_version().getName();
                                    NewVersionDialog newVersionDialog = new NewVersionDialog(context);
                                    newVersionDialog.show(versionName, "加载美颜工具", fileName, false);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> {
                }
        );
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

}
