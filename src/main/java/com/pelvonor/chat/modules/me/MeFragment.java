/*
 * Builds and refreshes the signed-in user's profile tab: it shows identity, balances, earnings,
 * verification badges, VIP state and a set of server-configured entries, and it routes taps to
 * other screens or web pages. The view tree is inflated once in onCreateView, wired in initView
 * and initClickListener, and reused whenever the fragment's view is recreated. Each onResume
 * re-fetches the profile with a Volley GET (initData, then setData) and asks SystemSkinHelper for
 * the skin. The skin arrives through a LiveData observer that shows or hides entries and stores
 * the links later read by onClick. The two replies arrive separately, so whichever lands last
 * decides a view's final state.
 */
package com.pelvonor.chat.modules.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.CheckUpdateVersionHelper;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.customview.BaseFragment;
import com.pelvonor.chat.customview.GenderAgeView;
import com.pelvonor.chat.customview.PopMenuView;
import com.pelvonor.chat.databinding.FragmentMeBinding;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.FansClubPick;
import com.pelvonor.chat.model.SystemSkinModel;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.model.Vip_data;
import com.pelvonor.chat.modules.chat.chatupword.ChatUpWordsHouseActivity;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.im.IMManager;
import com.pelvonor.chat.modules.index.SystemSkinHelper;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.modules.me.adapter.MeH5ListAdapter;
import com.pelvonor.chat.modules.me.editprofile.EditProfileActivity;
import com.pelvonor.chat.modules.me.fansclub.FansClubActivity;
import com.pelvonor.chat.refactor.base.PageMappingManager;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.refactor.util.ImageLoader;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.refactor.util.UploadActionUtils;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.FontsUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.PressEffectUtil;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Holds the inflated view tree for the fragment's whole life. It stays non-null after the
     * first onCreateView, so later calls return the same views instead of inflating new ones.
     */
    private View rootView;

    /**
     * Last profile parsed by initData. It is replaced on every reply, and setData and the
     * verification click handlers read it.
     */
    private User user;
    private ImageView sdv_avatar;
    private View status_bar;
    private GenderAgeView genderAgeView;

    private TextView tv_nickname;
    private TextView tv_id;
    private TextView tv_coins_new;
    private TextView tv_money_new;
    private TextView tv_lb;
    private View v_lb,v_coins_new, v_money_new;
    private LinearLayoutCompat lcTodayEarnings, lcYesterdayEarnings, lcThisMonthEarnings;
    private TextView tvTodayEarnings, tvYesterdayEarnings, tvThisMonthEarnings;

    private ImageView ivRealPersonAuthentication, ivVideoCertification, ivVerified, ivMobilePhoneAuthentication;
    private TextView tvTaskCenter;
    private View work_order_layout;
    private TextView tv_work_order_label;
    private View feed_back_qq_layout;
    private TextView tv_feed_back_qq_label;

    /**
     * Lets the loading popup appear only on the first initData call. Later refreshes from onResume
     * or saveInvite run without it.
     */
    private boolean isFirstLoad = true;
    /**
     * Set by customerQQ from the skin label. The click lambda reads the field at tap time, so it
     * always uses the most recent skin value.
     */
    private String feedBackQQ = "";
    /**
     * One shared listener for the "My earnings" title and the three earnings cells. Like the
     * v_money_new case in onClick, it opens the gold details page with "score".
     */
    private final NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener(200) {

        @Override
        public void onNoDoubleClick(View v) {
            H5.INSTANCE.goldDetails("score");
        }
    };
    private View vTopFloatBg;
    private TextView tvNicknameTop;
    /**
     * Filled once by the post in initView, after the nickname has been measured. It stays 0 until
     * then, and it is the divisor for the scroll fade.
     */
    private float nickNameHeight = 0; //昵称高度
    private float alpha = 0; //设置背景透明度
    private ConstraintLayout clTaskCenter;
    private TextView tvTodayEarningsTitle, tvYesterdayEarningsTitle, tvThisMonthEarningsTitle;
    private ConstraintLayout clAvPricing;
    private TextView tvAvPricing;
    private ConstraintLayout clCallCard;
    private ConstraintLayout fansClubLayout;
    private ConstraintLayout driveSeatLayout;
    /**
     * Links copied out of the skin's list3 by showRoom. Both stay null until the first skin
     * emission, so the matching taps do nothing before then.
     */
    private String avPricingUrl;
    private String callCardUrl;

    private FragmentMeBinding binding;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflation and wiring happen only on the first call. initView, and the LiveData observer
        // it registers, therefore run once per fragment instance.
        if (rootView == null) {
            binding = FragmentMeBinding.inflate(inflater);
            rootView = binding.getRoot();
            initView();
        }

        // A view can have only one parent. Adding the cached tree to a new container while it is
        // still attached to the old one would throw, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }


    private void initView() {
        tvTodayEarnings = rootView.findViewById(R.id.tvTodayEarnings);
        tvYesterdayEarnings = rootView.findViewById(R.id.tvYesterdayEarnings);
        tvThisMonthEarnings = rootView.findViewById(R.id.tvThisMonthEarnings);
        //定义收益title
        tvThisMonthEarningsTitle = rootView.findViewById(R.id.tvThisMonthEarningsTitle);
        tvTodayEarningsTitle = rootView.findViewById(R.id.tvTodayEarningsTitle);
        tvYesterdayEarningsTitle = rootView.findViewById(R.id.tvYesterdayEarningsTitle);

        // 任务中心
        tvTaskCenter = rootView.findViewById(R.id.tvTaskCenter);
        clTaskCenter = rootView.findViewById(R.id.clTaskCenter);
        // av定价
        clAvPricing = rootView.findViewById(R.id.clAvPricing);
        clAvPricing.setOnClickListener(this);
        tvAvPricing = rootView.findViewById(R.id.tvAvPricing);
        // 呼叫卡
        clCallCard = rootView.findViewById(R.id.clCallCard);
        clCallCard.setOnClickListener(this);
        // 粉丝团
        fansClubLayout = rootView.findViewById(R.id.fansClubLayout);
        fansClubLayout.setOnClickListener(this);
        //驾驶座
        driveSeatLayout = rootView.findViewById(R.id.driveSeatLayout);
        driveSeatLayout.setOnClickListener(this);
        //四个认证小图标
        ivRealPersonAuthentication = rootView.findViewById(R.id.ivRealPersonAuthentication);
        ivVideoCertification = rootView.findViewById(R.id.ivVideoCertification);
        ivVerified = rootView.findViewById(R.id.ivVerified);
        ivMobilePhoneAuthentication = rootView.findViewById(R.id.ivMobilePhoneAuthentication);



        status_bar = rootView.findViewById(R.id.status_bar);
        // Sizes the placeholder to the system status bar height so that the content below starts
        // under it.
        status_bar.getLayoutParams().height = OtherUtils.getStatusBarHeight(MyApplication.applicationContext);
        NestedScrollView meScroll = rootView.findViewById(R.id.me_scroll);

        sdv_avatar = rootView.findViewById(R.id.sdv_avatar);
        sdv_avatar.setOnClickListener(this);
        rootView.findViewById(R.id.cl_person).setOnClickListener(this);
        tv_nickname = rootView.findViewById(R.id.tv_nickname);
        genderAgeView = rootView.findViewById(R.id.genderAgeView);

        tv_id = rootView.findViewById(R.id.tv_id);
        tv_id.setOnClickListener(this);

        tv_work_order_label = rootView.findViewById(R.id.tv_work_order_label);

        vTopFloatBg = rootView.findViewById(R.id.v_top_float_bg);
        tvNicknameTop = rootView.findViewById(R.id.tv_nickname_top);

        rootView.findViewById(R.id.iv_edit).setOnClickListener(this);

        v_lb = rootView.findViewById(R.id.v_lb);
        v_coins_new = rootView.findViewById(R.id.v_coins_new);
        v_money_new = rootView.findViewById(R.id.v_money_new);
        lcTodayEarnings = rootView.findViewById(R.id.lcTodayEarnings);
        lcYesterdayEarnings = rootView.findViewById(R.id.lcYesterdayEarnings);
        lcThisMonthEarnings = rootView.findViewById(R.id.lcThisMonthEarnings);


        v_lb.setOnClickListener(this);
        v_coins_new.setOnClickListener(this);
        v_money_new.setOnClickListener(this);


        rootView.findViewById(R.id.tv_recharge_new).setOnClickListener(this);
        tv_coins_new = rootView.findViewById(R.id.tv_coins_new);
        tv_coins_new.setTypeface(FontsUtil.INSTANCE.getCenturyGothicBold());

        rootView.findViewById(R.id.tv_exchange_new).setOnClickListener(this);
        tv_money_new = rootView.findViewById(R.id.tv_money_new);
        tv_money_new.setTypeface(FontsUtil.INSTANCE.getCenturyGothicBold());

        rootView.findViewById(R.id.tv_do_task).setOnClickListener(this);
        tv_lb = rootView.findViewById(R.id.tv_lb);
        tv_lb.setTypeface(FontsUtil.INSTANCE.getCenturyGothicBold());

        rootView.findViewById(R.id.ivVipBackGround).setOnClickListener(this);
        rootView.findViewById(R.id.tvVipMsg).setOnClickListener(this);
        rootView.findViewById(R.id.tvVipMsgNewBoy).setOnClickListener(this);
        rootView.findViewById(R.id.iv_vip_bg_new).setOnClickListener(this);
        rootView.findViewById(R.id.iv_setting).setOnClickListener(this);


        rootView.findViewById(R.id.auth_layout).setOnClickListener(this);

        work_order_layout = rootView.findViewById(R.id.work_order_layout);
        feed_back_qq_layout = rootView.findViewById(R.id.feed_back_qq_layout);
        feed_back_qq_layout.setOnClickListener(this);
        tv_feed_back_qq_label = rootView.findViewById(R.id.tv_feed_back_qq_label);
        rootView.findViewById(R.id.help_layout).setOnClickListener(this);
        rootView.findViewById(R.id.tv_help_label);

        rootView.findViewById(R.id.version_layout).setOnClickListener(this);
        rootView.findViewById(R.id.tv_version_label);
        TextView tv_version_content = rootView.findViewById(R.id.tv_version_content);

        // Registers press feedback on seven views. onDestroy removes it from the same seven, so
        // both lists must be edited together.
        PressEffectUtil.INSTANCE.addPressEffect(v_lb, v_coins_new, v_money_new, binding.llPhone, binding.llVideo, binding.llRealAuth, binding.llRoleAuth);
        tv_version_content.setText(OtherUtils.getVersionName(MyApplication.applicationContext));
        rootView.findViewById(R.id.tv_btn_logout).setOnClickListener(this);
        // The height can only be read after layout, which is why this is posted to the view's
        // queue instead of being read directly here.
        tv_nickname.post(() -> nickNameHeight = tv_nickname.getMeasuredHeight());

        // The fade is driven by scrollY divided by the nickname height. For example, with a 60 px
        // nickname, scrolling 30 px gives 0.5 and 60 px gives 1.0. The top nickname gets the value
        // truncated to an int, so it stays at 0 until scrollY reaches the full height.
        meScroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            alpha = scrollY / nickNameHeight; //透明度
            vTopFloatBg.setAlpha(alpha);
            tvNicknameTop.setAlpha((int) alpha);
            status_bar.setAlpha(alpha);
        });

        // The first layout choice comes from the stored gender, before any reply arrives. setData
        // repeats the same choice using the server's gender. In the else branch clAccost is left
        // untouched, so its visibility comes from the layout or from showRoom.
        if (PreferenceManager.getInstance().getUserGender() == 1) {
            binding.clAccost.setVisibility(View.GONE);
            binding.clPropertyNewBoy.setVisibility(View.VISIBLE);
            binding.clMyEarningsGirl.setVisibility(View.GONE);
        } else {
            binding.clPropertyNewBoy.setVisibility(View.GONE);
            binding.clMyEarningsGirl.setVisibility(View.VISIBLE);
        }
        // The H5 entries from the skin's list2 are laid out three per row.
        binding.rvH5List.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        initSystemConfig();
        initClickListener();
    }

    /**
     * Cleanup runs in onDestroy rather than onDestroyView because the views outlive a single view
     * creation.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PressEffectUtil.INSTANCE.removePressEffect(v_lb, v_coins_new, v_money_new, binding.llPhone, binding.llVideo, binding.llRealAuth, binding.llRoleAuth);
    }

    /**
     * The earnings views use the shared listener field. The other views get their own debounced
     * listeners, from two different NoDoubleClickListener classes, each built with 200.
     */
    private void initClickListener() {

        binding.tvAvatarChange.setOnClickListener(new NoDoubleClickListener(200) {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(getContext(), EditProfileActivity.class));
            }
        });

        binding.clAccost.setOnClickListener(new NoDoubleClickListener(200) {
            @Override
            public void onNoDoubleClick(View v) {
                openAccost(getActivity());
            }
        });

        binding.tvMyEarnings.setOnClickListener(mNoDoubleClickListener);
        binding.lcTodayEarnings.setOnClickListener(mNoDoubleClickListener);
        binding.lcYesterdayEarnings.setOnClickListener(mNoDoubleClickListener);
        binding.lcThisMonthEarnings.setOnClickListener(mNoDoubleClickListener);

        binding.ivGoMyEarningsGirl.setOnClickListener(new NoDoubleClickListener(200) {
            @Override
            public void onNoDoubleClick(View v) {
                H5.INSTANCE.goldDetails();
            }
        });

        // Always opens AuthNameActivity, whatever the user's current verification state.
        binding.llRoleAuth.setOnClickListener(new NoDoubleClickListener(200) {
            @Override
            public void onNoDoubleClick(View v) {
                if (getActivity() != null) {
                    startActivity(new Intent(getActivity(), AuthNameActivity.class));
                }
            }
        });

        binding.llPhone.setOnClickListener(new com.pelvonor.chat.customview.NoDoubleClickListener(200) {
            @Override
            public void onNoDoubleClick(View v) {
                // user is null until the first profile reply is in
                if (getActivity() != null && user != null) {
                    BindPhoneActivity.Companion.toBindPhone(getActivity(), user.getPhone());
                }
            }
        });

        binding.llVideo.setOnClickListener(new com.pelvonor.chat.customview.NoDoubleClickListener(200) {
            @Override
            public void onNoDoubleClick(View v) {
                if (getActivity() != null) {
                    startActivity(new Intent(getActivity(), VideoAuthActivity.class));
                }
            }
        });

        // Depends on the first profile reply. With is_auth 0 the user is sent to AuthNameActivity
        // first; otherwise RealAuthActivity opens with an empty "token" extra. setData disables
        // this row once is_real_person is not "0".
        binding.llRealAuth.setOnClickListener(new com.pelvonor.chat.customview.NoDoubleClickListener(200) {
            @Override
            public void onNoDoubleClick(View v) {
                if (getActivity() != null && user != null) {
                    if (user.getIs_auth() == 0) {
                        startActivity(new Intent(getActivity(), AuthNameActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), RealAuthActivity.class).putExtra("token", ""));
                    }
                }
            }
        });

        // This listener stays in place unless customerTaskCenter installs its own on the same
        // view.
        binding.clTaskCenter.setOnClickListener(new NoDoubleClickListener(200) {
            @Override
            public void onNoDoubleClick(View v) {
                H5.INSTANCE.task();
            }
        });
    }

    /**
     * Every time the tab returns to the foreground it sets the page key, reloads the profile and
     * requests the skin again. The observer from initSystemConfig then picks up whatever the
     * helper publishes.
     */
    @Override
    public void onResume() {
        super.onResume();
        PageMappingManager.INSTANCE.setStringPageKey("mine");
        initData();
        SystemSkinHelper.INSTANCE.getSystemSkin();
    }

    private void initSystemConfig() {
        // The observer is tied to the fragment's lifecycle. A null model is ignored, so the views
        // keep the state left by the previous emission or by the layout.
        SystemSkinHelper.INSTANCE.getSystemSkinModeLiveData().observe(this, new Observer<SystemSkinModel>() {
            @Override
            public void onChanged(SystemSkinModel systemSkinModel) {
                if (systemSkinModel == null) return;
                initMimeList(systemSkinModel.getPages().getMime());
                drawButton(systemSkinModel.getPages().getMime());
                if (systemSkinModel.getPages().getMime() != null) {
                    showRoom(systemSkinModel.getPages().getMime().getList3());
                }
            }
        });
    }

    /**
     * Matches entries by name and ignores any name it does not know. For chat_cards and
     * video_chat_jia it also keeps the action link for onClick. accost_setting can make clAccost
     * visible again after setData hid it for gender 1, depending on which reply came last.
     */
    private void showRoom(List<SystemSkinModel.TopBar> list) {
        if (list == null) return;
        if (list.size() == 0) return;
        for (SystemSkinModel.TopBar topBar : list) {
            if (topBar.getName().equals("chat_cards")) {
                showTopBar(clCallCard, binding.tvCallCard, topBar);
                callCardUrl = topBar.getAction().getParams().getLink();
            } else if (topBar.getName().equals("video_chat_jia")) { //av定价
                showTopBar(clAvPricing, tvAvPricing, topBar);
                avPricingUrl = topBar.getAction().getParams().getLink();
            } else if (topBar.getName().equals("accost_setting")) { // 接待
                showTopBar(binding.clAccost, binding.tvAccost, topBar);
            } else if (topBar.getName().equals("fans_club")) { // 粉丝团
                showTopBar(binding.fansClubLayout, binding.tvFansClubLabel, topBar);
            } else if (topBar.getName().equals("limo")) { // 驾驶座
                showTopBar(binding.driveSeatLayout, binding.tvDriveSeatLabel, topBar);
            }
        }
    }

    /**
     * Each list is optional, and a null or empty list leaves its views as they were. list1 drives
     * the three earnings cells, list2 feeds the grid, and list4 drives the two support rows.
     */
    private void initMimeList(SystemSkinModel.Pages.Mime mime) {
        if (mime == null) return;
        if (mime.getList1() != null && mime.getList1().size() > 0) {
            for (SystemSkinModel.TopBar topBar : mime.getList1()) {
                if (topBar.getName().equals("user_today_income")) {
                    showTopBar(lcTodayEarnings, tvTodayEarningsTitle, topBar);
                } else if (topBar.getName().equals("user_yesterday_income")) {
                    showTopBar(lcYesterdayEarnings, tvYesterdayEarningsTitle, topBar);
                } else if (topBar.getName().equals("user_month_income")) {
                    showTopBar(lcThisMonthEarnings, tvThisMonthEarningsTitle, topBar);
                }
            }
        }
        if (mime.getList2() != null && mime.getList2().size() > 0) {
            // Only entries with is_show equal to 1 reach the grid. For example, five entries with
            // two hidden produce a three-item adapter, which fills one row. A new adapter replaces
            // the old one on every emission.
            List<SystemSkinModel.TopBar> copyList = new ArrayList<>();
            for (int i = 0; i < mime.getList2().size(); i++) {
                if (mime.getList2().get(i).is_show() == 1) {
                    copyList.add(mime.getList2().get(i));
                }
            }
            MeH5ListAdapter meH5ListAdapter = new MeH5ListAdapter(copyList);
            binding.rvH5List.setAdapter(meH5ListAdapter);
            meH5ListAdapter.notifyDataSetChanged();
        }

        if (mime.getList4() != null && mime.getList4().size() > 0) {
            for (SystemSkinModel.TopBar topBar : mime.getList4()) {
                if (topBar.getName().equals("customer_qq")) {
                    customerQQ(topBar);
                } else if (topBar.getName().equals("feedback")) {
                    customer(topBar);
                }
            }
        }
    }

    /**
     * is_show must be exactly 1 to show the container; any other value, 0 included, hides it. When
     * the entry has no style, the label text is left unchanged.
     */
    private void showTopBar(View clVisible, TextView tvVisible, SystemSkinModel.TopBar topBar) {
        clVisible.setVisibility(topBar.is_show() == 1 ? View.VISIBLE : View.GONE);
        if (topBar.getStyle() != null) {
            tvVisible.setText(topBar.getStyle().getLabel());
        }
    }

    /**
     * Null entries are skipped. withdraw_button takes its text from the style's icon_label, not
     * from label. money only toggles the whole money block.
     */
    private void drawButton(SystemSkinModel.Pages.Mime mime) {
        if (mime == null) return;
        if (mime.getList() != null && mime.getList().size() > 0) {
            for (SystemSkinModel.TopBar topBar : mime.getList()) {
                if (topBar != null) {
                    if (topBar.getName().equals("withdraw_button")) {
                        TextView tv_exchange_new = rootView.findViewById(R.id.tv_exchange_new);
                        if (topBar.is_show() == 1) {
                            tv_exchange_new.setVisibility(View.VISIBLE);
                            tv_exchange_new.setText(topBar.getStyle().getIcon_label());
                        } else
                            tv_exchange_new.setVisibility(View.GONE);
                    } else if (topBar.getName().equals("money")) {
                        if (topBar.is_show() == 1)
                            v_money_new.setVisibility(View.VISIBLE);
                        else
                            v_money_new.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * The click listener captures this particular entry, so each emission replaces it. A tap opens
     * the action link only when the entry has an action.
     */
    private void customer(SystemSkinModel.TopBar topBar) {
        if (topBar == null) return;
        if (topBar.is_show() == 1) {
            String workOrder = topBar.getStyle().getLabel();
            tv_work_order_label.setText(workOrder);
            work_order_layout.setVisibility(View.VISIBLE);
            work_order_layout.setOnClickListener(v -> {
                if (topBar.getAction() != null) {
                    H5.INSTANCE.url(topBar.getAction().getParams().getLink());
                }
            });
        } else {
            work_order_layout.setVisibility(View.GONE);
        }
    }

    /**
     * The skin label is used twice: it is shown after the custom_service_qq string and a colon,
     * and it is passed to OtherUtils.openQQ. Until this runs, the row still has the fragment's
     * onClick, which has no case for its id, so a tap does nothing.
     */
    private void customerQQ(SystemSkinModel.TopBar topBar) {
        if (topBar == null) return;
        if (topBar.is_show() == 1) {
            feedBackQQ = topBar.getStyle().getLabel();
            String qqLayout = getString(R.string.custom_service_qq) + ":" + feedBackQQ;
            tv_feed_back_qq_label.setText(qqLayout);
            feed_back_qq_layout.setVisibility(View.VISIBLE);
            feed_back_qq_layout.setOnClickListener(v -> OtherUtils.openQQ(getContext(), feedBackQQ));
        } else {
            feed_back_qq_layout.setVisibility(View.GONE);
        }
    }

    /**
     * An entry named "task" shows the fixed free_get_gold string instead of its label. When shown,
     * its click replaces the task-center listener set in initClickListener and opens the entry's
     * own link.
     */
    private void customerTaskCenter(SystemSkinModel.TopBar topBar) {
        if (topBar == null) return;
        if (topBar.is_show() == 1) {
            String taskCenter = topBar.getStyle().getLabel();
            tvTaskCenter.setText(topBar.getName().equals("task") ? getString(R.string.free_get_gold) : taskCenter);
            clTaskCenter.setVisibility(View.VISIBLE);
            clTaskCenter.setOnClickListener(v -> {
                if (topBar.getAction() != null) {
                    H5.INSTANCE.url(topBar.getAction().getParams().getLink());
                }
            });
        } else {
            clTaskCenter.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a GET to the skin-mark endpoint with the position mime:top_bar:0. Both the reply and
     * any error are ignored.
     */
    private void systemSkinMark() {
        String query_param = "&position=mime:top_bar:0";
        String url = ApiUtils.getApiSystemSkinMark(query_param);
        JsonObjectRequest request = new JsonObjectRequest(url, null, jsonObject -> {
        }, volleyError -> {
        });
        // Volley's DefaultRetryPolicy with a multiplier of 1.0 doubles the timeout on each retry.
        // That gives up to four attempts, timed out at 5000, 10000, 20000 and 40000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * The popup is hidden on both success and error. Any exception thrown while parsing or in
     * setData is caught and printed, which leaves the remaining views with their previous
     * contents.
     */
    public void initData() {
        if (isFirstLoad) {
            PopLoading.INSTANCE.setText(getString(R.string.data_loading)).show(getActivity());
            isFirstLoad = false;
        }
        // The pipe-separated list names the profile fields the server should return. A field that
        // setData or the click handlers read has to be listed here.
        String query_param = "room_id|view_new|today_stat|my_icon|background|state|state_at|vip_data|auth_video|auth|avatar_list_v2|phone|coins|money|nickname|gender|age|wealth_level|wealth_next_level|wealth_next_level_progress|" +
                "wealth_next_level_need_coins|live_level|live_next_level|live_next_level_progress|live_next_level_need_money|fav_count|follow_count|friend_count|user_setting|anns|room_cover|room_enter_cover|show_live_level|is_auth|is_show|" +
                "inviter_number|lucky_wheel|ward_discountable|club_pick|show_video_verification|live_grade_score|chat_grade_score|sys_money|user_today_income|user_yesterday_income|user_month_income|user_be_viewed_add_count|follow_add_count|" +
                "user_view_count|user_be_viewed_count|is_real_person|is_video_verification|is_phone_verification";
        String url = ApiUtils.getApiUserInfo(query_param);
        JsonObjectRequest request = new JsonObjectRequest(url, null, jsonObject -> {
            try {
                PopLoading.INSTANCE.hide();
                // The parsed profile replaces the field before setData runs, and UserHelper is
                // asked to refresh its own copy at the same time.
                user = JSONUtil.INSTANCE.fromJSON(jsonObject.toString(), User.class);
                UserHelper.getInstance().refreshUserInfo();
                setData();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }, throwable -> PopLoading.INSTANCE.hide());
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Returns early when the host is gone or finishing, because the steps below use getActivity()
     * as the context for images and drawables.
     */
    private void setData() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        PreferenceManager.getInstance().setUserNickName(user.getNickname());
        if (user.getAvatar_list() != null && user.getAvatar_list().size() > 0) {
            PreferenceManager.getInstance().setUserAvatar(user.getAvatar_list().get(0).filename);
        }
        IMManager.INSTANCE.updateUserInfo();

        // Copies coins and money into the shared UserHelper user in place, so other screens see
        // the new balances without another request.
        if (UserHelper.getInstance().getUser() != null) {
            UserHelper.getInstance().getUser().setCoins(user.getCoins());
            UserHelper.getInstance().getUser().setMoney(user.getMoney());
        }

        // A state of -1 shows the fixed title_mark image from the asset host instead of the
        // avatar. Otherwise the first avatar is shown, and with an empty list the old image stays.
        if (user.getState() == -1) {
            ImageLoader.INSTANCE.displayImage(getActivity(), ApiUtils.getAssetHost() + "/img/title_mark.png", sdv_avatar);
        } else {
            if (user.getAvatar_list() != null && user.getAvatar_list().size() > 0) {
                ImageLoader.INSTANCE.displayImage(getActivity(), user.getAvatar_list().get(0).filename, sdv_avatar);
            }
        }
        sdv_avatar.setVisibility(View.VISIBLE);

        tv_nickname.setText(user.getNickname());

        tvNicknameTop.setText(user.getNickname());

        tvTodayEarnings.setText(String.valueOf(user.getUser_today_income()));
        tvYesterdayEarnings.setText(String.valueOf(user.getUser_yesterday_income()));
        tvThisMonthEarnings.setText(String.valueOf(user.getUser_month_income()));

        genderAgeView.setGenderAge(String.valueOf(user.getGender()), String.valueOf(user.getAge()), 1);

        int live_level = user.getLive_level();
        int wealth_level = user.getWealth_level();
        // Levels past the end of an image table are clamped to its last entry. For example, with
        // 12 images, level 30 uses index 11.
        binding.sdvLiveLevel.setImageResource(ImageRes.imageLiveLevelRes[Math.min(live_level, ImageRes.imageLiveLevelRes.length - 1)]);
        binding.sdvWealthLevel.setImageResource(ImageRes.imageWealthRes[Math.min(wealth_level, ImageRes.imageWealthRes.length - 1)]);

        FansClubPick clubPick = user.getClub_pick();
        // The club pick is saved to preferences even when it is null, before the visibility check
        // below.
        PreferenceManager.getInstance().setFansClubPick(com.pelvonor.chat.utils.JSONUtil.toJSON(user.getClub_pick()));
        if (clubPick == null) {
            binding.fansGroupLevel.setVisibility(View.GONE);
            binding.fansGroupName.setVisibility(View.GONE);
        } else {
            // A pick of "0" is handled like a missing pick. Otherwise the club level must parse as
            // an int; a non-numeric level throws, and initData's catch ends setData at that point.
            if (TextUtils.equals("0", clubPick.getPick())) {
                binding.fansGroupLevel.setVisibility(View.GONE);
                binding.fansGroupName.setVisibility(View.GONE);
            } else {
                binding.fansGroupLevel.setVisibility(View.VISIBLE);
                binding.fansGroupName.setVisibility(View.VISIBLE);
                binding.fansGroupLevel.setImageResource(ImageRes.getFransGroupLevel(Integer.parseInt(clubPick.getClub_level())));
                binding.fansGroupName.setText(clubPick.getClub_name());
            }
        }
        // The ID shown comes from preferences, not from the reply, so it matches what the tv_id
        // tap copies.
        tv_id.setText(String.valueOf(PreferenceManager.getInstance().getUserId()));

        if (user.getVip_data() != null) {
            Vip_data vip = user.getVip_data();
            // A null level leaves the VIP texts and the badge unchanged, but the VIP data is still
            // copied into UserHelper below.
            if (vip.getLevel() != null) {
                if (vip.getLevel().equals("0")) {//如果是0，未加入
                    binding.tvVipMsgNewBoy.setText(getString(R.string.join_vip_text));
                    binding.tvVipMsg.setText(getString(R.string.join_vip_text));
                    binding.ivUserVip.setVisibility(View.GONE);
                } else {
                    binding.tvVipMsg.setText(getString(R.string.has_join_vip_text));
                    binding.tvVipMsgNewBoy.setText(getString(R.string.has_join_vip_text));
                    binding.ivUserVip.setVisibility(View.VISIBLE);
                }
            }
            if (UserHelper.getInstance().getUser() != null) {
                UserHelper.getInstance().getUser().setVip_data(user.getVip_data());
            }
        }
        // Gender 1 shows the coin block and hides the accost entry and the earnings card. Gender 2
        // shows the earnings card. Any other value keeps the current layout.
        if (user.getGender() == 1) {
            binding.clAccost.setVisibility(View.GONE);
            binding.clPropertyNewBoy.setVisibility(View.VISIBLE);
            binding.clMyEarningsGirl.setVisibility(View.GONE);
        } else if (user.getGender() == 2) {
            binding.clPropertyNewBoy.setVisibility(View.GONE);
            binding.clMyEarningsGirl.setVisibility(View.VISIBLE);
        }
        // The three balances go through format3Num and use the bold font set in initView.
        tv_coins_new.setText(OtherUtils.format3Num(user.getCoins()));
        tv_money_new.setText(OtherUtils.format3Num(user.getMoney()));
        tv_lb.setText(OtherUtils.format3Num(user.getSys_money()));



        //实人认证
        if (user.getIs_real_person().equals("0")) {
            binding.llRealAuth.setEnabled(true);
            ivRealPersonAuthentication.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_unreal_person_authentication));
        } else {
            ivRealPersonAuthentication.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_real_person_authentication));
            binding.llRealAuth.setEnabled(false);
        }

        //视频认证
        if (user.getIs_video_verification().equals("0")) {
            binding.llVideo.setEnabled(true);
            ivVideoCertification.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_unvideo_certification));
        } else {
            binding.llVideo.setEnabled(false);
            ivVideoCertification.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_video_certification));
        }

        //官方认证
        if (user.getIs_auth() == 0) {
            ivVerified.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_unverified));
        } else {
            ivVerified.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_verified));
        }

        //手机认证
        if (user.getIs_phone_verification().equals("0")) {
            ivMobilePhoneAuthentication.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_unmobile_phone_authentication));
        } else {
            ivMobilePhoneAuthentication.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_mobile_phone_authentication));
        }

        // Repeats the gender layout from above with the same result.
        if (user.getGender() == 1) {
            binding.clAccost.setVisibility(View.GONE);
            binding.clPropertyNewBoy.setVisibility(View.VISIBLE);
            binding.clMyEarningsGirl.setVisibility(View.GONE);
        } else if (user.getGender() == 2) {
            binding.clPropertyNewBoy.setVisibility(View.GONE);
            binding.clMyEarningsGirl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The code is appended unencoded to the user-set query under the key inviter. The server's
     * error reply is shown by MySingleton.showErrorCode; otherwise a success toast appears. The
     * profile is reloaded in both cases.
     */
    private void saveInvite(String code) {
        PopLoading.INSTANCE.setText(getString(R.string.saving)).show(getActivity());
        String query_param = "&key=inviter&value=" + code;
        String url = ApiUtils.getApiUserSet(query_param);
        JsonObjectRequest request = new JsonObjectRequest(url, null, jsonObject -> {
            try {

                PopLoading.INSTANCE.hide();
                if (!MySingleton.showErrorCode(getActivity(), jsonObject)) {
                    OtherUtils.showToastwithPic(getActivity(), R.drawable.jiaohu_tips_chenggong_icon, getResources().getString(R.string.setting_success));
                }
                initData();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }, throwable -> PopLoading.INSTANCE.hide());
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void onClick(View v) {
        // Views registered with this listener but missing from the switch, such as
        // feed_back_qq_layout, do nothing when tapped.
        switch (v.getId()) {

            case R.id.auth_layout:
                startActivity(new Intent(getContext(), AuthActivity.class));
                break;

            case R.id.clAvPricing:
                // Does nothing until the skin has supplied a video_chat_jia link.
                openAvPricing(avPricingUrl);
                break;

            case R.id.clCallCard:
                if (!TextUtils.isEmpty(callCardUrl)) {
                    H5.INSTANCE.url(callCardUrl);
                }
                break;

            case R.id.fansClubLayout:
                startActivity(new Intent(getContext(), FansClubActivity.class));
                break;
            case R.id.help_layout:
                H5.INSTANCE.help();
                break;
            case R.id.cl_person:
            case R.id.sdv_avatar:
                Intent userIntent = new Intent(getContext(), HomepageActivity.class);
                userIntent.putExtra("uid", PreferenceManager.getInstance().getUserId());
                startActivity(userIntent);
                break;
            case R.id.driveSeatLayout:
                H5.INSTANCE.car();
                break;

            case R.id.ivVipBackGround:
            case R.id.tvVipMsg:
            case R.id.tvVipMsgNewBoy:
            case R.id.iv_vip_bg_new:
                H5.INSTANCE.vip();
                break;
            case R.id.iv_edit:
                startActivity(new Intent(getContext(), EditProfileActivity.class));
                break;
            case R.id.iv_setting:
                // Passes the current link, which may still be null if no skin has arrived yet.
                startActivity(new Intent(getContext(), SettingActivity.class).putExtra("av_pricing_url", avPricingUrl));
                break;

            case R.id.tv_id:
                //复制 uid
                OtherUtils.copyToClipboard(getActivity(), String.valueOf(PreferenceManager.getInstance().getUserId()));
                ToastUtils.getInstance().showToast(getString(R.string.toast_copy_success));
                break;

            case R.id.version_layout:
                // Shows the loading popup and then hands control to the update helper.
                PopLoading.INSTANCE.setText(getString(R.string.check_tips)).show(getActivity());
                CheckUpdateVersionHelper.checkUpdateManual(getActivity());
                break;

            case R.id.v_coins_new:
                UploadActionUtils.INSTANCE.addAction("mime:coin_list_join", "我的-金币", "click");
                H5.INSTANCE.goldDetails();
                break;
            case R.id.tv_btn_logout:
                // The exit action is recorded as soon as the menu opens, whether or not the user
                // confirms.
                logout();
                UploadActionUtils.INSTANCE.addAction("mime:exit", "我的-退出", "click");
                break;
            case R.id.v_money_new:
                UploadActionUtils.INSTANCE.addAction("mime:money_list_join", "我的-积分", "click");
                H5.INSTANCE.goldDetails("score");
                break;
            case R.id.tv_exchange_new:
                UploadActionUtils.INSTANCE.addAction("mime:withdraw_join", "我的-提现", "click");
                H5.INSTANCE.withDraw();
                break;

            case R.id.tv_recharge_new:
                UploadActionUtils.INSTANCE.addAction("mime:recharge_join", "我的-充值", "click");
                startActivity(new Intent(getActivity(), RechargeActivity.class).putExtra("isVisibleGoldCoinDetail", true).putExtra("from", CreateInType.MAIN.getValue()));
                break;
            case R.id.v_lb:
                UploadActionUtils.INSTANCE.addAction("mime:sys_money_list_join", "我的-聊币", "click");
                H5.INSTANCE.goldDetails("sys_money");
                break;
            case R.id.tv_do_task:
                UploadActionUtils.INSTANCE.addAction("mime:task_list_join", "我的-任务", "click");
                H5.INSTANCE.task();
                break;

        }
    }

    /** What clAccost opens: the greeting library (the settings' 搭讪设置 too). */
    static void openAccost(Activity activity) {
        // Requires a non-null activity, which is used both to build the intent and to start it.
        activity.startActivity(new Intent(activity, ChatUpWordsHouseActivity.class));
    }

    /** What clAvPricing opens: the skin's video_chat_jia page, when it named one (the settings' 视频价格 too). */
    static void openAvPricing(String url) {
        if (!TextUtils.isEmpty(url)) {
            H5.INSTANCE.url(url);
        }
    }

    /**
     * Builds a two-item menu. Confirming first clears focus when the host is MainActivity and then
     * hands the activity to UserHelper.logout. The cancel item has an empty handler.
     */
    private void logout() {
        PopMenuView.getInstance().addMenu(getString(R.string.me_logout), view -> {
            if (getActivity() != null && getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).closeFocus();
            }
            UserHelper.getInstance().logout(getActivity());
        }).addMenu(getString(R.string.cancel), view -> {
        }).show(getActivity());
    }

}
