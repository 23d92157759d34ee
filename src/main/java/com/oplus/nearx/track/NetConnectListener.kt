/*
 * Reacts to network changes by scheduling one delayed upload flush on the shared post handler.
 * Nothing happens unless the global config is initialised and network-change flushing is enabled;
 * otherwise it returns early or logs a warning. A FlushUploadTask is posted as message what=1
 * after 60000 ms.
 */
package com.oplus.nearx.track

import com.jalrovik.tracklog.TrackLoggerHolder as Logger2
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.utils.NetworkUtil

class NetConnectListener : NetworkUtil.NetworkChangeListener {

    override fun onNetworkChanged() {

        if (GlobalConfigHelper.isInit) {
            if (!GlobalConfigHelper.networkChangeEnabled) {
                return
            }
            Logger2.logger.i("Track.TrackApi", "onNetConnectSuccess, delay 60000ms to flush upload.")
            val task = FlushUploadTask()
            val handlerHolder = GlobalConfigHelper.postHandler
            // post the flush only once: skip if a message with what=1 is already pending
            synchronized(handlerHolder.value) {
                if (handlerHolder.value.hasMessages(1)) {
                    Logger2.logger.i("TrackExt", "executeOnceIO, already has Messages what=1")
                } else {
                    val message = handlerHolder.value.obtainMessage(1, task)
                    handlerHolder.value.sendMessageDelayed(message, 60000L.coerceAtLeast(0L))
                    Logger2.logger.i("TrackExt", "executeOnceIO, post what=1 delay=${60000L.coerceAtLeast(0L)}")
                }
            }
        } else {
            Logger2.logger.i(
                "Track.TrackApi",
                "SDK has not init, Make sure you have called the TrackApi.staticInit method!"
            )
        }
    }
}
