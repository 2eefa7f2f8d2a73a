package com.pelvonor.chat.refactor.troll.exception

import java.io.IOException

/** The server answered with an HTTP status other than 200. */
class BlockedServerException(msg: String) : IOException(msg)
