package com.oplus.threadtask

/**
 * How a task ended: SUCCESS, FAIL (it threw) or TIMEOUT.
 */
enum class ResultState {
    SUCCESS,
    FAIL,
    TIMEOUT
}
