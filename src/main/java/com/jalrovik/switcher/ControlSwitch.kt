package com.jalrovik.switcher

/** Whether remote configuration may be fetched at all. */
interface ControlSwitch {
    fun isEnabled(): Boolean
}
