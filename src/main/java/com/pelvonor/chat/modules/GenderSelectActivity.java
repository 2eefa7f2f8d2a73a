/*
 * Runs the gender step of a new user's login. A tap on either button sends that gender to
 * user/set. Only after a success answer is it stored locally and the user info refreshed;
 * isNeedPerfectInfo then chooses between the profile form and MainActivity, and this screen
 * finishes. Swipe-back is turned off and the back key does nothing, so a successful save is the
 * only way forward.
 */
package com.pelvonor.chat.modules;

import android.content.Intent;
import android.os.Bundle;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.utils.ApiUtils;

/**
 * A new user picks a gender (1 male, 2 female). It is saved with user/set, then the login goes on
 * to the profile form when the nickname is missing, else to the main screen.
 */
public class GenderSelectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_gender_select);
        findViewById(R.id.btnMale).setOnClickListener(v -> saveGender(1));
        findViewById(R.id.btnFemale).setOnClickListener(v -> saveGender(2));
    }

    private void saveGender(int gender) {
        PopLoading.INSTANCE.setText(getString(R.string.saving)).show(this);
        // The gender is the int 1 or 2, so it goes into the query without URL encoding.
        String url = ApiUtils.getApiUserSet("&key=gender&value=" + gender);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            PopLoading.INSTANCE.hide();
            // A true result means the answer reported an error; returning here stores nothing and
            // leaves the buttons open for another try.
            if (MySingleton.showErrorCode(this, response)) return;
            PreferenceManager.getInstance().setUserGender(gender);
            UserHelper.getInstance().refreshUserInfo();
            if (UserHelper.getInstance().isNeedPerfectInfo()) {
                PerfectInformationActivity.Companion.to(this);
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("from", "login");
                intent.putExtra("isNewUser", true);
                // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task and drops
                // the screens above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
            finish();
        }, error -> {
            PopLoading.INSTANCE.hide();
            MySingleton.showVolleyError(this, error);
        });
        // Five-second timeout and zero retries, so Volley sends the setting only once.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onBackPressed() {
        // the gender must be chosen before going on
    }
}
