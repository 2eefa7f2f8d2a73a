package com.pelvonor.chat.modules.me.editprofile;

import android.content.Intent;
import android.os.Bundle;

import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.databinding.ActivityEditProfileBinding;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.me.editinformationfriendship.EditInformationFriendShipActivity;

/**
 * The signed-in user's profile: nickname, gender, city, job, height, weight and friendship needs
 * as last fetched. The friendship needs are edited in EditInformationFriendShipActivity.
 */
public class EditProfileActivity extends BaseActivity {

    private static final int REQUEST_FRIENDSHIP_NEEDS = 1;

    private ActivityEditProfileBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEditProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.backBtn.setOnClickListener(v -> finish());
        binding.tvGoEditFriendshipNeeds.setOnClickListener(v ->
                EditInformationFriendShipActivity.Companion.start(this, true, binding.tvFriendshipNeeds.getText().toString(), REQUEST_FRIENDSHIP_NEEDS));
        showUser(UserHelper.getInstance().getUser());
    }

    private void showUser(User user) {
        if (user == null) return;
        binding.etNickname.setText(user.getNickname());
        binding.tvGender.setText(user.getGender() == 1 ? R.string.d_male : user.getGender() == 2 ? R.string.d_female : R.string.d_not_set);
        binding.tvCity.setText(user.getCity());
        binding.tvJob.setText(user.getJob());
        binding.tvDetailHeight.setText(user.getDetail_height());
        binding.tvDetailWeight.setText(user.getDetail_weight());
        binding.tvFriendshipNeeds.setText(user.getSign());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FRIENDSHIP_NEEDS && resultCode == RESULT_OK && data != null) {
            binding.tvFriendshipNeeds.setText(data.getStringExtra("editor_content"));
            UserHelper.getInstance().refreshUserInfo();
        }
    }
}
