package com.jalrovik.common

/**
 * Holds view models and clears them together.
 *
 */
class ViewModelStore(){
    /**
     * Collection of view models
     */
    val map= mutableMapOf<String,ViewModel>()
    /**
     * Clears every stored view model, then empties the map.
     *
     */
    fun clearAll(){
        // Every model is cleared before the map drops its references.
        for (v in map.values){
            v.clear()
        }
        map.clear()
    }
}
