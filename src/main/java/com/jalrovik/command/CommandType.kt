package com.jalrovik.command

/** The DNS server's command actions that keep their own version track. */
object CommandType {
    /** Resetting the domain list (action 5) applies to all hosts and is versioned globally. */
    const val RESET_DN_LIST = 5

    @JvmStatic
    fun isSpecial(type: Int): Boolean = type == RESET_DN_LIST
}
