/*
 * Runs the profile editor against the server. onCreate shows the cached user at once, then
 * loadUser and loadTags replace it with fresh data. Every call goes through request(). update(),
 * savePhotos and saveTags change the screen only inside the success callback, so the view shows
 * what the server accepted. photos and categories hold the current server state, which the next
 * edit copies and changes. Successful field and photo saves also call refreshUserInfo so the
 * shared user copy follows.
 */
package com.pelvonor.chat.modules.me.editprofile;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;

import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.customview.PopMenuView;
import com.pelvonor.chat.databinding.ActivityEditProfileBinding;
import com.pelvonor.chat.http.BaituApiService;
import com.pelvonor.chat.model.Photo;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.homepage.VoiceSignActivity;
import com.pelvonor.chat.modules.me.editinformationfriendship.EditInformationFriendShipActivity;
import com.pelvonor.chat.modules.me.task.BottomDoubleWheelDialog;
import com.pelvonor.chat.refactor.troll.BaseResponse;
import com.pelvonor.chat.refactor.troll.RetrofitManager;
import com.pelvonor.chat.refactor.util.ImageLoader;
import com.pelvonor.chat.refactor.util.NetSubscriber;
import com.pelvonor.chat.refactor.util.UploadFileUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;

/**
 * The signed-in user's profile as the server holds it (user/info), with the chosen tags
 * (tag/category-tags). A changed field is saved at once: a picked job, height, weight, income,
 * marital status or birthday, the talent from the text editor and the uploaded room background with
 * user/update, a category's tags with tag/set, the photos' order with avatar/set; the nickname is
 * saved with user/update when the screen is left. The friendship needs and the talent are edited in
 * EditInformationFriendShipActivity, the voice sign in VoiceSignActivity.
 */
public class EditProfileActivity extends BaseActivity {

    /**
     * Request codes let onActivityResult tell which editor returned; both open the same editor
     * activity.
     */
    private static final int REQUEST_FRIENDSHIP_NEEDS = 1;
    private static final int REQUEST_TALENT = 2;
    /** The request code VoiceSignView opens the recorder with outside the homepage. */
    public static final int REQUEST_VOICE_SIGN = 116;
    /**
     * The user/info fields requested, joined by '|'; they match the getters showUser reads.
     */
    private static final String INFOS = "nickname|gender|age|city|job|detail_height|detail_weight|year_income|sign|avatar_list_v2"
            + "|birthday|mate|talent|voice_sign|room_background";

    private ActivityEditProfileBinding binding;
    private BaituApiService service;
    /** The nickname the server holds; "" until it is known. */
    private String nickname = "";
    private final List<String> photos = new ArrayList<>();
    /**
     * Replaced whole by loadTags; after a successful tag/set its Tag objects are changed in place.
     */
    private List<TagListBean.Category> categories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEditProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        service = RetrofitManager.Companion.getService(BaituApiService.class);
        binding.backBtn.setOnClickListener(v -> onBackPressed());
        binding.tvGoEditFriendshipNeeds.setOnClickListener(v ->
                EditInformationFriendShipActivity.Companion.start(this, true, binding.tvFriendshipNeeds.getText().toString(), REQUEST_FRIENDSHIP_NEEDS));
        binding.job.setOnClickListener(v -> pick("job", binding.tvJob, Arrays.asList(getResources().getStringArray(R.array.jobs))));
        // Heights 140 to 210 inclusive give 71 choices; the weights below, 35 to 120, give 86.
        binding.detailHeight.setOnClickListener(v -> pick("detail_height", binding.tvDetailHeight, numbers(140, 210)));
        binding.detailWeight.setOnClickListener(v -> pick("detail_weight", binding.tvDetailWeight, numbers(35, 120)));
        binding.annualIncome.setOnClickListener(v -> pick("year_income", binding.tvAnnualIncome, Arrays.asList(getResources().getStringArray(R.array.incomes))));
        binding.flTagCharacter.setOnClickListener(v -> chooseTags("character"));
        binding.flTagOutline.setOnClickListener(v -> chooseTags("outline"));
        binding.flTagSkill.setOnClickListener(v -> chooseTags("skill"));
        binding.maritalStatus.setOnClickListener(v -> pick("mate", binding.tvMaritalStatus, Arrays.asList(getResources().getStringArray(R.array.marital_statuses))));
        binding.birthday.setOnClickListener(v -> pickBirthday());
        // false: the editor only returns the text, and onActivityResult saves it as talent.
        binding.myTalent.setOnClickListener(v ->
                EditInformationFriendShipActivity.Companion.start(this, false, binding.tvMyTalent.getText().toString(), REQUEST_TALENT, R.string.my_talent));
        binding.tvGoRecordAudioIntro.setOnClickListener(v -> startActivityForResult(new Intent(this, VoiceSignActivity.class), REQUEST_VOICE_SIGN));
        binding.roomBackground.setOnClickListener(v -> UploadFileUtil.INSTANCE.uploadPickedPhoto(this, name -> {
            // The uploaded file's name is saved as room_background, and the image is shown only
            // after that save succeeds.
            update("room_background", name, () -> ImageLoader.INSTANCE.displayImage(this, name, binding.sdvRoomBackground));
            return kotlin.Unit.INSTANCE;
        }));
        // The cached user fills the screen first; loadUser overwrites it when the server answers.
        showUser(UserHelper.getInstance().getUser());
        loadUser();
        loadTags();
    }

    private void loadUser() {
        Map<String, Object> map = new HashMap<>();
        map.put("infos", INFOS);
        request(service.getUserInfo(map), t -> showUser(t.getData()));
    }

    private void loadTags() {
        request(service.getTagList(new HashMap<>()), t -> {
            // A null data or list keeps the earlier categories and rows as they were.
            if (t.getData() != null && t.getData().getList() != null) {
                categories = t.getData().getList();
                showTags();
            }
        });
    }

    private void showUser(User user) {
        if (user == null) return;
        // Holds the server's nickname so onBackPressed can tell whether the field was edited.
        nickname = user.getNickname();
        binding.etNickname.setText(user.getNickname());
        // Gender 1 shows male, 2 female, and any other value not set.
        binding.tvGender.setText(user.getGender() == 1 ? R.string.male : user.getGender() == 2 ? R.string.female : R.string.not_set);
        binding.tvCity.setText(user.getCity());
        binding.tvJob.setText(user.getJob());
        binding.tvDetailHeight.setText(user.getDetail_height());
        binding.tvDetailWeight.setText(user.getDetail_weight());
        binding.tvAnnualIncome.setText(user.getYear_income());
        binding.tvFriendshipNeeds.setText(user.getSign());
        binding.tvBirthday.setText(user.getBirthday());
        binding.tvMaritalStatus.setText(user.getMate());
        binding.tvMyTalent.setText(user.getTalent());
        binding.audioIntroView.setVoiceData(user.getVoice_sign());
        // status is shifted by one to index voice_sign_states, so status -1 gives entry 0 and
        // status 0 gives entry 1.
        binding.tvAudioIntroState.setText(getResources().getStringArray(R.array.voice_sign_states)[user.getVoice_sign().status + 1]);
        ImageLoader.INSTANCE.displayImage(this, user.getRoom_background(), binding.sdvRoomBackground);
        // A missing or empty list keeps the photos already shown instead of clearing them.
        if (user.getAvatar_list() != null && !user.getAvatar_list().isEmpty()) {
            photos.clear();
            for (Photo photo : user.getAvatar_list()) photos.add(photo.filename);
            showPhotos();
        }
    }

    private void showPhotos() {
        binding.draggableSquareView.removeAllViews();
        for (int i = 0; i < photos.size(); i++) {
            ImageView photo = new ImageView(this);
            photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.INSTANCE.displayImage(this, photos.get(i), photo);
            // index is copied because the menu lambdas need an effectively final value.
            int index = i;
            photo.setOnClickListener(v -> PopMenuView.getInstance()
                    .addMenu(getString(R.string.set_avatar), item -> {
                        List<String> order = new ArrayList<>(photos);
                        // Sets the tapped photo as avatar by moving it to the front; e.g. [a, b,
                        // c] with index 2 becomes [c, a, b].
                        order.add(0, order.remove(index));
                        savePhotos(order);
                    })
                    .addMenu(getString(R.string.delete_photo), item -> {
                        List<String> order = new ArrayList<>(photos);
                        // Removing the only photo sends an empty list.
                        order.remove(index);
                        savePhotos(order);
                    })
                    .addMenu(getString(R.string.cancel), null)
                    .show(this));
            binding.draggableSquareView.addView(photo);
        }
    }

    /**
     * photos takes the new order only after avatar/set succeeds, so a failure leaves both the list
     * and the grid unchanged.
     */
    private void savePhotos(List<String> order) {
        Map<String, Object> map = new HashMap<>();
        map.put("avatars", order);
        request(service.setAvatars(map), t -> {
            photos.clear();
            photos.addAll(order);
            showPhotos();
            UserHelper.getInstance().refreshUserInfo();
        });
    }

    /** The chosen tags of each category, joined, in its row. */
    private void showTags() {
        for (TagListBean.Category category : categories) {
            TextView row = tagRow(category.getId());
            // Categories other than character, outline and skill have no row and are skipped.
            if (row == null || category.getTags() == null) continue;
            List<String> names = new ArrayList<>();
            for (TagListBean.Tag tag : category.getTags()) {
                if (tag.is_select() == 1) names.add(tag.getName());
            }
            // Names are joined with the ideographic comma; no chosen tags gives an empty row.
            row.setText(TextUtils.join("、", names));
        }
    }

    private TextView tagRow(String categoryId) {
        if ("character".equals(categoryId)) return binding.tvCharacter;
        if ("outline".equals(categoryId)) return binding.tvOutline;
        if ("skill".equals(categoryId)) return binding.tvSkill;
        return null;
    }

    private void chooseTags(String categoryId) {
        // Loops over all categories; a dialog opens for each one with the matching id and a tag
        // list.
        for (TagListBean.Category category : categories) {
            if (!categoryId.equals(category.getId()) || category.getTags() == null) continue;
            List<TagListBean.Tag> tags = category.getTags();
            String[] names = new String[tags.size()];
            // The dialog's clicks edit checked, which is passed as is to saveTags; cancel leaves
            // the tags' own is_select untouched.
            boolean[] checked = new boolean[tags.size()];
            for (int i = 0; i < tags.size(); i++) {
                names[i] = tags.get(i).getName();
                checked[i] = tags.get(i).is_select() == 1;
            }
            new AlertDialog.Builder(this)
                    .setTitle(category.getName())
                    .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok, (dialog, which) -> saveTags(categoryId, tags, checked))
                    .show();
        }
    }

    private void saveTags(String categoryId, List<TagListBean.Tag> tags, boolean[] checked) {
        List<String> ids = new ArrayList<>();
        // Sends the whole chosen set of the category, not a change; e.g. checked [true, false,
        // true] sends the first and third ids.
        for (int i = 0; i < tags.size(); i++) if (checked[i]) ids.add(tags.get(i).getId());
        Map<String, Object> map = new HashMap<>();
        map.put("category_id", categoryId);
        map.put("tag_ids", ids);
        request(service.setUserTag(map), t -> {
            // is_select follows checked only after success, so showTags and the next dialog show
            // the saved choice.
            for (int i = 0; i < tags.size(); i++) tags.get(i).set_select(checked[i] ? 1 : 0);
            showTags();
        });
    }

    /** A one-wheel picker for a profile field; the picked value is saved with user/update. */
    private void pick(String key, TextView row, List<String> items) {
        // The row's current text is passed as the preselected value, and -1 and null fill the
        // second-wheel parameters; the listener ignores its second value.
        BottomDoubleWheelDialog dialog = new BottomDoubleWheelDialog(this, R.style.BottomDialog, items, row.getText().toString(), -1, null);
        dialog.setOnDialogClickListener((value, second) -> {
            update(key, value, () -> row.setText(value));
            return kotlin.Unit.INSTANCE;
        });
        dialog.show();
    }

    /** The birthday (yyyy-MM-dd) from a date picker, 2000-01-01 when none is set; saved with user/update. */
    private void pickBirthday() {
        // An empty birthday starts the picker at 2000-01-01. Stored text is split on '-' and read
        // as year, month and day numbers.
        String[] date = (binding.tvBirthday.length() == 0 ? "2000-01-01" : binding.tvBirthday.getText().toString()).split("-");
        new DatePickerDialog(this, (view, year, month, day) -> {
            // The picker's month is 0-based, so month + 1 is written; e.g. 1995, 2, 7 gives
            // 1995-03-07. Locale.US keeps the digits ASCII.
            String value = String.format(java.util.Locale.US, "%04d-%02d-%02d", year, month + 1, day);
            update("birthday", value, () -> binding.tvBirthday.setText(value));
        }, Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2])).show();
    }

    /**
     * Both ends are included.
     */
    private static List<String> numbers(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) list.add(String.valueOf(i));
        return list;
    }

    /**
     * Sends a one-key user/update; done runs only after success, then the shared user is
     * refreshed.
     */
    private void update(String key, String value, Runnable done) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        request(service.updateUserInfo(map), t -> {
            done.run();
            UserHelper.getInstance().refreshUserInfo();
        });
    }

    /** Leaving saves a changed nickname first; a refused one keeps the screen open. */
    @Override
    public void onBackPressed() {
        String edited = binding.etNickname.getText().toString().trim();
        // && binds before ||: the screen closes unsaved when both values are empty or the trimmed
        // text equals the server value, e.g. " Ann " against "Ann".
        if (TextUtils.isEmpty(nickname) && TextUtils.isEmpty(edited) || edited.equals(nickname)) {
            finish();
            return;
        }
        // finish runs only after the save succeeds, so a refused nickname keeps the screen open.
        update("nickname", edited, this::finish);
    }

    private interface OnAnswer<T> {
        void on(T t);
    }

    /**
     * Every server call here goes through this; it is tied to the activity until ON_DESTROY, and
     * answer runs only on a next event.
     */
    private <T> void request(Observable<BaseResponse<T>> observable, OnAnswer<BaseResponse<T>> answer) {
        RetrofitManager.Companion.performRequest(observable, new NetSubscriber<BaseResponse<T>>() {
            @Override
            public void onNextEvent(BaseResponse<T> t) {
                answer.on(t);
            }
        }, true, this, Lifecycle.Event.ON_DESTROY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editor has already saved the sign, so only the row and the shared user are
        // refreshed.
        if (requestCode == REQUEST_FRIENDSHIP_NEEDS && resultCode == RESULT_OK && data != null) {
            binding.tvFriendshipNeeds.setText(data.getStringExtra("editor_content"));
            UserHelper.getInstance().refreshUserInfo();
        } else if (requestCode == REQUEST_TALENT && resultCode == RESULT_OK && data != null) {
            String talent = data.getStringExtra("editor_content");
            // The talent editor does not save, so the text is saved here and shown after success.
            update("talent", talent, () -> binding.tvMyTalent.setText(talent));
        } else if (requestCode == REQUEST_VOICE_SIGN && resultCode == RESULT_OK) {
            // A new voice sign reloads the whole profile to pick up its data and state.
            loadUser();
        }
    }
}
