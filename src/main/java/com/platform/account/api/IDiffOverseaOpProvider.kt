package com.platform.account.api

/**
 * The event type's value is the same text as its constant name.
 */
const val EVENT_TYPE_OP_AUTH = "EVENT_TYPE_OP_AUTH"
