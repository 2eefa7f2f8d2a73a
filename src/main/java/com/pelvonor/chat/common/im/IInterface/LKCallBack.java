package com.pelvonor.chat.common.im.IInterface;

/**
 * 消息发送结果。onError 的 code：2 被拒绝或状态不是 ok，3 处理返回时出错，4 网络错误，
 * 7、8 返回了 operate_data。
 */
public interface LKCallBack<T> {
    void onSuccess(T t);

    void onError(int code, String msg);
}
