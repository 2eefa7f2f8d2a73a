package com.pelvonor.chat.refactor.base.event

/** An event on the LiveDataBus: its key and what kind of change it reports. */
class MsgEvent(val msg: String, val type: TYPE) {
    enum class TYPE {
        MESSAGE
    }
}
