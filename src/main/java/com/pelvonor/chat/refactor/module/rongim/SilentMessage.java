package com.pelvonor.chat.refactor.module.rongim;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 静默消息：存储但不计入未读。content 为消息 JSON 文本。
 */
@MessageTag(value = "BT:TxtMsgSilent", flag = MessageTag.ISPERSISTED)
public class SilentMessage extends MessageContent {
    public static final Creator CREATOR = new Creator();

    private String content;

    public SilentMessage() {
    }

    public SilentMessage(byte[] data) {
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
        public SilentMessage obtain(String content) {
            SilentMessage message = new SilentMessage();
            message.content = content;
            return message;
        }
    }
}
