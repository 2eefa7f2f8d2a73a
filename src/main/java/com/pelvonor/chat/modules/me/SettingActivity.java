/*
 * Wires the settings screen. onCreate binds each server-side toggle to its user_setting key by
 * position and sets up the locally stored teenager switch and the other entries; then loadSettings
 * fills the toggles and video price from one request. SETTING_KEYS and switches() must keep the
 * same length and order, since every loop pairs them by index. A toggle tap is saved at once by
 * saveSetting, which flips the switch back when the save fails. The debug dialog is created on
 * first tap, reused, and dismissed in onDestroy.
 */
package com.pelvonor.chat.modules.me;

import android.os.Bundle;
import android.widget.ToggleButton;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.customview.dialog.DebugSettingDialog;
import com.pelvonor.chat.databinding.MeSettingActivityBinding;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.refactor.net.Apis;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.ToastUtils;

import org.json.JSONObject;

import java.io.File;

/**
 * Settings: the switches kept by the server (user_setting, saved with user-setting/create), teenager
 * mode, the greeting library and the video price as the me tab opens them, clearing the cache, the two
 * agreements, logging out, and the debug dialog (DebugSettingDialog, which needs this activity as its
 * context). Extra: "av_pricing_url", the skin's video price page the me tab read.
 */
public class SettingActivity extends BaseActivity {
    /** The user_setting keys of the switches, in the order of switches(). */
    private static final String[] SETTING_KEYS = {"video_online", "audio_online", "chat_push_notice",
            "voice_notice", "vibration_notice", "red_packet_sound", "location"};

    private MeSettingActivityBinding binding;
    private DebugSettingDialog debugSettingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MeSettingActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        findViewById(com.pelvonor.chat.R.id.backBtn).setOnClickListener(v -> finish());
        // switches() builds a new array on each call, but its entries are always the same binding
        // views.
        ToggleButton[] switches = switches();
        for (int i = 0; i < switches.length; i++) {
            String key = SETTING_KEYS[i];
            ToggleButton toggle = switches[i];
            // key and toggle are copied into locals each pass because the lambda needs effectively
            // final values, and i is not.
            toggle.setOnClickListener(v -> saveSetting(toggle, key));
        }
        // Teenager mode is read from and written to preferences only, with no server request.
        binding.teenagerToggle.setChecked(PreferenceManager.getInstance().getOpenTeenageModel());
        binding.teenagerToggle.setOnClickListener(v -> PreferenceManager.getInstance().setOpenTeenageModel(binding.teenagerToggle.isChecked()));
        binding.accostChat.setOnClickListener(v -> MeFragment.openAccost(this));
        binding.videoChatJia.setOnClickListener(v -> MeFragment.openAvPricing(getIntent().getStringExtra("av_pricing_url")));
        binding.clearCache.setOnClickListener(v -> {
            deleteIn(getCacheDir());
            deleteIn(getExternalCacheDir());
            ToastUtils.getInstance().showToast(getString(com.pelvonor.chat.R.string.cache_cleared));
        });
        binding.agreement1.setOnClickListener(v -> H5.INSTANCE.agreement());
        binding.agreement2.setOnClickListener(v -> H5.INSTANCE.agreementPrivacy());
        binding.logoutLayout.setOnClickListener(v -> UserHelper.getInstance().logout(this));
        binding.debugSettingLayout.setOnClickListener(v -> {
            if (debugSettingDialog == null) {
                debugSettingDialog = new DebugSettingDialog(this);
            }
            debugSettingDialog.show(false);
        });
        loadSettings();
    }

    private ToggleButton[] switches() {
        return new ToggleButton[]{binding.videoOnlineBtn, binding.audioOnlineBtn, binding.chatPushNotice,
                binding.voiceNoticeBtn, binding.vibrationNoticeBtn, binding.redPacketSound, binding.locationBtn};
    }

    /** Shows the user's saved settings and video price. */
    private void loadSettings() {
        String url = ApiUtils.getApiUserInfo(Apis.USER_SETTING + "|" + Apis.VIDEO_PRICE);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            // Stops when the screen is closing, or when showErrorCode reports an error in the
            // response.
            if (isFinishing() || MySingleton.showErrorCode(this, response)) return;
            JSONObject settings = response.optJSONObject(Apis.USER_SETTING);
            ToggleButton[] switches = switches();
            for (int i = 0; i < switches.length; i++) {
                // A switch is on only when its key's value is the string "1"; a missing settings
                // object or key turns it off, because optString gives "" then.
                switches[i].setChecked(settings != null && "1".equals(settings.optString(SETTING_KEYS[i])));
            }
            binding.tvVideoChatJia.setText(response.optString(Apis.VIDEO_PRICE));
        }, error -> MySingleton.showVolleyError(this, error));
        // First timeout 5000 ms and up to 3 retries; with a 1.0 multiplier Volley adds the whole
        // timeout each time, giving 5000, 10000, 20000 and 40000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /** Saves the switch's new state; a refused or failed save turns it back. */
    private void saveSetting(ToggleButton toggle, String key) {
        // The tap has already flipped the toggle, so isChecked is the new state and !on is the
        // state to restore.
        boolean on = toggle.isChecked();
        String url = ApiUtils.getApiMiddle(Apis.USER_SETTING_CREATE, "&key=" + key + "&value=" + (on ? 1 : 0));
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            if (MySingleton.showErrorCode(this, response)) toggle.setChecked(!on);
        }, error -> {
            toggle.setChecked(!on);
            MySingleton.showVolleyError(this, error);
        });
        // No retries, so a save is sent once.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0F));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /** Deletes everything in dir. */
    private static void deleteIn(File dir) {
        // A null dir (no external cache) or a plain file, whose listFiles returns null, ends the
        // recursion.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            // A subdirectory is emptied first because File.delete fails on a non-empty directory;
            // failed deletes are ignored.
            deleteIn(file);
            file.delete();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed here so it does not outlive the activity's window.
        if (debugSettingDialog != null) debugSettingDialog.dismiss();
        super.onDestroy();
    }
}
