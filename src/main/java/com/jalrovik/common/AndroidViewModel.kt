package com.jalrovik.common

import android.app.Application
import androidx.lifecycle.ViewModel

/**
 * View model that holds a reference to the application.
 */
open class AndroidViewModel(val app: Application):ViewModel() {

    /**
     * Get the application instance
     */
    @Suppress("UNCHECKED_CAST")
   fun <T:Application>getApplication():T = app as T
}
