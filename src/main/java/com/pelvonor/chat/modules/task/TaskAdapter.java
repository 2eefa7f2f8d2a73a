/*
 * Shows task rows in a RecyclerView, each with intro text, prize text, optional extra text and one
 * action button, drawn either as an image or, in the yellow theme, as a text button.
 * onBindViewHolder fills each row and gives both buttons the same click logic. A finished task
 * (is_finish "1") posts a reward claim through getEncourage. An unfinished one ("0") goes through
 * doTask to a screen chosen by the task's action string. After an accepted claim the registered
 * OnUpdateListener is called so the owner can reload the rows, which it manages with clear and
 * addAll.
 */
package com.pelvonor.chat.modules.task;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.RedPacketMsgData;
import com.pelvonor.chat.modules.drift_bottle.BottleActivity;
import com.pelvonor.chat.modules.dynamic.DynamicAddActivity;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.modules.me.BindPhoneActivity;
import com.pelvonor.chat.modules.me.DiamondRankActivity;
import com.pelvonor.chat.modules.me.PhotoListActivity;
import com.pelvonor.chat.modules.me.RechargeActivity;
import com.pelvonor.chat.modules.me.VideoAuthActivity;
import com.pelvonor.chat.modules.me.VideoListActivity;
import com.pelvonor.chat.modules.me.editprofile.EditProfileActivity;
import com.pelvonor.chat.modules.popWindows.redpacket.RedPacketDialog;
import com.pelvonor.chat.refactor.module.avchat.AVChatNewActivity;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.JSONUtil;

import java.util.ArrayList;
import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.ItemHolder> {

    /**
     * Host activity, used as the Context for every navigation Intent and for Volley error display;
     * doTask also checks its concrete type before starting video chat.
     */
    private Activity activity;

    /**
     * Rows in display order; positions given to getItem and onBindViewHolder index straight into
     * this list, so an out-of-range position throws.
     */
    private List<Task.ItemBean> data = new ArrayList<>();

    public TaskAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Applies to every row and is read only while binding, so changing it does not redraw rows
     * already on screen until they are bound again.
     */
    private boolean isYellowTheme;
    public void setYellowTheme(boolean isYellowTheme){
        this.isYellowTheme = isYellowTheme;
    }
    /**
     * Called only after a claim response passes the error-code check, whether or not a red packet
     * was shown; while null, nobody is told.
     */
    private OnUpdateListener onUpdateListener;
    public void setOnUpdateListener(OnUpdateListener listener) {
        this.onUpdateListener = listener;
    }

    /**
     * Appends rows and announces only the new range so existing rows keep their views; e.g. with 3
     * rows and a list of 2, positions 3 and 4 are reported as inserted. An empty list makes addAll
     * return false, so no notification is sent.
     */
    public void addAll(List<Task.ItemBean> list) {
        int positionStart = data.size();
        if (data.addAll(list)) {
            notifyItemRangeInserted(positionStart, list.size());
        }
    }

    /**
     * Without range information a full rebind is the only notification that fits.
     */
    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public Task.ItemBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; attachToRoot is false because RecyclerView attaches the
        // view itself.
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task2, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {

        final Task.ItemBean item = data.get(position);

        // Intro and prize texts come as HTML in the task data and are rendered as styled text.
        holder.tv_intro.setText(Html.fromHtml(item.getIntro()));

        holder.tv_prize_intro.setText(Html.fromHtml(item.getPrize_intro()));

        // Empty or null extra text collapses its view with GONE so it takes no space; the VISIBLE
        // branch is needed because a recycled holder may have been hidden.
        if (!TextUtils.isEmpty(item.getText())) {
            holder.tv_text.setText(Html.fromHtml(item.getText()));
            holder.tv_text.setVisibility(View.VISIBLE);
        } else {
            holder.tv_text.setVisibility(View.GONE);
        }

        // The unused button is INVISIBLE rather than GONE, so it still takes up its space in the
        // row in either theme.
        if (isYellowTheme){
            holder.doTask.setVisibility(View.INVISIBLE);
            holder.yellowDoTask.setVisibility(View.VISIBLE);
        }else {
            holder.doTask.setVisibility(View.VISIBLE);
            holder.yellowDoTask.setVisibility(View.INVISIBLE);
        }
        // recycled holders may still carry the faded "already received" state
        holder.yellowDoTask.setAlpha(1f);
        // button_type picks the image button's artwork and the text button's label, background and
        // text color; "6" is the already-received state and fades the text button to 40%. A value
        // outside "1" to "6" keeps whatever the recycled holder last showed.
        switch (item.getButton_type()) {
            case "1":
                holder.doTask.setImageResource(R.drawable.quzhibo);
                holder.yellowDoTask.setText(R.string.go_live);
                holder.yellowDoTask.setBackgroundResource(R.drawable.selector_recharge_other_btn_bg);
                holder.yellowDoTask.setTextColor(Color.parseColor("#FF8200"));
                break;
            case "2":
                holder.doTask.setImageResource(R.drawable.btn_go_speed_dating);
                holder.yellowDoTask.setBackgroundResource(R.drawable.selector_recharge_other_btn_bg);
                holder.yellowDoTask.setText(R.string.go_speed_date);
                holder.yellowDoTask.setTextColor(Color.parseColor("#FF8200"));
                break;
            case "3":
                holder.doTask.setImageResource(R.drawable.quwancheng);
                holder.yellowDoTask.setBackgroundResource(R.drawable.selector_recharge_other_btn_bg);
                holder.yellowDoTask.setText(R.string.go_finish);
                holder.yellowDoTask.setTextColor(Color.parseColor("#FF8200"));
                break;
            case "4":
                holder.doTask.setImageResource(R.drawable.lingqu);
                holder.yellowDoTask.setText(R.string.go_get);
                holder.yellowDoTask.setBackgroundResource(R.drawable.selector_recharge_coins_btn_bg);
                holder.yellowDoTask.setTextColor(Color.parseColor("#FF8200"));
                break;
            case "5":
                holder.doTask.setImageResource(R.drawable.lingjinbi);
                holder.yellowDoTask.setBackgroundResource(R.drawable.selector_recharge_coins_btn_bg);
                holder.yellowDoTask.setTextColor(Color.WHITE);
                holder.yellowDoTask.setText(R.string.get_coin);
                break;
            case "6":
                holder.doTask.setImageResource(R.drawable.yilingqu);
                holder.yellowDoTask.setBackgroundResource(R.drawable.selector_recharge_other_btn_bg);
                holder.yellowDoTask.setText(R.string.has_got_it);
                holder.yellowDoTask.setTextColor(Color.parseColor("#FF8200"));
                holder.yellowDoTask.setAlpha(0.4f);
                break;
        }

        // is_finish is read when the button is tapped: "1" claims the reward, "0" starts the task,
        // and any other value, null included, does nothing.
        holder.doTask.setOnClickListener(v -> {
            if (TextUtils.equals("1", item.getIs_finish())) {
                getEncourage(item.getId());
            } else if (TextUtils.equals("0", item.getIs_finish())) {
                doTask(item);
            }
        });

        holder.yellowDoTask.setOnClickListener(v -> {
            if (TextUtils.equals("1", item.getIs_finish())) {
                getEncourage(item.getId());
            } else if (TextUtils.equals("0", item.getIs_finish())) {
                doTask(item);
            }
        });

    }

    /**
     * Sends a claim for this task id through the shared Volley queue. If the response carries no
     * error code and its red_packet parses, a RedPacketDialog is shown on the activity now on top
     * (which need not be the host), and only if that is an AppCompatActivity that has a support
     * FragmentManager. An exception while handling the response is printed and also skips the
     * update listener.
     */
    private void getEncourage(String id) {
        // The id is passed as a "&task_id=" query fragment to ApiUtils, which builds the full
        // claim URL.
        String url = ApiUtils.getApiTaskLogCreate("&task_id=" + id);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                response -> {
                    try {
                        if (MySingleton.showErrorCode(activity, response)) {
                            return;
                        }

                        RedPacketMsgData packetData = JSONUtil.fromJSON(response.optString("red_packet"),
                                RedPacketMsgData.class);

                        if (packetData != null) {
                            Activity activity = MyApplication.getInstance().getTopActivityStance();
                            if (activity instanceof AppCompatActivity) {
                                RedPacketDialog packetDialog = new RedPacketDialog();
                                packetDialog.setDataSet(packetData);
                                packetDialog.show(((AppCompatActivity) activity).getSupportFragmentManager(),
                                        "RedPacketDialog");
                            }
                        }

                        if (onUpdateListener != null) {
                            onUpdateListener.onUpdate();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> {
            MySingleton.showVolleyError(activity, error);
        });
        // 5000 ms timeout and zero retries, so each tap sends the claim once; the 1.0 backoff
        // multiplier has no effect with no retries.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Maps the task's action string to a destination. The three main-tab actions reopen
     * MainActivity with a "tab" extra naming the tab; profile actions open their screen, adding
     * the current user's id where that screen takes a "uid"; store, invite and link actions go
     * through H5. Several strings share one destination (the ward and vip groups, invite/inviter,
     * public_dynamic/create_dynamic), and an unknown action does nothing.
     */
    private void doTask(Task.ItemBean item) {
        switch (item.getAction()) {
            case "msg_list":
                Intent msgListIntent = new Intent(activity, MainActivity.class);
                msgListIntent.putExtra("tab", "msg_list");
                activity.startActivity(msgListIntent);
                break;
            case "index_dynamic":
                Intent dynamicIntent = new Intent(activity, MainActivity.class);
                dynamicIntent.putExtra("tab", "index_dynamic");
                activity.startActivity(dynamicIntent);
                break;
            case "index_live":
                Intent liveIntent = new Intent(activity, MainActivity.class);
                liveIntent.putExtra("tab", "index_live");
                activity.startActivity(liveIntent);
                break;
            // Video chat starts only when the host is a BaseActivity; from any other host the tap
            // is ignored.
            case "video":
                if (activity instanceof BaseActivity) {
                    AVChatNewActivity.Companion.start(activity);
                }
                break;
            case "rank_diamond":
                activity.startActivity(new Intent(activity, DiamondRankActivity.class));
                break;
            case "bottle":
                BottleActivity.toBottle(activity);
                break;
            case "inviter":
                H5.INSTANCE.inviteFriend();
                break;
            case "to_pay":
                activity.startActivity(new Intent(activity, RechargeActivity.class));
                break;
            case "ward":
            case "ward_1":
            case "ward_2":
            case "ward_3":
                H5.INSTANCE.store();
                break;
            case "vip":
            case "vip_1":
            case "vip_2":
            case "vip_3":
            case "vip_99":
                H5.INSTANCE.store("vip");
                break;
            case "invite":
                H5.INSTANCE.inviteFriend();
                break;
            case "link":
                // Opens the link carried by the task row itself.
                H5.INSTANCE.url(item.getLink());
                break;
            case "my_index":
                Intent indexIntent = new Intent(activity, HomepageActivity.class);
                // Passes the logged-in user's id so the homepage shown is the user's own.
                indexIntent.putExtra("uid", PreferenceManager.getInstance().getUserId());
                activity.startActivity(indexIntent);
                break;
            case "edit_info":
                activity.startActivity(new Intent(activity, EditProfileActivity.class));
                break;
            case "video_list":
                activity.startActivity(new Intent(activity, VideoListActivity.class)
                        .putExtra("uid", PreferenceManager.getInstance().getUserId()));
                break;
            case "photo_list":
                activity.startActivity(new Intent(activity, PhotoListActivity.class)
                        .putExtra("uid", PreferenceManager.getInstance().getUserId()));
                break;
            case "video_verification":
                activity.startActivity(new Intent(activity, VideoAuthActivity.class));
                break;
            case "bind_phone":
                activity.startActivity(new Intent(activity, BindPhoneActivity.class));
                break;
            case "public_dynamic":
                activity.startActivity(new Intent(activity, DynamicAddActivity.class));
                break;
            case "create_dynamic":
                activity.startActivity(new Intent(activity, DynamicAddActivity.class));
                break;
        }
    }

    /**
     * Looks up the row's views once per inflated layout; doTask is the image button and
     * yellowDoTask the text button with id tvDoTask.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        private TextView tv_intro, tv_prize_intro, tv_text;
        private ImageView doTask;
        private TextView yellowDoTask;

        ItemHolder(View itemView) {
            super(itemView);
            tv_intro = itemView.findViewById(R.id.tv_intro);
            tv_prize_intro = itemView.findViewById(R.id.tv_prize_intro);
            tv_text = itemView.findViewById(R.id.tv_text);
            doTask = itemView.findViewById(R.id.doTask);
            yellowDoTask = itemView.findViewById(R.id.tvDoTask);
        }
    }

    /**
     * Implemented by the adapter's owner to refresh the task list after a reward claim is
     * accepted.
     */
    public interface OnUpdateListener {
        void onUpdate();
    }

}
