package com.pelvonor.chat.refactor.im

/**
 * Stored as the ordinal, so the order is fixed: 0 normal, 1 sending, 2 success, 3 failure,
 * 4 error, 5 other.
 */
enum class MessageState {
    NORMAL, SENDING, SUCCESS, FAILURE, ERROR, OTHER
}
