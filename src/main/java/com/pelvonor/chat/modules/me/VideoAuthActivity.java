package com.pelvonor.chat.modules.me;

import android.os.Bundle;

import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.databinding.ActivityVideoAuthBinding;

/** Video verification: the two recordings it asks for and how to make them. */
public class VideoAuthActivity extends BaseActivity {

    private ActivityVideoAuthBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVideoAuthBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.backBtn.setOnClickListener(v -> finish());
    }
}
