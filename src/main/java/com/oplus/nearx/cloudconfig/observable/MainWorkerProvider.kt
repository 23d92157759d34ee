/*
 * Singleton factory that builds a new Worker around a Handler on the main Looper per call.
 */
package com.oplus.nearx.cloudconfig.observable

import android.os.Handler
import android.os.Looper
import com.jalrovik.observable.Worker

internal object MainWorkerProvider : Function0<Worker> {
    override fun invoke(): Worker {
        val worker = Worker(Handler(Looper.getMainLooper()))
        return worker
    }
}
