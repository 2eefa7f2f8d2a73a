package com.pelvonor.chat.refactor.module.rongim;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 命令消息：不存储、不计入未读。content 为消息 JSON 文本。
 */
@MessageTag(value = "BT:CMD", flag = MessageTag.NONE)
public class CMDMessage extends MessageContent {
    public static final Creator CREATOR = new Creator();

    private String content;

    public CMDMessage() {
    }

    public CMDMessage(byte[] data) {
        content = data == null || data.length == 0 ? null : new String(data, StandardCharsets.UTF_8);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public byte[] encode() {
        return content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8);
    }

    public static class Creator {
        public CMDMessage obtain(String content) {
            CMDMessage message = new CMDMessage();
            message.content = content;
            return message;
        }
    }
}
