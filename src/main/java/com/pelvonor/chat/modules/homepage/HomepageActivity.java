/*
 * Shows one user's profile page and, when it belongs to someone else, the actions for contacting
 * them. parseIntent reads the uid, decides whether the page is the viewer's own, and calls
 * getDataFromServer; its response fills the shared user field and bindData draws it into the
 * header banner, the introduction rows, the auth badges, the level icons, the latest post, the
 * room status and the voice sign. Most click handlers and menu actions read user without a null
 * check, so they rely on a load having succeeded first. Touch dispatch stretches the banner when
 * the page is pulled down at the top, and the scroll listener fades the title bar in. Follow and
 * blacklist changes go through Volley requests, and the other server calls go through
 * RetrofitManager.
 */
package com.pelvonor.chat.modules.homepage;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.customview.GiftEffectView;
import com.pelvonor.chat.customview.GradientTranslateAnimationView;
import com.pelvonor.chat.customview.PopLockAccountView;
import com.pelvonor.chat.customview.PopStopLiveView;
import com.pelvonor.chat.databinding.ActivityHomepage3Binding;
import com.pelvonor.chat.http.BaituApiService;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.GiftList;
import com.pelvonor.chat.model.Photo;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.model.Video;
import com.pelvonor.chat.model.Vip_data;
import com.pelvonor.chat.modules.dynamic.DynamicAddActivity;
import com.pelvonor.chat.modules.dynamic.DynamicPageActivity;
import com.pelvonor.chat.modules.homepage.dynamic.DynamicActivity;
import com.pelvonor.chat.modules.homepage.widget.SetRemarksDialog;
import com.pelvonor.chat.modules.homepage.widget.VoiceSignView;
import com.pelvonor.chat.modules.im.repository.MessageRepository;
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity;
import com.pelvonor.chat.modules.im.utils.AppExecutors;
import com.pelvonor.chat.modules.im.vo.MessageSendCreateIn;
import com.pelvonor.chat.modules.index.AvatarBannerHolderView;
import com.pelvonor.chat.modules.index.SystemSkinHelper;
import com.pelvonor.chat.modules.me.AuthNameActivity;
import com.pelvonor.chat.modules.me.BindPhoneActivity;
import com.pelvonor.chat.modules.me.RealAuthActivity;
import com.pelvonor.chat.modules.me.VideoAuthActivity;
import com.pelvonor.chat.modules.me.VideoPlayerActivity;
import com.pelvonor.chat.modules.me.editinformationfriendship.EditInformationFriendShipActivity;
import com.pelvonor.chat.modules.me.editprofile.EditProfileActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.widgets.hiton.CommonWordsDialog;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.refactor.logger.LoggUtil;
import com.pelvonor.chat.refactor.module.avchat.AVChatManager;
import com.pelvonor.chat.refactor.module.avchat.widget.AVChatCallMenuDialog;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.refactor.troll.BaseResponse;
import com.pelvonor.chat.refactor.troll.RetrofitManager;
import com.pelvonor.chat.refactor.troll.constants.ParamsContants;
import com.pelvonor.chat.refactor.util.ImageLoader;
import com.pelvonor.chat.refactor.util.NetSubscriber;
import com.pelvonor.chat.refactor.util.OtherUtil;
import com.pelvonor.chat.refactor.util.PressEffectUtil;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.refactor.util.UploadActionUtils;
import com.pelvonor.chat.refactor.widget.BSheetDialog;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.refactor.widget.SelectDialog;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.FontsUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.utils.imagepreview.ImagePreviewUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HomepageActivity extends BaseActivity {
    /**
     * Request codes that onActivityResult switches on to decide whether to reload the profile or
     * patch one view. The public and package-visible ones can also be used by other screens that
     * start their activities for a result from here.
     */
    private static final int TO_EDIT_INFO_ACTIVITY_REQUEST_CODE = 16;
    public static final int TO_ADD_DYNAMIC_ACTIVITY = 21;
    public static final int TO_FIX_SIGN_ACTIVITY = 22;
    private static final int TO_SET_BG_ACTIVITY_REQUEST_CODE = 17;
    private static final int TO_SKILL_GAME_ACTIVITY_REQUEST_CODE = 19;
    public static final int TO_VOICE_SIGN_ACTIVITY = 20;
    static final int TO_PHOTOS_OR_VIDEOS_ACTIVITY_REQUEST_CODE = 18;
    /**
     * Inflated in onCreate. Views are reached both through this binding and through findViewById
     * on the same tree, so both routes refer to the same view objects.
     */
    private ActivityHomepage3Binding binding;
    /**
     * Kept as a String, but the call menu, account lock and stop-live actions parse it with
     * Integer.parseInt or Long.parseLong, so it has to hold a plain number.
     */
    private String uid;
    /**
     * Null until the first successful getDataFromServer response, and replaced as a whole by each
     * later response. Local edits such as a new remark or follow flag last only until the next
     * reload.
     */
    private User user;
    private ConstraintLayout loveButton, videoChatButton;
    private ImageView backButton, ivLoveIcon, ivRealPersonAuthentication, ivVideoCertification, ivVerified, ivMobilePhoneAuthentication;

    private TextView editButton, tvLove, tvSeeMoreNewsGo, tvLastOnline, tvNewsCount, tvNews, tvFriendshipNeeds,
            tvReturnVisitTime, tvIdContent, tvIdTitle, nickNameTitle;
    /**
     * Set in parseIntent by comparing uid with the logged-in user's id. Visibility, press effects
     * and the auth row clicks all branch on it.
     */
    private boolean isMyHomepage;
    /**
     * One evaluator shared by every scroll callback, so no new object is allocated per frame.
     */
    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * Banner of the user's avatars at the top of the page. Its height is what the pull-down
     * gesture stretches and springs back.
     */
    private ConvenientBanner<Photo> bgView;
    private View contentLayout;
    private LinearLayout llNews, llReturnVisitTime;
    private Group myActionGroup;
    /**
     * Number of scroll pixels over which the title bar goes from transparent to opaque. It is
     * filled in by getSlidingDistance once layout has run and stays 0 until then.
     */
    private float slidingDistance;
    private GiftEffectView sendView, receiveView;
    private ImageView moreButton, ivNews, ivCardVideoView;
    /**
     * Set on the first successful load. onResume uses it so that later resumes refresh only the
     * follow flag instead of the whole profile.
     */
    private boolean isLoaded;
    private GradientTranslateAnimationView roomStatusLayout;
    private VoiceSignView voiceSignView;
    private TextView roomState;

    private TextView tvRealPersonAuthentication, tvVideoCertification, tvVerified, tvMobilePhoneAuthentication;

    /**
     * Title bar opacity from 0 to 1, as last computed by scrollChangeListener.
     */
    private float alpha;
    /**
     * Passes the uid as an int extra. parseIntent also accepts a String extra under the same key,
     * so callers may use either type.
     */
    public static void toHomepage(Context context, int uid){
        context.startActivity(new Intent(context, HomepageActivity.class).putExtra("uid", uid));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        custom_status_bar = false;
        super.onCreate(savedInstanceState);
        typeface = FontsUtil.INSTANCE.getCenturyGothicBold();
        // Device-scaled paging slop in pixels, read by the ACTION_MOVE branch of
        // dispatchTouchEvent.
        scaledPagingTouchSlop = ViewConfiguration.get(this).getScaledPagingTouchSlop();

        // Turns off system window fitting so the banner can draw under the status bar, which
        // matches the LAYOUT_FULLSCREEN flags set by updateStatusBarIconStyle.
        if (mainView != null) {
            mainView.setFitsSystemWindows(false);
        }
        setWindowAttributes();
        // Starts with light status bar icons because the title bar is transparent over the banner
        // until the user scrolls.
        updateStatusBarIconStyle(false);

        binding = ActivityHomepage3Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Has to run before initView and initBmbMenu, because both hand onClickListener to views.
        // Called later, it would leave those views with a null listener.
        initOnClickListener();
        initView();
        initBmbMenu();

        // Loads the profile. It can also leave the screen through onBackPressed when the uid is
        // missing, and in that case user stays null.
        parseIntent(getIntent());
        // These depend on isMyHomepage, so they can only be set after parseIntent has run.
        moreButton.setVisibility(isMyHomepage() ? View.GONE:View.VISIBLE);
        editButton.setVisibility(isMyHomepage() ? View.VISIBLE:View.GONE);
        if (isMyHomepage()) {
            // On the viewer's own page the four auth rows can also be tapped, so they get the
            // press effect too. onDestroy removes the effect from exactly the same lists.
            PressEffectUtil.INSTANCE.addPressEffect(loveButton, videoChatButton, voiceSignView, binding.llPhone, binding.llVideo, binding.llRealAuth, binding.llRoleAuth);
        } else {
            PressEffectUtil.INSTANCE.addPressEffect(loveButton, videoChatButton, voiceSignView);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses this instance for a new uid. parseIntent recomputes uid and isMyHomepage and
        // starts a fresh load.
        parseIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes mFriendNeeds on every resume, so the love button check sees any change the
        // viewer just made in the friendship-needs editor.
        getFriendNeeds();

        // Waits 200 ms and then restarts the banner's auto-turning, which onPause stopped, with
        // 3000 ms between pages.
        AppExecutors.INSTANCE.mainThread().executeDelay(200, () -> {
            if (bgView != null) {
                bgView.startTurning(3000);
            }
        });

        // Skipped on the first resume, because getDataFromServer is already loading the full
        // profile then. On later resumes of another user's page only is_fav is fetched and merged
        // into user.
        if (isLoaded && !isMyHomepage()) {
            RetrofitManager.Companion.performRequest(RetrofitManager.Companion.getService(BaituApiService.class).getUserInfoFav("is_fav", "homepage", uid), new NetSubscriber<BaseResponse<User>>() {
                @Override
                public void onNextEvent(BaseResponse<User> userBaseResponse) {
                    if (userBaseResponse.getData() != null) {
                        user.setIs_fav(userBaseResponse.getData().getIs_fav());
                        // Redraws the love icon from the greeting flag, which this fav-only
                        // request leaves unchanged.
                        showLove(user.getIs_accost_city());
                    }
                }

                @Override
                public void onCompleteEvent() {

                }
            }, true, this, Lifecycle.Event.ON_DESTROY);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A profile edit or a new post changes data shown here, so the whole profile is
            // reloaded whatever the result code is.
            case TO_EDIT_INFO_ACTIVITY_REQUEST_CODE:
            case TO_ADD_DYNAMIC_ACTIVITY:
                getDataFromServer();
                break;
            // Stores the returned background and then rebuilds the banner through loadBg. A null
            // intent or a missing "bg" extra leaves everything as it was.
            case TO_SET_BG_ACTIVITY_REQUEST_CODE:
                if (data != null) {
                    String newBg = data.getStringExtra("bg");
                    if (newBg != null) {
                        user.setBackground(newBg);
                        loadBg();
                    }
                }
                break;
            case TO_SKILL_GAME_ACTIVITY_REQUEST_CODE:
                // Reloads only on the viewer's own page, and only when the skill screen reports
                // RESULT_OK.
                if (isMyHomepage() && resultCode == RESULT_OK) {
                    getDataFromServer();
                }
                break;
            case TO_PHOTOS_OR_VIDEOS_ACTIVITY_REQUEST_CODE:
            case TO_VOICE_SIGN_ACTIVITY:
                // These screens edit the viewer's own photos, videos or voice sign, so another
                // user's page has nothing to reload.
                if (isMyHomepage()) {
                    getDataFromServer();
                }
                break;
            case TO_FIX_SIGN_ACTIVITY:
                // Puts the edited friendship-needs text straight into the view without a server
                // round trip. mFriendNeeds is updated later by getFriendNeeds on the next resume.
                if (data != null) {
                    String user_sign = data.getStringExtra("editor_content");
                    if (user_sign != null) {
                        tvFriendshipNeeds.setText(user_sign);
                    }
                }
                break;
        }
    }

    /**
     * Pointer position of the previous event. Each move's distance is measured from it.
     */
    private float prevX, prevY;
    private NestedScrollView scrollView;
    /**
     * Resting banner height in pixels, set by setLayoutParams. Pulling keeps the height within
     * baseHeight to 1.4 times baseHeight.
     */
    private int baseHeight;
    private int scaledPagingTouchSlop;
    private View titleLine, actionBarLayout, tvGoEditFriendshipNeeds, llEditIntroduction, lineGreenFriendshipNeeds, vBottomMontmorilloniteLayer;
    /**
     * Counts qualifying move events since ACTION_DOWN. The first four are ignored, so small
     * jitters at the start of a touch do not stretch the banner.
     */
    private int pullCount;
    private Typeface typeface;

    // Pulling down while scrolled to the top stretches the header banner; releasing springs it back.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts with a fresh count and reference point.
                pullCount = 0;
                prevX = ev.getX();
                prevY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release or cancel, a stretched banner is animated back to baseHeight over 200
                // ms with a decelerating curve.
                if (bgView.getLayoutParams().height != baseHeight) {
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(bgView.getLayoutParams().height, baseHeight);
                    valueAnimator.setDuration(200);
                    valueAnimator.setInterpolator(new DecelerateInterpolator());
                    // Each animation frame goes through setAnimatorViewsViewHeight, so the image
                    // scale and the overlay height shrink together with the banner.
                    valueAnimator.addUpdateListener(animation -> setAnimatorViewsViewHeight((Integer) animation.getAnimatedValue()));
                    valueAnimator.start();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float currentMoveX = ev.getX();
                float currentMoveY = ev.getY();
                // Stretching only happens while the scroll view sits at its very top. Otherwise
                // the move is just ordinary scrolling.
                if (scrollView.getScrollY() == 0) {
                    // Only moves that are at least as vertical as they are horizontal can stretch,
                    // which leaves horizontal swipes to the banner's pager.
                    if (Math.abs(currentMoveY - prevY) >= Math.abs(currentMoveX - prevX)) {
                        // Positive when the finger moves down, because screen Y grows downward. A
                        // negative value shrinks the banner, but the clamp below stops it at
                        // baseHeight.
                        float distance = currentMoveY - prevY;
                        // Compares the pointer's Y coordinate itself, not the distance moved, with
                        // the paging slop.
                        if (Math.abs(currentMoveY) >= (scaledPagingTouchSlop)) {
                            if (pullCount < 4) {
                                pullCount++;
                            } else {
                                // Only 0.4 of the finger travel is applied. For example, with
                                // baseHeight 1080 at rest, a 50 px move gives 1080 + 20 = 1100,
                                // and the clamp caps the height at 1512.
                                int height = (int) (bgView.getLayoutParams().height + distance * 0.4f);
                                if (height > baseHeight * 1.4) {
                                    height = (int) (baseHeight * 1.4);
                                } else if (height < baseHeight) {
                                    height = baseHeight;
                                }
                                setAnimatorViewsViewHeight(height);

                            }
                        }
                    }
                }
                // prevX and prevY must be updated on every move, even ones that did not stretch, so
                // the next distance is measured from the last event and not from ACTION_DOWN.
                prevX = ev.getX();
                prevY = ev.getY();
                break;
        }

        // The event is always passed on, so the scroll view and the banner still receive every
        // touch. This method only watches and resizes.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Sets the banner height, scales its inner ViewPager by height / baseHeight so the image zooms
     * instead of just cropping, and gives contentLayout the same height so the overlay tracks it.
     * A height of 1512 with baseHeight 1080 gives a scale of 1.4.
     */
    private void setAnimatorViewsViewHeight(int height) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) bgView.getLayoutParams();
        layoutParams.height = height;
        bgView.setLayoutParams(layoutParams);

        float scale = (float) (height) / baseHeight;
        bgView.getViewPager().setScaleX(scale);
        bgView.getViewPager().setScaleY(scale);

        ConstraintLayout.LayoutParams contentLayoutParams = (ConstraintLayout.LayoutParams) contentLayout.getLayoutParams();
        contentLayoutParams.height = layoutParams.height;

        contentLayout.setLayoutParams(contentLayoutParams);
    }

    /**
     * When darkMode is true the light-status-bar flag is added, which draws dark icons for use
     * over the white title bar. Both branches keep LAYOUT_FULLSCREEN and LAYOUT_STABLE, so content
     * stays laid out under the status bar. The SDK check is there because the light status bar
     * flag exists only from API 23.
     */
    private void updateStatusBarIconStyle(boolean darkMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (darkMode) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }

    }

    /**
     * Maps the vertical scroll (scrollY) onto a 0–1 alpha for the title bar: scrolls past
     * slidingDistance are clamped to 1. Example: slidingDistance 480 and a scroll of 240 give
     * alpha 0.5.
     */
    NestedScrollView.OnScrollChangeListener scrollChangeListener = (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
        int clampedScrollY;
        if (scrollY > slidingDistance) {
            clampedScrollY = (int) slidingDistance;
        } else {
            clampedScrollY = scrollY;
        }
        alpha = clampedScrollY / slidingDistance;

        // Alpha reaches exactly 1 only once scrolling has gone at least slidingDistance. Only then
        // does the title text turn black, and it stays white below that.
        if (alpha == 1) {
            nickNameTitle.setTextColor(Color.BLACK);
        } else {
            nickNameTitle.setTextColor(Color.WHITE);
        }

        // The divider, the bar background and the edit text colour are each interpolated between
        // two ARGB values by alpha, so they change smoothly as the page scrolls.
        titleLine.setBackgroundColor(((int) argbEvaluator.evaluate(alpha, 0x00000000, 0x0f000000)));

        actionBarLayout.setBackgroundColor(((int) argbEvaluator.evaluate(alpha, 0x00FFFFFF, 0xffffffff)));
        editButton.setTextColor(((int) argbEvaluator.evaluate(alpha, Color.WHITE, 0xff999999)));
        // Back and more icons, and the status bar icon style, switch once past halfway. This runs
        // on every scroll callback, so the resources are set again on each change.
        if (alpha > 0.5) {
            backButton.setImageResource(R.drawable.icon_back_hei);
            moreButton.setImageResource(R.drawable.icon_gengduo);
            updateStatusBarIconStyle(true);

        } else {
            backButton.setImageResource(R.drawable.icon_back_bai);
            moreButton.setImageResource(R.drawable.icon_gengduo_white);
            updateStatusBarIconStyle(false);
        }
    };

    /**
     * Requests only the "sign" field and sends no uid, unlike getDataFromServer. The result goes
     * to mFriendNeeds, which the love button checks. A null sign leaves the previous value, and a
     * failed request closes the screen.
     */
    private void getFriendNeeds() {
        Map<String, Object> param = new HashMap<>();
        param.put("infos", "sign");
        RetrofitManager.Companion.performRequest(
                RetrofitManager.Companion.getService(BaituApiService.class).getUserInfo(param)
                , new NetSubscriber<BaseResponse<User>>() {
                    @Override
                    public void onNextEvent(BaseResponse<User> data) {
                        if (data.getData() != null && data.getData().getSign() != null) {
                            mFriendNeeds = data.getData().getSign();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        finish();
                    }

                    @Override
                    public void onCompleteEvent() {
                        // Hides the shared loading popup. getDataFromServer shows that popup and
                        // hides it again in its own completion callback.
                        PopLoading.INSTANCE.hide();
                    }
                }, true, this, Lifecycle.Event.ON_DESTROY);
    }

    /**
     * A single listener shared by many views. It dispatches on the view id, and ids with no case
     * do nothing.
     */
    private View.OnClickListener onClickListener;

    private void initOnClickListener() {
        onClickListener = (view -> {
            switch (view.getId()) {
                case R.id.moreButton:
                    showMoreMenu();
                    break;
                case R.id.roomState:
                    // Live or in a room takes priority and opens in_room. A speed-dating state
                    // starts a call. Otherwise the user's own uid is used as the room id. The
                    // in_room test treats any value other than "0", null included, as being in a
                    // room.
                    if (TextUtils.equals("1", user.getIs_in_live()) || !"0".equals(user.getIn_room())) {
                        showToRoomMenuPopupWindow(user.getIn_room());
                    }else if(TextUtils.equals("1", user.getIs_in_dating())){
                        videoChatCall();
                    }else {
                        showToRoomMenuPopupWindow(uid);
                    }
                    break;
                case R.id.videoChatButton:
                    videoChatCall();
                    break;
                // The profile editor is started without a result code, so returning from it does
                // not trigger a reload in onActivityResult.
                case R.id.tvGoEditIntroduction:
                case R.id.editButton:
                case R.id.extraInfoTitle:
                    Intent intent = new Intent(this, EditProfileActivity.class);
                    startActivity(intent);
                    break;
                case R.id.loveButton:
                    // A viewer with gender 2 whose own friendship-needs text is empty or only
                    // spaces is first asked to set it. mFriendNeeds stays "" until getFriendNeeds
                    // succeeds, so that case also gets the prompt.
                    if (PreferenceManager.getInstance().getUserGender() == 2 && TextUtils.isEmpty(mFriendNeeds.replace(" ", ""))) {
                        SelectDialog.Builder builder = new SelectDialog.Builder(HomepageActivity.this)
                                .setTitle("")
                                .setMessage(getString(R.string.please_setting_friends_ship))
                                .setCancelable(true)
                                .setNegativeButtonText(getString(R.string.cancel))
                                .setPositiveButtonText(getString(R.string.go_to_setting) + " >")
                                .setListener((selectId, checked) -> {
                                    // The editor is opened only for selectId 0, with is_save_this
                                    // set to 1. Any other choice just closes the dialog.
                                    if (selectId == 0) {
                                        Intent editIntent = new Intent(HomepageActivity.this, EditInformationFriendShipActivity.class);
                                        editIntent.putExtra("is_save_this", 1);
                                        HomepageActivity.this.startActivity(editIntent);
                                    }
                                    return null;
                                });
                        builder.build().show();
                        return;
                    }

                    // Not greeted yet: the button is disabled so a second tap cannot open another
                    // dialog while this one is pending, and it is enabled again by the dialog
                    // callback or by giftAnim. Already greeted: the chat opens directly.
                    if (user.getIs_accost_city().equals("0")) {
                        loveButton.setEnabled(false);
                        loveButton.setClickable(false);
                        showGreetWordsDialog();
                    } else {
                        ChatActivity.toChat(this, uid, user.getNickname(), user.getAvatar());
                    }
                    break;
                case R.id.tvIdContent:
                    // The success toast appears only when reading the clipboard back returns the
                    // same uid.
                    OtherUtils.copyToClipboard(this, uid);
                    if (OtherUtils.getClipData(this).equals(uid)) {
                        ToastUtils.getInstance().showToast(getString(R.string.toast_copy_success));
                    }
                    break;
                case R.id.tvSeeMoreNewsGo:
                    startActivity(new Intent(this, DynamicActivity.class).putExtra("uid", user.getUid()));
                    break;
                case R.id.v_dynamic:
                    // Started for a result so that TO_ADD_DYNAMIC_ACTIVITY reloads the profile
                    // when the add-post screen returns.
                    startActivityForResult(new Intent(this, DynamicAddActivity.class), TO_ADD_DYNAMIC_ACTIVITY);
                    break;

            }
        });
    }

    /**
     * Refuses, with a long toast, while the viewer is in an audio or speed-dating call or is
     * hosting a live room. Otherwise it either starts the viewer's own voice room or enters
     * roomId.
     */
    private void showToRoomMenuPopupWindow(String roomId){
        if (!AVChatManager.INSTANCE.isIdle()) {
            ToastUtils.getInstance().showToast(
                    HomepageActivity.this,
                    getString(AVChatManager.INSTANCE.isAudioChat() ? R.string.toast_has_in_audio_chat : R.string.toast_has_in_speed_dating),
                    Toast.LENGTH_LONG).show();
            return;
        }

        if (RoomController.getInstance().isLiving()) {
            ToastUtils.getInstance().showToast(HomepageActivity.this, getString(R.string.text_prompt_end_room2), Toast.LENGTH_LONG).show();
            return;
        }

        // On the viewer's own page, with in_room equal to the viewer's uid, the viewer's own voice
        // room starts, but only once the push voice permissions check returns true.
        if (isMyHomepage() && String.valueOf(user.getUid()).equals(user.getIn_room())) {
            RoomController.checkPushVoicePermissions(this, aBoolean -> {
                if (aBoolean) {
                    RoomController.getInstance().startVoiceRoom(HomepageActivity.this);
                }
                return null;
            });
        } else {
            if (TextUtils.equals("1", user.getIs_in_live())) {
                // For a user who is live, the room covers are put on the controller before
                // startRoom is called.
                RoomController.getInstance().setRoom_cover(user.getRoom_cover());
                RoomController.getInstance().setRoom_enter_cover(user.getRoom_enter_cover());
            }
            RoomController.getInstance().startRoom(HomepageActivity.this, roomId, user.getRoom_type(), false);
        }
    }


    /**
     * The dialog is added as a lifecycle observer of this activity. Its callback enables the love
     * button again whatever the outcome, and it sends a greeting only when a word was picked and
     * user is loaded.
     */
    private void showGreetWordsDialog() {
        CommonWordsDialog commonWordsDialog = new CommonWordsDialog(this);
        getLifecycle().addObserver(commonWordsDialog);
        commonWordsDialog.show(commonWord -> {
            loveButton.setEnabled(true);
            loveButton.setClickable(true);
            if (commonWord != null && user != null) {
                LoggUtil.INSTANCE.logInfo("HomepageActivity->" + commonWord.getId() + "," + commonWord.getContent());
                send(commonWord.getId());
            }
            return null;
        });
    }

    /**
     * Runs the same greeting request and result handling as send, without the log line.
     */
    void boySend(String accostId) {
        MessageRepository.Companion.getInstance().accost(String.valueOf(user.getUid()), accostId, MessageSendCreateIn.HOMEPAGE.getValue(), (message, giftItem, errorMsg) -> {
            if (errorMsg == null) {
                ToastUtils.getInstance().showToast(getString(R.string.send_success2));
                user.setIs_accost_city("1");
                showLove(user.getIs_accost_city());
            }
            giftAnim(giftItem);
            return null;
        });
    }

    /**
     * A null errorMsg means the greeting went through. Only then is the local accost flag
     * set to "1" and the icon refreshed. The gift animation runs either way.
     */
    void send(String accostId) {
        // The profile's uid is the target and the HOMEPAGE value is the origin tag, the same as in
        // boySend.
        MessageRepository.Companion.getInstance().accost(String.valueOf(user.getUid()), accostId, MessageSendCreateIn.HOMEPAGE.getValue(), (message, giftItem, errorMsg) -> {
            LoggUtil.INSTANCE.logInfo("HomepageActivity->" + " send s=" + errorMsg);
            if (errorMsg == null) {
                ToastUtils.getInstance().showToast(getString(R.string.send_success2));
                user.setIs_accost_city("1");
                showLove(user.getIs_accost_city());
            }
            giftAnim(giftItem);
            return null;
        });
    }

    /**
     * Effect lengths of 100 or less are replaced by 3000 before playback. isSendByMyself picks the
     * sender-side or receiver-side effect view. The love button is enabled again even when there
     * is no gift.
     */
    private void giftAnim(GiftList.GiftItem giftItem) {
        if (giftItem != null) {
            if (giftItem.getEffect_length() <= 100) {
                giftItem.setEffect_length(3000);
            }

            if (giftItem.isSendByMyself()) {
                sendView.setVisibility(View.VISIBLE);
                sendView.setData(giftItem);
                sendView.setPlayStartListener(() -> {
                    OtherUtils.vibrator(HomepageActivity.this);
                    OtherUtils.startAccostSendAnimation(sendView);
                    return null;
                });
                sendView.showGiftEffect();
            } else {
                receiveView.setVisibility(View.VISIBLE);
                receiveView.setData(giftItem);
                receiveView.setPlayStartListener(() -> {
                    OtherUtils.vibrator(HomepageActivity.this);
                    OtherUtils.startAccostReceiveAnimation(receiveView);
                    return null;
                });
                receiveView.showGiftEffect();
            }
        }

        loveButton.setEnabled(true);
        loveButton.setClickable(true);
    }

    /**
     * Only forwards to startAVCall, which builds and shows the call menu.
     */
    private void videoChatCall() {
        startAVCall();
    }


    private void initView() {
        View topLine = findViewById(R.id.topLine);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) topLine.getLayoutParams();
        // Because the window draws behind the status bar, this spacer gets exactly the status bar
        // height to push the title bar below it.
        layoutParams.height = OtherUtils.getStatusBarHeight(this);
        topLine.setLayoutParams(layoutParams);

        tvIdTitle = findViewById(R.id.tvIdTitle);
        tvIdContent = findViewById(R.id.tvIdContent);
        scrollView = findViewById(R.id.scrollView);
        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(view -> onBackPressed());
        moreButton = findViewById(R.id.moreButton);
        moreButton.setOnClickListener(onClickListener);
        tvGoEditFriendshipNeeds = findViewById(R.id.tvGoEditFriendshipNeeds);
        // This listener is replaced near the end of initView by a NoDoubleClickListener. The later
        // setOnClickListener call is the one that stays in effect.
        tvGoEditFriendshipNeeds.setOnClickListener(onClickListener);
        lineGreenFriendshipNeeds = findViewById(R.id.lineGreenFriendshipNeeds);
        llEditIntroduction = findViewById(R.id.llEditIntroduction);
        tvGoEditIntroduction = findViewById(R.id.tvGoEditIntroduction);
        editButton = findViewById(R.id.editButton);
        editButton.setOnClickListener(onClickListener);
        titleLine = findViewById(R.id.titleLine);
        actionBarLayout = findViewById(R.id.actionBarLayout);
        bgView = findViewById(R.id.bg);
        bgView.setOnClickListener(onClickListener);
        sendView = findViewById(R.id.accostGiftEffectSendView);
        receiveView = findViewById(R.id.accostGiftEffectReceiveView);
        contentLayout = findViewById(R.id.contentLayout);

        roomStatusLayout = findViewById(R.id.roomStatusLayout);
        vBottomMontmorilloniteLayer = findViewById(R.id.vBottomMontmorilloniteLayer);

        // Gradient colours, radius 0, a 3600 ms cycle and a vertical fade for the animated
        // room-status strip behind roomState.
        roomStatusLayout.setColors(new int[]{0x802CD1F5, 0x80B55AFF, 0x80FF52B1});
        roomStatusLayout.setRadius(0f);
        roomStatusLayout.setDuration(3600);
        roomStatusLayout.setFading(GradientTranslateAnimationView.Orientation.VERTICAL, new float[]{1, 0}, new float[]{0, 1});

        videoChatButton = findViewById(R.id.videoChatButton);
        nickNameTitle = findViewById(R.id.tvTitleNickName);
        loveButton = findViewById(R.id.loveButton);
        ivLoveIcon = findViewById(R.id.ivLoveIcon);
        tvLove = findViewById(R.id.tvLove);
        tvSeeMoreNewsGo = findViewById(R.id.tvSeeMoreNewsGo);
        tvLastOnline = findViewById(R.id.tvLastOnline);
        tvNewsCount = findViewById(R.id.tvNewsCount);
        tvNews = findViewById(R.id.tvNews);
        ivNews = findViewById(R.id.ivNews);
        llNews = findViewById(R.id.llNews);
        llReturnVisitTime = findViewById(R.id.llReturnVisitTime);
        tvIdContent.setOnClickListener(onClickListener);
        loveButton.setOnClickListener(onClickListener);
        ivCardVideoView = findViewById(R.id.ivCardVideoView);
        tvSeeMoreNewsGo.setOnClickListener(onClickListener);
        tvFriendshipNeeds = findViewById(R.id.tvFriendshipNeeds);
        tvReturnVisitTime = findViewById(R.id.tvReturnVisitTime);
        clVideoNews = findViewById(R.id.clVideoNews);
        tvIntroduction = findViewById(R.id.tvIntroduction);
        tvTitleIntroduction = findViewById(R.id.tvTitleIntroduction);
        ivRealPersonAuthentication = findViewById(R.id.ivRealPersonAuthentication);
        ivVideoCertification = findViewById(R.id.ivVideoCertification);
        ivVerified = findViewById(R.id.ivVerified);
        ivMobilePhoneAuthentication = findViewById(R.id.ivMobilePhoneAuthentication);

        tvRealPersonAuthentication = findViewById(R.id.tvRealPersonAuthentication);
        tvVideoCertification = findViewById(R.id.tvVideoCertification);
        tvVerified = findViewById(R.id.tvVerified);
        tvMobilePhoneAuthentication = findViewById(R.id.tvMobilePhoneAuthentication);
        // Sizes the banner and sets baseHeight before any data arrives, so touch handling has a
        // real base height from the start.
        setLayoutParams();

        myActionGroup = findViewById(R.id.groupMyAction);

        voiceSignView = findViewById(R.id.voiceSignView);
        scrollView.setOnScrollChangeListener(scrollChangeListener);

        // Each auth row acts only on the viewer's own page. On another user's page, taps on these
        // rows do nothing.
        binding.llRoleAuth.setOnClickListener(new NoDoubleClickListener(200) {
            @Override
            public void onNoDoubleClick(View v) {
                if (isMyHomepage()) {
                    startActivity(new Intent(HomepageActivity.this, AuthNameActivity.class));
                }
            }
        });

        binding.llPhone.setOnClickListener(new com.pelvonor.chat.customview.NoDoubleClickListener(200) {
            @Override
            public void onNoDoubleClick(View v) {
                if (isMyHomepage()) {
                    BindPhoneActivity.Companion.toBindPhone(HomepageActivity.this, user.getPhone());
                }

            }
        });

        binding.llVideo.setOnClickListener(new com.pelvonor.chat.customview.NoDoubleClickListener(200) {
            @Override
            public void onNoDoubleClick(View v) {
                if (isMyHomepage()) {
                    startActivity(new Intent(HomepageActivity.this, VideoAuthActivity.class));
                }

            }
        });

        binding.llRealAuth.setOnClickListener(new com.pelvonor.chat.customview.NoDoubleClickListener(200) {
            @Override
            public void onNoDoubleClick(View v) {
                if (isMyHomepage()) {
                    // An is_auth value of 0 goes to the name-auth screen. Any other value opens
                    // RealAuthActivity with an empty token extra.
                    if (user.getIs_auth() == 0) {
                        startActivity(new Intent(HomepageActivity.this, AuthNameActivity.class));
                    } else {
                        startActivity(new Intent(HomepageActivity.this, RealAuthActivity.class).putExtra("token", ""));
                    }
                }
            }
        });

        // Replaces the shared onClickListener set earlier on this view. It opens the
        // friendship-needs editor for TO_FIX_SIGN_ACTIVITY, so the result updates the text
        // directly.
        tvGoEditFriendshipNeeds.setOnClickListener(new com.pelvonor.chat.customview.NoDoubleClickListener(1500) {
            @Override
            public void onNoDoubleClick(View v) {
                EditInformationFriendShipActivity.Companion.start(HomepageActivity.this, true, null, TO_FIX_SIGN_ACTIVITY);
            }
        });
        tvGoEditIntroduction.setOnClickListener(new com.pelvonor.chat.customview.NoDoubleClickListener(1500) {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(HomepageActivity.this, EditProfileActivity.class));
            }
        });

    }

    /**
     * Posted so that it runs after layout. It sets slidingDistance to half the screen width minus
     * 20 dp. For example, a 1080 px screen at density 3 gives 540 − 60 = 480.
     */
    private void getSlidingDistance() {
        actionBarLayout.post(() -> {
            this.slidingDistance = ScreenUtil.INSTANCE.getScreenWidth() / 2 - OtherUtils.dpToPx(20);
        });
    }

    private void initBmbMenu() {
        // The add-post entry is wired to the shared listener, which starts DynamicAddActivity for
        // a result.
        findViewById(R.id.v_dynamic).setOnClickListener(onClickListener);
    }

    /**
     * Tries the int extra first. If it is 0 or missing, it falls back to a String extra under the
     * same key. A String "123" makes getIntExtra return the default 0, so the fallback returns
     * "123".
     */
    private void parseIntent(Intent intent) {
        int uid = 0;
        try {
            uid = intent.getIntExtra("uid", 0);
        } catch (Exception e) {

        }

        if (uid != 0) {
            this.uid = String.valueOf(uid);
        } else {
            this.uid = intent.getStringExtra("uid");
        }

        // A missing or empty uid shows a toast and leaves through onBackPressed. The return skips
        // the load, so user stays null.
        if (this.uid == null || this.uid.isEmpty()) {
            ToastUtils.getInstance().showToast(this, "参数错误");
            onBackPressed();
            return;
        }

        // Own page when the uid string matches the logged-in id turned into a string.
        isMyHomepage = this.uid.equals(PreferenceManager.getInstance().getUserId() + "");
        if (isMyHomepage) {
            myActionGroup.setVisibility(View.VISIBLE);
        } else {
            myActionGroup.setVisibility(View.GONE);
        }

        getDataFromServer();
    }

    public void getDataFromServer() {
        // Shows the loading popup. onCompleteEvent hides it, and an error closes the screen.
        PopLoading.INSTANCE.setText(getString(R.string.data_loading)).show(this);
        String infos = ParamsContants.INSTANCE.getUserInfoparams();
        if (MyApplication.getInstance().isShengYue()) {
            // When the app-level flag is set, photo and video counts and lists are added to the
            // pipe-separated field list.
            infos += "|photo_count|video_count|photo_list|video_list";
        }
        Map<String, Object> param = new HashMap<>();
        param.put("infos", infos);
        param.put("type", "homepage");
        param.put("uid", uid);
        param.put("created_in", "homepage");
        RetrofitManager.Companion.performRequest(
                RetrofitManager.Companion.getService(BaituApiService.class).getUserInfo(param)
                , new NetSubscriber<BaseResponse<User>>() {
                    @Override
                    public void onNextEvent(BaseResponse<User> data) {
                        // Any field changed locally since the last load, such as a remark or a fav
                        // flag, is overwritten by the server copy here.
                        isLoaded = true;
                        user = data.getData();
                        bindData(user);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        finish();
                    }

                    @Override
                    public void onCompleteEvent() {
                        PopLoading.INSTANCE.hide();

                    }
                }, true, this, Lifecycle.Event.ON_DESTROY);
    }

    /**
     * "1" shows the filled love icon and any other value shows the outline. The label text is the
     * same in both cases.
     */
    private void showLove(String is_love) {
        if (is_love.equals("1")) {
            tvLove.setText(getString(R.string.love));
            ivLoveIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_homepage_love));

        } else {
            tvLove.setText(getString(R.string.love));
            ivLoveIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_homepage_love_normal));
        }
    }


    /**
     * Builds two parallel newline-separated columns, titles and values, adding one row to each for
     * every field that has a value, so the rows line up. With only age 25 and a city set, both
     * columns get two lines, and the trailing newline is trimmed before display.
     */
    private void showIntroductionContent(User user) {
        tvIdTitle.setText(getString(R.string.id_unlabel));
        tvIdContent.setText(String.valueOf(user.getUid()));

        StringBuffer infoTitleBuffer = new StringBuffer();
        StringBuffer infoContentBuffer = new StringBuffer();
        if (user.getAge() != 0) {
            infoContentBuffer.append(user.getAge());
            infoContentBuffer.append("岁");
            infoContentBuffer.append("\n");

            infoTitleBuffer.append(getString(R.string.age));
            infoTitleBuffer.append("\n");
        }

        if (!TextUtils.isEmpty(user.getConstellation())) {
            infoContentBuffer.append(user.getConstellation());
            infoContentBuffer.append("\n");

            infoTitleBuffer.append(getString(R.string.constellation));
            infoTitleBuffer.append("\n");
        }
        if (!TextUtils.isEmpty(user.getDetail_height())) {
            infoContentBuffer.append(user.getDetail_height());
            infoContentBuffer.append("cm");
            infoContentBuffer.append("\n");

            infoTitleBuffer.append(getString(R.string.user_info_height));
            infoTitleBuffer.append("\n");
        }

        if (!TextUtils.isEmpty(user.getDetail_weight())) {
            infoContentBuffer.append(user.getDetail_weight());
            infoContentBuffer.append("kg");
            infoContentBuffer.append("\n");

            infoTitleBuffer.append(getString(R.string.user_info_weight));
            infoTitleBuffer.append("\n");
        }

        if (!TextUtils.isEmpty(user.getJob())) {
            infoContentBuffer.append(user.getJob());
            infoContentBuffer.append("\n");

            infoTitleBuffer.append(getString(R.string.user_info_job));
            infoTitleBuffer.append("\n");
        }
        if (!TextUtils.isEmpty(user.getMate())) {
            infoContentBuffer.append(user.getMate());
            infoContentBuffer.append("\n");

            infoTitleBuffer.append(getString(R.string.marital_status));
            infoTitleBuffer.append("\n");
        }

        if (!TextUtils.isEmpty(user.getYear_income())) {
            infoContentBuffer.append(user.getYear_income());
            infoContentBuffer.append("\n");

            infoTitleBuffer.append(getString(R.string.user_info_annual_income));
            infoTitleBuffer.append("\n");
        }

        if (!TextUtils.isEmpty(user.getCity())) {
            infoContentBuffer.append(user.getCity());
            infoContentBuffer.append("\n");

            infoTitleBuffer.append(getString(R.string.location));
            infoTitleBuffer.append("\n");
        }

        // Trims the last newline so no empty row shows under the text. When no fields were set,
        // the buffer is empty and is shown empty.
        if (infoTitleBuffer.toString().endsWith("\n")) {
            String title = infoTitleBuffer.toString().substring(0, infoTitleBuffer.toString().length() - 1);
            tvTitleIntroduction.setText(title);
        } else {
            tvTitleIntroduction.setText(infoTitleBuffer.toString());
        }

        if (infoContentBuffer.toString().endsWith("\n")) {
            String content = infoContentBuffer.toString().substring(0, infoContentBuffer.toString().length() - 1);
            tvIntroduction.setText(content);
        } else {
            tvIntroduction.setText(infoContentBuffer.toString());
        }


        // A sign made only of spaces counts as empty and shows the not-set-yet text.
        tvFriendshipNeeds.setText(TextUtils.isEmpty(user.getSign().replace(" ", "")) ? getString(R.string.not_set_yet) : user.getSign());
        lineGreenFriendshipNeeds.setVisibility(isMyHomepage()?View.VISIBLE:View.GONE);
        tvGoEditFriendshipNeeds.setVisibility(isMyHomepage()?View.VISIBLE:View.GONE);
        llEditIntroduction.setVisibility(isMyHomepage()?View.VISIBLE:View.GONE);
        llNews.setVisibility(View.VISIBLE);

        int live_level = user.getLive_level();
        int wealth_level = user.getWealth_level();
        binding.myPKLevelView.setVisibility(View.VISIBLE);
        // Level indexes are capped at the last image. With a 50-image array, level 70 uses index
        // 49.
        binding.sdvLiveLevel.setImageResource(ImageRes.imageLiveLevelRes[Math.min(live_level, ImageRes.imageLiveLevelRes.length - 1)]);
        binding.sdvWealthLevel.setImageResource(ImageRes.imageWealthRes[Math.min(wealth_level, ImageRes.imageWealthRes.length - 1)]);
        binding.myPKLevelView.setData(user.getPk_level_icon(), user.getPk_level_name(), user.getPk_level_star());

        // Unverified real-person and video rows stay enabled so the owner can start verification.
        // Verified ones are disabled.
        if (user.getIs_real_person().equals("0")) {
            binding.llRealAuth.setEnabled(true);
            ivRealPersonAuthentication.setImageDrawable(ContextCompat.getDrawable(HomepageActivity.this, R.drawable.icon_unreal_person_authentication));
        } else {
            binding.llRealAuth.setEnabled(false);
            ivRealPersonAuthentication.setImageDrawable(ContextCompat.getDrawable(HomepageActivity.this, R.drawable.icon_real_person_authentication));
        }
        if (user.getIs_video_verification().equals("0")) {
            binding.llVideo.setEnabled(true);
            ivVideoCertification.setImageDrawable(ContextCompat.getDrawable(HomepageActivity.this, R.drawable.icon_unvideo_certification));
        } else {
            binding.llVideo.setEnabled(false);
            ivVideoCertification.setImageDrawable(ContextCompat.getDrawable(HomepageActivity.this, R.drawable.icon_video_certification));
        }
        if (user.getIs_auth() == 0) {
            ivVerified.setImageDrawable(ContextCompat.getDrawable(HomepageActivity.this, R.drawable.icon_unverified));
        } else {
            ivVerified.setImageDrawable(ContextCompat.getDrawable(HomepageActivity.this, R.drawable.icon_verified));
        }
        if (user.getIs_phone_verification().equals("0")) {
            ivMobilePhoneAuthentication.setImageDrawable(ContextCompat.getDrawable(HomepageActivity.this, R.drawable.icon_unmobile_phone_authentication));
        } else {
            ivMobilePhoneAuthentication.setImageDrawable(ContextCompat.getDrawable(HomepageActivity.this, R.drawable.icon_mobile_phone_authentication));
        }

        // The online label shows only for is_online "1". The last-visit row below is shown for
        // other users' pages instead.
        if (user.getIs_online().equals("1")) {
            tvLastOnline.setText(getString(R.string.online));
            tvLastOnline.setVisibility(View.VISIBLE);
        } else {
            tvLastOnline.setVisibility(View.GONE);
        }

        if (!isMyHomepage()) {
            llReturnVisitTime.setVisibility(View.VISIBLE);
        } else {
            llReturnVisitTime.setVisibility(View.GONE);
        }

        View lineIntroduction = findViewById(R.id.lineIntroduction);
        // With no posts, the news block and its divider are hidden. Otherwise the first post
        // supplies the text, the count label (worded differently for one's own page), and a video
        // cover or a photo.
        if (user.getDynamic_list().isEmpty()) {
            llNews.setVisibility(View.GONE);
            lineIntroduction.setVisibility(View.GONE);
        } else {
            lineIntroduction.setVisibility(View.VISIBLE);
            String newsContent = user.getDynamic_list().get(0).getContent();
            if (!TextUtils.isEmpty(newsContent)) {
                tvNews.setText(newsContent);
            } else {
                tvNews.setVisibility(View.GONE);
            }
            if (!isMyHomepage()) {
                tvNewsCount.setText(String.format(getString(R.string.news_ta_count), String.valueOf(user.getDynamic_count())));
            } else {
                tvNewsCount.setText(String.format(getString(R.string.news_me_count), String.valueOf(user.getDynamic_count())));
            }
            // A video cover has priority. The first photo is shown only when the video card ended
            // up hidden.
            if (!user.getDynamic_list().get(0).getVideo_list().isEmpty()) {
                clVideoNews.setVisibility(View.VISIBLE);
                String videoCardUrl = user.getDynamic_list().get(0).getVideo_list().get(0).getCover();
                if (!videoCardUrl.isEmpty()) {
                    ImageLoader.INSTANCE.displayImage(this, videoCardUrl, ivCardVideoView);
                    clVideoNews.setOnClickListener(new com.pelvonor.chat.customview.NoDoubleClickListener(1000) {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // Opens the post page at the first post, passing the full post list.
                            DynamicPageActivity.Companion.to(HomepageActivity.this, "", String.valueOf(user.getUid()), user.getDynamic_list().get(0).getId(), videoCardUrl, 0, user.getDynamic_list(),1, null);

                        }
                    });
                } else {
                    clVideoNews.setVisibility(View.GONE);
                }
            } else {
                clVideoNews.setVisibility(View.GONE);
            }

            if (clVideoNews.getVisibility() != View.VISIBLE) {
                if (!user.getDynamic_list().get(0).getPhoto_list().isEmpty()) {
                    String imgUrl = user.getDynamic_list().get(0).getPhoto_list().get(0).getFilename();
                    if (!imgUrl.isEmpty()) {
                        ImageLoader.INSTANCE.displayImage(this, imgUrl, ivNews);
                        ivNews.setVisibility(View.VISIBLE);
                        ivNews.setOnClickListener(new com.pelvonor.chat.customview.NoDoubleClickListener(1000) {
                            @Override
                            public void onNoDoubleClick(View v) {
                                DynamicPageActivity.Companion.to(HomepageActivity.this, "", String.valueOf(user.getUid()), user.getDynamic_list().get(0).getId(), imgUrl, 0, user.getDynamic_list(),1, null);

                            }
                        });
                    } else {
                        ivNews.setVisibility(View.GONE);
                    }
                } else {
                    ivNews.setVisibility(View.GONE);
                }
            }
        }
    }

    private ConstraintLayout clVideoNews;
    private TextView tvIntroduction, tvTitleIntroduction;

    private void bindData(User user) {

        // A non-empty remark name replaces the nickname in the title.
        if (user.getRemark_name() != null && !user.getRemark_name().isEmpty()) {
            nickNameTitle.setText(user.getRemark_name());
        } else {
            nickNameTitle.setText(user.getNickname());
        }

        getSlidingDistance();
        showIntroductionContent(user);

        tvReturnVisitTime.setText(user.getLast_online_at_text());

        // roomState is looked up and its listener attached on every bind, so the field is null
        // until the first load.
        roomState = findViewById(R.id.roomState);
        roomState.setOnClickListener(onClickListener);


        // The room status only changes when a skin is loaded and its live page is enabled.
        // Otherwise roomState keeps its layout defaults.
        boolean isShowLive = SystemSkinHelper.INSTANCE.getSystemSkin() != null && (SystemSkinHelper.INSTANCE.getSystemSkin().getPages().getLive().is_show() == 1);
        if (isShowLive) {
            // Uses the same order as the roomState click handler: live or in a room first, then
            // speed dating, and otherwise the status and its strip are hidden and the bottom layer
            // shows.
            if (TextUtils.equals("1", user.getIs_in_live()) || !"0".equals(user.getIn_room())) {
                OtherUtil.INSTANCE.drawLeft(roomState, R.drawable.icon_home_room_ing, ScreenUtil.INSTANCE.dp2px(17), ScreenUtil.INSTANCE.dp2px(14));
                roomState.setText(user.getIn_room_text());
                roomState.setVisibility(View.VISIBLE);
                roomStatusLayout.setVisibility(View.VISIBLE);

                vBottomMontmorilloniteLayer.setVisibility(View.GONE);
            } else if(TextUtils.equals("1", user.getIs_in_dating())){
                OtherUtil.INSTANCE.drawLeft(roomState, R.drawable.icon_home_room_ing, ScreenUtil.INSTANCE.dp2px(17), ScreenUtil.INSTANCE.dp2px(14));
                roomState.setText(MyApplication.getInstance().getResources().getString(R.string.chat_speed_dating));
                roomState.setVisibility(View.VISIBLE);
                roomStatusLayout.setVisibility(View.VISIBLE);

                vBottomMontmorilloniteLayer.setVisibility(View.GONE);
            }else {
                OtherUtil.INSTANCE.drawLeft(roomState, R.drawable.icon_home_room, ScreenUtil.INSTANCE.dp2px(14), ScreenUtil.INSTANCE.dp2px(14));
                roomState.setText(MyApplication.getInstance().getResources().getString(R.string.room));
                roomState.setVisibility(View.GONE);
                roomStatusLayout.setVisibility(View.GONE);

                vBottomMontmorilloniteLayer.setVisibility(View.VISIBLE);
            }
        }

        if (user.getVip_data() != null) {
            Vip_data vip_data = user.getVip_data();
            // VIP badge hidden for level "0" and shown for any other level. A null level leaves it
            // as it was.
            if (vip_data.getLevel() != null) {
                if (vip_data.getLevel().equals("0")) {
                    binding.ivVipState.setVisibility(View.GONE);
                } else {
                    binding.ivVipState.setVisibility(View.VISIBLE);
                }
            }
        }

        // Recomputes the banner size and resets it to baseHeight, then rebuilds the avatar pages
        // through loadBg.
        setLayoutParams();
        loadBg();

        View controlLayout = findViewById(R.id.controlLayout);
        // The bottom action bar exists only on other users's pages. A non-zero channel check value
        // also hides the video call button there.
        if (!isMyHomepage()) {
            showLove(user.getIs_accost_city());
            videoChatButton.setOnClickListener(onClickListener);
            if (PreferenceManager.getInstance().getChannelCheck() != 0) {
                videoChatButton.setVisibility(View.GONE);
            }
            controlLayout.setVisibility(View.VISIBLE);
        } else {
            controlLayout.setVisibility(View.GONE);
        }
        // Accounts with state -1 get the stamp placed below the status bar. Its frame animation is
        // set and started after 200 ms, and the cast needs stamp_animation to be an animation-list
        // drawable.
        if (user.getState() == -1) {
            ImageView disableUserFlag = findViewById(R.id.disableUserFlag);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) disableUserFlag.getLayoutParams();
            layoutParams.topMargin = OtherUtils.getStatusBarHeight(this);
            disableUserFlag.setLayoutParams(layoutParams);

            disableUserFlag.postDelayed(() -> {
                disableUserFlag.setImageResource(R.drawable.stamp_animation);
                AnimationDrawable animationDrawable = (AnimationDrawable) disableUserFlag.getDrawable();
                animationDrawable.start();
            }, 200);
        }

        // On the viewer's own page the voice sign is always visible, with a checking hint while
        // its status is 1. Other viewers see it only when the status is 2.
        voiceSignView.setVoiceData(user.getVoice_sign());
        if (isMyHomepage()) {
            voiceSignView.setVisibility(View.VISIBLE);
            if (user.getVoice_sign().status == 2) {
                voiceSignView.setVoiceData(user.getVoice_sign());
            } else if (user.getVoice_sign().status == 1) {
                voiceSignView.setHintText(getString(R.string.checking));
            }
        } else {
            if (user.getVoice_sign().status == 2) {
                voiceSignView.setVisibility(View.VISIBLE);
            } else {
                voiceSignView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * The viewer's own friendship-needs text, filled by getFriendNeeds. The "" default lets the
     * love button check call replace on it before any response arrives.
     */
    private String mFriendNeeds = "";

    private void setLayoutParams() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) bgView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // The height equals the width, so the banner is square. A 1080 px wide screen gives 1080 /
        // 360 × 360 = 1080, and that becomes baseHeight.
        layoutParams.height = (int) (layoutParams.width / 360f * 360);
        baseHeight = layoutParams.height;
        bgView.setLayoutParams(layoutParams);
        setAnimatorViewsViewHeight(layoutParams.height);
    }

    private boolean isMyHomepage() {
        return isMyHomepage;
    }

    /**
     * Items 1, 3, 4 and 5 are always added. Item 6 is added when can_lock is 1, and item 7 when
     * can_stop_live is 1 and the profile's gender is 2. Labels follow the current remark, fav,
     * black and state values.
     */
    private void showMoreMenu() {
        boolean hasRemark = user.getRemark_name() != null && !user.getRemark_name().trim().isEmpty();
        BSheetDialog.Builder builder = new BSheetDialog.Builder(this)
                .addItem(1, hasRemark ? getResources().getString(R.string.remarks_modify) : getResources().getString(R.string.remarks_add))
                .addItem(3, user.getIs_fav() == 0 ? getResources().getString(R.string.fav_add) : getResources().getString(R.string.fav_delete))
                .addItem(4, user.getIs_black() == 0 ? getResources().getString(R.string.blacklist_add) : getResources().getString(R.string.blacklist_delete))
                .addItem(5, "举报");
        if (user.getCan_lock() == 1) {
            builder.addItem(6, user.getState() == -1 ? "解封帐号" : "封停账号");
        }
        if (user.getCan_stop_live() == 1 && user.getGender() == 2) {
            builder.addItem(7, "停播");
        }

        builder.setOnItemClickListener(id -> {
            switch (id) {
                case 1:
                    boolean hasRemarkNow = user.getRemark_name() != null && !user.getRemark_name().trim().isEmpty();
                    SetRemarksDialog dialog = new SetRemarksDialog(this, uid, R.layout.dialog_common_edit);
                    dialog.setTitle(hasRemarkNow ? getResources().getString(R.string.remarks_modify) : getResources().getString(R.string.remarks_add));
                    if (hasRemarkNow) {
                        dialog.setEditText(user.getRemark_name());
                    }
                    // A successful remark updates user and the title. An empty or null remark
                    // falls back to the nickname.
                    dialog.setOnRemarksSuccessListener(remarkName -> {
                        user.setRemark_name(remarkName);
                        if (remarkName == null || remarkName.isEmpty()) {
                            nickNameTitle.setText(user.getNickname());
                        } else {
                            nickNameTitle.setText(user.getRemark_name());
                        }
                        getSlidingDistance();
                    });
                    dialog.show();
                    break;
                case 3://添加/取消关注
                    fav();
                    break;
                case 4://加入/移出黑名单
                    black();
                    break;
                case 5://举报
                    // Opens the feedback page in report mode with this profile's uid.
                    H5.INSTANCE.feedback("type=report&report_uid=" + uid);
                    break;
                case 6:
                    //封停/解封账号
                    if (user.getState() == -1) {
                        // The callbacks change only the local state value, so the menu label flips
                        // the next time it opens.
                        PopLockAccountView.getInstance().setUid(Long.parseLong(uid)).setCallback(() -> user.setState(0)).unLockRequest(this);
                    } else {
                        PopLockAccountView.getInstance().setUid(Long.parseLong(uid)).setCallback(() -> user.setState(-1)).show(this);
                    }
                    break;
                case 7://停播
                    // The profile's uid is passed as the room id to stop.
                    PopStopLiveView.getInstance().setRoomId(Integer.parseInt(uid)).show(this);
                    break;
                default:
                    break;
            }
            return null;
        });
        builder.build().show();
    }

    /**
     * Volley GET to the create or delete endpoint, chosen by the current is_fav. Only a response
     * without an error code flips the flag, sends the "fav" or "unFav" local broadcast, and shows
     * a toast. The loading popup is hidden on every path.
     */
    private void fav() {
        PopLoading.INSTANCE.setText(getString(R.string.handling)).show(this);
        //收藏主播 :fuid
        String params = "&fuid=" + uid;
        String url = user.getIs_fav() == 0 ? ApiUtils.getApiUserFavCreate(params) : ApiUtils.getApiUserFavDelete(params);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (!MySingleton.showErrorCode(HomepageActivity.this, response)) {
                    // 1 − value swaps 0 and 1, so the flag has to hold one of those two values.
                    user.setIs_fav(1 - user.getIs_fav());
                    if (user.getIs_fav() == 0) {
                        LocalBroadcastManager.getInstance(HomepageActivity.this).sendBroadcast(new Intent("unFav"));
                    } else {
                        LocalBroadcastManager.getInstance(HomepageActivity.this).sendBroadcast(new Intent("fav"));
                    }
                    ToastUtils.getInstance().showToast(HomepageActivity.this, getString(user.getIs_fav() > 0 ? R.string.fav_success : R.string.fav_delete_success));
                }
                PopLoading.INSTANCE.hide();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MySingleton.showVolleyError(HomepageActivity.this, error);
                PopLoading.INSTANCE.hide();
            }
        });
        // A 5000 ms first timeout, up to 3 retries, and a backoff multiplier of 1.0, so each retry
        // doubles the timeout: 5, 10, 20 and then 40 seconds.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Same request flow as fav, toggling is_black. The broadcast action depends on the new value.
     */
    private void black() {
        PopLoading.INSTANCE.setText(getString(R.string.handling)).show(this);
        //黑名单: uid
        String params = "&uid=" + uid;
        String url = user.getIs_black() == 0 ? ApiUtils.getApiUserBlacklistCreate(params) : ApiUtils.getApiUserBlacklistDelete(params);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (!MySingleton.showErrorCode(HomepageActivity.this, response)) {
                    user.setIs_black(1 - user.getIs_black());
                    ToastUtils.getInstance().showToast(HomepageActivity.this, getResources().getString(user.getIs_black() == 0 ? R.string.blacklist_delete_success : R.string.blacklist_add_success));
                    LocalBroadcastManager.getInstance(HomepageActivity.this).sendBroadcast(new Intent(user.getIs_black() == 0 ? "unSetAsBlack" : "setAsBlack"));
                }
                PopLoading.INSTANCE.hide();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MySingleton.showVolleyError(HomepageActivity.this, error);
                PopLoading.INSTANCE.hide();
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Created on the first call and then reused. Its callbacks read uid and user at the moment
     * they run.
     */
    private AVChatCallMenuDialog menuDialog;

    /**
     * The video option calls directly. The voice option records a click action first and shows the
     * menu again when the call fails for a VIP viewer.
     */
    private void startAVCall() {
        if (menuDialog == null) {
            menuDialog = new AVChatCallMenuDialog(Integer.parseInt(uid), () -> {
                AVChatManager.INSTANCE.call(HomepageActivity.this, Integer.parseInt(uid),
                        user.getAvatar(), user.getNickname(), "video", CreateInType.HOME_PAGE.getValue());
                return null;
            }, () -> {
                UploadActionUtils.INSTANCE.addAction("person:voice_chat#" + uid, "个人主页-音视频-语音通话", "click");
                AVChatManager.INSTANCE.call(HomepageActivity.this, Integer.parseInt(uid),
                        user.getAvatar(), user.getNickname(), "voice", CreateInType.HOME_PAGE.getValue(), (success, isVip) -> {
                            if (!success && isVip) {
                                menuDialog.show(getSupportFragmentManager(), "AVChatCallMenuDialog");
                            }
                            return null;
                        });
                return null;
            });
        }

        menuDialog.show(getSupportFragmentManager(), "AVChatCallMenuDialog");
    }

    private void loadBg() {
        initAvatarBanner();
    }

    private void initAvatarBanner() {
        // A null or empty avatar list returns early and leaves the banner as it was.
        if (user.getAvatar_list() == null || user.getAvatar_list().size() == 0) {
            return;
        }

        if (isMyHomepage()) {
            // On the viewer's own page, the first avatar is marked as not passed when the avatar
            // review status is "fail".
            user.getAvatar_list().get(0).setPass(!user.getAvatar_status().getStatus().equals("fail"));
        }

        AvatarBannerHolderView holderView = new AvatarBannerHolderView();
        holderView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        CBViewHolderCreator holderCreator = () -> {
            return holderView;
        };
        bgView.setPages(holderCreator, user.getAvatar_list())
                .setPageIndicator(new int[]{R.drawable.shape_banner_unselect, R.drawable.icon_banner_long_select})//设置两个点图片作为翻页指示器
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(position -> {
                    // Tapping a page stops auto-turning, so the banner stays on the chosen avatar
                    // during preview.
                    if (bgView.isTurning()) {
                        bgView.stopTurning();
                    }
                    Photo avatar = user.getAvatar_list().get(position);
                    // A missing type or "image" opens the image preview. Any other type plays a
                    // video using the item's cover and filename.
                    if (TextUtils.isEmpty(avatar.type) || avatar.type.equals("image")) {
                        ImagePreviewUtils.INSTANCE.getPreview().previewSingle(HomepageActivity.this, bgView, avatar.filename);
                    } else {
                        playVideo(HomepageActivity.this, bgView, avatar.cover, avatar.filename);
                    }
                });


        ViewGroup indicatorGroup = bgView.findViewById(R.id.loPageTurningPoint);
        // Several avatars: the indicator is lifted 18 dp, looping is turned on, and auto-turning
        // runs every 3000 ms. One avatar: the indicator is hidden and turning and looping are
        // stopped.
        if (user.getAvatar_list().size() > 1) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicatorGroup.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, ScreenUtil.INSTANCE.dp2px(18));
            indicatorGroup.setLayoutParams(layoutParams);
            if (!bgView.isTurning()) {
                bgView.startTurning(3000);
                bgView.setCanLoop(true);
            }
        } else {
            indicatorGroup.setVisibility(View.GONE);
            bgView.stopTurning();
            bgView.setCanLoop(false);
            bgView.getViewPager().setOnTouchListener((view, motionEvent) -> {
                // Returning true for MOVE events eats swipes on a single-page banner, while taps
                // still reach the item click listener.
                return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
            });
        }
    }

    private View tvGoEditIntroduction;

    /**
     * The tapped view and the player share the transition name "cover", so the scene transition
     * can animate between them. setTransitionName exists only from API 21, hence the check.
     */
    private void playVideo(final Activity activity, View shareView, String cover_filename, String filename) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            shareView.setTransitionName("cover");
        }
        Video video = new Video();
        video.setCover_filename(cover_filename);
        video.setFilename(filename);

        Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                shareView, "cover").toBundle();

        activity.startActivity(new Intent(activity, VideoPlayerActivity.class)
                .putExtra("video", video).putExtra("showLikeLayout", false), bundle);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops auto-turning and mutes sound from the gift effect and the voice sign while the
        // screen is not in front. onResume restarts the turning.
        if (bgView != null) {
            if (bgView.isTurning()) {
                bgView.stopTurning();
            }

            sendView.mute();
            voiceSignView.stopPlay();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isMyHomepage()) {
            // Removes the press effect from the same view lists that onCreate added it to, chosen
            // by the same isMyHomepage test.
            PressEffectUtil.INSTANCE.removePressEffect(loveButton, videoChatButton, voiceSignView, binding.llPhone, binding.llVideo, binding.llRealAuth, binding.llRoleAuth);
        } else {
            PressEffectUtil.INSTANCE.removePressEffect(loveButton, videoChatButton, voiceSignView);
        }
    }

    /**
     * These base status-bar hooks are left empty. In this class the status bar is set only through
     * setWindowAttributes and updateStatusBarIconStyle.
     */
    @Override
    public void hideStatusBar() {

    }

    @Override
    public void showStatusBar() {

    }

    @Override
    public void setStatusBarColor(int color) {

    }

    @Override
    public void setStatusBarStyle(@ColorInt int statusBarColor, boolean isFullScreen, boolean isDarkFont) {
    }

    @Override
    protected void initStatusBar() {

    }
}
