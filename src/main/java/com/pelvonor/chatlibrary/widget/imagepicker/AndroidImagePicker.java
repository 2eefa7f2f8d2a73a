package com.pelvonor.chatlibrary.widget.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

/**
 * Picks photos or videos with the system picker. The settings (limit, max size) stay on the one
 * shared instance until changed. The pick runs in ImagePickerActivity, which hands the chosen
 * items to the listener and finishes.
 */
public class AndroidImagePicker {

    public interface OnImagePickCompleteListener {
        /** The chosen items, at most the select limit, none larger than the max size. */
        void onImagePickComplete(List<Uri> items);
    }

    private static final AndroidImagePicker INSTANCE = new AndroidImagePicker();

    private int selectLimit = 1;
    private long maxSize;
    private OnImagePickCompleteListener listener;

    public static AndroidImagePicker getInstance() {
        return INSTANCE;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = Math.max(1, selectLimit);
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    /** Largest file accepted, in bytes; 0 accepts any size. */
    public void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
    }

    public long getMaxSize() {
        return maxSize;
    }

    /**
     * Picks photos. The system picker has no camera entry and no private album, so showCamera
     * and showPrivatePhoto change nothing there.
     */
    public void pickMulti(Context context, boolean showCamera, boolean showPrivatePhoto, OnImagePickCompleteListener listener) {
        pick(context, "image/*", listener);
    }

    public void pickMultiVideo(Context context, boolean showCamera, boolean showPrivatePhoto, OnImagePickCompleteListener listener) {
        pick(context, "video/*", listener);
    }

    private void pick(Context context, String mimeType, OnImagePickCompleteListener listener) {
        this.listener = listener;
        Intent intent = new Intent(context, ImagePickerActivity.class).putExtra(ImagePickerActivity.EXTRA_MIME_TYPE, mimeType);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Called by ImagePickerActivity with the result; the listener is used once. */
    void deliver(List<Uri> items) {
        OnImagePickCompleteListener l = listener;
        listener = null;
        if (l != null) l.onImagePickComplete(items);
    }
}
