package com.jalrovik.common

/**
 * Owner of a view model store.
 *
 */

interface ViewModelStoreOwner {
    /**
     * Get the store that keeps the view models
     */
    fun getViewModelStore():ViewModelStore
}
