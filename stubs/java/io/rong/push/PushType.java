// Stand-in for the RongCloud push SDK (not served): the push channels.
package io.rong.push;

public enum PushType {
    RONG, FCM, HUAWEI, XIAOMI, OPPO, VIVO
}
