package com.pelvonor.chat.modules.me;

import android.os.Bundle;

import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.customview.dialog.DebugSettingDialog;
import com.pelvonor.chat.databinding.MeSettingActivityBinding;

/**
 * Settings: the two agreements, logging out, and the debug dialog (DebugSettingDialog, which needs
 * this activity as its context).
 */
public class SettingActivity extends BaseActivity {

    private MeSettingActivityBinding binding;
    private DebugSettingDialog debugSettingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MeSettingActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        findViewById(com.pelvonor.chat.R.id.backBtn).setOnClickListener(v -> finish());
        binding.agreement1.setOnClickListener(v -> H5.INSTANCE.agreement());
        binding.agreement2.setOnClickListener(v -> H5.INSTANCE.agreementPrivacy());
        binding.logoutLayout.setOnClickListener(v -> UserHelper.getInstance().logout(this));
        binding.debugSettingLayout.setOnClickListener(v -> {
            if (debugSettingDialog == null) {
                debugSettingDialog = new DebugSettingDialog(this);
            }
            debugSettingDialog.show(false);
        });
    }

    @Override
    protected void onDestroy() {
        if (debugSettingDialog != null) debugSettingDialog.dismiss();
        super.onDestroy();
    }
}
