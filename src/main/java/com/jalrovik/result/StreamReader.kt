package com.jalrovik.result

/**
 * Result of writing a config stream: whether it succeeded and the directory it went to.
 */
class StreamReader(val success: Boolean, val directory: String)
