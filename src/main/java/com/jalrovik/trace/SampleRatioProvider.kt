/*
 * Supplies a SampleRatioEntity both as a current value and as an Observable that callers can
 * subscribe to.
 */
package com.jalrovik.trace

import com.heytap.nearx.tangramconfig.observable.Observable
import com.heytap.okhttp.trace.SampleRatioEntity

interface SampleRatioProvider {

    fun observeSampleRatio(): Observable<SampleRatioEntity>

    fun getSampleRatio(): SampleRatioEntity
}
