/*
 * Launches the system content picker with the MIME type from its intent. It collects the returned
 * URIs, filters them by the shared AndroidImagePicker's limit and max size, and passes the rest to
 * deliver before finishing.
 */
package com.pelvonor.chatlibrary.widget.imagepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the system picker for AndroidImagePicker, keeps what fits its limit and max size, hands
 * it on and finishes. A cancelled pick hands on nothing.
 */
public class ImagePickerActivity extends Activity {

    /**
     * AndroidImagePicker puts the MIME type under this key. It is package-private so that both
     * classes share it.
     */
    static final String EXTRA_MIME_TYPE = "mime_type";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the picker is already open, and its result still arrives in
        // onActivityResult, so launching again would open a second picker.
        if (savedInstanceState != null) return;
        AndroidImagePicker picker = AndroidImagePicker.getInstance();
        // Multiple selection is only requested when the limit is above 1. With the default limit
        // of 1, the picker returns a single URI.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType(getIntent().getStringExtra(EXTRA_MIME_TYPE))
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, picker.getSelectLimit() > 1);
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code return before finish, so only this request's result
        // closes the screen.
        if (requestCode != REQUEST_PICK) return;
        if (resultCode == RESULT_OK && data != null) {
            AndroidImagePicker picker = AndroidImagePicker.getInstance();
            List<Uri> picked = new ArrayList<>();
            // A multiple selection comes back as ClipData, while a single one may come only as
            // getData. Checking the clip first covers both.
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) picked.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                picked.add(data.getData());
            }
            List<Uri> kept = new ArrayList<>();
            for (Uri uri : picked) {
                // The limit counts only items that were kept, so too-large items do not use it up.
                // With a limit of 3 and five items where the second is too big, the first, third
                // and fourth are kept.
                if (kept.size() >= picker.getSelectLimit()) break;
                // When the provider reports no size, sizeOf gives 0, so that item passes any max
                // size.
                if (uri != null && (picker.getMaxSize() <= 0 || sizeOf(uri) <= picker.getMaxSize())) kept.add(uri);
            }
            // A cancel or a null intent skips this call, so the listener is never called and stays
            // set.
            picker.deliver(kept);
        }
        finish();
    }

    /** The size the content provider reports, or 0 when it reports none. */
    private long sizeOf(Uri uri) {
        // try-with-resources closes the cursor. A null cursor or a failed query leaves the method
        // to return 0.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) return cursor.getLong(0);
        } catch (Exception ignored) {
        }
        return 0;
    }
}
