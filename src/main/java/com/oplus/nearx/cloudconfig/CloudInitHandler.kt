/*
 * Function object holding a CloudConfigCtrl that takes a list of ConfigData and a state callback.
 */
package com.oplus.nearx.cloudconfig

import com.jalrovik.config.ConfigData

internal class CloudInitHandler(private val ctrl: CloudConfigCtrl) : (List<ConfigData>, () -> Unit) -> Unit {

    override fun invoke(list: List<ConfigData>, stateListener: () -> Unit) {
        throw NullPointerException()
    }

}
