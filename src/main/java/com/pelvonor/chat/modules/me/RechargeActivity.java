package com.pelvonor.chat.modules.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.common.H5;

/**
 * The coin recharge screen. Extras: "isVisibleGoldCoinDetail" shows the link to the coin details,
 * "from" names where the recharge started (a CreateInType value). No payment is made here.
 */
public class RechargeActivity extends SimplePageActivity {

    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        from = getIntent().getStringExtra("from");
        initPage(R.string.recharge, getString(R.string.recharge_tip));
        if (getIntent().getBooleanExtra("isVisibleGoldCoinDetail", false)) {
            TextView detail = findViewById(R.id.tvPageContent);
            detail.append("\n" + getString(R.string.gold_coin_detail));
            detail.setOnClickListener(v -> H5.INSTANCE.goldDetails());
        }
    }
}
