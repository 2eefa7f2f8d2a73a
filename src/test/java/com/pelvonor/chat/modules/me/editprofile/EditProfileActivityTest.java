/*
 * Edits the profile through EditProfileActivity and checks each change in the server's user record
 * and on a reopened editor or the me tab. openEditor goes through the me tab's edit button, stops
 * the main screen and builds the editor from the started intent. chooseTags, editTalent and
 * pickPhoto stand in for the tag dialog, the separate text editor screen and the image picker,
 * passing each result back the way the app would receive it. The album tests build
 * PhotoListActivity directly for another user and for the logged-in one. The last test checks that
 * refused changes leave the editor, its rows and the stored values as they were.
 */
package com.pelvonor.chat.modules.me.editprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.homepage.VoiceSignActivity;
import com.pelvonor.chat.modules.me.MeTabTest;
import com.pelvonor.chat.modules.me.PhotoListActivity;
import com.pelvonor.chat.modules.me.editinformationfriendship.EditInformationFriendShipActivity;
import com.pelvonor.chat.modules.me.task.WheelView;
import com.pelvonor.chatlibrary.widget.imagepicker.ImagePickerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Editing the profile from the me tab, its other rows and the album; then the editor's refusals.
 */
public class EditProfileActivityTest extends MeTabTest {
    /**
     * Kept so a test can pause, stop and destroy the editor before bringing the main screen back.
     */
    private ActivityController<EditProfileActivity> editor;
    /**
     * Reassigned when a test builds a new editor to check what was stored.
     */
    private EditProfileActivity screen;

    /** The me tab of uid, its edit button, the editor loaded from the server. */
    private void openEditor(int uid) {
        meTab(uid);
        clearStarted();
        tap(R.id.iv_edit);
        // The main screen is stopped as when the editor covers it, so resuming it later shows how
        // it refreshes.
        mainController.pause().stop();
        editor = Robolectric.buildActivity(EditProfileActivity.class, started(EditProfileActivity.class)).setup();
        screen = editor.get();
        // A filled character row shows that the profile has loaded from the server.
        until(() -> !shown(R.id.tvCharacter).isEmpty());
    }

    private String shown(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Ticks the tags at the positions in the category's dialog and confirms. */
    private void chooseTags(int row, int... positions) {
        tap(screen.findViewById(row));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // Each click passes the position as both position and id, ticking that tag in the
        // multi-choice list.
        for (int p : positions) list.performItemClick(list, p, p);
        // The positive button sends the ticked tags as one change.
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** Goes through the text editor the talent row opens, typing text, and hands its result back. */
    private void editTalent(String text) {
        tap(screen.findViewById(R.id.myTalent));
        Intent opened = started(EditInformationFriendShipActivity.class);
        EditInformationFriendShipActivity editor = Robolectric.buildActivity(EditInformationFriendShipActivity.class, opened).setup().get();
        ((EditText) ((ViewGroup) ((ViewGroup) editor.findViewById(R.id.flPageBody)).getChildAt(0)).getChildAt(0)).setText(text);
        tap(withText(editor.getWindow().getDecorView(), "保存"));
        // The text editor's result code and intent are handed to the profile screen as the answer
        // to the intent that opened the editor.
        shadowOf(screen).receiveResult(opened, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /** Answers the photo picker the last tap opened with a new PNG file of that name. */
    private void pickPhoto(String name) throws Exception {
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, started(ImagePickerActivity.class)).setup().get();
        File photo = new File(picker.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 4 by 3 bitmap is written as a PNG so the picked file is a real image.
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity.IntentForResult pick;
        // Skips the picker's other started activities until the ACTION_GET_CONTENT request, which
        // is answered with the file's uri.
        do pick = shadowOf(picker).getNextStartedActivityForResult(); while (!Intent.ACTION_GET_CONTENT.equals(pick.intent.getAction()));
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    private String held(int uid, String field) {
        JsonElement value = server.db().user(uid).get(field);
        // A field the record lacks reads as an empty string, so the polling checks below can run
        // before the save arrives.
        return value == null ? "" : value.getAsString();
    }

    @Test
    public void changedFieldsAreSavedAndTheMeTabShowsThem() {
        JsonArray photos = new JsonArray();
        // The order matters: the second entry is the photo at child index 1 of the photo grid
        // below.
        for (String name : new String[]{"avatar/10001.png", "avatar/10001-2.png"}) {
            JsonObject photo = new JsonObject();
            photo.addProperty("filename", name);
            photos.add(photo);
        }
        server.db().set(10001, "avatar_list", photos);
        openEditor(10001);
        assertEquals("小雨", ((EditText) screen.findViewById(R.id.et_nickname)).getText().toString());
        assertEquals("设计师", shown(R.id.tv_job));
        assertEquals("温柔、安静", shown(R.id.tvCharacter));
        assertEquals("摄影", shown(R.id.tvSkill));

        // skills: 唱歌 (the first) added to 摄影
        chooseTags(R.id.flTagSkill, 0);
        // Waits for the server's answer to redraw the skill row with the added tag.
        until(() -> shown(R.id.tvSkill).equals("唱歌、摄影"));
        // the second photo becomes the avatar
        tap(((ViewGroup) screen.findViewById(R.id.draggableSquareView)).getChildAt(1));
        // Tapping a photo opens a menu; its set-avatar item makes that photo the avatar on the
        // server.
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.set_avatar)));
        until(() -> "avatar/10001-2.png".equals(server.db().user(10001).get("avatar").getAsString()));
        // the nickname is saved on leaving
        ((EditText) screen.findViewById(R.id.et_nickname)).setText("小雨点");
        // Leaving the editor sends the nickname, which was not saved while typing.
        tap(screen.findViewById(R.id.backBtn));
        until(screen::isFinishing);
        assertEquals("小雨点", server.db().user(10001).get("nickname").getAsString());

        editor.pause().stop().destroy();
        // Restarting the stopped main screen makes the me tab show the new nickname.
        mainController.restart().start().resume();
        until(() -> "小雨点".equals(text(R.id.tv_nickname)));
        // The logged-in user's avatar in memory follows the avatar change made in the editor.
        assertEquals("avatar/10001-2.png", com.pelvonor.chat.modules.im.model.Login.INSTANCE.getAvatar());
        // the server keeps the tags: the editor opened again shows them
        screen = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        until(() -> shown(R.id.tvSkill).equals("唱歌、摄影"));
    }

    @Test
    public void theOtherRowsAreSavedAndShownOnReopening() throws Exception {
        openEditor(10001);
        assertEquals("未录制", shown(R.id.tvAudioIntroState));
        tap(screen.findViewById(R.id.tvGoRecordAudioIntro));
        started(VoiceSignActivity.class);

        tap(screen.findViewById(R.id.maritalStatus));
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((WheelView) wheel.findViewById(R.id.wheel_first_view_wv)).setSelectedIndex(1);
        // Index 1 of the marital wheel is saved as "离异", checked below.
        tap(wheel.findViewById(R.id.bottom_dialog_save));
        tap(screen.findViewById(R.id.birthday));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 4 is May and the stored birthday reads "1999-05-20".
        date.updateDate(1999, 4, 20);
        tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        editTalent("弹吉他");
        tap(screen.findViewById(R.id.room_background));
        pickPhoto("bg.png");
        // The background upload and the talent save finish on their own schedule; both are awaited
        // before reading the record.
        until(() -> held(10001, "room_background").endsWith("_bg.png") && !held(10001, "talent").isEmpty());
        assertEquals("离异", held(10001, "mate"));
        assertEquals("1999-05-20", held(10001, "birthday"));
        assertEquals("弹吉他", held(10001, "talent"));

        screen = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        until(() -> shown(R.id.tvMyTalent).equals("弹吉他"));
        assertEquals("离异", shown(R.id.tvMaritalStatus));
        assertEquals("1999-05-20", shown(R.id.tv_birthday));
        // The image controller's text includes the stored background path, showing the editor
        // requested that file.
        String background = ((SimpleDraweeView) screen.findViewById(R.id.sdv_room_background)).getController().toString();
        assertTrue(background, background.contains(held(10001, "room_background")));
    }

    @Test
    public void theAlbumListsAUsersPhotosAndTheOwnAlbumAddsOne() throws Exception {
        // Only the login is saved; the albums are opened directly with a uid extra.
        savedLogin(10001);
        PhotoListActivity other = album(10002);
        until(() -> photos(other).getChildCount() == 1);
        // Another user's album has no add button.
        assertNull(withText(other.getWindow().getDecorView(), "添加照片"));

        PhotoListActivity own = album(10001);
        until(() -> photos(own).getChildCount() == 1);
        tap(withText(own.getWindow().getDecorView(), "添加照片"));
        pickPhoto("new.png");
        // The picked photo is uploaded and the own album grows from one photo to two.
        until(() -> photos(own).getChildCount() == 2);
        JsonArray held = server.db().user(10001).getAsJsonArray("avatar_list");
        assertEquals("avatar/10001.png", held.get(0).getAsJsonObject().get("filename").getAsString());
        // The new photo is appended after the existing one, and the stored name ends with the
        // picked file's name.
        assertTrue(held.get(1).getAsJsonObject().get("filename").getAsString().endsWith("_new.png"));
    }

    private static PhotoListActivity album(int uid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoListActivity.class).putExtra("uid", uid);
        return Robolectric.buildActivity(PhotoListActivity.class, intent).setup().get();
    }

    /** The album's photos: the last view of its page body. */
    private static ViewGroup photos(PhotoListActivity album) {
        ViewGroup body = (ViewGroup) ((ViewGroup) album.findViewById(R.id.flPageBody)).getChildAt(0);
        // The photo grid is the last child of the page body's first view.
        return (ViewGroup) body.getChildAt(body.getChildCount() - 1);
    }

    @Test
    public void refusedChangesShowTheServersReasonAndKeepTheEditorOpen() {
        // A talent is set first so that the empty talent later has a held value to keep.
        server.db().set(10001, "talent", "唱歌");
        openEditor(10001);
        // a fourth character tag is over the limit
        chooseTags(R.id.flTagCharacter, 1, 2);
        until(() -> "每类最多选择3个标签".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("温柔、安静", shown(R.id.tvCharacter));

        // an empty nickname is refused: the editor stays
        ((EditText) screen.findViewById(R.id.et_nickname)).setText("");
        tap(screen.findViewById(R.id.backBtn));
        until(() -> "昵称不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // The refused nickname keeps the editor open and the stored nickname unchanged.
        assertFalse(screen.isFinishing());
        assertEquals("小雨", server.db().user(10001).get("nickname").getAsString());

        // so is an empty talent: the row keeps the held one
        editTalent("");
        until(() -> "才艺不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // After the refused empty talent, both the row and the record still read "唱歌".
        assertEquals("唱歌", shown(R.id.tvMyTalent));
        assertEquals("唱歌", held(10001, "talent"));
    }
}
