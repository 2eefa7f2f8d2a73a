package com.pelvonor.chat.modules.me.editprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.me.MeTabTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 8, job 3: editing the profile from the me tab; then the editor's refusals. */
public class EditProfileActivityTest extends MeTabTest {
    private ActivityController<EditProfileActivity> editor;
    private EditProfileActivity screen;

    /** The me tab of uid, its edit button, the editor loaded from the server. */
    private void openEditor(int uid) {
        meTab(uid);
        clearStarted();
        tap(R.id.iv_edit);
        mainController.pause().stop();
        editor = Robolectric.buildActivity(EditProfileActivity.class, started(EditProfileActivity.class)).setup();
        screen = editor.get();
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
        for (int p : positions) list.performItemClick(list, p, p);
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void changedFieldsAreSavedAndTheMeTabShowsThem() {
        JsonArray photos = new JsonArray();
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
        until(() -> shown(R.id.tvSkill).equals("唱歌、摄影"));
        // the second photo becomes the avatar
        tap(((ViewGroup) screen.findViewById(R.id.draggableSquareView)).getChildAt(1));
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.i8_set_avatar)));
        until(() -> "avatar/10001-2.png".equals(server.db().user(10001).get("avatar").getAsString()));
        // the nickname is saved on leaving
        ((EditText) screen.findViewById(R.id.et_nickname)).setText("小雨点");
        tap(screen.findViewById(R.id.backBtn));
        until(screen::isFinishing);
        assertEquals("小雨点", server.db().user(10001).get("nickname").getAsString());

        editor.pause().stop().destroy();
        mainController.restart().start().resume();
        until(() -> "小雨点".equals(text(R.id.tv_nickname)));
        assertEquals("avatar/10001-2.png", com.pelvonor.chat.modules.im.model.Login.INSTANCE.getAvatar());
        // the server keeps the tags: the editor opened again shows them
        screen = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        until(() -> shown(R.id.tvSkill).equals("唱歌、摄影"));
    }

    @Test
    public void refusedChangesShowTheServersReasonAndKeepTheEditorOpen() {
        openEditor(10001);
        // a fourth character tag is over the limit
        chooseTags(R.id.flTagCharacter, 1, 2);
        until(() -> "每类最多选择3个标签".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("温柔、安静", shown(R.id.tvCharacter));

        // an empty nickname is refused: the editor stays
        ((EditText) screen.findViewById(R.id.et_nickname)).setText("");
        tap(screen.findViewById(R.id.backBtn));
        until(() -> "昵称不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals("小雨", server.db().user(10001).get("nickname").getAsString());
    }
}
