/*
 * Counted message kind registered under BT:TxtMsg with flag ISCOUNTED; encoding and decoding come
 * from JsonTextMessage, and Creator.obtain builds one from JSON text.
 */
package com.pelvonor.chat.refactor.module.rongim;

import io.rong.imlib.MessageTag;

/**
 * 文字消息：存储并计入未读。content 为消息 JSON 文本。
 */
@MessageTag(value = "BT:TxtMsg", flag = MessageTag.ISCOUNTED)
public class CustomMessage extends JsonTextMessage {
    public static final Creator CREATOR = new Creator();

    public CustomMessage() {
    }

    public CustomMessage(byte[] data) {
        super(data);
    }

    public static class Creator {
        public CustomMessage obtain(String content) {
            // The string is stored as given; a null content later encodes to an empty byte array.
            CustomMessage message = new CustomMessage();
            message.setContent(content);
            return message;
        }
    }
}
