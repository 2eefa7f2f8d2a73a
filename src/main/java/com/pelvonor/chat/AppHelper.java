/*
 * Static helpers for permission checks, cache directory paths, the per-user database path and
 * launching the media picker. initCachePath records a cache path on a background thread, and
 * hasExternalCacheDir consults that record before asking the system. Each directory getter first
 * passes hasExternalCacheDir. It then builds a path under the system external cache dir and
 * Constants._CACHE_FOOT_DIRECTORY, creates the directory if it is missing and returns the path, or
 * returns "" when there is no external cache dir. getDatabasePath joins the db directory with a
 * file name keyed by the current user id.
 */
package com.pelvonor.chat;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.bun.miitmdid.utils.ThreadPoolUtil;
import com.pelvonor.chat.config.Constants;
import com.pelvonor.chat.refactor.module.avchat.AVChatManager;
import com.pelvonor.chatlibrary.widget.imagepicker.AndroidImagePicker;

import java.io.File;
import java.util.Objects;

public class AppHelper {

    protected static final String TAG = "AppHelper";


    /**
     * True when the caller or this app holds the permission; a denied or unknown permission gives
     * false.
     */
    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Stays "" until the background task in initCachePath assigns it; reads made before that task
     * runs see "".
     */
    private static String EXTERNAL_CACHE_DIR = "";

    /**
     * A recorded path answers at once while the system's external cache dir, which the helpers
     * below build on, is there. Otherwise the system is asked on each call, and its external cache
     * dir is null while external storage is unavailable.
     */
    public static boolean hasExternalCacheDir() {
        if (!TextUtils.isEmpty(getAllExternalCacheDir()) && MyApplication.getInstance().getExternalCacheDir() != null){
            return true;
        }
        try {
            // Any exception from the system lookup falls through to false.
            return MyApplication.getInstance().getExternalCacheDir() != null;
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public static String getAllExternalCacheDir(){
        return EXTERNAL_CACHE_DIR;
    }

    /**
     * Returns at once, because the work runs on ThreadPoolUtil. The custom path is <external
     * storage>/Android/data/<package>/cache. If it already exists it is recorded. If it is missing
     * and mkdirs succeeds, nothing is recorded on this call, so a later call records it. If mkdirs
     * fails, the system external cache dir is recorded when it is not null. Any exception resets
     * the record to "".
     */
    public static void initCachePath(){
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String customCachePath = Environment.getExternalStorageDirectory() + "/Android/data/" + MyApplication.getInstance().getPackageName() + "/cache";
                    File file = new File(customCachePath);
                    if (!file.exists()){
                        boolean isMksDirSuccess = file.mkdirs();
                        if (!isMksDirSuccess) {
                            Context context = MyApplication.getInstance();
                            File externalCacheDir = context.getExternalCacheDir();
                            if (externalCacheDir != null) {
                                EXTERNAL_CACHE_DIR = externalCacheDir.getAbsolutePath();
                            }
                        }
                    } else {
                        EXTERNAL_CACHE_DIR = customCachePath;
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    EXTERNAL_CACHE_DIR = "";
                }
            }
        });
    }

    /**
     * Returns <external cache dir>/<_CACHE_FOOT_DIRECTORY> and places a .nomedia file there, the
     * Android marker that keeps the media scanner out of the directory.
     */
    public static String getLBRootCachePathDir(){
        if(!hasExternalCacheDir()){
            return "";
        }
        File externalCacheDir = MyApplication.getInstance().getExternalCacheDir();
        // Checked again because the system dir can go away between the gate and this call.
        if (externalCacheDir == null) {
            return "";
        }
        String parentFile = externalCacheDir.getAbsolutePath();
        StringBuffer buffer = new StringBuffer();
        buffer.append(parentFile);
        buffer.append(File.separator);
        buffer.append(Constants._CACHE_FOOT_DIRECTORY);
        File file = new File(buffer.toString());
        if(!file.exists()){
            // The mkdirs result is not checked, so the returned path may name a directory that
            // could not be created.
            file.mkdirs();
        }
        File noMediaFile = new File(file,".nomedia");
        if(!noMediaFile.exists()){
            try {
                // A failure to create .nomedia is only printed; the path is still returned.
                noMediaFile.createNewFile();
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        return buffer.toString();
    }

    /**
     * This and the following helpers build <external cache dir>/<_CACHE_FOOT_DIRECTORY>/<name> and
     * create it on demand. The gate has checked the system dir; unlike the root helper, a dir that
     * went away since then makes requireNonNull throw NullPointerException instead of returning "".
     */
    public static String getLBWebCachePathDir(){
        if(!hasExternalCacheDir()){
            return "";
        }
        String parentFile = Objects.requireNonNull(MyApplication.getInstance().getExternalCacheDir()).getAbsolutePath();
        StringBuffer buffer = new StringBuffer();
        buffer.append(parentFile);
        buffer.append(File.separator);
        buffer.append(Constants._CACHE_FOOT_DIRECTORY);
        buffer.append(File.separator);
        buffer.append("cache");
        File file = new File(buffer.toString());
        if(!file.exists()){
            file.mkdirs();
        }
        return buffer.toString();
    }
    /**
     * Leaf "audio", a sibling of "cache" under the root cache directory.
     */
    public static String getLBAudioCachePathDir(){
        if(!hasExternalCacheDir()){
            return "";
        }
        String parentFile = Objects.requireNonNull(MyApplication.getInstance().getExternalCacheDir()).getAbsolutePath();
        StringBuffer buffer = new StringBuffer();
        buffer.append(parentFile);
        buffer.append(File.separator);
        buffer.append(Constants._CACHE_FOOT_DIRECTORY);
        buffer.append(File.separator);
        buffer.append("audio");
        File file = new File(buffer.toString());
        if(!file.exists()){
            file.mkdirs();
        }
        return buffer.toString();
    }
    public static String getLBVideoCachePathDir(){
        if(!hasExternalCacheDir()){
            return "";
        }
        String parentFile = Objects.requireNonNull(MyApplication.getInstance().getExternalCacheDir()).getAbsolutePath();
        StringBuffer buffer = new StringBuffer();
        buffer.append(parentFile);
        buffer.append(File.separator);
        buffer.append(Constants._CACHE_FOOT_DIRECTORY);
        buffer.append(File.separator);
        buffer.append("video");
        File file = new File(buffer.toString());
        if(!file.exists()){
            file.mkdirs();
        }
        return buffer.toString();
    }
    /**
     * Leaf "img"; the chat image getter below uses the separate leaf "chat_img".
     */
    public static String getLBImgCachePathDir(){
        if(!hasExternalCacheDir()){
            return "";
        }
        String parentFile = Objects.requireNonNull(MyApplication.getInstance().getExternalCacheDir()).getAbsolutePath();
        StringBuffer buffer = new StringBuffer();
        buffer.append(parentFile);
        buffer.append(File.separator);
        buffer.append(Constants._CACHE_FOOT_DIRECTORY);
        buffer.append(File.separator);
        buffer.append("img");
        File file = new File(buffer.toString());
        if(!file.exists()){
            file.mkdirs();
        }
        return buffer.toString();
    }
    public static String getLBWebpCachePathDir(){
        if(!hasExternalCacheDir()){
            return "";
        }
        String parentFile = Objects.requireNonNull(MyApplication.getInstance().getExternalCacheDir()).getAbsolutePath();
        StringBuffer buffer = new StringBuffer();
        buffer.append(parentFile);
        buffer.append(File.separator);
        buffer.append(Constants._CACHE_FOOT_DIRECTORY);
        buffer.append(File.separator);
        buffer.append("webp");
        File file = new File(buffer.toString());
        if(!file.exists()){
            file.mkdirs();
        }
        return buffer.toString();
    }
    public static String getLBSaveImgCachePathDir(){
        if(!hasExternalCacheDir()){
            return "";
        }
        String parentFile = Objects.requireNonNull(MyApplication.getInstance().getExternalCacheDir()).getAbsolutePath();
        StringBuffer buffer = new StringBuffer();
        buffer.append(parentFile);
        buffer.append(File.separator);
        buffer.append(Constants._CACHE_FOOT_DIRECTORY);
        buffer.append(File.separator);
        buffer.append("chat_img");
        File file = new File(buffer.toString());
        if(!file.exists()){
            file.mkdirs();
        }
        return buffer.toString();
    }
    public static String getLBApkCachePathDir(){
        if(!hasExternalCacheDir()){
            return "";
        }
        String parentFile = Objects.requireNonNull(MyApplication.getInstance().getExternalCacheDir()).getAbsolutePath();
        StringBuffer buffer = new StringBuffer();
        buffer.append(parentFile);
        buffer.append(File.separator);
        buffer.append(Constants._CACHE_FOOT_DIRECTORY);
        buffer.append(File.separator);
        buffer.append("apk");
        File file = new File(buffer.toString());
        if(!file.exists()){
            file.mkdirs();
        }
        return buffer.toString();
    }
    /**
     * "ZipResource" and the "Resource" leaf below are sibling directories, not nested.
     */
    public static String getExternalZipResourceDir(){
        if(!hasExternalCacheDir()){
            return "";
        }
        String parentFile = Objects.requireNonNull(MyApplication.getInstance().getExternalCacheDir()).getAbsolutePath();
        StringBuffer buffer = new StringBuffer();
        buffer.append(parentFile);
        buffer.append(File.separator);
        buffer.append(Constants._CACHE_FOOT_DIRECTORY);
        buffer.append(File.separator);
        buffer.append("ZipResource");
        File file = new File(buffer.toString());
        if(!file.exists()){
            file.mkdirs();
        }
        return buffer.toString();
    }
    public static String getExternalResourceDir(){
        if(!hasExternalCacheDir()){
            return "";
        }
        String parentFile = Objects.requireNonNull(MyApplication.getInstance().getExternalCacheDir()).getAbsolutePath();
        StringBuffer buffer = new StringBuffer();
        buffer.append(parentFile);
        buffer.append(File.separator);
        buffer.append(Constants._CACHE_FOOT_DIRECTORY);
        buffer.append(File.separator);
        buffer.append("Resource");
        File file = new File(buffer.toString());
        if(!file.exists()){
            file.mkdirs();
        }
        return buffer.toString();
    }

    /**
     * Directory that getDatabasePath places the database file in.
     */
    public static String getDatabaseCachePathDir(){
        if(!hasExternalCacheDir()){
            return "";
        }
        String parentFile = Objects.requireNonNull(MyApplication.getInstance().getExternalCacheDir()).getAbsolutePath();
        StringBuffer buffer = new StringBuffer();
        buffer.append(parentFile);
        buffer.append(File.separator);
        buffer.append(Constants._CACHE_FOOT_DIRECTORY);
        buffer.append(File.separator);
        buffer.append("db");
        File file = new File(buffer.toString());
        if(!file.exists()){
            file.mkdirs();
        }
        return buffer.toString();
    }
    /**
     * Example: with the system cache dir /x/cache and user id 42, this gives
     * /x/cache/<_CACHE_FOOT_DIRECTORY>/db/qingshuChat_42.db. When there is no external cache dir,
     * the directory part is "" and the result is File.separator followed by the file name.
     */
    public static String getDatabasePath(){
        String dirPath = getDatabaseCachePathDir();
        String dbFileName = getDatabaseName();
        return dirPath+File.separator+dbFileName;
    }
    /**
     * The user id is part of the name, so each user id maps to its own database file.
     */
    public static String getDatabaseName(){
        StringBuilder sb = new StringBuilder();
        sb.append("qingshuChat");
        sb.append("_");
        sb.append(PreferenceManager.getInstance().getUserId());
        sb.append(".db");
        return sb.toString();
    }

    public static void pickPhotos(Context context, int num, boolean showCamera, boolean showPrivatePhoto, AndroidImagePicker.OnImagePickCompleteListener listener){
        // Passes 0 as maxSize.
        pickPhotos(context,num,showCamera,showPrivatePhoto,0,listener);
    }
    /**
     * The select limit and max size are set on the shared picker instance just before it is
     * launched.
     */
    public static void pickPhotos(Context context, int num, boolean showCamera, boolean showPrivatePhoto,long maxSize, AndroidImagePicker.OnImagePickCompleteListener listener){
        // the camera is offered only while no call is running
        boolean cameraEnabled = (AVChatManager.INSTANCE.isIdle() && showCamera);
        AndroidImagePicker.getInstance().setSelectLimit(num);
        AndroidImagePicker.getInstance().setMaxSize(maxSize);
        AndroidImagePicker.getInstance().pickMulti(context,cameraEnabled,showPrivatePhoto,listener);
    }

    public static void pickVideos(Context context, int num, boolean showCamera, boolean showPrivatePhoto, AndroidImagePicker.OnImagePickCompleteListener listener){
        pickVideos(context,num,showCamera,showPrivatePhoto,0,listener);
    }
    public static void pickVideos(Context context, int num, boolean showCamera, boolean showPrivatePhoto,long maxSize, AndroidImagePicker.OnImagePickCompleteListener listener){
        // Same camera rule and settings as pickPhotos, but launches the video picker.
        boolean cameraEnabled = (AVChatManager.INSTANCE.isIdle() && showCamera);
        AndroidImagePicker.getInstance().setSelectLimit(num);
        AndroidImagePicker.getInstance().setMaxSize(maxSize);
        AndroidImagePicker.getInstance().pickMultiVideo(context,cameraEnabled,showPrivatePhoto,listener);
    }
}
