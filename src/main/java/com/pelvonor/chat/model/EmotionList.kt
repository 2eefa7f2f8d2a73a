package com.pelvonor.chat.model

/** The emotion (sticker) list of the chat input. */
class EmotionList {
    class Data {
        /** One emotion: its name and image file. */
        class DataList(var name: String = "", var file: String = "")
    }
}
