/*
 * Hosts the five-page bottom-tab home screen and coordinates the pop-ups, badges and task banner
 * shown over it. onCreate sets a layout whose ViewStub is inflated in onAttachedToWindow. The
 * stub's inflate listener then posts initView, the first-launch dialog chain and initData, so
 * every method that touches mainViewBinding expects that binding to exist already. clickTab is the
 * one place that moves the pager and the tab selection together, and it also asks the server
 * through popList which pop-ups belong to the new position. Server replies arrive through three
 * request helpers (Volley, Requester and RetrofitManager), and most of them end in a dialog, a
 * change of tab or a redraw of the new-user task banner kept in newUserTaskInfo.
 */
package com.pelvonor.chat.modules.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.jiandanlangman.requester.ErrorCode;
import com.jiandanlangman.requester.Requester;
import com.pelvonor.chat.CheckUpdateVersionHelper;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.base.RootActivity;
import com.pelvonor.chat.base.router.NAURLRouter;
import com.pelvonor.chat.common.BroadCastAction;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.common.im.other.LKMessageSend;
import com.pelvonor.chat.customview.NoDoubleClickListener;
import com.pelvonor.chat.databinding.MainActivityBinding;
import com.pelvonor.chat.databinding.MainLayoutBinding;
import com.pelvonor.chat.http.BaituApiService;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.RedPacketModel;
import com.pelvonor.chat.model.SystemSkinModel;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.SplashActivity;
import com.pelvonor.chat.modules.avchat.Clickable;
import com.pelvonor.chat.modules.drift_bottle.BottleActivity;
import com.pelvonor.chat.modules.dynamic.DynamicAddActivity;
import com.pelvonor.chat.modules.firstrecharge.NewUserGiftDialog;
import com.pelvonor.chat.modules.im.model.Login;
import com.pelvonor.chat.modules.im.repository.MessageRepository;
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity;
import com.pelvonor.chat.modules.im.utils.AppExecutors;
import com.pelvonor.chat.modules.im.vo.MessageSendCreateIn;
import com.pelvonor.chat.modules.index.IndexFragment;
import com.pelvonor.chat.modules.index.MainDynamicFragment;
import com.pelvonor.chat.modules.index.MainLiveFragment;
import com.pelvonor.chat.modules.index.SystemSkinHelper;
import com.pelvonor.chat.modules.index.dating.MatchActivity;
import com.pelvonor.chat.modules.me.BindPhoneActivity;
import com.pelvonor.chat.modules.me.MeFragment;
import com.pelvonor.chat.modules.me.PhotoListActivity;
import com.pelvonor.chat.modules.me.VideoAuthActivity;
import com.pelvonor.chat.modules.me.VideoListActivity;
import com.pelvonor.chat.modules.me.editprofile.EditProfileActivity;
import com.pelvonor.chat.modules.me.teenager.TeenagerActivity;
import com.pelvonor.chat.modules.me.teenager.TeenagerDialog;
import com.pelvonor.chat.modules.news.NewsFragment;
import com.pelvonor.chat.modules.popWindows.redpacket.RedPacketIncomeDialogFragment;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.widgets.floatactionmenu.FloatingActionMenu;
import com.pelvonor.chat.modules.widgets.floatactionmenu.SubActionButton;
import com.pelvonor.chat.modules.widgets.hiton.HitOnGirlDialog;
import com.pelvonor.chat.modules.widgets.hiton.HitOnListBean;
import com.pelvonor.chat.refactor.base.event.LiveDataBus;
import com.pelvonor.chat.refactor.base.event.MsgEvent;
import com.pelvonor.chat.refactor.constants.FileDirs;
import com.pelvonor.chat.refactor.logger.LoggUtil;
import com.pelvonor.chat.refactor.model.PopListData;
import com.pelvonor.chat.refactor.module.avchat.AVChatManager;
import com.pelvonor.chat.refactor.module.avchat.AVChatNewActivity;
import com.pelvonor.chat.refactor.module.rongim.RongCloudHelper;
import com.pelvonor.chat.refactor.troll.BaseResponse;
import com.pelvonor.chat.refactor.troll.RetrofitManager;
import com.pelvonor.chat.refactor.util.AssetsPreLoader;
import com.pelvonor.chat.refactor.util.DownloadManager;
import com.pelvonor.chat.refactor.util.ImageLoader;
import com.pelvonor.chat.refactor.util.NetSubscriber;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.refactor.util.UploadActionUtils;
import com.pelvonor.chat.refactor.widget.SelectDialog;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.ColorTintUtil;
import com.pelvonor.chat.utils.FontsUtil;
import com.pelvonor.chat.utils.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.PressEffectUtil;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.utils.badge.BadgeHandle;
import com.pelvonor.common.log.Log;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseActivity and overrides its hooks protectApp, loginMsgReceive and reloadMenuConfig.
 */
public class MainActivity extends BaseActivity {


    /**
     * Root binding. Its viewStub holds the main layout, so mainViewBinding below stays null until
     * onAttachedToWindow inflates the stub.
     */
    private MainActivityBinding binding;
    private MainLayoutBinding mainViewBinding;

    private final String TAG = this.getClass().getSimpleName();
    /**
     * Filled by initView in page order: 0 index, 1 dynamic, 2 live, 3 news, 4 me. The
     * position-based casts elsewhere, such as get(3) cast to NewsFragment, depend on this order.
     */
    private ArrayList<Fragment> fragmentList;
    private final String MINE_TAG = "mine";
    private final String INDEX_TAG = "index";

    /**
     * Tab icons in the same order as fragmentList, so clickTab(i) selects tabs.get(i) and pager
     * page i together.
     */
    private ArrayList<ImageView> tabs = new ArrayList<>();
    private String[] titles = new String[]{"缘分厅", "动态", "直播", "消息", "我的"};

    /**
     * Created with the no-argument constructor while the activity is being built on the main
     * thread, so everything posted through it runs on the main looper.
     */
    private final Handler handler = new Handler();

    /**
     * Last near_count string from the user/info request. setNearCount also persists it and passes
     * it to the news page.
     */
    public String nearCount = "0";

    /**
     * Last user_be_viewed_add_count from getVisitorCount. It stays 0 until the messages tab has
     * been opened once.
     */
    public int visitorCount = 0;

    /**
     * Created lazily in showTeenagerDialog and dismissed and cleared in onDestroy.
     */
    private TeenagerDialog teenagerDialog;

    /**
     * Guards initSystemSkinData so the skin LiveData picks the start tab and the splash download
     * only once per activity, even if it emits again later.
     */
    private boolean isInitSystemSkinData = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);

        binding = MainActivityBinding.inflate(getLayoutInflater());
        // The listener fires inside inflate(), which onAttachedToWindow calls before
        // MainLayoutBinding.bind has returned and been stored in mainViewBinding.
        binding.viewStub.setOnInflateListener((stub, inflated) -> {
            // Posting defers all setup until onAttachedToWindow has assigned mainViewBinding.
            // Calling initView straight from the listener would meet a null binding.
            handler.post(() -> {
                initView();
                // read before the disk thread below may clear it, so this opening sees its own value
                final boolean newBoyFirstInto = PreferenceManager.getInstance().getNewBoyFirstInto();
                // A first opening clears only the first-into-main flag, and a later opening clears
                // the new-boy flag. Trace with both flags true: the first and second openings both
                // read newBoyFirstInto as true and skip the dialogs, and the third opening is the
                // first to show them. A flipCard intent in onParseIntent can clear the flag
                // sooner.
                AppExecutors.INSTANCE.diskIO().execute(() -> {
                    final PreferenceManager instance = PreferenceManager.getInstance();
                    if (instance.getFirstIntoMain()) {
                        instance.setFirstIntoMain(false);
                    } else if (instance.getNewBoyFirstInto()) {
                        instance.setNewBoyFirstInto(false);
                    }
                });
                // The chain runs only when the new-boy flag was already false. Each step calls the
                // next one on dismiss and also on any failure, so a failed request does not stop
                // the chain.
                if (!newBoyFirstInto) {
                    //依次显示青少年弹窗->搭讪弹窗
                    showTeenagerDialog(() -> showHitOnGirlDialog(false, this::getSignIn));
                }
                try {
                    // The 100 ms delay loads a first count after setup. Later counts follow every
                    // message_receive or message_change event while this activity's lifecycle is
                    // active.
                    binding.getRoot().postDelayed(this::updateMsgUnread, 100);

                    LiveDataBus.get().with("message_receive", MsgEvent.class).observe(this, msgEvent -> {
                        updateMsgUnread();
                    });
                    LiveDataBus.get().with("message_change", MsgEvent.class).observe(this, msgEvent -> {
                        updateMsgUnread();
                    });
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // Runs after the observers are attached, so an unread change caused by intent
                // handling in initData still reaches the badge.
                initData();
            });
        });
        setContentView(binding.getRoot());
        hideStatusBar();

        // Users in teenager mode are sent to TeenagerActivity and this activity finishes, so the
        // wake-up query below is skipped.
        if (toTeenagerActivity()) return; //统一判断是否为青少年模式

        MyApplication.getInstance().timeConsuming("main onCreate end");

        // Queries wake-up data for the launching intent. onNewIntent repeats the query for every
        // later intent.
        OpenInstall.getWakeUp(getIntent(), wakeUpAdapter); //获取唤醒数据
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // Inflating here triggers the listener set in onCreate. Any failure, including a null
            // stub, is logged and the activity finishes, because no other part of the screen works
            // without mainViewBinding.
            mainViewBinding = MainLayoutBinding.bind(Objects.requireNonNull(binding.viewStub.getViewStub(), "getViewStub() is null").inflate());
        } catch (Exception e) {
            LoggUtil.INSTANCE.logError("MainActivity->binding.viewStub error" + e.getMessage());
            finish();
        }
        MyApplication.getInstance().timeConsuming("main onAttachedToWindow");
    }

    /**
     * Builds the pages, tab clicks, task banner handlers, red-packet observer and floating menu.
     * It needs mainViewBinding and runs once, from the posted inflate callback.
     */
    private void initView() {

        mainViewBinding.msgUnread.setTypeface(FontsUtil.INSTANCE.getCenturyGothicBold());

        fragmentList = new ArrayList<>();
        fragmentList.add(new IndexFragment());
        fragmentList.add(new MainDynamicFragment());
        fragmentList.add(new MainLiveFragment());
        fragmentList.add(new NewsFragment());
        fragmentList.add(new MeFragment());
        // The limit equals the page count, 5, so no page view is torn down when switching tabs.
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed.
        mainViewBinding.viewPager.setOffscreenPageLimit(fragmentList == null ? 0 : fragmentList.size());
        mainViewBinding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The plus button, which anchors the floating menu, is visible only on page 2, the
                // live page.
                if (position == 2) {
                    mainViewBinding.plus.setVisibility(View.VISIBLE);
                } else {
                    mainViewBinding.plus.setVisibility(View.GONE);
                }

                // Pages may hide their own nav icon, and leaving a page puts the other icons back.
                // For example, on page 1 the home and live icons are made visible, and the dynamic
                // icon is left as page 1 set it.
                if (position != 0) {
                    setNavHomeVisibility(View.VISIBLE);
                }
                if (position != 1) {
                    setNavDynamicVisibility(View.VISIBLE);
                }
                if (position != 2) {
                    setNavLiveVisibility(View.VISIBLE);
                }
            }
        });
        // For page i the pager calls getItem, which returns the instance already in fragmentList
        // rather than building a new fragment.
        mainViewBinding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList == null ? 0 : fragmentList.size();
            }
        });

        // Each back-top button forwards only while its own page is current. See the three backTop
        // methods near the end.
        mainViewBinding.ivBackTop.setOnClickListener(v -> {
            backTopRefreshData();
        });
        mainViewBinding.navHomeBackTop.setOnClickListener(v -> {
            homeBackTopRefreshData();
        });
        mainViewBinding.navDynamicBackTop.setOnClickListener(v -> {
            dynamicBackTopRefreshData();
        });

        // Rebuilt in nav order. The loop gives tab i a click handler that calls clickTab(i)
        // through the final copy index.
        tabs = new ArrayList<>();
        tabs.add(mainViewBinding.navHome);
        tabs.add(mainViewBinding.navDynamic);
        tabs.add(mainViewBinding.navLive);
        tabs.add(mainViewBinding.navMsg);
        tabs.add(mainViewBinding.navMe);
        for (int i = 0; i < tabs.size(); i++) {
            ImageView tabImageView = tabs.get(i);
            PressEffectUtil.INSTANCE.addPressEffect(tabImageView);

            final int index = i;
            tabImageView.setOnClickListener(view -> {
                clickTab(index);
            });
        }
        mainViewBinding.msgUnread.setTag(0);
        mainViewBinding.newUserTask.setOnClickListener(v -> clickNewUserTask(v));
        // drawBtn claims a task reward with a network request, so repeat taps are filtered by
        // NoDoubleClickListener.
        mainViewBinding.drawBtn.setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                clickDrawBtn();
            }
        });
        mainViewBinding.newUserTaskIcon.setOnClickListener(v -> clickNewUserTaskLayout());
        ImageLoader.INSTANCE.displayAnimatedWebp(this, R.drawable.zc_renwu, mainViewBinding.newUserTaskIcon);

        //收到红包任务通知时刷新弹窗列表
        LiveDataBus.get().with("red_packet_task_show", Boolean.class).observe(this, aBoolean -> {
            LoggUtil.INSTANCE.logInfo("showRedTaskDialog=" + aBoolean);
            // Only a true value refreshes. The index position is queried even when another tab is
            // showing.
            if (aBoolean) {
                popList("index");
            }
        });

        // Built 100 ms after setup. The actionButtonFullBg click calls floatingActionMenu.close,
        // and that field is only set once showActionButton has run.
        mainViewBinding.plus.postDelayed(this::showActionButton, 100);
    }

    private void setRongState(Boolean isOnline) {
        mainViewBinding.tvRongState.setText("融云：" + (isOnline ? "在线" : "离线"));
    }

    private void setMqttState(Boolean isOnline) {
        mainViewBinding.tvMqttState.setText("mqtt：" + (isOnline ? "在线" : "离线"));
    }

    /**
     * There are two start paths. Arriving from login broadcasts ACTION_LOGIN locally and turns off
     * the city guide. Any other start registers the login listener, reloads user info after one
     * second and fetches the query ID. Both paths then apply the intent extras and attach the skin
     * observer.
     */
    private void initData() {
        if ("login".equals(getFrom())) {
            Intent intent = new Intent();
            intent.setAction(BroadCastAction.ACTION_LOGIN);
            LocalBroadcastManager.getInstance(MyApplication.applicationContext).sendBroadcast(intent);

            PreferenceManager.getInstance().setShowCityGuide(false);
        } else {
            setOnLoginListener();

            //获取用户信息
            handler.postDelayed(() -> {
                UserHelper.getInstance().getUserInfo();
            }, 1000);
            UserHelper.getInstance().getQueryID();
        }

        onParseIntent();
        initSystemSkinData(); //系统皮肤
    }

    /**
     * default_page "index" picks tab 0 and "live" picks tab 2. Any other value leaves the current
     * tab. The live nav icon is only revealed when pages.live.is_show is 1.
     */
    private void initSystemSkinData() {
        SystemSkinHelper.INSTANCE.getSystemSkinModeLiveData().observe(this, systemSkinModel -> {
            if (!isInitSystemSkinData && systemSkinModel != null) {
                isInitSystemSkinData = true;

                if (systemSkinModel.getPages().getLive().is_show() == 1) {
                    setNavLiveVisibility(View.VISIBLE);
                }

                // The spread page's store drives the splash video cache. See downloadSplashVideo.
                downloadSplashVideo(systemSkinModel.getPages().getSpread());

                switch (systemSkinModel.getGlobal().getStart_info().getDefault_page()) {
                    case "index":
                        clickTab(0);
                        break;
                    case "live":
                        clickTab(2);
                        break;
                }
            }
        });

    }

    /**
     * Once this is set, showSignInDialog returns at once for the rest of this activity's life,
     * even if later pop lists contain CheckIn again.
     */
    private boolean isShowSignInDialog = false;
    private SignInDialog signInDialog;

    private void showSignInDialog(String name) {
        //标记已经显示过了
        if (isShowSignInDialog) {
            return;
        }
        isShowSignInDialog = true;

        if (signInDialog == null) {
            signInDialog = new SignInDialog();
        }
        signInDialog.setNotifyName(name);
        // isAdded stops a second show of the same fragment instance while it is still attached.
        if (!signInDialog.isAdded()) {
            signInDialog.show(getSupportFragmentManager(), "SignInDialog", () -> {

                return null;
            });
        }
    }

    /**
     * Central tab switch. It runs the per-tab side effects, sets the status bar style, makes the
     * selection exclusive, changes page without animation, then queries pop/list for the new
     * position.
     */
    private void clickTab(int index) {
        LoggUtil.INSTANCE.logInfo("MainActivity clickTab index=" + index);
        // Tab 0 schedules the city guide check. Tab 3 scrolls the message list to the next unread
        // item only on a second tap within 300 ms while messages is already showing.
        if (index == 0) {
            // The 150 ms delay lets setCurrentItem below run first. The guide shows only if page 0
            // is still current and the one-shot preference is set, and the preference is cleared
            // before the guide request goes out.
            handler.postDelayed(() -> {
                if (mainViewBinding.viewPager.getCurrentItem() == 0 && PreferenceManager.getInstance().getShowCityGuide()) {
                    PreferenceManager.getInstance().setShowCityGuide(false);
                    showNearGuide();
                }
            }, 150);

            //切换到首页
            setStatusBarIconAndTextStyle(RootActivity.StatusBarIconAndTextStyle.LIGHT);
        } else if (index == 3) {
            //切换到消息
            if (mainViewBinding.viewPager.getCurrentItem() == 3 && OtherUtils.isFastDoubleClick(300)) {
                ((NewsFragment) fragmentList.get(3)).scrollToUnread();
            }
            // Every visit to messages reloads the visitor count, and that reload also refreshes
            // the unread badge.
            getVisitorCount();
            setStatusBarIconAndTextStyle(RootActivity.StatusBarIconAndTextStyle.LIGHT);
        } else {
            // Pages 1, 2 and 4 use dark status bar icons. Pages 0 and 3 use light ones.
            setStatusBarIconAndTextStyle(RootActivity.StatusBarIconAndTextStyle.DARK);
        }
        // All five icons are cleared before one is set, so exactly one tab stays selected.
        mainViewBinding.navHome.setSelected(false);
        mainViewBinding.navDynamic.setSelected(false);
        mainViewBinding.navLive.setSelected(false);
        mainViewBinding.navMsg.setSelected(false);
        mainViewBinding.navMe.setSelected(false);
        tabs.get(index).setSelected(true);
        // false skips the smooth scroll. onPageSelected still fires whenever the page actually
        // changes.
        mainViewBinding.viewPager.setCurrentItem(index, false);

        // The me page asks for pops under the mine position. Every other page uses index.
        if (index == 4) {
            popList("mine");
        } else {
            popList("index");
        }
    }

    private void setOnLoginListener() {
        UserHelper.getInstance().setOnLoginListener(loginListener);
    }

    /**
     * Registered in initData and removed in onDestroy. After a login result it may ask for the
     * battery exemption, looks up the login prize and starts location updates, and it does this
     * whatever success says.
     */
    private UserHelper.OnLoginListener loginListener = (success, message) -> {
        ignoreBatteryOptimization();
        userPrizeAlert();
        MyApplication.locHelper.start();
    };

    /**
     * BaseActivity hook. It restarts the app from SplashActivity and ends this instance.
     */
    @Override
    protected void protectApp() {
        Log.w(TAG, " SplashActivity protectApp: ");
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

    /**
     * A missing from extra becomes an empty string, so the equals checks against "login" never see
     * null.
     */
    public String getFrom() {
        String from = getIntent().getStringExtra("from");
        return from == null ? "" : from;
    }

    /**
     * setIntent comes first so that getFrom and onParseIntent read the new extras, not the ones
     * this activity was created with. start() uses SINGLE_TOP with CLEAR_TOP, which routes a
     * launch onto a running instance through this method.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        OpenInstall.getWakeUp(intent, wakeUpAdapter); //获取唤醒参数
        if ("login".equals(getFrom())) {
            Intent toIntent = new Intent();
            toIntent.setAction(BroadCastAction.ACTION_LOGIN);
            LocalBroadcastManager.getInstance(MyApplication.applicationContext).sendBroadcast(toIntent);

            LKMessageSend.getInstance().updateChatMessage(this);
        }
        onParseIntent();
    }

    /**
     * Applies three independent extras in order: identify, tab and dialog. Any identify extra,
     * even a blank one, switches to messages, and only a non-blank one also opens that chat. For
     * example, an identify of one space only selects tab 3.
     */
    private void onParseIntent() {
        Intent intent = getIntent();

        String identify = intent.getStringExtra("identify");
        if (identify != null) {
            //消息里面带有uid的 进入聊天 chat里面
            clickTab(3);
            if (!identify.trim().isEmpty()) {
                ChatActivity.toChat(MainActivity.this, identify);
            }
        }

        String tab = intent.getStringExtra("tab");
        if (tab != null) {
            // Unknown tab values do nothing. index_city and index_dynamic also pick a sub-page
            // once clickIndexTab's 100 ms delay has passed.
            switch (tab) {
                case "index_city":
                case "index_dynamic":
                    clickTab(0);
                    clickIndexTab(tab);
                    break;
                case "index_live":
                    clickTab(2);
                    break;
                case "msg_list":
                    clickTab(3);
                    // flipCard clears the new-boy flag at once, so the next creation of this
                    // activity runs the teenager and accost dialog chain.
                    if (intent.getBooleanExtra("flipCard", false)) {
                        PreferenceManager.getInstance().setNewBoyFirstInto(false);
                    }
                    break;
                case "index_me":
                    clickTab(4);
                    break;
            }
        }
        String dialog = intent.getStringExtra("dialog");
        if (dialog != null) {
            // guide_accost_group acts only while the new-boy flag is still set, and even then it
            // only redirects if teenager mode is on.
            if ("guide_accost_group".equals(dialog) && PreferenceManager.getInstance().getNewBoyFirstInto()) {
                isTeenagerModel(true);
            }
        }
    }

    //自动邀请码绑定
    private void autoBindInviterCode() {
        // Asks the server whether an inviter code still needs handling. Only an ok status with
        // data false goes on to the clipboard. A missing field, any other status or a network
        // error stops here.
        String apiInviterCheck = ApiUtils.getApiInviterCheckMaster();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(apiInviterCheck, null, response -> {
            boolean hasHandleServerInviterCode = true;
            if ("ok".equalsIgnoreCase(response.optString("status"))) {
                hasHandleServerInviterCode = response.optBoolean("data", true);
            }
            if (!hasHandleServerInviterCode) {
                binding.getRoot().post(() -> {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = clipboard.getPrimaryClip();
                    if (clipData != null) {
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            if (item == null) continue;
                            CharSequence text = item.getText();
                            if (text == null) continue;

                            String key = text.toString();
                            // The text must start with the seven characters checked here and end
                            // with '#'. substring(7, length - 1) strips both ends, so a
                            // ten-character text keeps the two characters at positions 7 and 8 as
                            // the code. A non-numeric or empty middle throws in parseInt and is
                            // only logged. Every matching clip item is bound, not just the first.
                            if (key.startsWith("#liaoke") && key.endsWith("#")) {
                                key = key.substring(7, key.length() - 1);
                                try {
                                    int inviter = Integer.parseInt(key);
                                    bindInviterCode(inviter);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
            }
        }, error -> {

        });
        // Volley's DefaultRetryPolicy starts with a 5000 ms timeout, allows 3 retries, and with
        // multiplier 1.0 each retry doubles the timeout: 5 s, 10 s, 20 s, 40 s. Every Volley
        // request in this class uses the same policy.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Sends the inviter as a key/value pair to the user-set API. The reply and any error are
     * ignored.
     */
    private void bindInviterCode(int inviterCode) {
        String apiUserSet = ApiUtils.getApiUserSet("&key=inviter&value=" + inviterCode);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(apiUserSet, null, response -> {

        }, error -> {

        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * After 100 ms, so that a preceding clickTab(0) has switched pages, this selects
     * IndexFragment's sub-page: index_city gives near, index_dynamic gives dynamic and dating
     * gives dating_luck. Nothing happens if page 0 is no longer current or the string is another
     * value.
     */
    private void clickIndexTab(String tab) {
        handler.postDelayed(() -> {
            if (mainViewBinding.viewPager.getCurrentItem() == 0) {

                Fragment indexFragment = fragmentList.get(0);
                if (indexFragment instanceof IndexFragment) {
                    switch (tab) {
                        case "index_city":
                            ((IndexFragment) indexFragment).setCurrentItemByType("near");
                            break;
                        case "index_dynamic":
                            ((IndexFragment) indexFragment).setCurrentItemByType("dynamic");
                            break;
                        case "dating":
                            ((IndexFragment) indexFragment).setCurrentItemByType("dating_luck");
                            break;
                    }
                }
            }
        }, 100);
    }

    /**
     * Every resume rechecks the app version, refreshes near_count and asks for index pops, even
     * when the me tab is showing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getInstance().timeConsuming("main onResume " + hasWindowFocus());
        CheckUpdateVersionHelper.checkVersionUpdate(this);
        getDatingNum();

        popList("index");
    }

    /**
     * Fetches only the near_count field. A parse failure is logged and leaves nearCount unchanged.
     * The update is posted through handler, so setNearCount runs on the main looper whatever
     * thread delivers the reply.
     */
    private void getDatingNum() {
        Requester.INSTANCE.get("user/info", "mainActivity").addParam("infos", "near_count")
                .start(response -> {
                    try {
                        final JSONObject json = new JSONObject(response.getResponseData());
                        handler.post(() -> setNearCount(json.optString("near_count")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return null;
                });
    }

    /**
     * The value is stored and persisted before the binding check, so a call made before the layout
     * exists still keeps it. The news page only receives it while it is the current page.
     */
    public void setNearCount(String count) {
        nearCount = count;
        PreferenceManager.getInstance().setNearCount(nearCount);

        if (mainViewBinding == null) return;
        if (mainViewBinding.viewPager.getCurrentItem() == 3) {
            ((NewsFragment) fragmentList.get(3)).setNearCount(nearCount);
        }
    }

    /**
     * Requests the added-viewer count through Retrofit. A reply without data changes nothing. A
     * reply with data stores the count, refreshes the badge and posts true on the visitor_change
     * bus channel.
     */
    public void getVisitorCount() {
        final Map<String, Object> map = new HashMap<>();
        map.put("infos", "user_be_viewed_add_count");
        final BaituApiService service = RetrofitManager.Companion.getService(BaituApiService.class);
        RetrofitManager.Companion.performRequest(service.getUserInfo(map), new NetSubscriber<BaseResponse<User>>() {
            @Override
            public void onNextEvent(BaseResponse<User> t) {
                if (t.getData() != null) {
                    visitorCount = t.getData().getUser_be_viewed_add_count();
                    updateMsgUnread();

                    LiveDataBus.get().with("visitor_change").postValue(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCompleteEvent() {
            }
        }, true, this, Lifecycle.Event.ON_DESTROY);
    }

    /**
     * After the toast and the event log it starts four server checks. firstScene runs only for
     * users whose new-boy flag is already false.
     */
    @Override
    protected void loginMsgReceive(Context context, Intent intent) {
        super.loginMsgReceive(context, intent);
        OtherUtils.showToastwithPic(this, R.drawable.jiaohu_tips_chenggong_icon, getResources().getString(R.string.login_success));
        OtherUtils.onEvent("登录成功到达主页", "login_success_main_page");

        newUserGiftAlert();
        userPrizeAlert();
        newUserTaskInfo();

        if (!PreferenceManager.getInstance().getNewBoyFirstInto()) {
            firstScene();
        }
    }

    /**
     * Login prize lookup. Gender 1 goes to the boy handler and gender 2 to the girl handler, and
     * any other gender shows nothing. A non-empty prize type also starts the inviter check, so
     * users with no prize type never have their clipboard read.
     */
    private void userPrizeAlert() {
        String url = ApiUtils.getApiUserInfo("user_prize_alert&prize_type=login");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, response -> {
            if (MySingleton.showErrorCode(MainActivity.this, response)) return;
            if (response.has("user_prize_alert")) {
                RedPacketModel redPacketModel = JSONUtil.fromJSON(response.optString("user_prize_alert"), RedPacketModel.class);
                if (PreferenceManager.getInstance().getUserGender() == 1) {
                    boyNewShow(redPacketModel);
                } else if (PreferenceManager.getInstance().getUserGender() == 2) {
                    girlNewShow(redPacketModel);
                }

                //自动绑定邀请码
                if (!TextUtils.isEmpty(redPacketModel.getType())) {
                    autoBindInviterCode();
                }
            }
        }, error -> MySingleton.showVolleyError(MainActivity.this, error));
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    //女用户弹窗
    private void girlNewShow(RedPacketModel redPacketModel) {
        if (!TextUtils.isEmpty(redPacketModel.getType())) {
            clickTab(3);
            PreferenceManager.getInstance().setShowCityGuide(true);
        }

        Function1<Boolean, Unit> listener = isGain -> {
            OtherUtils.onEvent("女用户新手红包领取", "user_prize_alert_gain");
            if (isGain) {
                //判断是否领取
                OtherUtils.onEvent("女用户新手红包领取成功", "user_prize_alert_gain_success");
                UploadActionUtils.INSTANCE.addAction("message:new_girl_pop_draw", "弹窗-女用户-首次登陆-领取", "click");
            }
            if (mainViewBinding.viewPager.getCurrentItem() == 3) {
                ((NewsFragment) fragmentList.get(3)).showTabMsgGuide();
            }
            return null;
        };
        if (TextUtils.equals(redPacketModel.getType(), "red_packet_income")) {
            RedPacketModel.DataModel dataModel = redPacketModel.getData();
            RedPacketIncomeDialogFragment redPacketIncomeDialogFragment = RedPacketIncomeDialogFragment.Companion.newInstance(dataModel);
            redPacketIncomeDialogFragment.setOnGainListener(listener);
            redPacketIncomeDialogFragment.show(getSupportFragmentManager(), "RedPacketIncomeDialogFragment");
            OtherUtils.onEvent("女用户新手红包显示", "user_prize_alert_show");
            UploadActionUtils.INSTANCE.addAction("message:new_girl_pop_show", "弹窗-女用户-首次登陆", "browse");
        } else if (TextUtils.equals(redPacketModel.getType(), "new_girl_income")) {
            AssetsPreLoader.INSTANCE.loadAssetFile("red_heart", MengXinRedPacketDialog.Companion.getEffectDir(), effectPath -> {
                MengXinRedPacketDialog mengXinRedPacketDialog = new MengXinRedPacketDialog(MainActivity.this, redPacketModel.getData(), effectPath);
                mengXinRedPacketDialog.setOnGainListener(listener);
                mengXinRedPacketDialog.show();
                OtherUtils.onEvent("女用户新手红包显示", "user_prize_alert_show");
                UploadActionUtils.INSTANCE.addAction("message:new_girl_pop_show", "弹窗-女用户-首次登陆", "browse");
                return null;
            });
        } else if (TextUtils.equals(redPacketModel.getType(), "new_girl_income_v2")) {
            MengXinRedPacketDialogV2 dialogV2 = new MengXinRedPacketDialogV2(redPacketModel.getData());
            dialogV2.setOnGainListener(listener);
            dialogV2.show(getSupportFragmentManager(), "MengXinRedPacketDialogV2");

            OtherUtils.onEvent("女用户新手红包显示", "user_prize_alert_show");
            UploadActionUtils.INSTANCE.addAction("message:new_girl_pop_show", "弹窗-女用户-首次登陆", "browse");
        }
    }

    //男用户弹窗
    private void boyNewShow(RedPacketModel redPacketModel) {
        Function1<Boolean, Unit> listener = isGain -> {
            if (isGain) {
                OtherUtils.onEvent("领取迎新福利成功", "flop_prize_alert_gain_success");
                UploadActionUtils.INSTANCE.addAction("pop:first_login_draw", "弹窗-男用户-首次登陆-领取", "browse");
                if (mainViewBinding.viewPager.getCurrentItem() == 3) {
                    ((NewsFragment) fragmentList.get(3)).showTabMsgGuide();
                }
            }
            return null;
        };
        if (!TextUtils.equals(redPacketModel.getType(), "flop_prize_alert")) {
            isTeenagerModel(false);
        }
    }

    //新用户礼包弹窗
    private void newUserGiftAlert() {
        // Shows NewUserGiftDialog with the raw field string when the field exists and is
        // non-empty. Network errors and exceptions are dropped without a message.
        final String apiUserInfo = ApiUtils.getApiUserInfo("new_user_gift_alert");
        final JsonObjectRequest request = new JsonObjectRequest(apiUserInfo, null, response -> {
            try {
                if (MySingleton.showErrorCode(MainActivity.this, response)) {
                    return;
                }
                if (response.has("new_user_gift_alert")) {
                    String result = response.getString("new_user_gift_alert");
                    if (!TextUtils.isEmpty(result)) {
                        NewUserGiftDialog dialog = new NewUserGiftDialog(this);
                        dialog.setContent(result);
                        dialog.show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * first_scene picks a landing action. home asks for the battery exemption, dating selects the
     * dating sub-page of tab 0 if page 0 is current 100 ms later, and video_match opens
     * MatchActivity. Other values do nothing.
     */
    private void firstScene() {
        final String apiUserInfo = ApiUtils.getApiUserInfo("first_scene");
        final JsonObjectRequest request = new JsonObjectRequest(apiUserInfo, null, response -> {
            try {
                if (MySingleton.showErrorCode(MainActivity.this, response)) {
                    return;
                }
                if (response.has("first_scene")) {
                    switch (response.getString("first_scene")) {
                        case "home":
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                ignoreBatteryOptimization();
                            }
                            break;
                        case "dating":
                            clickIndexTab("dating");
                            break;
                        case "video_match":
                            startActivity(new Intent(MainActivity.this, MatchActivity.class));
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * The bundle is emptied after super has filled it, so a recreated activity receives no saved
     * view or fragment state, and initView builds fresh pages.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.clear();
        }
    }

    /**
     * Every time the window regains focus, for example when a dialog or another activity closes,
     * the task banner is reloaded from the server.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            newUserTaskInfo();
        }
    }

    public static void start(Context context) {
        start(context, null);
    }

    /**
     * Extras are copied from the given Intent. CLEAR_TOP with SINGLE_TOP reuses a running
     * instance, which then receives the extras through onNewIntent.
     */
    public static void start(Context context, Intent bundle) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * An open full-screen video view takes the back press first. Otherwise exitDialog may offer a
     * dialog before leaving. With no enabled dispatcher callbacks, the task moves to the
     * background instead of finishing.
     */
    @Override
    public void onBackPressed() {
        if (checkHasBigVideoView()) return;
        exitDialog(() -> {
            if (getOnBackPressedDispatcher().hasEnabledCallbacks()) {
                super.onBackPressed();
            } else {
                moveTaskToBack(false);
            }
            return null;
        });
    }

    /**
     * Selection 0 follows the item's action URL when it has one and otherwise leaves through
     * listener. Selection 1 leaves. Any other id keeps the activity. The dialog is not cancelable,
     * so one of its buttons has to be pressed.
     */
    private void showFetchCoinDialog(PopListData.Data data, Function0<Unit> listener) {
        new SelectDialog.Builder(this)
                .setMessage(data.getText())
                .setCancelable(false)
                .setNegativeButtonText(getString(R.string.cancel))
                .setPositiveButtonText(data.getButton())
                .setListener((selectId, checked) -> {
                    if (selectId == 0) {
                        if (data.getAction() != null) {
                            NAURLRouter.INSTANCE.routeUrl(this, data.getAction().getAction());
                        } else {
                            listener.invoke();
                        }
                    } else if (selectId == 1) {
                        listener.invoke();
                    }
                    return null;
                })
                .build().show();
    }

    /**
     * Looks only at the decor view's last child. If that child's tag is the string isBigVideoView,
     * the child is clicked and the back press counts as consumed.
     */
    private boolean checkHasBigVideoView() {
        ViewGroup slFullView = getWindow().getDecorView() instanceof ViewGroup ? (ViewGroup) getWindow().getDecorView() : null;
        if (slFullView != null) {
            int count = slFullView.getChildCount();
            final View childAt = slFullView.getChildAt(count - 1);
            if (childAt.getTag() != null && (childAt.getTag() instanceof CharSequence) && TextUtils.equals("isBigVideoView", (CharSequence) childAt.getTag())) {
                childAt.performClick();
                return true;
            }
        }
        return false;
    }

    /* 修改红点显示 */
    public void updateMsgUnread() {
        // The unread count for tag "1" arrives through a callback. For example, 150 shows "99+", 7
        // shows "7", and 0 hides the badge. The same count also sets the AV chat unread dot and
        // both launcher badge helpers.
        RongCloudHelper.INSTANCE.getUnreadByTag("1", userUnread -> {
            //未读数
            String unreadStr = userUnread > 99 ? "99+" : String.valueOf(userUnread);
            mainViewBinding.msgUnread.setText(unreadStr);
            if (userUnread == 0) {
                mainViewBinding.msgUnread.setVisibility(View.GONE);
                AVChatManager.INSTANCE.getUnreadDotLiveData().setValue(false);
            } else {
                mainViewBinding.msgUnread.setVisibility(View.VISIBLE);
                AVChatManager.INSTANCE.getUnreadDotLiveData().setValue(true);
            }
            //应用角标
            new BadgeHandle(MainActivity.this).updateBadgeCount(userUnread);
            ShortcutBadger.applyCount(MainActivity.this, userUnread);
            return null;
        });
    }

    /**
     * Acts only on API 23 and above, and only when this package is not yet exempt. It then opens
     * the system request screen for this package. It is called after login, for first_scene home
     * and for a fully granted request code 1.
     */
    private void ignoreBatteryOptimization() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (pm == null || pm.isIgnoringBatteryOptimizations(getPackageName())) return;

        //忽略电池优化
        Intent intent = new Intent(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * If the index page is current it receives the results first. The returns in that block leave
     * the whole method, so code 1 is not checked in those cases. For code 1 every entry must be
     * granted, and an empty result counts as all granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mainViewBinding.viewPager.getCurrentItem() == 0) {
            Fragment fragment = fragmentList.get(0);
            if (fragment == null) return;
            if (!(fragment instanceof IndexFragment)) return;
            ((IndexFragment) fragment).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        switch (requestCode) {
            case 1:
                boolean hasAllGranted = true;
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        hasAllGranted = false;
                        break;
                    }
                }
                if (hasAllGranted) {
                    ignoreBatteryOptimization();
                }
                break;
        }
    }

    /**
     * Results go only to the current page, and only for pages 0 and 1. The null check covers a
     * result delivered before the layout is inflated.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(mainViewBinding==null||mainViewBinding.viewPager==null){
            return;
        }
        if (mainViewBinding.viewPager.getCurrentItem() == 0) {
            Fragment fragment = fragmentList.get(0);
            if (fragment == null) return;
            if (!(fragment instanceof IndexFragment)) return;
            ((IndexFragment) fragment).onActivityResult(requestCode, resultCode, data);
        } else if(mainViewBinding.viewPager.getCurrentItem() == 1) {
            Fragment fragment = fragmentList.get(1);
            if (fragment == null) return;
            if (!(fragment instanceof MainDynamicFragment)) return;
            ((MainDynamicFragment) fragment).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Tells the index page to reload its menu configuration, passing whether page 0 is currently
     * shown.
     */
    @Override
    protected void reloadMenuConfig() {
        super.reloadMenuConfig();
        Fragment fragment = fragmentList.get(0);
        if (fragment instanceof IndexFragment) {
            ((IndexFragment) fragment).reloadMenuConfig(mainViewBinding.viewPager.getCurrentItem() == 0);
        }
    }

    /**
     * Shown only when the preference asks for it and a user is logged in, meaning the user id is
     * not 0. Otherwise callBack runs at once. The dismiss listener is attached when the dialog is
     * first created, so it keeps the callBack from that first call.
     */
    private void showTeenagerDialog(DialogCallBack callBack) {
        Log.d("Dialog", "===========>青少年");
        if (PreferenceManager.getInstance().getShowTeenageModelDialog() && PreferenceManager.getInstance().getUserId() != 0) {
            if (teenagerDialog == null) {
                teenagerDialog = new TeenagerDialog(this);
                teenagerDialog.setOnDismissListener(di -> {
                    callBack.dismiss();
                });
            }

            if (!teenagerDialog.isShowing()) {
                teenagerDialog.show();
            }
        } else {
            callBack.dismiss();
        }
    }

    //统一判断是否为青少年模式
    private void isTeenagerModel(boolean isGuideNear) {
        // Redirects to TeenagerActivity when teenager mode is on for a logged-in user, and does
        // nothing otherwise.
        if (PreferenceManager.getInstance().getOpenTeenageModel() && PreferenceManager.getInstance().getUserId() != 0) {
            if (toTeenagerActivity()) return;
        }
    }

    //统一跳转到青少年界面
    private boolean toTeenagerActivity() {
        if (PreferenceManager.getInstance().getOpenTeenageModel() && PreferenceManager.getInstance().getUserId() != 0) {
            Intent intent = new Intent(this, TeenagerActivity.class);
            startActivity(intent);
            finish();
            return true;
        }
        return false;
    }

    /**
     * Fetches accost candidates. isGuideNear adds from=new_boy_task to the query, and after the
     * dialog's first callback it leads on to the near favourite guide. Every path that shows no
     * dialog calls callBack.dismiss, and a shown dialog calls it on dismiss, so the dialog chain
     * goes on either way.
     */
    private void showHitOnGirlDialog(boolean isGuideNear, DialogCallBack callBack) {
        Log.d("Dialog", "===========>搭讪");
        String showFrom = isGuideNear ? "&from=new_boy_task" : "";
        String url = ApiUtils.getApiUserInfo("chat_accost_pop_info" + showFrom);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, response -> {
            try {
                if (MySingleton.showErrorCode(MainActivity.this, response)) {
                    callBack.dismiss();
                    return;
                }

                if (response.has("chat_accost_pop_info")) {
                    JSONObject pop_info = response.optJSONObject("chat_accost_pop_info");
                    if (pop_info != null && pop_info.has("user_list")) {
                        HitOnListBean hitOnListBean = JSONUtil.fromJSON(pop_info.toString(), HitOnListBean.class);
                        // Only canShow "1" with a user_list shows the dialog. Any other value
                        // continues the chain.
                        if (hitOnListBean != null && hitOnListBean.getCanShow().equals("1")) {
                            HitOnGirlDialog hitOnGirlDialog = new HitOnGirlDialog(this, hitOnListBean.getUserList(), () -> {
                                if (isGuideNear) {
                                    guideNearFav();
                                }
                                return null;
                            }, (uids, words) -> {
                                // Sends the accost to the chosen uids with the CITY source value.
                                // An error message with anything besides spaces shows the failure
                                // toast, while a null or blank message counts as success.
                                MessageRepository.Companion.getInstance().accost(uids, words, MessageSendCreateIn.CITY.getValue(),
                                        (chatImMessage, strings, errorMsg) -> {
                                            if (errorMsg != null && !TextUtils.isEmpty(errorMsg.replace(" ", ""))) {
                                                ToastUtils.getInstance().showToast(getString(R.string.accost_fail));
                                            } else {
                                                hitGirlSuccess();
                                            }
                                            return null;
                                        });

                                return null;
                            });
                            hitOnGirlDialog.setOnDismissListener(di -> {
                                callBack.dismiss();
                            });
                            hitOnGirlDialog.show();
                        } else {
                            callBack.dismiss();
                        }
                    } else {
                        callBack.dismiss();
                    }
                } else {
                    callBack.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
                callBack.dismiss();
            }
        }, error -> {
            callBack.dismiss();
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    private void hitGirlSuccess() {
        OtherUtils.onEvent("今日缘分搭讪成功", "today_hit_on_chat_accost_success");
        UploadActionUtils.INSTANCE.addAction("dating:pop_accost_confirm", "速配-今日缘分-搭讪", "click");
        ToastUtils.getInstance().showToast(getString(R.string.send_success2));
    }

    /**
     * Skipped for logged-out users. An empty field keeps the previous newUserTaskInfo and banner,
     * and a parsed task replaces it and redraws. It is called on focus, after login and after each
     * reward claim.
     */
    private void newUserTaskInfo() {
        if (PreferenceManager.getInstance().getUserId() == 0) return; //如果没登陆不显示该入口
        final String apiUserInfo = ApiUtils.getApiUserInfo("new_user_task_info&task_v=1");
        final JsonObjectRequest request = new JsonObjectRequest(apiUserInfo, null, response -> {
            if (MySingleton.showErrorCode(MainActivity.this, response)) {
                return;
            }
            if (response.has("new_user_task_info")) {
                if (response.optString("new_user_task_info").isEmpty()) return;
                newUserTaskInfo = JSONUtil.fromJSON(response.optString("new_user_task_info"), NewUserTask.class);
                setNewUserTaskShow();
            }
        }, error -> MySingleton.showVolleyError(MainActivity.this, error));
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Latest task from the server, also stored as the tag of newUserTask. clickNewUserTask and
     * clickDrawBtn both read is_finish from it.
     */
    private NewUserTask newUserTaskInfo;

    private NewUserTaskListDialogFragment newUserTaskListDialogFragment;

    /**
     * can_show "0" hides the banner and icon. Otherwise is_finish "0" shows the more icon for an
     * unfinished task, and any other value shows the claim button with button_text. The
     * group_invite event is logged whenever the code matches, even if the banner is hidden.
     */
    private void setNewUserTaskShow() {
        if (newUserTaskInfo == null) {
            mainViewBinding.newUserTaskLayout.setVisibility(View.GONE);
            mainViewBinding.newUserTaskIcon.setVisibility(View.GONE);
            return;
        }

        if (TextUtils.equals(newUserTaskInfo.getCan_show(), "0")) {
            mainViewBinding.newUserTaskLayout.setVisibility(View.GONE);
            mainViewBinding.newUserTaskIcon.setVisibility(View.GONE);
        } else {
            if (TextUtils.equals(newUserTaskInfo.is_finish(), "0")) {
                mainViewBinding.moreIcon.setVisibility(View.VISIBLE);
                mainViewBinding.drawBtn.setVisibility(View.GONE);
            } else {
                mainViewBinding.moreIcon.setVisibility(View.GONE);
                mainViewBinding.drawBtn.setVisibility(View.VISIBLE);
                mainViewBinding.drawBtn.setText(newUserTaskInfo.getButton_text());
            }
            mainViewBinding.newUserTaskLayout.setVisibility(View.VISIBLE);
            mainViewBinding.newUserTaskIcon.setVisibility(View.VISIBLE);
            // The title holds HTML and is rendered in compact mode.
            mainViewBinding.newUserTaskTitle.setText(HtmlCompat.fromHtml(newUserTaskInfo.getTitle(), HtmlCompat.FROM_HTML_MODE_COMPACT));
            mainViewBinding.newUserTask.setTag(newUserTaskInfo);
        }

        if ("group_invite".equals(newUserTaskInfo.getCode())) {
            UploadActionUtils.INSTANCE.addAction("pop:new_user_task_list_group_show", "弹窗-女用户-新手任务-加群任务(有加群任务才埋)", "browse");
        }
    }

    /**
     * Reuses one dialog instance and skips show while it is still added.
     */
    private void clickNewUserTaskLayout() {
        if (newUserTaskListDialogFragment == null) {
            newUserTaskListDialogFragment = new NewUserTaskListDialogFragment();
        }
        if (!newUserTaskListDialogFragment.isAdded()) {
            newUserTaskListDialogFragment.show(getSupportFragmentManager(), "NewUserTaskListDialogFragment");
        }
    }

    /**
     * Only unfinished tasks (is_finish "0") navigate. The action string picks the screen, and
     * unknown actions do nothing. index_city and msg_list relaunch this activity with a tab extra,
     * which onParseIntent then applies.
     */
    private void clickNewUserTask(View view) {
        if (newUserTaskInfo == null || !TextUtils.equals(newUserTaskInfo.is_finish(), "0")) return;

        switch (newUserTaskInfo.getAction()) {
            case "video":
                AVChatNewActivity.Companion.start(this);
                break;
            case "public_dynamic":
                startActivity(new Intent(this, DynamicAddActivity.class));
                break;
            case "video_list":
                startActivity(new Intent(this, VideoListActivity.class).putExtra("uid", PreferenceManager.getInstance().getUserId()));
                break;
            case "photo_list":
                startActivity(new Intent(this, PhotoListActivity.class).putExtra("uid", PreferenceManager.getInstance().getUserId()));
                break;
            case "bind_phone":
                startActivity(new Intent(this, BindPhoneActivity.class));
                break;
            case "edit_info":
                startActivity(new Intent(this, EditProfileActivity.class));
                break;
            case "video_verification":
                startActivity(new Intent(this, VideoAuthActivity.class));
                break;
            case "inviter":
                H5.INSTANCE.inviteFriend();
                break;
            case "index_city":
                startActivity(new Intent(this, MainActivity.class).putExtra("tab", "index_city"));
                break;
            case "bottle":
                BottleActivity.toBottle(this);
                break;
            case "withdraw":
                H5.INSTANCE.withDraw();
                break;
            case "link":
                //加群需求
                if ("group_invite".equals(newUserTaskInfo.getCode())) {
                    UploadActionUtils.INSTANCE.addAction("pop:new_user_task_list_group_draw", "弹窗-女用户-新手任务-加群任务-领取", "click");
                }
                H5.INSTANCE.url(newUserTaskInfo.getUrl());
                break;
            case "msg_list":
                startActivity(new Intent(this, MainActivity.class).putExtra("tab", "msg_list"));
                break;
        }
    }

    /**
     * Only finished tasks with a get_url can claim. The reply's type picks the reward dialog. Any
     * server reply, even an error code, reloads the task info, and a reward dialog reloads it
     * again when it reports a claim.
     */
    private void clickDrawBtn() {
        if (newUserTaskInfo == null || !TextUtils.equals(newUserTaskInfo.is_finish(), "1")) return;
        final String get_url = newUserTaskInfo.getGet_url();
        if (TextUtils.isEmpty(get_url)) return;

        final String apiMiddle = ApiUtils.getApiMiddle(get_url, "");
        final JsonObjectRequest request = new JsonObjectRequest(apiMiddle, null, response -> {
            if (!MySingleton.showErrorCode(MainActivity.this, response)) {

                RedPacketModel redPacketModel = JSONUtil.fromJSON(response, RedPacketModel.class);
                if (TextUtils.equals(redPacketModel.getType(), "red_packet_income")) {
                    RedPacketModel.DataModel dataModel = redPacketModel.getData();
                    RedPacketIncomeDialogFragment redPacketIncomeDialogFragment = RedPacketIncomeDialogFragment.Companion.newInstance(dataModel);
                    redPacketIncomeDialogFragment.setOnGainListener(aBoolean -> {
                        newUserTaskInfo();
                        return null;
                    });
                    redPacketIncomeDialogFragment.show(getSupportFragmentManager(), "RedPacketIncomeDialogFragment");
                } else if (TextUtils.equals(redPacketModel.getType(), "new_girl_income")) {
                    AssetsPreLoader.INSTANCE.loadAssetFile("red_heart", MengXinRedPacketDialog.Companion.getEffectDir(), effectPath -> {
                        MengXinRedPacketDialog mengXinRedPacketDialog = new MengXinRedPacketDialog(MainActivity.this, redPacketModel.getData(), effectPath);
                        mengXinRedPacketDialog.setOnGainListener(aBoolean -> {
                            newUserTaskInfo();
                            return null;
                        });
                        mengXinRedPacketDialog.show();
                        return null;
                    });
                } else if (TextUtils.equals(redPacketModel.getType(), "first_withdraw_prize_v2")) {
                    AssetsPreLoader.INSTANCE.loadAssetFile("again_red_20", AgainGiving20Dialog.Companion.getEffectDir(), effectPath -> {
                        AgainGiving20Dialog dialog = new AgainGiving20Dialog(redPacketModel.getData(), effectPath);
                        dialog.show(getSupportFragmentManager(), "AgainGiving20Dialog");
                        return null;
                    });
                }
            }
            newUserTaskInfo();
        }, error -> MySingleton.showVolleyError(MainActivity.this, error));
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * isShowNewUserTask says whether the banner is in its shown position, so hide and show animate
     * only on a change of state. newUserTaskLayoutTranslationY keeps the first nonzero translation
     * read, and a base of 0 is read again on every call.
     */
    private boolean isShowNewUserTask = true;
    private float newUserTaskLayoutTranslationY = 0;

    /**
     * Slides the banner to the base plus 120 dp over 500 ms. It does nothing while the banner is
     * not VISIBLE or is already marked hidden.
     */
    public void hideNewUserTask() {
        if (newUserTaskLayoutTranslationY == 0) {
            newUserTaskLayoutTranslationY = mainViewBinding.newUserTaskLayout.getTranslationY();
        }

        if (mainViewBinding.newUserTaskLayout.getVisibility() == View.VISIBLE) {
            if (!isShowNewUserTask) return;
            isShowNewUserTask = false;
            mainViewBinding.newUserTaskLayout.animate().translationY(newUserTaskLayoutTranslationY + OtherUtils.dpToPx(120))
                    .setDuration(500).start();
        }
    }

    /**
     * Moves the banner to the base minus 120 dp over 500 ms. It runs only while the banner is
     * VISIBLE and marked hidden.
     */
    public void showNewUserTask() {
        if (newUserTaskLayoutTranslationY == 0) {
            newUserTaskLayoutTranslationY = mainViewBinding.newUserTaskLayout.getTranslationY();
        }

        if (mainViewBinding.newUserTaskLayout.getVisibility() == View.VISIBLE) {
            if (isShowNewUserTask) return;
            isShowNewUserTask = true;
            mainViewBinding.newUserTaskLayout.animate().translationY(newUserTaskLayoutTranslationY - OtherUtils.dpToPx(120))
                    .setDuration(500).start();
        }
    }

    /**
     * The height written is the argument plus 70 dp. It is written only when the stored height
     * differs from the plain argument.
     */
    public void updateMsgGuideView(int height) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mainViewBinding.msgGuideTop.getLayoutParams();
        if (layoutParams.height != height) {
            layoutParams.height = height + OtherUtils.dpToPx(70);
            mainViewBinding.msgGuideTop.setLayoutParams(layoutParams);
        }
    }

    /**
     * Selects the near sub-page, then 1500 ms later asks the index page to run its favourite guide
     * if page 0 is still current.
     */
    private void guideNearFav() {
        clickIndexTab("index_city");

        handler.postDelayed(() -> {
            if (mainViewBinding.viewPager.getCurrentItem() == 0) {
                ((IndexFragment) fragmentList.get(0)).guideNearFav();
            }
        }, 1500);
    }

    /**
     * Asks whether to show the city guide. Only show_city_guide "1" calls guideNear on the index
     * page, and exceptions are only logged.
     */
    public void showNearGuide() {
        final String apiUserInfo = ApiUtils.getApiUserInfo("show_city_guide");
        final JsonObjectRequest request = new JsonObjectRequest(apiUserInfo, null, response -> {
            try {
                if (MySingleton.showErrorCode(MainActivity.this, response)) {
                    return;
                }
                if (response.has("show_city_guide") && TextUtils.equals(response.optString("show_city_guide"), "1")) {
                    ((IndexFragment) fragmentList.get(0)).guideNear();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> MySingleton.showVolleyError(MainActivity.this, error));
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Queries pops for the exit position. Each DrawVip entry opens showFetchCoinDialog, which then
     * decides whether to leave. An empty list leaves at once.
     */
    private void exitDialog(Function0<Unit> listener) {
        Requester.INSTANCE.post("pop/list", "pop/list/exit")
                .addParam("position", "exit")
                .start(PopListData.class, response -> {
                    boolean offered = false;
                    if (response.getRequestErrorCode() == ErrorCode.NO_ERROR) {
                        try {
                            if (response.getParsedData() != null) {
                                if (response.getParsedData().getData().isEmpty()) {
                                    listener.invoke();
                                    return null;
                                }
                                for (PopListData.Data data : response.getParsedData().getData()) {
                                    if (data.getName().equals("DrawVip")) {
                                        showFetchCoinDialog(data, listener);
                                        offered = true;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // nothing offered (a failed request or no DrawVip among the pops): leave at once
                    if (!offered) {
                        listener.invoke();
                    }
                    return null;
                });
    }

    /**
     * Walks the pops for one position. TaskBottom fills the bottom task panel and FirstRegister
     * may open the new-user dialog. ChatAccost and CheckIn open their dialogs when isShow is 1,
     * and other names are only logged. A failed request or an empty list leaves the panel as it
     * was.
     */
    private void popList(String position) {
        // The AtomicBoolean is a mutable flag that the callback lambda can capture.
        final AtomicBoolean hasTask = new AtomicBoolean(false);
        Requester.INSTANCE.post("pop/list", "pop/list")
                .addParam("position", position)
                .start(PopListData.class, response -> {
                    if (response.getRequestErrorCode() == ErrorCode.NO_ERROR) {
                        try {
                            if (response.getParsedData() != null) {
                                if (response.getParsedData().getData().isEmpty()) {
                                    return null;
                                }
                                for (PopListData.Data data : response.getParsedData().getData()) {
                                    LoggUtil.INSTANCE.logInfo("pop/list=" + data.getName() + "：" + JSONUtil.toJSON(data));
                                    if ("TaskBottom".equals(data.getName())) {
                                        hasTask.set(true);
                                        showPopTask(data);
                                    } else if ("FirstRegister".equals(data.getName())) {
                                        showNewUserDialog(data);
                                    } else if ("ChatAccost".equals(data.getName()) && data.isShow() == 1) {
                                        // Takes the isGuideNear path, so the accost dialog leads
                                        // on to the near favourite guide.
                                        showHitOnGirlDialog(true, this::getSignIn);
                                    } else if ("CheckIn".equals(data.getName()) && data.isShow() == 1) {
                                        showSignInDialog(data.getName());
                                    }

                                    // Checked after each item, so items before a TaskBottom hide
                                    // the panel and the TaskBottom then shows it. Once a
                                    // TaskBottom has been seen, later items leave it alone. For
                                    // example, CheckIn followed by TaskBottom first hides the
                                    // panel, then shows it.
                                    if (!hasTask.get()) {
                                        mainViewBinding.clPopTask.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            if (e.getMessage() != null) {
                                Log.e("error", e.getMessage());
                            }
                        }
                    }
                    return null;
                });
    }

    /**
     * The dialog shows only when isShow is 1. When it calls back, pop/notify reports this pop's
     * name.
     */
    private void showNewUserDialog(PopListData.Data data) {
        if (data.isShow() == 1) {
            UploadActionUtils.INSTANCE.addAction("home:new_user_gift#" + Login.INSTANCE.getUid(), "首页-新用户专享礼包-弹出", "browse");
            NewBodyDialog.Companion.show(getSupportFragmentManager(), data, () -> {
                popNotify(data.getName());
                return null;
            });
        }
    }

    /**
     * Sends the report with no handling of the reply.
     */
    private void popNotify(String name) {
        Requester.INSTANCE.post("pop/notify", "pop/notify").addParam("name", name).start();
    }

    private void showPopTask(PopListData.Data data) {
        if (data.isShow() == 1 && PreferenceManager.getInstance().getCloseBottomTask() != 1) {
            mainViewBinding.clPopTask.setVisibility(View.VISIBLE);
            mainViewBinding.tvTitle.setText(data.getTitle());
            mainViewBinding.tvTip.setText(data.getText());
            mainViewBinding.tvBtn.setText(data.getButton());
            mainViewBinding.tvBtn.setOnClickListener(new NoDoubleClickListener(200) {
                @Override
                public void onNoDoubleClick(View v) {
                    try {
                        URI uri = new URI(data.getAction().getAction());
                        String path = uri.getHost() + uri.getPath();
                        if (Clickable.getClickTypeFromAction(path) != Clickable.ClickType.NONE) {
                            new Clickable(MainActivity.this, Clickable.getClickTypeFromAction(path), data.getTitle(), null, 0).performClick();
                        } else {
                            NAURLRouter.INSTANCE.routeUrl(MainActivity.this, data.getAction().getAction());
                        }
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }
            });
            mainViewBinding.ivClose.setOnClickListener(new NoDoubleClickListener(200) {
                @Override
                public void onNoDoubleClick(View v) {
                    PreferenceManager.getInstance().setCloseBottomTask(1);
                    mainViewBinding.clPopTask.setVisibility(View.GONE);
                }
            });
        } else {
            mainViewBinding.clPopTask.setVisibility(View.GONE);
        }
    }

    /**
     * Drops the wake-up adapter and the login listener and closes the dialogs this activity holds.
     * signInDialog is only cleared when it is still added.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        wakeUpAdapter = null;
        UserHelper.getInstance().removeOnLoginListener(loginListener);

        if (teenagerDialog != null) {
            teenagerDialog.dismiss();
            teenagerDialog = null;
        }
        if (newUserTaskListDialogFragment != null) {
            newUserTaskListDialogFragment.dismiss();
            newUserTaskListDialogFragment = null;
        }

        if (signInDialog != null && signInDialog.isAdded()) {
            signInDialog.dismiss();
            signInDialog = null;
        }
    }

    /**
     * The live tab changes only while the skin marks live as shown (is_show 1). With no skin or a
     * hidden live page the call does nothing, which keeps onPageSelected from revealing the tab.
     */
    public void setNavLiveVisibility(int visibility) {
        final boolean isLiveDisabled = SystemSkinHelper.INSTANCE.getSystemSkin() == null || SystemSkinHelper.INSTANCE.getSystemSkin().getPages().getLive().is_show() != 1;
        if (binding != null && !isLiveDisabled) {
            mainViewBinding.navLive.setVisibility(visibility);
        }
    }

    public void setNavHomeVisibility(int visibility) {
        if (binding != null) {
            mainViewBinding.navHome.setVisibility(visibility);
        }
    }

    public void setNavDynamicVisibility(int visibility) {
        if (binding != null) {
            mainViewBinding.navDynamic.setVisibility(visibility);
        }
    }

    /**
     * Forwarded to the index page only while page 0 is current, and ignored otherwise.
     */
    public void setTopHomeMassVisibility(int visibility) {
        if (mainViewBinding.viewPager.getCurrentItem() == 0) {
            Fragment fragment = fragmentList.get(0);
            if (fragment instanceof IndexFragment) {
                ((IndexFragment) fragment).setMassVisibility(visibility);
            }
        }
    }

    /**
     * This method and the two below each forward only while their own page (2, 0 or 1) is current,
     * so a tap on another page does nothing.
     */
    private void backTopRefreshData() {
        if (mainViewBinding.viewPager.getCurrentItem() == 2) {
            Fragment fragment = fragmentList.get(2);
            if (fragment instanceof MainLiveFragment) {
                ((MainLiveFragment) fragment).backTopRefreshData();
            }
        }
    }

    private void homeBackTopRefreshData() {
        if (mainViewBinding.viewPager.getCurrentItem() == 0) {
            Fragment fragment = fragmentList.get(0);
            if (fragment instanceof IndexFragment) {
                ((IndexFragment) fragment).backTopRefreshData();
            }
        }
    }

    private void dynamicBackTopRefreshData() {
        if (mainViewBinding.viewPager.getCurrentItem() == 1) {
            Fragment fragment = fragmentList.get(1);
            if (fragment instanceof MainDynamicFragment) {
                ((MainDynamicFragment) fragment).backTopRefreshData();
            }
        }
    }

    /**
     * Caches the skin's splash video as splash.mp4 in the file dir. It needs a non-empty icon URL
     * and an extend JSON. It downloads when the file is missing, or when extend gives an icon_md5
     * that differs from the file's MD5. An empty icon_md5 never forces a new download of an
     * existing file.
     */
    private void downloadSplashVideo(SystemSkinModel.Pages.Store store) {
        if (store == null) return;
        if (store.getMain().getStyle() == null) return;
        if (store.getMain().getStyle().getExtend() == null) return;
        if (TextUtils.isEmpty(store.getMain().getStyle().getIcon())) return;
        try {
            final JSONObject json = new JSONObject(store.getMain().getStyle().getExtend());
            final String icon_md5 = json.optString("icon_md5");
            File file = new File(FileDirs.INSTANCE.getFileDir(), "splash.mp4");
            if (!file.exists() || (!TextUtils.isEmpty(icon_md5) && !TextUtils.equals(OtherUtils.md5_file(file), icon_md5))) {
                // On success the old file is deleted and the downloaded file is renamed into its
                // place. Any other status leaves the cached file as it was.
                DownloadManager.INSTANCE.download(store.getMain().getStyle().getIcon(), FileDirs.INSTANCE.getFileDir(), ((downloadStatus, soFar, total, from) -> {
                    if (downloadStatus == DownloadManager.DownloadStatus.SUCCESS && from != null) {
                        file.delete();
                        from.renameTo(file);
                    }
                    return null;
                }));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void closeFocus() {
        mainViewBinding.vCloseFocus.setVisibility(View.VISIBLE);
    }

    /**
     * Built once in showActionButton and anchored to the plus view.
     */
    private FloatingActionMenu floatingActionMenu;

    private DialogFragment plusDialogFragment;

    /**
     * Places two sub buttons, room and live, on an arc of radius 106 dp from 180 to 240 degrees
     * around plus. Opening rotates plus 45 degrees, fades the full background in and grows each
     * button to 70 dp with its label. Closing removes the labels, shrinks the buttons to 48 dp,
     * rotates plus back and fades the background out.
     */
    private void showActionButton() {
        mainViewBinding.actionButtonFullBg.setOnClickListener(v -> {
            floatingActionMenu.close(true);
        });
        int[] icons = {R.drawable.icon_bmb_btn_voice, R.drawable.icon_bmb_btn_live};
        String[] titles = {"开房间", "开直播"};
        ImageView imageView1 = new ImageView(this);
        ImageView imageView2 = new ImageView(this);
        TextView textView1 = new TextView(this);
        TextView textView2 = new TextView(this);
        imageView1.setImageResource(icons[0]);
        imageView2.setImageResource(icons[1]);
        textView1.setText(titles[0]);
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView1.setTextColor(Color.WHITE);
        textView2.setText(titles[1]);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView2.setTextColor(Color.WHITE);

        final SubActionButton voice_btn = new SubActionButton.Builder(this).setContentView(imageView1).build();
        // The tint has alpha 0, so only the icon image shows.
        voice_btn.setBackgroundTintList(ColorTintUtil.INSTANCE.getColorTintFromColor(0x00FFFFFF));
        final SubActionButton live_btn = new SubActionButton.Builder(this).setContentView(imageView2).build();
        live_btn.setBackgroundTintList(ColorTintUtil.INSTANCE.getColorTintFromColor(0x00FFFFFF));

        int r = ScreenUtil.INSTANCE.dp2px(106);
        floatingActionMenu = new FloatingActionMenu.Builder(this)
                .setRadius(r)
                .setStartAngle(180)
                .setEndAngle(240)
                .addSubActionView(voice_btn)
                .addSubActionView(live_btn)
                .attachTo(mainViewBinding.plus)
                .build();
        voice_btn.setOnClickListener(v -> {
            RoomController.getInstance().startVoiceRoom(MainActivity.this);
            floatingActionMenu.close(true);
        });
        live_btn.setOnClickListener(v -> {
            // Live starts only once push permissions are granted. A refusal leaves the menu open.
            RoomController.checkPushPermissions(MainActivity.this, hasPermission -> {
                if (hasPermission) {
                    UploadActionUtils.INSTANCE.addAction("live:join", "直播-进入直播", "click");
                    RoomController.getInstance().startLiveRoom(MainActivity.this);
                    floatingActionMenu.close(true);
                }
                return null;
            });
        });
        floatingActionMenu.setStateChangeListener(new FloatingActionMenu.MenuStateChangeListener() {
            @Override
            public void onMenuOpened(FloatingActionMenu floatingActionMenu) {
                mainViewBinding.plus.animate()
                        .rotation(45)
                        .withStartAction(() -> {
                            mainViewBinding.actionButtonFullBg.setAlpha(0);
                            mainViewBinding.actionButtonFullBg.animate()
                                    .alpha(1)
                                    .withEndAction(() -> {
                                        mainViewBinding.actionButtonFullBg.setVisibility(View.VISIBLE);
                                    })
                                    .start();
                        })
                        .withEndAction(() -> {
                            ViewGroup.LayoutParams layoutParams = voice_btn.getLayoutParams();
                            layoutParams.height = ScreenUtil.INSTANCE.dp2px(70);
                            voice_btn.setLayoutParams(layoutParams);
                            voice_btn.setTextView(textView1, null);
                            live_btn.removeView(textView2);
                            ViewGroup.LayoutParams layoutParams2 = live_btn.getLayoutParams();
                            layoutParams2.height = ScreenUtil.INSTANCE.dp2px(70);
                            live_btn.setLayoutParams(layoutParams2);
                            live_btn.setTextView(textView2, null);
                        })
                        .start();
            }

            @Override
            public void onMenuClosed(FloatingActionMenu floatingActionMenu) {
                mainViewBinding.plus.animate()
                        .rotation(0)
                        .withStartAction(() -> {
                            voice_btn.removeView(textView1);
                            ViewGroup.LayoutParams layoutParams = voice_btn.getLayoutParams();
                            layoutParams.height = ScreenUtil.INSTANCE.dp2px(48);
                            voice_btn.setLayoutParams(layoutParams);
                            live_btn.removeView(textView2);
                            ViewGroup.LayoutParams layoutParams2 = live_btn.getLayoutParams();
                            layoutParams2.height = ScreenUtil.INSTANCE.dp2px(48);
                            live_btn.setLayoutParams(layoutParams2);
                        })
                        .withEndAction(() -> {
                            mainViewBinding.actionButtonFullBg.setAlpha(1);
                            mainViewBinding.actionButtonFullBg.animate()
                                    .alpha(0)
                                    .withEndAction(() -> {
                                        mainViewBinding.actionButtonFullBg.setVisibility(View.GONE);
                                    })
                                    .start();
                        })
                        .start();
            }
        });
    }

    private void getSignIn() {
    }

    //OpenInstall唤醒回调
    AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData appData) {
            String channelCode = appData.getChannel(); //获取渠道参数
            String bindData = appData.getData(); //获取自定义参数
            Log.d("OpenInstall", "getWakeUp : wakeupData = " + appData.toString());
        }
    };

}
