package com.jalrovik.common

/**
 * A view model that its ViewModelStore clears: onCleared releases what it holds.
 */
open class ViewModel {
    protected open fun onCleared() {}

    fun clear() = onCleared()
}
