/*
 * Command message kind registered under BT:CMD with flag NONE; the content handling comes from
 * JsonTextMessage, and this class adds only constructors and a factory.
 */
package com.pelvonor.chat.refactor.module.rongim;

import io.rong.imlib.MessageTag;

/**
 * 命令消息：不存储、不计入未读。content 为消息 JSON 文本。
 */
@MessageTag(value = "BT:CMD", flag = MessageTag.NONE)
public class CMDMessage extends JsonTextMessage {
    public static final Creator CREATOR = new Creator();

    public CMDMessage() {
    }

    /**
     * Built from received bytes; a null or empty array leaves content null.
     */
    public CMDMessage(byte[] data) {
        super(data);
    }

    public static class Creator {
        public CMDMessage obtain(String content) {
            CMDMessage message = new CMDMessage();
            message.setContent(content);
            return message;
        }
    }
}
