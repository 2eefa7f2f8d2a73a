package com.pelvonor.chat.refactor.constants;

/**
 * Where a call, a chat payment or a recharge was started from. The value is what requests and
 * error handling carry.
 */
public enum CreateInType {
    MAIN("main"),
    LOCAL("local"),
    HOME_PAGE("home_page"),
    POP_CHAT("pop_chat"),
    CHAT_SEND_MESSAGE("chat_send_message"),
    CHAT_GIVE_GIFT("chat_give_gift"),
    CHAT_ASK_GIFT_GIVE("chat_ask_gift_give"),
    CHAT_AUTO_REPLY_GIVE_GIFT("chat_auto_reply_give_gift");

    private final String value;

    CreateInType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
