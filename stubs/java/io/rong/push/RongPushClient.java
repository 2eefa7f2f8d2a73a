// Stand-in for the RongCloud push SDK (not served): keeps the push configuration. Push delivers
// nothing by itself here; a notification reaches the app only as a broadcast to its
// PushMessageReceiver.
package io.rong.push;

import io.rong.push.pushconfig.PushConfig;

public class RongPushClient {
    private static PushConfig config;

    public static void setPushConfig(PushConfig pushConfig) {
        config = pushConfig;
    }

    public static PushConfig getPushConfig() {
        return config;
    }
}
