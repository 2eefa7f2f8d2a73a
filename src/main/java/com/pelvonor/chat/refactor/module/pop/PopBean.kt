package com.pelvonor.chat.refactor.module.pop

/**
 * One pop-up pushed by the server ("data" of a pop telegram). `list` holds the pop's own payload
 * as JSON text (a user, a prize, ...); each pop parses it into its own type. `broad_cast` is the
 * pop's name, reported back through pop/notify.
 */
class PopBean {
    var title: String = ""
    var icon: String = ""
    var text: String = ""
    var button: String = ""
    var label: String = ""
    var list: String? = null
    var broad_cast: String = ""
    var msg_id: String = ""

    /** Seconds before the pop hides itself; 0 or less keeps it. */
    var auto_hidden: Int = 0
}
