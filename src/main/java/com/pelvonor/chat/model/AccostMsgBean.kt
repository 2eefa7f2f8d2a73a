package com.pelvonor.chat.model

/** A greeting phrase of the user's word list; state "2" = approved. */
class AccostMsgBean(var id: String = "", var content: String = "", var state: String = "")
