package com.pelvonor.chat.refactor.module.rongim;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 文字消息：存储并计入未读。content 为消息 JSON 文本。
 */
@MessageTag(value = "BT:TxtMsg", flag = MessageTag.ISCOUNTED)
public class CustomMessage extends MessageContent {
    public static final Creator CREATOR = new Creator();

    private String content;

    public CustomMessage() {
    }

    public CustomMessage(byte[] data) {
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
        public CustomMessage obtain(String content) {
            CustomMessage message = new CustomMessage();
            message.content = content;
            return message;
        }
    }
}
