package com.jalrovik.common

import androidx.lifecycle.ViewModel

/**
 * View model holding a map of values.
 */
internal class MapHolder:ViewModel(){
    /**
     * Keys are strings; values may be null.
     */
    val map= mutableMapOf<String,Any?>()
}
