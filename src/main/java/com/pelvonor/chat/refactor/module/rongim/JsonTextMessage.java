package com.pelvonor.chat.refactor.module.rongim;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.model.MessageContent;

/**
 * The app's own message kinds (CustomMessage, SilentMessage, CMDMessage): content is the message JSON
 * as text, encoded as UTF-8; they differ only in their @MessageTag.
 */
public abstract class JsonTextMessage extends MessageContent {
    private String content;

    protected JsonTextMessage() {
    }

    protected JsonTextMessage(byte[] data) {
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
}
