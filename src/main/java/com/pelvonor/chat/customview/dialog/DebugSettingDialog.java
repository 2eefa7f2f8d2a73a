/*
 * Builds a developer dialog whose buttons open app screens, web pages and popups, most of them fed
 * with hardcoded sample JSON. The constructor styles the window, inflates the layout and then
 * wires the click listeners in initView; show(boolean) later decides which option groups are
 * visible. The sample payloads sit in string fields that the handlers parse only when clicked,
 * using org.json, fastjson or the project's JSON helpers, before handing the result to dialog
 * fragments, the pop handler or the URL router. Many handlers cast the stored context to
 * SettingActivity to reach its fragment manager, so the dialog must be created from that activity.
 */
package com.pelvonor.chat.customview.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.alibaba.fastjson.JSON;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.router.NAURLRouter;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.model.IncomeDialogModel;
import com.pelvonor.chat.modules.homepage.VoiceSignActivity;
import com.pelvonor.chat.modules.main.AgainGiving20Dialog;
import com.pelvonor.chat.modules.main.BottleDialog;
import com.pelvonor.chat.modules.main.ChangeAvatarDialog;
import com.pelvonor.chat.modules.main.MengXinRedPacketDialog;
import com.pelvonor.chat.modules.main.MengXinRedPacketDialogV2;
import com.pelvonor.chat.modules.main.SignInResultDialog;
import com.pelvonor.chat.modules.main.TestApiDialog;
import com.pelvonor.chat.modules.me.SettingActivity;
import com.pelvonor.chat.modules.popWindows.redpacket.IncomeDialogFragment;
import com.pelvonor.chat.refactor.module.avchat.AVEvaluationData;
import com.pelvonor.chat.refactor.module.avchat.AVEvaluationDialog;
import com.pelvonor.chat.refactor.module.avchat.AvChatToPopupWindowSY;
import com.pelvonor.chat.refactor.module.pop.PopBean;
import com.pelvonor.chat.refactor.net.msgservice.MqttPopHandler;
import com.pelvonor.chat.refactor.util.AssetsPreLoader;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A plain AppCompatDialog whose whole behaviour is set up in the constructor; callers are expected
 * to use show(boolean) so the option groups get their visibility.
 */
public class DebugSettingDialog extends AppCompatDialog {

    /**
     * Only its visibility is managed, in show(boolean); no listener or value is read from it in
     * this class.
     */
    private RadioGroup rg_av_user;
    private RadioGroup rg_av;
    private RadioGroup rg_url;
    /**
     * Made visible on every show(boolean) call, whatever isInRoom is; its checked state is not
     * read here.
     */
    private CheckBox cb_trtc_log;
    /**
     * Kept because a dialog's getContext() returns a theme wrapper rather than the activity, and
     * the handlers need the real SettingActivity for their casts, for string resources and for
     * routing.
     */
    private Context mContext;

    /**
     * Order matters: window attributes first, then setContentView, then initView, because
     * findViewById in initView returns null until the layout is inflated. The JSON string fields
     * declared below are already assigned here, since Java runs field initializers right after
     * super() and before the rest of the constructor body.
     */
    public DebugSettingDialog(@NonNull Context context) {
        // A theme id of 0 lets AppCompatDialog resolve its default dialog theme from the context.
        super(context, 0);
        mContext = context;
        setWindowAttributes();
        setContentView(R.layout.dialog_debug_setting);
        initView();
    }


    /**
     * Makes the dialog a centered, full-width, height-wrapping window with side margins. For
     * example, on a 360dp-wide screen the 20dp padding on each side leaves 320dp for the content.
     */
    private void setWindowAttributes() {
        Window window = getWindow();
        // ColorDrawable(0) is fully transparent, so only the layout's own background is drawn
        // inside the padded decor view.
        window.setBackgroundDrawable(new ColorDrawable(0));
        int padding = OtherUtils.dpToPx(20);
        // Padding on the decor view, combined with MATCH_PARENT width below, is what creates the
        // side margins; top and bottom stay at 0.
        window.getDecorView().setPadding(padding, 0, padding, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.UniversalDialogAnimationStyle);
        // Dims whatever is behind the dialog to 40 percent.
        window.setDimAmount(0.4f);
    }

    /**
     * Looks up the views and attaches one click handler per debug button; each handler builds its
     * data only when clicked, so a bad sample payload fails on that click rather than when the
     * dialog opens.
     */
    private void initView() {
        rg_url = findViewById(R.id.rg_url);
        // Starts hidden; only show(false) makes it visible again, so the inherited show() leaves
        // it gone.
        rg_url.setVisibility(View.GONE);
        RadioButton rbOnline = findViewById(R.id.rb_url_online);
        // The two buttons mirror ApiUtils.isOnline(), so exactly one of them starts checked.
        rbOnline.setChecked(ApiUtils.isOnline());
        RadioButton rbTest = findViewById(R.id.rb_url_test);
        rbTest.setChecked(!ApiUtils.isOnline());
        rg_url.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            }
        });

        // Like rg_url, hidden here and shown only by show(false).
        rg_av = findViewById(R.id.rg_av);
        rg_av.setVisibility(View.GONE);
        rg_av_user = findViewById(R.id.rg_av_user);
        cb_trtc_log = findViewById(R.id.cb_trtc_log);

        // Opens a fixed page in the app's H5 web container.
        findViewById(R.id.check_x5).setOnClickListener(view -> {
            H5.INSTANCE.url("http://debugtbs.qq.com");
        });


        // Reads the typed address at click time, so edits made while the dialog is open are picked
        // up.
        findViewById(R.id.webGo).setOnClickListener(view -> {
            String url = ((EditText) findViewById(R.id.webUrl)).getText().toString();
            // TextUtils.isEmpty rejects only null or a zero-length string; input of just spaces
            // passes and is sent to H5 as typed.
            if (TextUtils.isEmpty(url)) {
                ToastUtils.getInstance().showToast(mContext.getString(R.string.pls_input_url));
                return;
            }
            // Echoes the address in a toast before opening it.
            ToastUtils.getInstance().showToast(url);
            H5.INSTANCE.url(url);
        });

        findViewById(R.id.test).setOnClickListener(view -> {
            ToastUtils.getInstance().showToast("test");
            // dataJson is the sample sign-in result, one record holding two prize entries; the
            // null check below means nothing opens if parsing gives no object.
            SignInResultDialog.Data data = JSONUtil.INSTANCE.fromJSON(dataJson, SignInResultDialog.Data.class);
            if (data != null) {
                SignInResultDialog signInResultDialog = new SignInResultDialog(data);
                // Cast requires the dialog's context to be a SettingActivity; any other activity
                // makes this throw ClassCastException when the button is clicked.
                signInResultDialog.show(((SettingActivity) mContext).getSupportFragmentManager(),"SignInResultDialog");
            }
        });

        findViewById(R.id.btn_mx_dialog).setOnClickListener(view -> {
            // The preloader resolves the named asset against the effect directory and passes the
            // resulting path to the callback, which builds the dialog from it.
            AssetsPreLoader.INSTANCE.loadAssetFile("red_heart", MengXinRedPacketDialog.Companion.getEffectDir(), (String PathName) -> {
                new MengXinRedPacketDialog(getContext(), null, PathName).show();
                // The callback's interface returns a value, so the Java lambda has to return null.
                return null;
            });
        });

        findViewById(R.id.btn_give20_dialog).setOnClickListener(view -> {
            // Same preload pattern as the button above, but with a different asset name and the
            // target dialog's own effect directory; the result is shown as a fragment on
            // SettingActivity.
            AssetsPreLoader.INSTANCE.loadAssetFile("again_red_20", AgainGiving20Dialog.Companion.getEffectDir(),
                    (String PathName) -> {
                        new AgainGiving20Dialog(null, PathName).show(((SettingActivity) mContext).getSupportFragmentManager(), "AgainGiving20Dialog");
                        return null;
                    });

        });

        findViewById(R.id.btn_flip_cards_dialog).setOnClickListener(view -> {
        });

        findViewById(R.id.btn_mx_v2_dialog).setOnClickListener(view -> {
            // Built with a null argument, so the dialog shows without any sample data.
            MengXinRedPacketDialogV2 dialog = new MengXinRedPacketDialogV2(null);
            dialog.show(((SettingActivity) mContext).getSupportFragmentManager(), "MengXinRedPacketDialogV2");
        });

        findViewById(R.id.btn_test_api).setOnClickListener(view -> {
            // Opens the API test screen as a fragment on the hosting SettingActivity.
            TestApiDialog dialogFragment = new TestApiDialog();
            dialogFragment.show(((SettingActivity) mContext).getSupportFragmentManager(), "TestApiDialog");
        });

        findViewById(R.id.btn_task_dialog).setOnClickListener(view -> {
            // All seven constructor fields are empty strings, which is enough to lay out the
            // income dialog without real values.
            IncomeDialogModel.DataModel dataModel = new IncomeDialogModel.DataModel("","","","","","","");
            IncomeDialogFragment fragment = IncomeDialogFragment.Companion.newInstance(dataModel);
            fragment.show(((SettingActivity) mContext).getSupportFragmentManager(), "IncomeDialogFragment");
        });

        findViewById(R.id.btn_bottle).setOnClickListener(view -> {
            try {
                // Parses bottleJson, a pop_dialog sample with a title, a content line, a button
                // action, two avatar entries and an auto_close_time value.
                JSONObject jsonObject = new JSONObject(bottleJson);
                BottleDialog bottleDialog = new BottleDialog(jsonObject);
                bottleDialog.show(((SettingActivity) mContext).getSupportFragmentManager(), "BottleDialog");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        findViewById(R.id.btn_voiceSign).setOnClickListener(view -> {
            // Starts the voice sign screen from the dialog's own context.
            VoiceSignActivity.Companion.toVoiceSign(getContext());
        });

        findViewById(R.id.btn_femaleRob).setOnClickListener(view -> {
            // Feeds chatUpJson to the pop handler under the type chat_accost_pop, which matches
            // the payload's own type field, so it is handled as if it came from the message
            // service.
            MqttPopHandler.INSTANCE.handleIncomingTelegram("chat_accost_pop", chatUpJson);
            // Closes the debug dialog so the popup raised above is not hidden behind it.
            dismiss();
        });

        findViewById(R.id.btnAVEDialog).setOnClickListener(view ->
        {
            // Uses the utils JSONUtil by its full name, because the imported refactor JSONUtil has
            // the same simple name; aveJson supplies star_1 to star_5 comment lists and their
            // titles.
            AVEvaluationData data = com.pelvonor.chat.utils.JSONUtil.fromJSON(aveJson, AVEvaluationData.class);
            AVEvaluationDialog.Companion.open(((SettingActivity) mContext).getSupportFragmentManager(), data);
        });
        findViewById(R.id.btnChangeAvatarEDialog).setOnClickListener(view ->
        {
            // Opens the avatar change dialog with null as its second argument.
            ChangeAvatarDialog.Companion.open(((SettingActivity) mContext).getSupportFragmentManager(), null);
        });
        findViewById(R.id.redDialog).setOnClickListener(view ->
        {
            try {
                // popJson is an envelope with type, data, msg_id and created_at_ms; only its data
                // object is used.
                JSONObject jsonObject = new JSONObject(popJson);
                // org.json returns the nested object as JSON text through getString, and fastjson
                // maps that text onto PopBean; a missing data key raises the JSONException caught
                // below.
                PopBean bean = JSON.parseObject(jsonObject.getString("data"), PopBean.class);
                // Shows the call popup from the parsed bean with no fragment manager, so this
                // handler does not need the SettingActivity cast.
                AvChatToPopupWindowSY.Companion.show(bean);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        });
        findViewById(R.id.open_activity).setOnClickListener( view -> {
            // Looked up on every click and read twice, once for the log and once for routing, both
            // at click time.
            EditText et_input_url = findViewById(R.id.et_input_url);
            Log.e("NAURLRouter", "et_input_url=" + et_input_url.getText().toString());

            // Passes the raw text to the native URL router with the original context; no empty
            // check is made here, unlike the web button.
            NAURLRouter.INSTANCE.routeUrl(this.mContext, et_input_url.getText().toString());

        });
    }

    /**
     * Sample incoming-call pop message: data.list carries the caller's profile, prices and stream
     * address, while data's top-level keys drive display, such as is_show, auto_hidden,
     * pop_position and action.
     */
    private String popJson = "{\n" +
            "    \"type\":\"pop\",\n" +
            "    \"data\":{\n" +
            "        \"broad_cast\":\"IncomingCall\",\n" +
            "        \"sort\":0,\n" +
            "        \"list\":{\n" +
            "            \"uid\":\"10775\",\n" +
            "            \"nickname\":\"demo_user_a\",\n" +
            "            \"avatar\":\"assets\\/avatar-2.png?v=20191216\",\n" +
            "            \"video_chat_jia_text\":\"3000金币\\/分钟\",\n" +
            "            \"video_chat_money_text\":\"1200积分\\/分钟\",\n" +
            "            \"voice_chat_jia_text\":\"2000金币\\/分钟\",\n" +
            "            \"voice_chat_money_text\":\"2000金币\\/分钟\",\n" +
            "            \"video_url\":\"http:\\/\\/stream.example\\/live\\/qnudex4.flv\",\n" +
            "            \"chat_type\":\"video\",\n" +
            "            \"ring\":\"to_phone\"\n" +
            "        },\n" +
            "        \"name\":\"incoming_call\",\n" +
            "        \"is_show\":1,\n" +
            "        \"auto_hidden\":99,\n" +
            "        \"pop_position\":[\n" +
            "            \"*\"\n" +
            "        ],\n" +
            "        \"title\":\"\",\n" +
            "        \"text\":\"\",\n" +
            "        \"icon\":\"\",\n" +
            "        \"button\":\"\",\n" +
            "        \"action\":\"video\",\n" +
            "        \"label\":\"\",\n" +
            "        \"msg_id\":\"314\",\n" +
            "        \"created_from\":\"pop\",\n" +
            "        \"from_uid\":10775,\n" +
            "        \"uid\":666897,\n" +
            "        \"to_uid\":10775\n" +
            "    },\n" +
            "    \"msg_id\":\"83bb04b9-57cc-4972-8405-26e6d9396a1a\",\n" +
            "    \"created_at_ms\":\"1630664012242\"\n" +
            "}";


    /**
     * Sample call-evaluation data: list.comment maps each star level star_1 to star_5 to
     * selectable tags, each with an id and content, and list.star_title gives one title per level;
     * the remaining keys set the button, title, action and display flags.
     */
    private String aveJson = "{\n" +
                "    \"list\": {\n" +
                "        \"comment\": {\n" +
                "            \"star_1\": [\n" +
                "                {\n" +
                "                    \"id\": \"11\",\n" +
                "                    \"content\": \"画面没人\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"id\": \"12\",\n" +
                "                    \"content\": \"没有声音\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"id\": \"13\",\n" +
                "                    \"content\": \"不理人\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"id\": \"14\",\n" +
                "                    \"content\": \"找我约炮；诱导我换平台\"\n" +
                "                }\n" +
                "            ],\n" +
                "            \"star_2\": [\n" +
                "                {\n" +
                "                    \"id\": \"21\",\n" +
                "                    \"content\": \"不爱说话\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"id\": \"22\",\n" +
                "                    \"content\": \"拖延时间\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"id\": \"23\",\n" +
                "                    \"content\": \"画质很差\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"id\": \"24\",\n" +
                "                    \"content\": \"不露脸\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"id\": \"25\",\n" +
                "                    \"content\": \"黑屏\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"id\": \"26\",\n" +
                "                    \"content\": \"骂人\"\n" +
                "                }\n" +
                "            ],\n" +
                "            \"star_3\": [\n" +
                "                {\n" +
                "                    \"id\": \"31\",\n" +
                "                    \"content\": \"沟通吃力\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"id\": \"32\",\n" +
                "                    \"content\": \"体验一般\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"id\": \"33\",\n" +
                "                    \"content\": \"视频很卡\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"id\": \"34\",\n" +
                "                    \"content\": \"言语不当\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"id\": \"35\",\n" +
                "                    \"content\": \"态度敷衍\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"id\": \"36\",\n" +
                "                    \"content\": \"无趣\"\n" +
                "                }\n" +
                "            ],\n" +
                "            \"star_4\": [\n" +
                "                {\n" +
                "                    \"id\": \"41\",\n" +
                "                    \"content\": \"萌萌哒\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"id\": \"42\",\n" +
                "                    \"content\": \"很性感\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"id\": \"43\",\n" +
                "                    \"content\": \"有亲和力\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"id\": \"44\",\n" +
                "                    \"content\": \"很漂亮\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"id\": \"45\",\n" +
                "                    \"content\": \"很温柔\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"id\": \"46\",\n" +
                "                    \"content\": \"会互动\"\n" +
                "                }\n" +
                "            ],\n" +
                "            \"star_5\": [\n" +
                "                {\n" +
                "                    \"id\": \"51\",\n" +
                "                    \"content\": \"多才多艺\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"id\": \"52\",\n" +
                "                    \"content\": \"期待再聊\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"id\": \"53\",\n" +
                "                    \"content\": \"完美身材\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"id\": \"54\",\n" +
                "                    \"content\": \"声音好听\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"id\": \"55\",\n" +
                "                    \"content\": \"开朗阳光\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"id\": \"56\",\n" +
                "                    \"content\": \"温柔可爱\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        \"star_title\": {\n" +
                "            \"star_1\": \"差评\",\n" +
                "            \"star_2\": \"不满意\",\n" +
                "            \"star_3\": \"一版\",\n" +
                "            \"star_4\": \"开心\",\n" +
                "            \"star_5\": \"非常开心\"\n" +
                "        }\n" +
                "    },\n" +
                "    \"name\": \"CoinChatStaffGradeService\",\n" +
                "    \"is_show\": 1,\n" +
                "    \"auto_hidden\": 999999,\n" +
                "    \"button\": \"提交\",\n" +
                "    \"text\": \"\",\n" +
                "    \"title\": \"刚才聊天开心吗，评价下Ta吧\",\n" +
                "    \"action\": {\n" +
                "        \"coin_chat_id\": \"128527\"\n" +
                "    },\n" +
                "    \"icon\": \"\",\n" +
                "    \"label\": \"\",\n" +
                "    \"notify\": null,\n" +
                "    \"auto_pop\": 0,\n" +
                "    \"pop_position\": [\n" +
                "        \"*\"\n" +
                "    ]\n" +
                "}";

    /**
     * Shows the dialog first and then sets visibility, which works because the views were already
     * bound in the constructor. With isInRoom true the three radio groups are hidden; with false
     * all three are shown, which also reveals rg_url and rg_av that initView hid.
     */
    public void show(boolean isInRoom) {
        super.show();
        rg_av_user.setVisibility(isInRoom ? View.GONE : View.VISIBLE);
        rg_url.setVisibility(isInRoom ? View.GONE : View.VISIBLE);
        rg_av.setVisibility(isInRoom ? View.GONE : View.VISIBLE);
        // Unlike the groups above, this checkbox is shown in both cases.
        cb_trtc_log.setVisibility(View.VISIBLE);
    }


    /**
     * Sample sign-in result for the test button: an id, a check_in_day value and a prize array
     * whose entries give a name, icon paths, type, cost, value and a two-line title.
     */
    private String dataJson = "{\n" +
            "            \"id\": \"92\",\n" +
            "            \"check_in_day\": \"1\",\n" +
            "            \"prize\": [\n" +
            "                {\n" +
            "                    \"id\": \"26\",\n" +
            "                    \"prize_name\": \"小红花\",\n" +
            "                    \"prize_icon\": \"task_prize/49c45cf8-c51d-4d32-8c4e-55816b3b33ff\",\n" +
            "                    \"prize_type\": \"gift\",\n" +
            "                    \"prize_cost\": \"0\",\n" +
            "                    \"draw_prize_icon\": \"task_prize/aa27001c-1e66-4630-a3eb-b5e414f76f5c\",\n" +
            "                    \"prize_value\": \"10\",\n" +
            "                    \"prize_title\": \"小红花\\n价值0金币\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"id\": \"22\",\n" +
            "                    \"prize_name\": \"恋爱早餐\",\n" +
            "                    \"prize_icon\": \"task_prize/d2424b4e-e944-4862-92a7-4bd9fc22e2ca\",\n" +
            "                    \"prize_type\": \"gift\",\n" +
            "                    \"prize_cost\": \"250\",\n" +
            "                    \"draw_prize_icon\": \"task_prize/dba80117-2b7a-4e1b-9ebe-4310f5b6b7bb\",\n" +
            "                    \"prize_value\": \"5\",\n" +
            "                    \"prize_title\": \"恋爱早餐\\n价值250金币\"\n" +
            "                }\n" +
            "            ]\n" +
            "        }";


    /**
     * Sample payload for the bottle button; it is parsed with org.json, so it must stay valid JSON
     * or the click just prints an exception.
     */
    private String bottleJson = "{\n" +
            "    \"msg_id\": \"03197f4c-2e68-4ab7-9921-c15e13b2b90f\",\n" +
            "    \"type\": \"pop_dialog\",\n" +
            "    \"icon\": \"xxxxxx\",\n" +
            "    \"title\": \"漂流瓶`\",\n" +
            "    \"content\": \"附近有1234人把秘密放在瓶子里丢入了海\",\n" +
            "    \"button\": {\n" +
            "        \"action\": \"bottle\",\n" +
            "        \"title\": \"去捞一下\"\n" +
            "    },\n" +
            "    \"avatar_list\": [\n" +
            "        {\n" +
            "            \"uid\": \"123\",\n" +
            "            \"nickname\": \"haha\",\n" +
            "            \"avatar\": \"date/2020-10-13/13090/avatar/890794f7-21ac-4176-a6b7-ca24bc419d2c.jpeg-300x300\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"uid\": \"123\",\n" +
            "            \"nickname\": \"haha\",\n" +
            "            \"avatar\": \"date/2020-09-15/14660/avatar/24f015c2-e8d9-4f4c-8723-729dc3d42733.jpeg-300x300\"\n" +
            "        }\n" +
            "    ],\n" +
            "    \"auto_close_time\": 3000\n" +
            "}";

    private String robJson = "{\"uid_arr\":[14665,6482,14666],\"type\":\"coin_chat_rush\",\"data\":{\"list\":{\"id\":\"15277\",\"nickname\":\"demo_user_b\",\"avatar\":\"image\\/2020\\/10\\/22\\/fAhNt6qtnMfg5GvJ6sk2cGHul8DAo2Fu.png\",\"city\":\"\\u4e0a\\u6d77\\u5e02\",\"uid\":\"15277\",\"wealth_level\":\"29\",\"is_fresh\":\"0\",\"room_topic\":[\"liaoke2\\/room\\/1000015277\"]},\"is_show\":1,\"auto_hidden\":10,\"button\":\"\\u7acb\\u5373\\u62a2\\u804a\",\"text\":\"\\u6b63\\u5728\\u5bfb\\u627e\\u7f18\\u5206\\uff0c\\u548c\\u4ed6\\u804a\\u804a\\uff1f\",\"title\":\"<font style='font-size: 14px'><font color='#ffffff'>\\u589e\\u52a0<\\/font><font color='#fbda30'>1500<\\/font><font color='#ffffff'>\\u79ef\\u5206\\/\\u5206\\u949f<\\/font><\\/font>\",\"action\":{\"to_uid\":15277,\"type\":\"video\"},\"icon\":\"\",\"label\":\"\",\"notify\":null},\"created_at_ms\":\"1617161960799\"}";

    /**
     * Sample pop message in the same envelope form as the other samples: uid_arr, type, a data
     * object with a list profile, display flags and an action holding to_uid, plus created_at_ms;
     * the escaped text values are passed through unchanged.
     */
    private String chatUpJson  = "{\"uid_arr\":[14665,6482,14666],\"type\":\"chat_accost_pop\",\"data\":{\"list\":{\"id\":\"15277\",\"nickname\":\"demo_user_b\",\"avatar\":\"image\\/2020\\/10\\/22\\/fAhNt6qtnMfg5GvJ6sk2cGHul8DAo2Fu.png\",\"city\":\"\\u4e0a\\u6d77\\u5e02\",\"uid\":\"15277\",\"wealth_level\":\"29\",\"is_fresh\":\"0\"},\"is_show\":1,\"auto_hidden\":5,\"button\":\"\\u642d\\u8baa\",\"text\":\"\\u521a\\u521a\\u6ce8\\u518c, \\u53bb\\u6253\\u4e2a\\u62db\\u547c?\",\"title\":\"\",\"action\":{\"to_uid\":15277},\"icon\":\"\",\"label\":\"\",\"notify\":null},\"created_at_ms\":\"1617160299199\"}";

}
