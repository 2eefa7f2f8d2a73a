package com.pelvonor.chat.model

/** The answer of auth/real-person-auth-token: the token the real-person check starts with. */
class TokenModel(var token: String = "")
