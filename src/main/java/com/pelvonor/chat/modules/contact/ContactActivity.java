/*
 * Hosts three contact lists (favorites, fans and students) in a ViewPager with a custom tab strip,
 * opening on the tab index passed in the "page" intent extra. initPager builds the fragments and
 * adapter, binds the tab strip, and then sizes and places a small indicator under the first tab. A
 * page listener moves that indicator while scrolling and clears the unread badge when the fans tab
 * is selected. The titles in titleList and the fragments in initPager must stay in the same order,
 * since the adapter pairs them by position.
 */
package com.pelvonor.chat.modules.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.databinding.ContactActivityBinding;
import com.pelvonor.chat.refactor.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的师门，我的粉丝，我的关注
 */
public class ContactActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager viewPager = null;
    private int page;
    private List<Fragment> fragments;
    private ContactActivityBinding binding;

    /**
     * Width in pixels of one tab, measured from the first tab; every indicator move multiplies by
     * it, so the tabs are assumed to be equally wide.
     */
    private float tabWidth = 0;

    private ArrayList<String> titleList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ContactActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        titleList.add(getString(R.string.fav));
        titleList.add(getString(R.string.fans));
        titleList.add(getString(R.string.student));
        // initView reads page before initPager passes it to setCurrentItem, so this order matters.
        initView();

        initPager();

    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        page = getIntent().getIntExtra("page", 0);
    }

    private void initPager() {
        fragments = new ArrayList<>();
        fragments.add(new FavFragment());
        fragments.add(new FansFragment());
        fragments.add(new StudentFragment());

        // This is the same view as binding.viewPagerHall, which the tab strip and page listener
        // use below.
        viewPager = findViewById(R.id.viewPager_hall);
        viewPager.setAdapter(new FragmentPageAdapter(getSupportFragmentManager(), fragments));
        viewPager.setCurrentItem(page);
        // ViewPager treats a limit below 1 as its default of 1, so neighbouring pages are still
        // kept alive.
        viewPager.setOffscreenPageLimit(0);
        binding.tabLayout.setVFull(true);
        binding.tabLayout.setNormalTextSize(ScreenUtil.INSTANCE.dp2px(14));
        binding.tabLayout.setSelectTextSize(ScreenUtil.INSTANCE.dp2px(14));
        binding.tabLayout.setNormalTextColor(ResourcesCompat.getColor(getResources(), R.color.compatibility_xxd_text_color_66_909, null));
        binding.tabLayout.setSelectTextColor(ResourcesCompat.getColor(getResources(), R.color.compatibility_xxd_text_color_33_white, null));

        binding.tabLayout.setupWithViewPager(binding.viewPagerHall);
        // Runs before notifyDataSetChanged and relies on getTextViewWidth already returning the
        // first tab's width at this point.
        setPagerIndicator();
        binding.tabLayout.notifyDataSetChanged();
        binding.viewPagerHall.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Example: with tabWidth 120px, halfway from tab 0 to tab 1 (offset 0.5) gives
                // 60px, and settled on tab 2 gives 240px; both are added on top of the left margin
                // set in setPagerIndicator.
                binding.viewPagerIndicator.setTranslationX(tabWidth * position + tabWidth * positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // Index 1 is the fans tab, matching the order in titleList and fragments.
                if (position == 1) {
                    binding.msgUnread.setText("");
                    binding.msgUnread.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setPagerIndicator() {
        int firstTabWidth = (int) binding.tabLayout.getTextViewWidth();
        float indicatorWidth = 10;

        // Centers a 10dp indicator under the first tab. The (int) cast applies to indicatorWidth
        // before the division, so dp2px gets 5; with a 120px tab at density 3 this gives 60 - 15 =
        // 45px.
        int offset = firstTabWidth / 2 - ScreenUtil.INSTANCE.dp2px((int) indicatorWidth / 2);

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.viewPagerIndicator.getLayoutParams();
        params.leftMargin = offset;
        binding.viewPagerIndicator.setLayoutParams(params);

        tabWidth = firstTabWidth;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private class FragmentPageAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragmentList;

        public FragmentPageAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            // The empty case only matters when getCount has already returned 0, and then the pager
            // requests no items.
            if (fragmentList == null || fragmentList.size() == 0) {
                return null;
            } else {
                return fragmentList.get(position);
            }
        }

        @Override
        public int getCount() {
            if (fragmentList == null || fragmentList.size() == 0) {
                return 0;
            } else {
                return fragmentList.size();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (titleList == null || titleList.size() == 0) {
                return "";
            } else {
                return titleList.get(position);
            }
        }

        /**
         * POSITION_NONE makes every notifyDataSetChanged treat all pages as changed, so each page
         * is rebuilt from getItem.
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }

}
