/*
 * Builds a three-column photo grid for one user inside the simple page. onCreate asks user/info
 * for the avatar list, and show() fills the grid from it. The photos field mirrors what the grid
 * shows. Adding a photo appends to a copy of that list and sends the whole new order, and only
 * after the server accepts does show() replace the list and the grid. The add button is built only
 * when the uid extra equals the signed-in user's id.
 */
package com.pelvonor.chat.modules.me;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.http.BaituApiService;
import com.pelvonor.chat.model.Photo;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.refactor.troll.BaseResponse;
import com.pelvonor.chat.refactor.troll.RetrofitManager;
import com.pelvonor.chat.refactor.util.ImageLoader;
import com.pelvonor.chat.refactor.util.NetSubscriber;
import com.pelvonor.chat.refactor.util.UploadFileUtil;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The photos of the user whose id is the extra "uid" (user/info's avatar_list). On the user's own
 * album a picked photo is uploaded and added last with avatar/set.
 */
public class PhotoListActivity extends SimplePageActivity {

    /**
     * The filenames now on screen, in server order; the next avatar/set list is built from a copy
     * of them.
     */
    private final List<String> photos = new ArrayList<>();
    private BaituApiService service;
    private GridLayout grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int uid = getIntent().getIntExtra("uid", 0);
        // The text area stays empty; the views built below go into flPageBody instead.
        initPage(R.string.photo_list, "");
        service = RetrofitManager.Companion.getService(BaituApiService.class);
        LinearLayout body = new LinearLayout(this);
        body.setOrientation(LinearLayout.VERTICAL);
        if (uid == PreferenceManager.getInstance().getUserId()) {
            TextView add = new TextView(this);
            add.setText(R.string.add_photo);
            add.setPadding(32, 32, 32, 32);
            add.setOnClickListener(v -> UploadFileUtil.INSTANCE.uploadPickedPhoto(this, name -> {
                // A copy, so the shown list is untouched if the save is refused; e.g. photos [a,
                // b] and a picked c give the order [a, b, c].
                List<String> order = new ArrayList<>(photos);
                order.add(name);
                Map<String, Object> map = new HashMap<>();
                map.put("avatars", order);
                RetrofitManager.Companion.performRequest(service.setAvatars(map), new NetSubscriber<BaseResponse<String>>() {
                    @Override
                    public void onNextEvent(BaseResponse<String> t) {
                        show(order);
                    }
                }, true, this, Lifecycle.Event.ON_DESTROY);
                // The upload callback is a Kotlin function type, so the Java lambda must return
                // Unit itself.
                return kotlin.Unit.INSTANCE;
            }));
            body.addView(add);
        }
        grid = new GridLayout(this);
        grid.setColumnCount(3);
        body.addView(grid);
        ((FrameLayout) findViewById(R.id.flPageBody)).addView(body);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        // infos asks for just avatar_list_v2, which the answer exposes through getAvatar_list.
        map.put("infos", "avatar_list_v2");
        RetrofitManager.Companion.performRequest(service.getUserInfo(map), new NetSubscriber<BaseResponse<User>>() {
            @Override
            public void onNextEvent(BaseResponse<User> t) {
                List<String> names = new ArrayList<>();
                for (Photo photo : t.getData().getAvatar_list()) names.add(photo.filename);
                show(names);
            }
        }, true, this, Lifecycle.Event.ON_DESTROY);
    }

    /**
     * Replaces the list and rebuilds the grid from scratch, each cell a 100dp square converted to
     * pixels; an empty list leaves an empty grid.
     */
    private void show(List<String> names) {
        photos.clear();
        photos.addAll(names);
        grid.removeAllViews();
        int size = OtherUtils.dpToPx(100);
        for (String name : names) {
            ImageView photo = new ImageView(this);
            photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.INSTANCE.displayImage(this, name, photo);
            grid.addView(photo, size, size);
        }
    }
}
