/*
 * Defines a persisted IM message type tagged BT:TxtMsgSilent that carries JSON text.
 * CREATOR.obtain builds one from a content string, and the byte-array constructor hands encoded
 * data to JsonTextMessage.
 */
package com.pelvonor.chat.refactor.module.rongim;

import io.rong.imlib.MessageTag;

/**
 * 静默消息：存储但不计入未读。content 为消息 JSON 文本。
 */
@MessageTag(value = "BT:TxtMsgSilent", flag = MessageTag.ISPERSISTED)
public class SilentMessage extends JsonTextMessage {
    public static final Creator CREATOR = new Creator();

    public SilentMessage() {
    }

    public SilentMessage(byte[] data) {
        super(data);
    }

    public static class Creator {
        public SilentMessage obtain(String content) {
            SilentMessage message = new SilentMessage();
            message.setContent(content);
            return message;
        }
    }
}
