/*
 * Drives an in-app update prompt. show stores where the package lives and fills in the dialog. The
 * update button checks the storage permission on systems older than Android 10, then downloads the
 * package to the app's file directory and opens the system installer on it. When the permission
 * has to be requested, the dialog waits, and nothing more happens until the host calls
 * permissionGranted. The button stays disabled while a download runs and comes back when the
 * download succeeds or fails.
 */
package com.pelvonor.chat.modules.version;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.constants.FileDirs;
import com.pelvonor.chat.refactor.util.DownloadManager;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.ToastUtils;

/**
 * Offers a new version: its name and notes, "update" and, unless the update is forced, "later".
 * Updating downloads the package (asking first for storage with request code 10 where the system
 * needs it; the host forwards the grant to permissionGranted) and hands it to the installer.
 */
public class NewVersionDialog extends Dialog {

    /**
     * Passed to requestPermissions; the permission result reaches the activity under this code.
     */
    public static final int REQUEST_CODE_STORAGE = 10;

    private final Activity activity;
    /**
     * Set by show; download does nothing while it is null or empty.
     */
    private String filename;
    private TextView tvOk;

    public NewVersionDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.dialog_simple_notice);
        tvOk = findViewById(R.id.tvOk);
        tvOk.setOnClickListener(v -> update());
        TextView later = findViewById(R.id.tvCancel);
        later.setText(R.string.update_later);
        later.setOnClickListener(v -> dismiss());
    }

    /** @param filename the package's URL, or its path on the asset host */
    public void show(String name, String intro, String filename, boolean force) {
        this.filename = filename;
        // A forced update cannot be dismissed with back or an outside tap, and the later button is
        // hidden below, so updating is the only way on.
        setCancelable(!force);
        ((TextView) findViewById(R.id.tvTitle)).setText(activity.getString(R.string.new_version, name == null ? "" : name));
        ((TextView) findViewById(R.id.tvContent)).setText(intro);
        tvOk.setText(R.string.update_now);
        // Resets the button, so a dialog shown again starts from its idle text and state.
        tvOk.setEnabled(true);
        findViewById(R.id.tvCancel).setVisibility(force ? View.GONE : View.VISIBLE);
        // Skips showing over an activity that is finishing, where the dialog window could not be
        // added.
        if (!activity.isFinishing()) show();
    }

    /** The storage permission asked for with REQUEST_CODE_STORAGE was granted. */
    public void permissionGranted() {
        download();
    }

    private void update() {
        // Only systems before Q (API 29) need the write permission; from Q on, the download starts
        // at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_STORAGE);
            return;
        }
        download();
    }

    private void download() {
        if (filename == null || filename.isEmpty()) return;
        // A filename that starts with "http" (and so also "https") is used as a full URL; a name
        // such as "pkg.apk" becomes the asset host, "/" and "pkg.apk".
        String url = filename.startsWith("http") ? filename : ApiUtils.getAssetHost() + "/" + filename;
        tvOk.setEnabled(false);
        tvOk.setText(R.string.downloading);
        DownloadManager.INSTANCE.download(url, FileDirs.INSTANCE.getFileDir(), (status, soFar, total, file) -> {
            // Any other status, and a success without a file, leave the button disabled with its
            // downloading text.
            if (status == DownloadManager.DownloadStatus.SUCCESS && file != null) {
                tvOk.setEnabled(true);
                tvOk.setText(R.string.update_now);
                install(file);
            } else if (status == DownloadManager.DownloadStatus.FAILED) {
                tvOk.setEnabled(true);
                tvOk.setText(R.string.update_now);
                ToastUtils.getInstance().showToast(activity.getString(R.string.download_failed));
            }
            // The callback is a Kotlin function that returns Unit, which Java code does by
            // returning null.
            return null;
        });
    }

    private void install(java.io.File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Any failure to start the installer shows the same download-failed message.
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.getInstance().showToast(activity.getString(R.string.download_failed));
        }
    }
}
