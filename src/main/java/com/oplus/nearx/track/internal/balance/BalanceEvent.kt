/*
 * Holds an upload type and two timestamp lists; obtain reuses an instance polled from a lazily
 * created concurrent queue, or builds a new one when the queue is empty.
 */
package com.oplus.nearx.track.internal.balance

import com.oplus.nearx.track.internal.common.UploadType
import java.util.concurrent.ConcurrentLinkedQueue

internal class BalanceEvent {
    private companion object {
        private val pool = lazy { ConcurrentLinkedQueue<BalanceEvent>() }

        fun obtain(): BalanceEvent {
            return pool.value.poll() ?: BalanceEvent()
        }
    }

    var uploadType = UploadType.TIMING.value()
    var timestamps = emptyList<Long>()
    var hashTimestamps = emptyList<Long>()
}
