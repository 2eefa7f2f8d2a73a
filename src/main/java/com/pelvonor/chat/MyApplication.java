package com.pelvonor.chat;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jiandanlangman.requester.Requester;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.modules.im.ChatReceivedHandle;
import com.pelvonor.chat.refactor.AppBackgroundListener;
import com.pelvonor.chat.refactor.RefactorLibrary;
import com.pelvonor.chat.refactor.base.ActivityList;
import com.pelvonor.chat.refactor.module.rongim.RongCloudHelper;
import com.pelvonor.chat.refactor.net.Apis;
import com.pelvonor.chat.utils.ApiUtils;

import kotlin.Unit;

/**
 * The application. At start it points the network layer at the API and asset hosts of the
 * settings (string resources api_host and asset_host), hands the refactor layer what it needs,
 * tracks the activities, and starts the image loader and the messaging client.
 */
public class MyApplication extends Application {
    private static final String TAG = "MyApplication";

    private static MyApplication instance;

    public static Context applicationContext;

    /** The distribution channel of this build. */
    public static String CHANNEL_NAME = BuildConfig.FLAVOR;

    /** Whether the beauty effects are available; the effect SDK is only a stand-in here. */
    public static boolean bytedEffectEnabled = false;

    public static final LocHelper locHelper = new LocHelper();

    private long startTime;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startTime = SystemClock.elapsedRealtime();
        instance = this;
        applicationContext = getApplicationContext();

        Apis.INSTANCE.setHosts(getString(R.string.api_host), getString(R.string.asset_host));
        // Requester paths go to the same host, with the session, as the other two request paths
        Requester.setDefaultRouting(path -> ApiUtils.getApiMiddle(path, ""));

        RefactorLibrary.application = this;
        RefactorLibrary.versionName = BuildConfig.VERSION_NAME;
        RefactorLibrary.errorCodeHandle = (json, show, message) -> {
            MySingleton.showErrorCode(json, message);
            return Unit.INSTANCE;
        };

        registerActivityLifecycleCallbacks(ActivityList.INSTANCE);
        ActivityList.INSTANCE.registerAppBackgroundStatusChangedCallback(AppBackgroundListener.INSTANCE);

        Fresco.initialize(this);
        AppHelper.initCachePath();
        RongCloudHelper.INSTANCE.init(this, RongCloudHelper.appkey, BuildConfig.MI_PUSH_APPID,
                BuildConfig.MI_PUSH_APPKEY, BuildConfig.OPPO_PUSH_APPKEY, BuildConfig.OPPO_PUSH_SECRET,
                isShengYue(), ChatReceivedHandle.Companion.getInstance());
        timeConsuming("application onCreate end");
    }

    /** Logs a step of the start with the time since the application was created. */
    public void timeConsuming(String step) {
        Log.d(TAG, step + ": " + (SystemClock.elapsedRealtime() - startTime) + " ms");
    }

    /** The activity on top, null when none is open. */
    public Activity getTopActivityStance() {
        return ActivityList.INSTANCE.getTopActivity();
    }

    public boolean isShengYue() {
        return "shengyue".equals(BuildConfig.FLAVOR);
    }

    /**
     * Asks the system for the device's last known position and hands it to locCallBack. Nothing
     * happens without a location permission or a known position.
     */
    public static class LocHelper {
        public interface LocCallBack {
            void onLocation(Location location);
        }

        public LocCallBack locCallBack;

        public void start() {
            Context context = applicationContext;
            if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location newest = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
            LocCallBack callBack = locCallBack;
            if (newest != null && callBack != null) {
                callBack.onLocation(newest);
            }
        }
    }
}
