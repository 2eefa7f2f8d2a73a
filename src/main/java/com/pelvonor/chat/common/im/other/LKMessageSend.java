/*
 * Holds one shared instance, which getInstance returns each time; updateChatMessage only passes
 * the given context on to IMManager's connect.
 */
package com.pelvonor.chat.common.im.other;

import android.content.Context;

import com.pelvonor.chat.modules.im.IMManager;

public class LKMessageSend {
    private static final LKMessageSend INSTANCE = new LKMessageSend();

    public static LKMessageSend getInstance() {
        return INSTANCE;
    }

    /**
     * 登录后连接消息服务，会话和新消息从此开始同步
     */
    public void updateChatMessage(Context context) {
        IMManager.INSTANCE.connect(context);
    }
}
