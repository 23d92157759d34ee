/*
 * Watches each OkHttp call's lifecycle events and passes each one to up to six consumers: the
 * optional delegate listener, the event sink, call tracking, the Hubble per-key counters, the
 * HTTP/QUIC stat tracker and weak-network detection. Each overridden handler with a body calls the
 * delegate first and, for most events, the sink next. It then updates each consumer that was built
 * and skips any that is null. Tracking state lives on CallTrackHelper: a start handler writes a
 * timestamp, the matching end handler subtracts it, and callStage holds the last phase entered so
 * failures can be placed. Hubble timings use wall-clock millis and also drive the process-wide
 * WeakNetDetectManager, whose trigger and detection window carry from one call to the next. This
 * class calls report() only when a decrement of pendingCount in either race result, callEnd or
 * callFailed reaches zero.
 */
package com.jalrovik.config2

import android.net.TrafficStats
import android.os.Build
import android.os.SystemClock
import com.jalrovik.callstat.BaseStat
import com.jalrovik.callstat.CallStat
import com.jalrovik.callstat.HttpStat
import com.jalrovik.callstat.NetworkStat
import com.jalrovik.callstat.QuicStat
import com.jalrovik.common.EventDispatcher
import com.jalrovik.ext.CallExtensions
import com.jalrovik.hubble.HubbleCallBinder
import com.jalrovik.net.CallbackDelegate
import com.jalrovik.number.NumberUtils
import com.jalrovik.pool.PooledConnection
import com.jalrovik.utils.CommonUtils
import com.jalrovik.route.ConnectRoute
import com.jalrovik.route.ConnectionHandle
import com.jalrovik.service.EventSink
import com.jalrovik.stat.HttpStatTracker
import com.jalrovik.text.StringUtils
import com.jalrovik.cloud.util.TimeProvider
import com.jalrovik.tracklog.ConnectLog
import com.jalrovik.tracklog.QuicRaceLog
import com.jalrovik.tracklog.RaceLog
import com.jalrovik.tracklog.StreamLog
import com.jalrovik.tracklog.TcpAttemptLog
import com.jalrovik.tracklog.TcpRaceLog
import com.jalrovik.weaknet.WeakNetDetectManager
import com.heytap.common.Event
import com.heytap.common.bean.DnsType
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.okhttp.extension.hubble.HubbleCache
import com.heytap.okhttp.extension.track.CallTrackHelper
import com.heytap.okhttp.extension.track.bean.CallStage
import com.heytap.okhttp.extension.weaknetdetect.WeakNetDetect
import com.heytap.okhttp.extension.weaknetdetect.WeakNetSendUtil
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Protocol
import okhttp3.RealCall
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.SocketTimeoutException

/**
 * Forwards call events to the delegate listener and the event sink, and feeds call tracking,
 * Hubble statistics, HTTP statistics and weak-network detection.
 */
class TrafficEventListener(
    @JvmField val delegate: EventListener?,
    helper: HttpStatHelper?,
    eventDispatcher: EventDispatcher?
) : EventListener() {

    /**
     * The dispatcher passed in is kept as an EventSink; when it is null, no sink events are sent
     * from any handler.
     */
    @JvmField
    val eventSink: EventSink? = eventDispatcher

    /**
     * Routes passed to increaseRouteCount, in insertion order. Each entry carries its own count,
     * and lookups scan by hashCode and then equals instead of asking the set.
     */
    @JvmField
    val routes: LinkedHashSet<ConnectRoute> = LinkedHashSet()

    /**
     * Built only when a stat helper is given; with a null helper every call-tracking branch below
     * is skipped, and so is the pendingCount countdown.
     */
    @JvmField
    val callTrackHelper: CallTrackHelper? = if (helper != null) CallTrackHelper(helper) else null

    /**
     * Built from the same helper, so the stat tracker branches run exactly when call tracking
     * does.
     */
    @JvmField
    val httpStatTracker: HttpStatTracker? = if (helper != null) HttpStatTracker(helper) else null

    /**
     * Non-null only when a helper exists and the shared manager reported enabled at construction.
     * Every trigger, window and bandwidth check on the manager runs inside a binder branch, so
     * this field also gates weak-net triggering.
     */
    @JvmField
    val hubbleCallBinder: HubbleCallBinder?

    @JvmField
    val weakNetDetect: WeakNetDetect?

    init {
        // The manager is created lazily here and in several handlers with the same pattern, so
        // whichever runs first creates it with its own logger.
        var binder: HubbleCallBinder? = null
        if (helper != null) {
            val logger = helper.logger
            if (WeakNetDetectManager.instance == null) {
                // The second null check inside the class lock stops two threads that both saw null
                // from each creating a manager.
                synchronized(WeakNetDetectManager::class.java) {
                    if (WeakNetDetectManager.instance == null) {
                        WeakNetDetectManager.instance = WeakNetDetectManager(logger)
                    }
                }
            }
            val manager = WeakNetDetectManager.instance
            // A missing manager counts as disabled, so no binder is built and the Hubble branches
            // stay off for this listener's lifetime.
            if (if (manager != null) manager.enabled else false) {
                binder = HubbleCallBinder(helper)
            }
        }
        hubbleCallBinder = binder
        // Weak-net detection has its own switch, so it can run with Hubble off and the reverse; it
        // too needs a helper.
        weakNetDetect = if (helper != null && WeakNetSendUtil.isEnabled()) WeakNetDetect(helper) else null
    }

    /**
     * Marks the start of a protocol race on the tracking helper. It resets raceInfo to a fresh
     * RaceLog and stamps the uptime start, flags the current connect log as a race, and sets
     * inRace so connectStart attaches raceInfo to each TCP attempt it logs. Without a tracking
     * helper nothing happens.
     */
    fun raceStart(call: Call) {
        val trackHelper = callTrackHelper
        if (trackHelper != null) {
            trackHelper.logger.debug(trackHelper.tag, "raceStart ")
            trackHelper.raceStartTime = SystemClock.uptimeMillis()
            trackHelper.raceInfo = RaceLog(0)
            val connectLog = trackHelper.connectInfoLog
            if (connectLog != null) {
                connectLog.isRace = true
            }
            trackHelper.inRace = true
        }
    }

    /**
     * Records the TCP side of a race. The race log and start time are read through raceInfoLocal
     * and raceStartLocal rather than the fields raceStart writes, and a missing value skips its
     * part. The cost is uptime minus the race start, e.g. start 10,000 and now 10,180 gives 180
     * ms. This call also counts down pendingCount, and on success it hands the TCP connect time to
     * weak-net detection.
     */
    fun raceTcpResult(call: Call, success: Boolean, exception: Exception?, protocol: Protocol?, tcpConnectTime: Long) {
        val trackHelper = callTrackHelper
        if (trackHelper != null) {
            val message = "raceTcpResult ${call.request().url()} success= $success  protocol= ${protocol?.name}" +
                "   ex ${if (exception != null) StringUtils.describe(exception) else null}"
            trackHelper.logger.debug(trackHelper.tag, message)
            val raceLog = trackHelper.raceInfoLocal?.get()
            val raceStart = trackHelper.raceStartLocal?.get()
            if (raceLog != null) {
                // The winner is set only on success, as the protocol's name; a failed TCP result
                // leaves any winner set by the QUIC side untouched.
                if (success) {
                    raceLog.winner = protocol?.name
                }
                // A new TcpRaceLog replaces any earlier one on each call, so only the latest TCP
                // result is kept.
                val tcpRace = TcpRaceLog(0)
                raceLog.tcpRace = tcpRace
                if (raceStart != null) {
                    tcpRace.costTime = SystemClock.uptimeMillis() - raceStart
                }
                // Failure details are copied whenever an exception is passed, whatever success
                // says.
                if (exception != null) {
                    raceLog.tcpRace?.failed = true
                    raceLog.tcpRace?.exception = exception.javaClass.name
                    raceLog.tcpRace?.errorMessage = exception.message
                    raceLog.tcpRace?.causeException = exception.cause?.javaClass?.name
                    raceLog.tcpRace?.causeMessage = exception.cause?.message
                }
            }
            // Whichever of the race results, callEnd or callFailed brings pendingCount to zero
            // triggers the report; earlier decrements only count down.
            if (trackHelper.pendingCount.decrementAndGet() == 0) {
                trackHelper.report()
            }
        }
        val detect = weakNetDetect
        if (detect != null) {
            detect.logger.debug(detect.tag, "raceTcpResult ${call.request().url()}\uff0c success\uff1a$success")
            // Only a winning TCP connect updates tcpConnectTime, which connectEnd and e later copy
            // into connectTime for protocols other than HTTP/3.
            if (success) {
                detect.tcpConnectTime = tcpConnectTime
            }
        }
    }

    /**
     * Returns the count stored on the entry equal to route. A null route, or one never passed to
     * increaseRouteCount, gives 0.
     */
    fun routeCount(route: ConnectRoute?): Int {
        if (route != null) {
            // A linear scan rather than contains, so the stored instance and its count are read
            // even when route is a different but equal object.
            val matched = routes.filter { it.hashCode() == route.hashCode() && it == route }
            if (matched.isNotEmpty()) {
                return matched[0].count
            }
        }
        return 0
    }

    /**
     * Closes out tracking for a stream that failed before the call ended. If the stage was socket
     * or TLS connect, the time since the first connect attempt is recorded as a failed connect. In
     * every case the latest stream log gets the error and the stage it stopped in. No other
     * consumer is touched.
     */
    fun streamFailed(call: Call, exception: Exception) {
        val trackHelper = callTrackHelper
        if (trackHelper != null) {
            trackHelper.logger.debug(
                trackHelper.tag,
                "streamFailed ${call.request().url()},start recover judge:${StringUtils.describe(exception)}"
            )
            // callStage holds the last phase entered; connectStart sets SOKCET_CONNECT and
            // secureConnectStart sets TLS_CONNECT, so only failures during connection setup enter
            // this branch.
            if (CallStage.SOKCET_CONNECT.value() == trackHelper.callStage ||
                CallStage.TLS_CONNECT.value() == trackHelper.callStage
            ) {
                // Measured from tcpConnectStartTime, which connectStart sets only on the first
                // attempt, so several failed routes add up. For example, a first attempt at 5,000
                // and a failure at 6,200 give 1,200 ms.
                val connectTime = SystemClock.uptimeMillis() - trackHelper.tcpConnectStartTime
                trackHelper.connectTime = connectTime
                trackHelper.connectTimeList.add(connectTime)
                val connectLog = trackHelper.connectInfoLog
                if (connectLog != null) {
                    connectLog.totalTime = trackHelper.connectTime
                    connectLog.success = false
                    connectLog.exception = exception.javaClass.name
                    connectLog.errorMessage = exception.message
                    connectLog.causeException = exception.cause?.javaClass?.name
                    connectLog.causeMessage = exception.cause?.message
                    connectLog.failCount = trackHelper.attemptFailCount
                }
            }
            // Cleared because connectStart writes it only when it is zero, so the retry's first
            // attempt starts a fresh measurement.
            trackHelper.tcpConnectStartTime = 0L
            // lastOrNull because no stream log exists until l has run; with none, the error is not
            // written to a stream log.
            val streamLog = trackHelper.streamLogs.lastOrNull()
            if (streamLog != null) {
                streamLog.totalTime = SystemClock.uptimeMillis() - trackHelper.newStreamTime
                streamLog.exception = exception.javaClass.name
                streamLog.errorMessage = exception.message
                streamLog.causeException = exception.cause?.javaClass?.name
                streamLog.causeMessage = exception.cause?.message
                streamLog.success = false
                streamLog.stage = trackHelper.callStage
            }
        }
    }

    /**
     * Raises the count on the stored equal route, or, for a new route, raises the passed object's
     * own count and stores that object. A null route is ignored. Two calls with equal routes leave
     * one entry whose count has gone up by 2.
     */
    fun increaseRouteCount(route: ConnectRoute?) {
        if (route != null) {
            val matched = routes.filter { it.hashCode() == route.hashCode() && it == route }
            if (matched.isNotEmpty()) {
                matched[0].count++
            } else {
                // The count is raised before add, so the stored entry already includes this use.
                route.count++
                routes.add(route)
            }
        }
    }

    /**
     * Handles a successful call. Tracking finishes the stream log and marks the call as
     * successful. Hubble adds the call to its latency buckets and, if this call opened a bandwidth
     * window, asks the manager to compute bandwidth. The stat tracker reports body time, and
     * weak-net detection sends a success record.
     */
    override fun callEnd(call: Call) {
        delegate?.callEnd(call)
        eventSink?.onEvent(Event.CALL_END, CallbackDelegate(call))
        val trackHelper = callTrackHelper
        if (trackHelper != null) {
            trackHelper.logger.debug(trackHelper.tag, "callEnd ${call.request().url()}")
            val streamLogs = trackHelper.streamLogs
            val streamLog = streamLogs.lastOrNull()
            val params = trackHelper.trackParams
            if (streamLog != null) {
                // Stream total time runs from the last l stamp, so it covers only the final stream
                // of a retried call.
                streamLog.totalTime = SystemClock.uptimeMillis() - trackHelper.newStreamTime
                // retry_extra is written only when streamCount is above zero, i.e. after at least
                // one l call. The logs are turned to text with toString and passed through
                // StringUtils.encode, and a null result leaves the key unset.
                if (trackHelper.streamCount > 0) {
                    val retryExtra = StringUtils.encode(streamLogs.toString())
                    if (retryExtra != null) {
                        params.values["retry_extra"] = retryExtra
                    }
                }
            }
            // Call time is uptime since callStart stamped callStartTime. Uptime does not advance
            // in deep sleep, so such periods are not counted.
            val callTime = SystemClock.uptimeMillis() - trackHelper.callStartTime
            params.values["call_success"] = "true"
            params.values["call_time"] = callTime.toString()
            trackHelper.logger.debug(trackHelper.tag, "call_time : $callTime")
            trackHelper.logger.debug(trackHelper.tag, "callEnd ${call.request().url()}")
            if (trackHelper.pendingCount.decrementAndGet() == 0) {
                trackHelper.report()
            }
        }
        val binder = hubbleCallBinder
        if (binder != null) {
            // Hubble uses wall-clock time at both ends, matching binder.callStartTime set by
            // callStart from System.currentTimeMillis.
            val currentTimeMillis = System.currentTimeMillis()
            val callTime = currentTimeMillis - binder.callStartTime
            val key = binder.callKey
            val logger = binder.logger
            logger.debug("HubbleLog", "HubbleCache: onCallSuc key = $key")
            val entity = HubbleCache.getEntity(logger, key)
            if (entity != null) {
                entity.call_cnt = entity.call_cnt + 1
                entity.call_suc_cnt = entity.call_suc_cnt + 1
                entity.call_tm = entity.call_tm + callTime
                // Buckets are cumulative: a call lands in its own bucket and every slower one. At
                // 450 ms the 500 ms, 1 s and 3 s counts rise but not the 300 ms one. Above 3,000
                // ms only call_cnt, call_suc_cnt and call_tm change.
                if (callTime <= 300L) {
                    entity.call_300ms_cnt = entity.call_300ms_cnt + 1
                    entity.call_500ms_cnt = entity.call_500ms_cnt + 1
                    entity.call_1s_cnt = entity.call_1s_cnt + 1
                    entity.call_3s_cnt = entity.call_3s_cnt + 1
                } else if (callTime <= 500L) {
                    entity.call_500ms_cnt = entity.call_500ms_cnt + 1
                    entity.call_1s_cnt = entity.call_1s_cnt + 1
                    entity.call_3s_cnt = entity.call_3s_cnt + 1
                } else if (callTime <= 1000L) {
                    entity.call_1s_cnt = entity.call_1s_cnt + 1
                    entity.call_3s_cnt = entity.call_3s_cnt + 1
                } else if (callTime <= 3000L) {
                    entity.call_3s_cnt = entity.call_3s_cnt + 1
                }
                // Flushed only when the key had an entity; the failure paths below flush with true
                // instead of false.
                HubbleCache.flush(false, logger)
            }
            // bandwidthDetecting is true only when callStart of this same call opened the
            // detection window. Only that call closes the window here, and it uses the same
            // wall-clock end as callTime.
            if (binder.bandwidthDetecting) {
                val managerLogger = binder.logger
                if (WeakNetDetectManager.instance == null) {
                    synchronized(WeakNetDetectManager::class.java) {
                        if (WeakNetDetectManager.instance == null) {
                            WeakNetDetectManager.instance = WeakNetDetectManager(managerLogger)
                        }
                    }
                }
                val manager = WeakNetDetectManager.instance
                manager?.calculateBandwidth(callTime, currentTimeMillis, binder.networkType, binder.isp, binder.protocol)
            }
        }
        val tracker = httpStatTracker
        if (tracker != null) {
            if (CallExtensions.timing(call) != null) {
                SystemClock.uptimeMillis()
            }
            val stat = CallExtensions.callStat(call)
            if (stat != null) {
                // The branch follows the protocol name recorded in the stat: HTTP_3 goes through
                // reportQuic, and every other protocol goes through a generic report map.
                val isQuic = stat.base.protocol.equals(Protocol.HTTP_3.name)
                val statHelper = tracker.statHelper
                if (isQuic) {
                    val timing = CallExtensions.timing(call)
                    if (timing != null) {
                        // Body time is the span between the stamps that responseBodyStart and s
                        // write into the call's timing.
                        stat.quic.bodyTime = timing.responseBodyEnd - timing.responseBodyStart
                        statHelper?.reportQuic(stat, true)
                    }
                } else {
                    val timing = CallExtensions.timing(call)
                    if (timing != null) {
                        val http = stat.http
                        http.bodyTime = timing.responseBodyEnd - timing.responseBodyStart
                        if (statHelper != null) {
                            http.success = true
                            stat.base.networkConnected = statHelper.netInfo.isConnected()
                            // LinkedHashMap keeps insertion order: putBase fields first, then
                            // putHttp fields, then body_time.
                            val map = LinkedHashMap<String, String>()
                            stat.putBase(map)
                            stat.putHttp(map)
                            map["body_time"] = http.bodyTime.toString()
                            // The report needs statHelper; without one, only bodyTime on the stat
                            // is updated.
                            statHelper.report("10010", map)
                        }
                    }
                }
            }
        }
        val detect = weakNetDetect
        if (detect != null) {
            detect.logger.debug(detect.tag, "callEnd ${call.request().url()}")
            detect.callSuccess = true
            // newStream is set by l and cleared by connectStart. If it is still true, the last
            // stream ran without a connectStart, so DNS and connect are counted as successful with
            // zero connect time.
            if (detect.newStream) {
                detect.dnsSuccess = true
                detect.connectSuccess = true
                detect.connectTime = 0L
            }
            // callSuccess is true here, and the other fields are whatever earlier events of this
            // call left on the detector.
            WeakNetSendUtil.send(
                true,
                detect.dnsSuccess,
                detect.connectSuccess,
                detect.exceptionName,
                detect.connectTime,
                detect.detectResult,
                detect.detectExtra,
                detect.logger
            )
        }
    }

    /**
     * Handles a failed call in the same order as callEnd. Tracking records the error on the last
     * stream log and builds a cause chain. Hubble counts a failure under the best key it has and
     * may feed weak-net detection. The stat tracker records and reports the failure, and weak-net
     * detection sends a failure record with the exception's class name.
     */
    override fun callFailed(call: Call, ioe: IOException) {
        delegate?.callFailed(call, ioe)
        eventSink?.onEvent(Event.CALL_FAILED, CallbackDelegate(call), ioe)
        val trackHelper = callTrackHelper
        if (trackHelper != null) {
            trackHelper.logger.debug(
                trackHelper.tag,
                "callFailed ${call.request().url()} ex ${StringUtils.describe(ioe)}"
            )
            val streamLogs = trackHelper.streamLogs
            val streamLog = streamLogs.lastOrNull()
            val params = trackHelper.trackParams
            if (streamLog != null) {
                streamLog.totalTime = SystemClock.uptimeMillis() - trackHelper.newStreamTime
                streamLog.exception = ioe.javaClass.name
                streamLog.errorMessage = ioe.message
                streamLog.causeException = ioe.cause?.javaClass?.name
                streamLog.causeMessage = ioe.cause?.message
                streamLog.success = false
                streamLog.stage = trackHelper.callStage
                // Unlike callEnd, retry_extra is written whenever a stream log exists, whatever
                // streamCount is.
                val retryExtra = StringUtils.encode(streamLogs.toString())
                if (retryExtra != null) {
                    params.values["retry_extra"] = retryExtra
                }
            }
            val callTime = SystemClock.uptimeMillis() - trackHelper.callStartTime
            params.values["call_exception"] = ioe.toString()
            // Chain of exception class names, outermost first
            val type = StringBuilder()
            // Walks the cause links from ioe outward and puts a colon before each simple name. An
            // IOException caused by a SocketTimeoutException gives
            // :IOException:SocketTimeoutException.
            var cause: Throwable? = ioe
            while (cause != null) {
                type.append(":")
                type.append(cause.javaClass.simpleName)
                cause = cause.cause
            }
            // The chain is stored under response_code, the same key v fills with the HTTP status;
            // v runs only when headers arrived, so a failed call may carry either value depending
            // on when it failed.
            params.values["response_code"] = type.toString()
            params.values["call_success"] = "false"
            params.values["call_time"] = callTime.toString()
            if (trackHelper.pendingCount.decrementAndGet() == 0) {
                trackHelper.report()
            }
        }
        val binder = hubbleCallBinder
        if (binder != null) {
            // The labelled run lets the DNS-only branch leave the Hubble block early without
            // skipping the stat tracker and weak-net parts below.
            run hubble@{
                // callKey is built in connectStart or h; an empty key means the call failed before
                // either ran.
                if (binder.callKey.isEmpty()) {
                    // With only a DNS key, the failure is counted against the DNS entry and the
                    // bandwidth and timeout logic is skipped.
                    if (binder.dnsKey.isNotEmpty()) {
                        HubbleCache.onCallFail(binder.logger, binder.dnsKey)
                        return@hubble
                    }
                    val method = call.request().method()
                    binder.networkType = binder.netInfo.networkType()
                    binder.isp = binder.netInfo.carrier()
                    val host = call.request().url().host()
                    // With neither key, one is built now with an empty IP so the failure is still
                    // counted; dnsStart builds its key the same way.
                    binder.callKey = HubbleCache.buildKey(binder.networkType, binder.isp, method, "", host)
                }
                HubbleCache.onCallFail(binder.logger, binder.callKey)
                val currentTimeMillis = System.currentTimeMillis()
                val callTime = currentTimeMillis - binder.callStartTime
                val logger = binder.logger
                if (WeakNetDetectManager.instance == null) {
                    synchronized(WeakNetDetectManager::class.java) {
                        if (WeakNetDetectManager.instance == null) {
                            WeakNetDetectManager.instance = WeakNetDetectManager(logger)
                        }
                    }
                }
                val manager = WeakNetDetectManager.instance
                if (manager != null) {
                    val networkType = binder.networkType
                    val isp = binder.isp
                    val protocol = binder.protocol
                    // While a window is open, any failed call closes it with calculateBandwidth,
                    // not only the call that opened it.
                    if (manager.inDetect) {
                        manager.calculateBandwidth(callTime, currentTimeMillis, networkType, isp, protocol)
                    } else if (ioe is SocketTimeoutException) {
                        manager.logger.debug("WeakNetLog", "WeakNetDetectManager:checkFailReason timeout!!")
                        manager.lastTriggerTime = currentTimeMillis
                    } else {
                        manager.logger.debug("WeakNetLog", "WeakNetDetectManager:checkFailReason other")
                    }
                }
            }
        }
        val tracker = httpStatTracker
        if (tracker != null) {
            if (CallExtensions.timing(call) != null) {
                SystemClock.uptimeMillis()
            }
            val stat = CallExtensions.callStat(call)
            if (stat != null) {
                val statHelper = tracker.statHelper
                statHelper?.onException(stat, ioe)
                val timing = CallExtensions.timing(call)
                if (timing != null) {
                    // Response wait is the gap from request header start to response header start.
                    // headerTime is set to zero for this attempt before record runs.
                    tracker.responseWaitTime = timing.responseHeadersStart - timing.requestHeadersStart
                    tracker.headerTime = 0L
                    tracker.record(stat)
                }
                // onCallEnd with false runs before the report. For HTTP_3 the QUIC stat is
                // reported as failed instead of the generic map.
                statHelper?.onCallEnd(stat, false)
                if (stat.base.protocol.equals(Protocol.HTTP_3.name)) {
                    statHelper?.reportQuic(stat, false)
                } else if (statHelper != null) {
                    val http = stat.http
                    // The generic map is built the same way as in callEnd, but body_time keeps
                    // whatever the stat already held, since no body end is reached here.
                    http.success = false
                    stat.base.networkConnected = statHelper.netInfo.isConnected()
                    val map = LinkedHashMap<String, String>()
                    stat.putBase(map)
                    stat.putHttp(map)
                    map["body_time"] = http.bodyTime.toString()
                    statHelper.report("10010", map)
                }
            }
        }
        val detect = weakNetDetect
        if (detect != null) {
            detect.logger.debug(detect.tag, "callFailed ${call.request().url()} ex ${StringUtils.describe(ioe)}")
            detect.callSuccess = false
            // The class name is kept on the detector as well. The send uses dnsSuccess and
            // connectSuccess exactly as the earlier events of this call set them.
            val exceptionName = ioe.javaClass.name
            detect.exceptionName = exceptionName
            WeakNetSendUtil.send(
                detect.callSuccess,
                detect.dnsSuccess,
                detect.connectSuccess,
                exceptionName,
                detect.connectTime,
                detect.detectResult,
                detect.detectExtra,
                detect.logger
            )
        }
    }

    /**
     * Opens a call. Tracking stamps the start and fills trackParams with request, device and
     * network fields. Hubble stamps the wall-clock start and decides whether this call opens a
     * bandwidth window. The stat tracker builds a CallStat for sampled calls and stores it on the
     * call.
     */
    override fun callStart(call: Call) {
        delegate?.callStart(call)
        var bandwidthDetect = false
        eventSink?.onEvent(Event.CALL_START, CallbackDelegate(call))
        val trackHelper = callTrackHelper
        var stat: CallStat? = null
        if (trackHelper != null) {
            val message = "callStart:${call.request().url()} connectMode:" +
                "${Request.ConnectMode.convert(CommonUtils.requestExtra(call.request())?.connectMode)} reUseMode:" +
                "${Request.ReUseMode.convert(CommonUtils.requestExtra(call.request())?.reuseMode)} isZeroRtt:" +
                "${call.request().a()}"
            trackHelper.logger.debug(trackHelper.tag, message)
            // Uptime stamp that callEnd and callFailed subtract to get call_time.
            trackHelper.callStartTime = SystemClock.uptimeMillis()
            val netInfo = trackHelper.netInfo
            // toString on the nullable result gives the text "null" when netInfo or its carrier is
            // missing.
            trackHelper.carrier = (netInfo?.carrier()).toString()
            val method = call.request()?.method()
            val params = trackHelper.trackParams
            if (method != null) {
                params.values["method"] = method
            }
            params.values["sdk_version"] = "3.12.12.343"
            val path = call.request()?.url()?.encodedPath()
            if (path != null) {
                params.values["path"] = path
            }
            val packageName = trackHelper.apkInfo.value?.packageName()
            if (packageName != null) {
                params.values["package_name"] = packageName
            }
            val osVersion = Build.VERSION.RELEASE
            if (osVersion != null) {
                params.values["os_version"] = osVersion
            }
            val model = Build.MODEL
            if (model != null) {
                params.values["model"] = model
            }
            val networkType = netInfo?.networkType()
            if (networkType != null) {
                params.values["network_type"] = networkType
            }
            // Also goes through toString, so a missing netInfo is sent as the text "null".
            params.values["network_connected"] = (netInfo?.isConnected()).toString()
            val carrier = trackHelper.carrier
            if (carrier != null) {
                params.values["carrier"] = carrier
            }
            val domain = call.request().url().host()
            if (domain != null) {
                params.values["domain"] = domain
            }
            // The same conversion the log line above uses, stored as text.
            val connectMode = Request.ConnectMode.convert(CommonUtils.requestExtra(call.request())?.connectMode).toString()
            params.values["connect_mode"] = connectMode
        }
        val binder = hubbleCallBinder
        if (binder != null) {
            binder.logger.debug("HubbleLog", "HubbleCallBinder:onCallStart")
            binder.callStartTime = System.currentTimeMillis()
            val logger = binder.logger
            if (WeakNetDetectManager.instance == null) {
                synchronized(WeakNetDetectManager::class.java) {
                    if (WeakNetDetectManager.instance == null) {
                        WeakNetDetectManager.instance = WeakNetDetectManager(logger)
                    }
                }
            }
            val manager = WeakNetDetectManager.instance
            if (manager != null) {
                val startTime = binder.callStartTime
                val lastTriggerTime = manager.lastTriggerTime
                // A window can open only when no window is open and a trigger is pending. The
                // trigger's lastTriggerTime is set by slow DNS, connect or header phases, or by a
                // timeout failure.
                if (!manager.inDetect && lastTriggerTime != 0L) {
                    // 300 * 1000 ms is 300 seconds. With lastTriggerTime 1,000,000 and start
                    // 1,350,000 the gap of 350,000 is larger, so the trigger is stale and all
                    // window state is cleared.
                    val timeSlice = 300 * 1000L
                    if (startTime - lastTriggerTime > timeSlice) {
                        manager.logger.debug(
                            "WeakNetLog",
                            "WeakNetDetectManager:checkAndStartCalculationBandwidth   The lastTrigger has timed out"
                        )
                        manager.inDetect = false
                        manager.detectStartTime = 0L
                        manager.lastDetectTime = 0L
                        manager.lastTriggerTime = 0L
                        manager.callStartTotalRxBytes = 0L
                    } else if (startTime - manager.lastDetectTime > timeSlice) {
                        bandwidthDetect = true
                        manager.inDetect = true
                        manager.detectStartTime = startTime
                        // Snapshot of TrafficStats total received bytes at the window's start,
                        // stored on the manager.
                        manager.callStartTotalRxBytes = TrafficStats.getTotalRxBytes()
                        manager.logger.debug(
                            "WeakNetLog",
                            "WeakNetDetectManager:startBandwidthDetect\uff0c callStartTotalRxBytes = " +
                                manager.callStartTotalRxBytes
                        )
                    } else {
                        manager.logger.debug(
                            "WeakNetLog",
                            "WeakNetDetectManager:checkAndStartCalculationBandwidth   The lastDetectTime check less than timeSlice"
                        )
                    }
                } else {
                    manager.logger.debug(
                        "WeakNetLog",
                        "WeakNetDetectManager:checkAndStartCalculationBandwidth   inWeakNetDetect = " + manager.inDetect +
                            "; lastTriggerBandWidthDetectTime = " + manager.lastTriggerTime
                    )
                    // A window still open after 30,000 ms is dropped. Opened at 100,000 and
                    // checked at 131,000, the gap is 31,000, so the state is cleared; this call
                    // does not open a new window itself.
                    if (manager.inDetect && startTime - manager.detectStartTime > 30000L) {
                        manager.logger.debug(
                            "WeakNetLog",
                            "WeakNetDetectManager:checkAndStartCalculationBandwidth    The last detect did not end within 30S --> clearData()"
                        )
                        manager.inDetect = false
                        manager.detectStartTime = 0L
                        manager.lastDetectTime = 0L
                        manager.lastTriggerTime = 0L
                        manager.callStartTotalRxBytes = 0L
                    }
                }
            }
            // Written on every call, so a call that did not open the window does not run
            // calculateBandwidth in callEnd.
            binder.bandwidthDetecting = bandwidthDetect
        }
        val tracker = httpStatTracker
        if (tracker != null) {
            if (CallExtensions.timing(call) != null) {
                SystemClock.uptimeMillis()
            }
            val url = call.request().url()
            val statHelper = tracker.statHelper
            if (statHelper != null) {
                val host = url.host()
                val path = url.encodedPath()
                val networkType = call.request().networkType()
                // Only sampled calls get a CallStat; for others stat stays null and nothing is
                // stored on the call.
                if (statHelper.sampler.isHit()) {
                    val packageName = statHelper.apkInfo.value.packageName()
                    val netType = statHelper.netInfo.networkType()
                    val time = TimeProvider.now()
                    val network = NetworkStat(networkType.name)
                    val base = BaseStat(packageName, netType, time, network)
                    val http = HttpStat(host, path ?: "")
                    val quic = QuicStat(host, path ?: "", 2044)
                    stat = CallStat(base, http, quic)
                    // http and quic share one start stamp, so both totals are measured from the
                    // same point.
                    val startTime = SystemClock.uptimeMillis()
                    http.startTime = startTime
                    quic.startTime = startTime
                }
                // Stored in the RealCall's f field; for other Call types the stat is built and not
                // kept.
                if (stat != null && call is RealCall) {
                    call.f = stat
                }
            }
        }
    }

    /**
     * Closes a successful connection. Tracking records connect time from the first attempt, marks
     * the connect log as successful and times the TCP attempt. Hubble updates connect counters and
     * may set a slow-connect trigger. The stat tracker stamps connect end and copies connect
     * times, and weak-net detection records connect success and time.
     */
    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        delegate?.connectEnd(call, inetSocketAddress, proxy, protocol)
        val url = call.request().url().toString()
        // A null protocol is replaced by a bare Any() so the sink always receives an object in
        // that slot.
        eventSink?.onEvent(
            Event.CONNECTION_END,
            CallbackDelegate(call),
            inetSocketAddress,
            proxy,
            protocol ?: Any(),
            url
        )
        val trackHelper = callTrackHelper
        if (trackHelper != null) {
            trackHelper.logger.debug(trackHelper.tag, "connectEnd ${call.request().url()}")
            trackHelper.protocolType = protocol.toString()
            // Runs from tcpConnectStartTime, the first attempt's start, so failed attempts of the
            // same stream are included. connectCount rises here on success and in e on failure.
            val connectTime = SystemClock.uptimeMillis() - trackHelper.tcpConnectStartTime
            trackHelper.connectTime = connectTime
            trackHelper.connectTimeList.add(connectTime)
            trackHelper.connectCount++
            val connectLog = trackHelper.connectInfoLog
            if (connectLog != null) {
                connectLog.totalTime = trackHelper.connectTime
                connectLog.success = true
                connectLog.failCount = trackHelper.attemptFailCount
            }
            val streamLog = trackHelper.currentStreamLog
            if (streamLog != null) {
                // The failures so far plus this success; two failed routes and then a success give
                // 3.
                streamLog.attemptCount = trackHelper.attemptFailCount + 1
            }
            val tcpLog = trackHelper.currentTcpLog
            if (tcpLog != null) {
                // The TCP attempt log uses connectStartTime instead, the latest attempt's start,
                // so it covers this attempt only.
                tcpLog.totalTime = SystemClock.uptimeMillis() - trackHelper.connectStartTime
            }
        }
        val binder = hubbleCallBinder
        if (binder != null) {
            val currentTimeMillis = System.currentTimeMillis()
            // Wall-clock time since connectStart stamped binder.connectStartTime.
            val connectTime = currentTimeMillis - binder.connectStartTime
            val key = binder.callKey
            val logger = binder.logger
            logger.debug("HubbleLog", "HubbleCache: onConnectSuc key = $key")
            val entity = HubbleCache.getEntity(logger, key)
            if (entity != null) {
                entity.connect_suc_cnt = entity.connect_suc_cnt + 1
                entity.connect_tm = entity.connect_tm + connectTime
                if (entity.connect_max_tm < connectTime) {
                    entity.connect_max_tm = connectTime
                }
                // A min of 0 means unset, so the first connect fills it; after that only a smaller
                // value replaces it.
                if (entity.connect_min_tm == 0L) {
                    entity.connect_min_tm = connectTime
                } else if (entity.connect_min_tm > connectTime) {
                    entity.connect_min_tm = connectTime
                }
                // Same cumulative buckets as call times: 600 ms raises only the 1 s and 3 s
                // counts.
                if (connectTime <= 300L) {
                    entity.connect_300ms_cnt = entity.connect_300ms_cnt + 1
                    entity.connect_500ms_cnt = entity.connect_500ms_cnt + 1
                    entity.connect_1s_cnt = entity.connect_1s_cnt + 1
                    entity.connect_3s_cnt = entity.connect_3s_cnt + 1
                } else if (connectTime <= 500L) {
                    entity.connect_500ms_cnt = entity.connect_500ms_cnt + 1
                    entity.connect_1s_cnt = entity.connect_1s_cnt + 1
                    entity.connect_3s_cnt = entity.connect_3s_cnt + 1
                } else if (connectTime <= 1000L) {
                    entity.connect_1s_cnt = entity.connect_1s_cnt + 1
                    entity.connect_3s_cnt = entity.connect_3s_cnt + 1
                } else if (connectTime <= 3000L) {
                    entity.connect_3s_cnt = entity.connect_3s_cnt + 1
                }
            }
            val managerLogger = binder.logger
            if (WeakNetDetectManager.instance == null) {
                synchronized(WeakNetDetectManager::class.java) {
                    if (WeakNetDetectManager.instance == null) {
                        WeakNetDetectManager.instance = WeakNetDetectManager(managerLogger)
                    }
                }
            }
            val manager = WeakNetDetectManager.instance
            if (manager != null) {
                manager.logger.debug("WeakNetLog", "WeakNetDetectManager:checkConnectTimeDelay delay = $connectTime")
                // A connect of 745 ms or more sets the trigger, but only while no window is open
                // and no trigger is pending; the log repeats the threshold as connectDelayConfig.
                if (!manager.inDetect && manager.lastTriggerTime == 0L && connectTime >= 745L) {
                    manager.lastTriggerTime = currentTimeMillis
                    manager.logger.debug(
                        "WeakNetLog",
                        "WeakNetDetectManager:checkConnectTimeDelay delay = $connectTime, connectDelayConfig = 745"
                    )
                }
            }
        }
        val tracker = httpStatTracker
        if (tracker != null) {
            val timing = CallExtensions.timing(call)
            if (timing != null) {
                timing.connectEnd = SystemClock.uptimeMillis()
            }
            val stat = CallExtensions.callStat(call)
            if (stat != null) {
                val connectTiming = CallExtensions.timing(call)
                if (connectTiming != null) {
                    val connectTime = connectTiming.connectEnd - connectTiming.connectStart
                    // tracker.connectTime is non-zero only if a connect was already recorded since
                    // l last cleared it. So the first connect fills only tracker.connectTime, and
                    // later ones also fill attemptTiming.
                    if (tracker.connectTime > 0L) {
                        tracker.attemptTiming.connectTime = connectTime
                    }
                    tracker.connectTime = connectTime
                    stat.quic.connectTime = connectTime
                }
            }
        }
        val detect = weakNetDetect
        if (detect != null) {
            detect.logger.debug(detect.tag, "connectEnd ${call.request().url()}")
            detect.connectSuccess = true
            val protocolName = protocol.toString()
            detect.protocol = protocolName
            // For HTTP/3 the time runs from the detector's first connectStart, unless the a() flag
            // stored by l was set, which forces 0. Other protocols reuse tcpConnectTime from f or
            // from a winning TCP race.
            if (protocolName == Protocol.HTTP_3.toString()) {
                detect.connectTime = if (detect.zeroRtt) 0L else SystemClock.uptimeMillis() - detect.connectStartTime
            } else {
                detect.connectTime = detect.tcpConnectTime
            }
        }
    }

    /**
     * Handles one failed connection attempt, given the address, proxy and exception. Tracking
     * counts the failure and fills the current TCP attempt log. Hubble counts a connect failure
     * and flushes. The stat tracker closes open timings, records the attempt and logs the address
     * with its DNS source, and weak-net detection marks the connect as failed.
     */
    override fun e(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, ioe: IOException) {
        delegate?.e(call, inetSocketAddress, proxy, ioe)
        eventSink?.onEvent(Event.CONNECTION_FAILED, CallbackDelegate(call), inetSocketAddress, proxy, ioe)
        val trackHelper = callTrackHelper
        if (trackHelper != null) {
            trackHelper.logger.debug(
                trackHelper.tag,
                "connectFailed ${call.request().url()} ex ${StringUtils.describe(ioe)}"
            )
            // attemptFailCount is per stream, since l resets it, while totalFailCount keeps
            // counting for the whole call.
            trackHelper.attemptFailCount++
            trackHelper.totalFailCount++
            trackHelper.connectCount++
            val tcpLog = trackHelper.currentTcpLog
            if (tcpLog != null) {
                tcpLog.totalTime = SystemClock.uptimeMillis() - trackHelper.connectStartTime
                tcpLog.success = false
                tcpLog.exception = ioe.javaClass.name
                tcpLog.errorMessage = ioe.message
                tcpLog.causeException = ioe.cause?.javaClass?.name
                tcpLog.causeMessage = ioe.cause?.message
                tcpLog.stage = trackHelper.callStage
            }
            val streamLog = trackHelper.currentStreamLog
            if (streamLog != null) {
                // Failures only, unlike connectEnd, which adds one for the success.
                streamLog.attemptCount = trackHelper.attemptFailCount
            }
            val connectLog = trackHelper.connectInfoLog
            if (connectLog != null) {
                connectLog.success = false
                connectLog.failCount = trackHelper.attemptFailCount
            }
        }
        val binder = hubbleCallBinder
        if (binder != null) {
            val key = binder.callKey
            val logger = binder.logger
            logger.debug("HubbleLog", "HubbleCache: onConnectFail key = $key")
            val entity = HubbleCache.getEntity(logger, key)
            if (entity != null) {
                entity.connect_fail_cnt = entity.connect_fail_cnt + 1
            }
            // Flushed with true even when no entity exists for the key.
            HubbleCache.flush(true, logger)
        }
        val tracker = httpStatTracker
        if (tracker != null) {
            val timing = CallExtensions.timing(call)
            if (timing != null) {
                val uptimeMillis = SystemClock.uptimeMillis()
                // Closes timings the failure left open: connectEnd if it was never stamped, and
                // the TLS end if TLS had started but not finished, both with the same uptime.
                if (timing.connectEnd == 0L) {
                    timing.connectEnd = uptimeMillis
                }
                if (timing.secureConnectStart > 0L && timing.secureConnectEnd == 0L) {
                    timing.secureConnectEnd = uptimeMillis
                }
            }
            val stat = CallExtensions.callStat(call)
            if (stat != null) {
                val base = stat.base
                // TARGET_IP comes from the call attributes; a missing value, or one that is not a
                // String, becomes empty text.
                val targetIp = CallExtensions.attributes(call)?.values?.get("TARGET_IP") as? String
                base.targetIp = targetIp ?: ""
                if (stat.base.protocol.equals(Protocol.HTTP_3.name)) {
                    val quic = stat.quic
                    // The QUIC_RTT attribute, reset to 0 by connectStart, is read only when this
                    // attempt was HTTP/3; a missing value or one that is not a Long becomes 0.
                    val rtt = CallExtensions.attributes(call)?.values?.get("QUIC_RTT") as? Long
                    quic.rtt = rtt ?: 0L
                }
                // The protocol is then forced to HTTP, so the HTTP/3 branches that follow skip
                // this stat until h or l changes it again.
                stat.base.protocol = "HTTP"
                // The current attempt timing is appended as text and then zeroed, so each entry in
                // attemptTimings covers one attempt.
                stat.http.attemptTimings.add(tracker.attemptTiming.toString())
                val attemptTiming = tracker.attemptTiming
                attemptTiming.dnsTime = 0L
                attemptTiming.connectTime = 0L
                attemptTiming.extraTime = 0L
                if (tracker.statHelper != null) {
                    val hostAddress = inetSocketAddress.address?.hostAddress ?: ""
                    // The DNS source is read through the RealCall's b chain, and any exception
                    // keeps 0. A call that is not a RealCall gives null, which passes through
                    // orZero.
                    val dnsTypeValue: Int? = if (call is RealCall) {
                        var value = 0
                        try {
                            value = call.b.b_3.b().route.dnsType
                        } catch (e: Exception) {
                            // keeps 0 when the connection route is not available
                        }
                        value
                    } else {
                        null
                    }
                    // 1, 2 and 3 map to HTTP, HTTP_ALLNET and DIRECT_IP; any other value, 0
                    // included, maps to LOCAL. Each entry is written as address:type text.
                    val type = when (NumberUtils.orZero(dnsTypeValue)) {
                        1 -> DnsType.TYPE_HTTP
                        2 -> DnsType.TYPE_HTTP_ALLNET
                        3 -> DnsType.TYPE_DIRECT_IP
                        else -> DnsType.TYPE_LOCAL
                    }
                    val http = stat.http
                    http.dnsList.add(hostAddress + ":" + type.text())
                    http.dnsCount++
                }
            }
        }
        val detect = weakNetDetect
        if (detect != null) {
            detect.logger.debug(detect.tag, "connectFailed ${call.request().url()} ex ${StringUtils.describe(ioe)}")
            detect.connectSuccess = false
            // Uses the same rule as connectEnd, with the protocol last stored by h or connectEnd.
            if (detect.protocol == Protocol.HTTP_3.toString()) {
                detect.connectTime = if (!detect.zeroRtt) SystemClock.uptimeMillis() - detect.connectStartTime else 0L
            } else {
                detect.connectTime = detect.tcpConnectTime
            }
        }
    }

    /**
     * Handles the end of the socket connect. Tracking only logs it, and weak-net detection stores
     * the TCP connect time as uptime since its first connectStart; the event sink is not told.
     */
    override fun f(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        delegate?.f(call, inetSocketAddress, proxy)
        val trackHelper = callTrackHelper
        if (trackHelper != null) {
            trackHelper.logger.debug(trackHelper.tag, "connectSocketEnd ${call.request().url()}")
        }
        val detect = weakNetDetect
        if (detect != null) {
            detect.logger.debug(detect.tag, "connectSocketEnd ${call.request().url()}")
            detect.tcpConnectTime = SystemClock.uptimeMillis() - detect.connectStartTime
        }
    }

    /**
     * Opens a connection attempt to one address. Tracking records the IP, stamps the attempt and
     * first-attempt starts, adds a TCP attempt log and moves the stage to SOKCET_CONNECT. Hubble
     * builds the call key with the destination IP and counts the attempt. The stat tracker stamps
     * connect start and resets the QUIC RTT attribute, and weak-net detection notes DNS success.
     */
    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        delegate?.connectStart(call, inetSocketAddress, proxy)
        eventSink?.onEvent(Event.CONNECTION_START, CallbackDelegate(call), inetSocketAddress, proxy)
        val trackHelper = callTrackHelper
        if (trackHelper != null) {
            trackHelper.logger.debug(trackHelper.tag, "connectStart ${call.request().url()}")
            val hostAddress = inetSocketAddress.address.hostAddress
            trackHelper.currentIp = hostAddress
            val startTime = SystemClock.uptimeMillis()
            trackHelper.connectStartTime = startTime
            // Only the first attempt since the last reset sets tcpConnectStartTime; streamFailed
            // clears it again.
            if (trackHelper.tcpConnectStartTime == 0L) {
                trackHelper.tcpConnectStartTime = startTime
            }
            val connectLog = trackHelper.connectInfoLog
            if (connectLog != null) {
                connectLog.ip = trackHelper.currentIp
                // The ConnectLog created in l starts as reused; reaching connectStart means a new
                // connection is being made, so reused becomes false.
                connectLog.reused = false
                val attempt = TcpAttemptLog(0)
                // During a race each TCP attempt points at the shared raceInfo log.
                if (trackHelper.inRace) {
                    attempt.raceLog = trackHelper.raceInfo
                }
                connectLog.attempts.add(attempt)
                trackHelper.currentTcpLog = attempt
            }
            val streamLog = trackHelper.currentStreamLog
            if (streamLog != null) {
                streamLog.ip = trackHelper.currentIp
            }
            trackHelper.callStage = CallStage.SOKCET_CONNECT.value()
        }
        val binder = hubbleCallBinder
        if (binder != null) {
            val method = call.request().method()
            val netInfo = binder.netInfo
            binder.networkType = netInfo.networkType()
            binder.isp = netInfo.carrier()
            val host = call.request().url().host()
            val destIp = inetSocketAddress.address.hostAddress
            // The key is built from network type, ISP, method, destination IP and host. dnsStart
            // builds dnsKey the same way with an empty IP, so DNS and connect counters go to
            // different entries.
            binder.callKey = HubbleCache.buildKey(binder.networkType, binder.isp, method, destIp, host)
            binder.connectStartTime = System.currentTimeMillis()
            val key = binder.callKey
            val logger = binder.logger
            logger.debug("HubbleLog", "HubbleCache: onConnectStart key = $key")
            val entity = HubbleCache.getEntity(logger, key)
            if (entity != null) {
                entity.connect_cnt = entity.connect_cnt + 1
            }
        }
        if (httpStatTracker != null) {
            val timing = CallExtensions.timing(call)
            if (timing != null) {
                timing.connectStart = SystemClock.uptimeMillis()
            }
            val attributes = CallExtensions.attributes(call)
            if (attributes != null) {
                attributes.values["QUIC_RTT"] = 0L
            }
        }
        val detect = weakNetDetect
        if (detect != null) {
            detect.logger.debug(detect.tag, "connectStart ${call.request().url()}")
            // Set once per detector, so HTTP/3 connect times in connectEnd and e count from the
            // first attempt.
            if (detect.connectStartTime == 0L) {
                detect.connectStartTime = SystemClock.uptimeMillis()
            }
            detect.newStream = false
            // An address that has a host address counts as DNS success.
            detect.dnsSuccess = inetSocketAddress.address.hostAddress != null
        }
    }

    /**
     * Handles a pooled connection being given to the call, new or reused. Tracking records IP,
     * protocol, connection age, idle time and, for HTTP/3, the connection id and 0-RTT state.
     * Hubble stores the protocol and builds the call key if connectStart did not. The stat tracker
     * fills target IP, protocol, DNS list and network types, and weak-net detection stores the
     * protocol.
     */
    override fun h(call: Call, connection: PooledConnection) {
        delegate?.h(call, connection)
        val sink = eventSink
        if (sink != null) {
            // A missing socket address is replaced by empty text so the sink still receives a
            // value.
            val socketAddress: Any = connection.route.socketAddress ?: ""
            sink.onEvent(Event.CONNECTION_ACQUIRED, CallbackDelegate(call), socketAddress)
        }
        val trackHelper = callTrackHelper
        if (trackHelper != null) {
            trackHelper.logger.debug(trackHelper.tag, "connectionAcquired ${call.request().url()}")
            val hostAddress = connection.route?.socketAddress?.address?.hostAddress
            trackHelper.currentIp = hostAddress.toString()
            trackHelper.protocolType = connection.protocol.toString()
            val ageLog = trackHelper.connectInfoLog
            if (ageLog != null) {
                // A negative createTime gives -1; otherwise the age is wall-clock ms since
                // creation.
                ageLog.connectionAge =
                    if (connection.createTime < 0L) -1L else System.currentTimeMillis() - connection.createTime
            }
            val protocolLog = trackHelper.connectInfoLog
            if (protocolLog != null) {
                protocolLog.protocol = trackHelper.protocolType
            }
            // idleAtNanos equal to Long.MAX_VALUE is treated as never idle, and idle time then
            // copies the connection age. Otherwise nanoseconds are divided by 1,000,000, e.g.
            // 2,500,000,000 ns gives 2,500 ms.
            if (connection.idleAtNanos == Long.MAX_VALUE) {
                val idleLog = trackHelper.connectInfoLog
                if (idleLog != null) {
                    idleLog.idleDuration = idleLog.connectionAge
                }
            } else {
                val idleLog = trackHelper.connectInfoLog
                if (idleLog != null) {
                    idleLog.idleDuration = (System.nanoTime() - connection.idleAtNanos) / 1000000
                }
            }
            // Labelled run so a confirmed 0-RTT connection skips the QUIC info parsing below,
            // while the IP and success updates after the block still run.
            run quic@{
                if (trackHelper.protocolType == Protocol.HTTP_3.toString()) {
                    val connectLog = trackHelper.connectInfoLog
                    if (connectLog != null) {
                        connectLog.connectionId = connection.quicSession?.connectionId ?: 0L
                        val session = connection.quicSession
                        // zeroRttEnabled is read while holding the session's lock; a missing
                        // session counts as disabled.
                        val zeroRttEnabled = if (session != null) {
                            synchronized(session) { session.zeroRttEnabled }
                        } else {
                            false
                        }
                        // 0-RTT is recorded only when the session enables it and isZeroRtt() is
                        // true; every other case stores false and parses the session info.
                        if (zeroRttEnabled) {
                            val current = connection.quicSession
                            if (if (current != null) current.isZeroRtt() else false) {
                                connectLog.zeroRtt = true
                                return@quic
                            }
                        }
                        connectLog.zeroRtt = false
                        val infoSession = connection.quicSession
                        // Without a session, empty info text is parsed.
                        val info = if (infoSession != null) infoSession.info() else ""
                        val infoLog = trackHelper.connectInfoLog
                        if (infoLog != null) {
                            trackHelper.parseQuicInfo(infoLog, info)
                        }
                        trackHelper.logger.debug(
                            trackHelper.tag,
                            "connectionAcquired connection:${trackHelper.connectInfoLog?.connectionId}"
                        )
                        trackHelper.logger.debug(
                            trackHelper.tag,
                            "connectionAcquired isZero : ${trackHelper.connectInfoLog?.zeroRtt}"
                        )
                        trackHelper.logger.debug(
                            trackHelper.tag,
                            "connectionAcquired isZeroSucc : ${trackHelper.connectInfoLog?.zeroRttSuccess}"
                        )
                    }
                }
            }
            val connectLog = trackHelper.connectInfoLog
            if (connectLog != null) {
                connectLog.ip = trackHelper.currentIp
                connectLog.success = true
            }
            val streamLog = trackHelper.currentStreamLog
            if (streamLog != null) {
                streamLog.ip = trackHelper.currentIp
            }
        }
        val binder = hubbleCallBinder
        if (binder != null) {
            binder.protocol = connection.protocol.name
            // A key built by connectStart is kept. A reused connection that skipped connectStart
            // gets its key here from the route's address.
            if (binder.callKey.isNotEmpty()) {
                binder.logger.debug(
                    "HubbleLog",
                    "HubbleCallBinder: connectionAcquired: callKey.isNotEmpty callKey = " + binder.callKey
                )
            } else {
                binder.logger.debug("HubbleLog", "HubbleCallBinder: connectionAcquired")
                val method = call.request().method()
                val netInfo = binder.netInfo
                binder.networkType = netInfo.networkType()
                binder.isp = netInfo.carrier()
                val host = call.request().url().host()
                val address = connection.route.socketAddress.address
                val destIp = (address?.hostAddress).toString()
                binder.callKey = HubbleCache.buildKey(binder.networkType, binder.isp, method, destIp, host)
            }
        }
        val tracker = httpStatTracker
        if (tracker != null) {
            val route = connection.route
            // The route's network is copied onto the call before the stat work, and this happens
            // even for calls without a CallStat.
            CallExtensions.setNetworkType(call, route.address.network)
            val socketAddress = route.socketAddress
            val hostAddress = socketAddress.address?.hostAddress ?: ""
            val stat = CallExtensions.callStat(call)
            if (stat != null) {
                val base = stat.base
                base.targetIp = hostAddress
                base.protocol = connection.protocol?.name ?: ""
                val http = stat.http
                // Appended and zeroed just as in e, so a reused connection still closes its
                // attempt timing.
                val attemptTiming = tracker.attemptTiming
                http.attemptTimings.add(attemptTiming.toString())
                attemptTiming.dnsTime = 0L
                attemptTiming.connectTime = 0L
                attemptTiming.extraTime = 0L
                if (tracker.statHelper != null) {
                    val ip = socketAddress.address?.hostAddress ?: ""
                    // Same mapping as in e, but read directly from route.dnsType.
                    val type = when (route.dnsType) {
                        1 -> DnsType.TYPE_HTTP
                        2 -> DnsType.TYPE_HTTP_ALLNET
                        3 -> DnsType.TYPE_DIRECT_IP
                        else -> DnsType.TYPE_LOCAL
                    }
                    val network = route.address.network
                    http.dnsList.add(ip + ":" + type.text())
                    http.dnsCount++
                    base.network.networkTypes.add(network.name)
                }
                // The QUIC domain, first set by dnsStart, is overwritten with the address's host
                // name. InetAddress.getHostName may do a reverse lookup when no name is cached.
                val address = socketAddress.address
                if (address != null) {
                    val hostName = address.hostName
                    if (hostName != null) {
                        stat.quic.domain = hostName
                    }
                }
            }
            val extra = CommonUtils.requestExtra(call.request())
            if (extra != null) {
                // targetIp on the request extra is written only when the stat tracker exists.
                extra.targetIp = hostAddress
            }
        }
        val detect = weakNetDetect
        if (detect != null) {
            detect.logger.debug(detect.tag, "connectionAcquired ${call.request().url()}")
            detect.protocol = connection.protocol.toString()
        }
    }

    /**
     * Forwards the possibly null connection to the delegate and sink; tracking only logs it.
     */
    override fun i(call: Call, connection: PooledConnection?) {
        delegate?.i(call, connection)
        eventSink?.onEvent(Event.CONNECTION_RELEASED, CallbackDelegate(call), connection)
        val trackHelper = callTrackHelper
        if (trackHelper != null) {
            trackHelper.logger.debug(trackHelper.tag, "connectionReleased ${call.request().url()}")
        }
    }

    /**
     * Closes DNS resolution. Tracking stores DNS time. Hubble counts success or failure under
     * dnsKey and may set a slow-DNS trigger. The stat tracker stamps DNS end and copies DNS times,
     * and weak-net detection stores whether any address came back.
     */
    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        delegate?.dnsEnd(call, domainName, inetAddressList)
        eventSink?.onEvent(Event.DNS_END, CallbackDelegate(call), domainName, inetAddressList)
        val trackHelper = callTrackHelper
        if (trackHelper != null) {
            trackHelper.logger.debug(trackHelper.tag, "dnsEnd ${call.request().url()}")
            trackHelper.dnsTime = SystemClock.uptimeMillis() - trackHelper.dnsStartTime
        }
        val binder = hubbleCallBinder
        if (binder != null) {
            // An empty address list counts as DNS failure for Hubble and for weak-net detection.
            if (inetAddressList.isNotEmpty()) {
                val currentTimeMillis = System.currentTimeMillis()
                val dnsTime = currentTimeMillis - binder.dnsStartTime
                val key = binder.dnsKey
                val logger = binder.logger
                logger.debug("HubbleLog", "HubbleCache: onDnsSuc key = $key")
                val entity = HubbleCache.getEntity(logger, key)
                if (entity != null) {
                    entity.dns_suc_cnt = entity.dns_suc_cnt + 1
                    entity.dns_tm = entity.dns_tm + dnsTime
                    if (entity.dns_max_tm < dnsTime) {
                        entity.dns_max_tm = dnsTime
                    }
                    // A min of 0 means unset, as with connect times: the first success fills it,
                    // and later only a smaller value replaces it.
                    if (entity.dns_min_tm == 0L) {
                        entity.dns_min_tm = dnsTime
                    } else if (entity.dns_min_tm > dnsTime) {
                        entity.dns_min_tm = dnsTime
                    }
                }
                val managerLogger = binder.logger
                if (WeakNetDetectManager.instance == null) {
                    synchronized(WeakNetDetectManager::class.java) {
                        if (WeakNetDetectManager.instance == null) {
                            WeakNetDetectManager.instance = WeakNetDetectManager(managerLogger)
                        }
                    }
                }
                val manager = WeakNetDetectManager.instance
                if (manager != null) {
                    manager.logger.debug("WeakNetLog", "WeakNetDetectManager:checkDnsTimeDelay delay = $dnsTime")
                    // A lookup of 348 ms or more sets the trigger under the same rule as the
                    // connect delay: no open window and no pending trigger.
                    if (!manager.inDetect && manager.lastTriggerTime == 0L && dnsTime >= 348L) {
                        manager.lastTriggerTime = currentTimeMillis
                        manager.logger.debug(
                            "WeakNetLog",
                            "WeakNetDetectManager:checkDnsTimeDelay delay = $dnsTime, dnsDelayConfig = 348"
                        )
                    }
                }
            } else {
                val key = binder.dnsKey
                val logger = binder.logger
                logger.debug("HubbleLog", "HubbleCache: onDnsFail key = $key")
                val entity = HubbleCache.getEntity(logger, key)
                if (entity != null) {
                    entity.dns_fail_cnt = entity.dns_fail_cnt + 1
                }
                HubbleCache.flush(true, logger)
            }
        }
        val tracker = httpStatTracker
        if (tracker != null) {
            val timing = CallExtensions.timing(call)
            if (timing != null) {
                timing.dnsEnd = SystemClock.uptimeMillis()
            }
            val stat = CallExtensions.callStat(call)
            if (stat != null) {
                val dnsTiming = CallExtensions.timing(call)
                if (dnsTiming != null) {
                    val dnsTime = dnsTiming.dnsEnd - dnsTiming.dnsStart
                    // As in connectEnd, the first resolution after a reset fills only
                    // tracker.dnsTime, and later ones also fill attemptTiming.
                    if (tracker.dnsTime > 0L) {
                        tracker.attemptTiming.dnsTime = dnsTime
                    }
                    tracker.dnsTime = dnsTime
                    stat.quic.dnsTime = dnsTime
                }
            }
        }
        val detect = weakNetDetect
        if (detect != null) {
            detect.logger.debug(detect.tag, "dnsEnd ${call.request().url()}")
            detect.dnsSuccess = inetAddressList.isNotEmpty()
        }
    }

    /**
     * Opens DNS resolution. Tracking stamps the start and sets the stage to NDS. Hubble builds
     * dnsKey with an empty IP and counts the lookup, and the stat tracker stamps DNS start and
     * sets the QUIC domain to the looked-up name.
     */
    override fun dnsStart(call: Call, domainName: String) {
        delegate?.dnsStart(call, domainName)
        eventSink?.onEvent(Event.DNS_START, CallbackDelegate(call), domainName)
        val trackHelper = callTrackHelper
        if (trackHelper != null) {
            trackHelper.logger.debug(trackHelper.tag, "dnsStart ${call.request().url()}")
            trackHelper.dnsStartTime = SystemClock.uptimeMillis()
            trackHelper.callStage = CallStage.NDS.value()
        }
        val binder = hubbleCallBinder
        if (binder != null) {
            val method = call.request().method()
            val netInfo = binder.netInfo
            binder.networkType = netInfo.networkType()
            binder.isp = netInfo.carrier()
            val host = call.request().url().host()
            binder.dnsKey = HubbleCache.buildKey(binder.networkType, binder.isp, method, "", host)
            binder.dnsStartTime = System.currentTimeMillis()
            val key = binder.dnsKey
            val logger = binder.logger
            logger.debug("HubbleLog", "HubbleCache: onDnsStart key = $key")
            val entity = HubbleCache.getEntity(logger, key)
            if (entity != null) {
                entity.dns_cnt = entity.dns_cnt + 1
            }
        }
        if (httpStatTracker != null) {
            val timing = CallExtensions.timing(call)
            if (timing != null) {
                timing.dnsStart = SystemClock.uptimeMillis()
            }
            val stat = CallExtensions.callStat(call)
            if (stat != null) {
                stat.quic.domain = domainName
            }
        }
    }

    /**
     * Starts a new stream on the call, which may be a retry. Tracking adds a StreamLog and a
     * ConnectLog and makes them current. The stat tracker closes the previous attempt when there
     * has been more than one, and weak-net detection marks a new stream.
     */
    override fun l(call: Call) {
        delegate?.l(call)
        val trackHelper = callTrackHelper
        if (trackHelper != null) {
            trackHelper.logger.debug(trackHelper.tag, "newSteam:${call.request().url()}")
            trackHelper.streamCount++
            trackHelper.newStreamTime = SystemClock.uptimeMillis()
            // Failures are counted per stream, so a retry starts from zero.
            trackHelper.attemptFailCount = 0
            val streamLog = StreamLog(0)
            trackHelper.streamLogs.add(streamLog)
            trackHelper.currentStreamLog = streamLog
            val connectLog = ConnectLog(null)
            connectLog.carrier = trackHelper.carrier
            connectLog.isRace = false
            // Treated as reused until connectStart flips it; h then fills the protocol and age.
            connectLog.reused = true
            trackHelper.connectInfoLogs.add(connectLog)
            trackHelper.connectInfoLog = connectLog
        }
        val tracker = httpStatTracker
        if (tracker != null) {
            val stat = CallExtensions.callStat(call)
            if (stat != null) {
                val base = stat.base
                // With more than one entry in base.attempts, the previous attempt is recorded and
                // the per-attempt timings are cleared. quic.startTime moves to now so the QUIC
                // total covers only this attempt.
                if (base.attempts.size > 1) {
                    tracker.record(stat)
                    tracker.dnsTime = 0L
                    tracker.connectTime = 0L
                    tracker.tlsTime = 0L
                    tracker.responseWaitTime = 0L
                    tracker.headerTime = 0L
                    val attemptTiming = tracker.attemptTiming
                    attemptTiming.dnsTime = 0L
                    attemptTiming.connectTime = 0L
                    attemptTiming.extraTime = 0L
                    // An empty protocol makes every HTTP/3 check fail until h sets it again.
                    base.protocol = ""
                    val uptimeMillis = SystemClock.uptimeMillis()
                    val quic = stat.quic
                    quic.startTime = uptimeMillis
                    quic.dnsTime = 0L
                    quic.connectTime = 0L
                    quic.headerTime = 0L
                    quic.codes.clear()
                }
            }
        }
        val detect = weakNetDetect
        if (detect != null) {
            detect.logger.debug(detect.tag, "newSteam:${call.request().url()}, is0Rtt:${call.request().a()}")
            detect.newStream = true
            // Stores the request's a() flag; connectEnd and e read it to force the HTTP/3 connect
            // time to 0.
            detect.zeroRtt = call.request().a()
        }
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        delegate?.requestBodyEnd(call, byteCount)
        eventSink?.onEvent(Event.REQUEST_BODY_END, CallbackDelegate(call), byteCount)
        val trackHelper = callTrackHelper
        if (trackHelper != null) {
            trackHelper.logger.debug(trackHelper.tag, "requestBodyEnd ${call.request().url()}")
            // Uptime since requestBodyStart; both the latest value and the list of values are
            // kept, so repeated streams add entries.
            val bodyTime = SystemClock.uptimeMillis() - trackHelper.requestBodyStartTime
            trackHelper.requestBodyTime = bodyTime
            trackHelper.requestBodyTimeList.add(bodyTime)
            trackHelper.trackParams.values["request_body_size"] = byteCount.toString()
        }
        if (httpStatTracker != null && CallExtensions.timing(call) != null) {
            SystemClock.uptimeMillis()
        }
    }

    override fun requestBodyStart(call: Call) {
        delegate?.requestBodyStart(call)
        eventSink?.onEvent(Event.REQUEST_BODY_START, CallbackDelegate(call))
        val trackHelper = callTrackHelper
        if (trackHelper != null) {
            trackHelper.logger.debug(trackHelper.tag, "requestBodyStart ${call.request().url()}")
            // Stamp read by requestBodyEnd; the stage moves to WRITE_BODY for failure attribution.
            trackHelper.requestBodyStartTime = SystemClock.uptimeMillis()
            trackHelper.callStage = CallStage.WRITE_BODY.value()
        }
        if (httpStatTracker != null && CallExtensions.timing(call) != null) {
            SystemClock.uptimeMillis()
        }
    }

    /**
     * Forwards to the delegate and logs; no other consumer is updated.
     */
    override fun o(call: Call, success: Boolean) {
        delegate?.o(call, success)
        val trackHelper = callTrackHelper
        if (trackHelper != null) {
            trackHelper.logger.debug(trackHelper.tag, "requestEnd ${call.request().url()}")
        }
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        delegate?.requestHeadersEnd(call, request)
        eventSink?.onEvent(Event.REQUEST_HEADER_END, CallbackDelegate(call), request)
        val trackHelper = callTrackHelper
        if (trackHelper != null) {
            trackHelper.logger.debug(trackHelper.tag, "requestHeadersEnd ${call.request().url()}")
            // Uptime since requestHeadersStart stamped the start, kept as both latest value and
            // list entry.
            val headersTime = SystemClock.uptimeMillis() - trackHelper.requestHeadersStartTime
            trackHelper.requestHeadersTime = headersTime
            trackHelper.requestHeadersTimeList.add(headersTime)
        }
        if (httpStatTracker != null && CallExtensions.timing(call) != null) {
            SystemClock.uptimeMillis()
        }
    }

    /**
     * Stamps three clocks for header timing. Tracking uptime feeds firstResponseTime in
     * responseHeadersStart, Hubble's wall-clock headerStartTime feeds header time, and the call
     * timing's requestHeadersStart feeds response wait and header time. The stream log's IP is
     * refreshed from the latest connect or acquisition.
     */
    override fun requestHeadersStart(call: Call) {
        delegate?.requestHeadersStart(call)
        eventSink?.onEvent(Event.REQUEST_HEADER_START, CallbackDelegate(call))
        val trackHelper = callTrackHelper
        if (trackHelper != null) {
            trackHelper.logger.debug(trackHelper.tag, "requestHeadersStart ${call.request().url()}")
            val streamLog = trackHelper.currentStreamLog
            if (streamLog != null) {
                streamLog.ip = trackHelper.currentIp
            }
            trackHelper.requestHeadersStartTime = SystemClock.uptimeMillis()
            trackHelper.callStage = CallStage.WRITE_HEADER.value()
        }
        val binder = hubbleCallBinder
        if (binder != null) {
            binder.headerStartTime = System.currentTimeMillis()
            val key = binder.callKey
            val logger = binder.logger
            logger.debug("HubbleLog", "HubbleCache: onHeaderStart key = $key")
            val entity = HubbleCache.getEntity(logger, key)
            if (entity != null) {
                entity.header_cnt = entity.header_cnt + 1
            }
        }
        if (httpStatTracker != null) {
            val timing = CallExtensions.timing(call)
            if (timing != null) {
                timing.requestHeadersStart = SystemClock.uptimeMillis()
            }
        }
    }

    /**
     * Has no body here; s calls the delegate's r immediately before its own s.
     */
    override fun r(call: Call) {
    }

    /**
     * Handles the end of the response body with its byte count and connection handle. Tracking
     * stores body time and size and, for HTTP/3, parses the QUIC info again. The stat tracker
     * stamps the body end that callEnd uses, and weak-net detection is handed the call and
     * connection.
     */
    override fun s(call: Call, byteCount: Long, connection: ConnectionHandle) {
        val delegate = delegate
        delegate?.r(call)
        delegate?.s(call, byteCount, connection)
        eventSink?.onEvent(Event.RESPONSE_BODY_END, CallbackDelegate(call), byteCount)
        val trackHelper = callTrackHelper
        if (trackHelper != null) {
            trackHelper.logger.debug(trackHelper.tag, "responseBodyEnd ${call.request().url()}")
            val bodyTime = SystemClock.uptimeMillis() - trackHelper.responseBodyStartTime
            trackHelper.responseBodyTime = bodyTime
            trackHelper.responseBodyTimeList.add(bodyTime)
            trackHelper.trackParams.values["response_body_size"] = byteCount.toString()
            val isQuic = trackHelper.protocolType == Protocol.HTTP_3.toString()
            // QUIC info is parsed only for a PooledConnection whose tracked protocol is HTTP/3.
            // The 0-RTT check only logs when the session reports 0-RTT but h stored false.
            if (connection is PooledConnection && isQuic) {
                val session = connection.quicSession
                val info = if (session != null) session.info() else ""
                val connectLog = trackHelper.connectInfoLog
                if (connectLog != null) {
                    trackHelper.parseQuicInfo(connectLog, info)
                    val quicSession = connection.quicSession
                    val zeroRttEnabled = if (quicSession != null) {
                        synchronized(quicSession) { quicSession.zeroRttEnabled }
                    } else {
                        false
                    }
                    if (zeroRttEnabled) {
                        val current = connection.quicSession
                        if ((if (current != null) current.isZeroRtt() else false) && !connectLog.zeroRtt) {
                            trackHelper.logger.debug(trackHelper.tag, "!!0rtt status error!! responseBodyEnd")
                        }
                    }
                    trackHelper.logger.debug(
                        trackHelper.tag,
                        "responseBodyEnd isZeroSucc : ${connectLog.zeroRttSuccess}"
                    )
                }
            }
        }
        if (httpStatTracker != null) {
            val timing = CallExtensions.timing(call)
            if (timing != null) {
                timing.responseBodyEnd = SystemClock.uptimeMillis()
            }
        }
        val detect = weakNetDetect
        if (detect != null) {
            detect.logger.debug(detect.tag, "responseBodyEnd ${call.request().url()}")
            detect.onResponse(call, connection)
        }
    }

    override fun responseBodyStart(call: Call) {
        delegate?.responseBodyStart(call)
        eventSink?.onEvent(Event.RESPONSE_BODY_START, CallbackDelegate(call))
        val trackHelper = callTrackHelper
        if (trackHelper != null) {
            trackHelper.logger.debug(trackHelper.tag, "responseBodyStart ${call.request().url()}")
            // Stamp read by s for body time; the stage moves to READ_BODY.
            trackHelper.responseBodyStartTime = SystemClock.uptimeMillis()
            trackHelper.callStage = CallStage.READ_BODY.value()
        }
        if (httpStatTracker != null) {
            val timing = CallExtensions.timing(call)
            if (timing != null) {
                timing.responseBodyStart = SystemClock.uptimeMillis()
            }
        }
    }

    /**
     * Forwards the possibly null response to the delegate and logs; no other consumer is updated.
     */
    override fun u(call: Call, response: Response?) {
        delegate?.u(call, response)
        val trackHelper = callTrackHelper
        if (trackHelper != null) {
            trackHelper.logger.debug(trackHelper.tag, "responseEnd ${call.request().url()}")
        }
    }

    /**
     * Handles the end of response headers. The status code goes onto the request extra and into
     * trackParams, and for HTTP/3 QUIC info is parsed again. The stat tracker appends the code,
     * reports a QUIC success and finishes the stat for codes outside 300–399. Weak-net detection
     * is handed the call and connection.
     */
    override fun v(call: Call, response: Response, connection: ConnectionHandle) {
        delegate?.v(call, response, connection)
        eventSink?.onEvent(Event.RESPONSE_HEADER_END, CallbackDelegate(call), response)
        val extra = CommonUtils.requestExtra(call.request())
        val code = response.code()
        if (extra != null) {
            extra.code = code
        }
        val trackHelper = callTrackHelper
        if (trackHelper != null) {
            trackHelper.logger.debug(trackHelper.tag, "responseHeadersEnd ${call.request().url()}")
            val headersTime = SystemClock.uptimeMillis() - trackHelper.responseHeadersStartTime
            trackHelper.responseHeadersTime = headersTime
            trackHelper.responseHeadersTimeList.add(headersTime)
            val params = trackHelper.trackParams
            params.values["response_code"] = code.toString()
            // header with a default returns empty text when X-IP-Source is absent, so the key is
            // still written.
            val ipSource = response.header("X-IP-Source", "")
            params.values["response_code"] = code.toString()
            if (ipSource != null) {
                params.values["X-IP-Source"] = ipSource
            }
            val isQuic = trackHelper.protocolType == Protocol.HTTP_3.toString()
            if (connection is PooledConnection && isQuic) {
                val session = connection.quicSession
                val info = if (session != null) session.info() else ""
                val connectLog = trackHelper.connectInfoLog
                if (connectLog != null) {
                    trackHelper.parseQuicInfo(connectLog, info)
                    val quicSession = connection.quicSession
                    val zeroRttEnabled = if (quicSession != null) {
                        synchronized(quicSession) { quicSession.zeroRttEnabled }
                    } else {
                        false
                    }
                    if (zeroRttEnabled) {
                        val current = connection.quicSession
                        if ((if (current != null) current.isZeroRtt() else false) && !connectLog.zeroRtt) {
                            trackHelper.logger.debug(trackHelper.tag, "!!0rtt status error!! responseHeadersEnd")
                        }
                    }
                    trackHelper.logger.debug(
                        trackHelper.tag,
                        "responseHeadersEnd connection:${connectLog.connectionId}"
                    )
                    trackHelper.logger.debug(
                        trackHelper.tag,
                        "responseHeadersEnd isZeroSucc : ${connectLog.zeroRttSuccess}"
                    )
                }
            }
        }
        val tracker = httpStatTracker
        if (tracker != null) {
            val timing = CallExtensions.timing(call)
            if (timing != null) {
                timing.responseHeadersEnd = SystemClock.uptimeMillis()
            }
            val stat = CallExtensions.callStat(call)
            if (stat != null) {
                val statHelper = tracker.statHelper
                val quic = stat.quic
                if (statHelper != null) {
                    // Each status is appended as Code-NNN, so http.codes builds up across
                    // redirects and retries, e.g. Code-302Code-200. l clears only the QUIC codes.
                    stat.http.codes.append("Code-$code")
                    quic.codes.append("Code-$code")
                }
                val headerTiming = CallExtensions.timing(call)
                if (headerTiming != null) {
                    val base = stat.base
                    if (base.protocol.equals(Protocol.HTTP_3.name)) {
                        // For HTTP/3, header time spans request header start to response header
                        // end. The success report's total is endTime minus startTime, e.g. start
                        // 20,000 and end 20,640 give 640.
                        quic.headerTime = headerTiming.responseHeadersEnd - headerTiming.requestHeadersStart
                        if (statHelper != null) {
                            quic.endTime = SystemClock.uptimeMillis()
                            quic.success = true
                            base.networkConnected = statHelper.netInfo.isConnected()
                            val map = LinkedHashMap<String, String>()
                            stat.putBase(map)
                            stat.putQuic(map)
                            map["dns_time"] = quic.dnsTime.toString()
                            map["connect_time"] = quic.connectTime.toString()
                            map["header_time"] = quic.headerTime.toString()
                            map["total_time"] = (quic.endTime - quic.startTime).toString()
                            statHelper.report("10008", map)
                        }
                    }
                    // Set for every protocol, after the QUIC branch has used its own copy.
                    tracker.headerTime = headerTiming.responseHeadersEnd - headerTiming.requestHeadersStart
                }
                // Statuses outside 300–399 finish the stat: 200 or 404 record it and mark it
                // finished, while 302 leaves it open.
                if (code < 300 || code > 399) {
                    tracker.record(stat)
                    statHelper?.onCallEnd(stat, true)
                    stat.finished = true
                }
            }
        }
        val detect = weakNetDetect
        if (detect != null) {
            detect.logger.debug(detect.tag, "responseHeadersEnd ${call.request().url()}")
            detect.onResponse(call, connection)
        }
    }

    /**
     * Handles the start of response headers. Tracking stores the time to first response, measured
     * from requestHeadersStart, and moves the stage to READ_HEADER. Hubble adds header time and
     * may set a slow-header trigger, and the stat tracker stores the response wait time.
     */
    override fun responseHeadersStart(call: Call) {
        delegate?.responseHeadersStart(call)
        eventSink?.onEvent(Event.RESPONSE_HEADER_START, CallbackDelegate(call))
        val trackHelper = callTrackHelper
        if (trackHelper != null) {
            trackHelper.logger.debug(trackHelper.tag, "responseHeadersStart ${call.request().url()}")
            val startTime = SystemClock.uptimeMillis()
            trackHelper.responseHeadersStartTime = startTime
            val firstResponseTime = startTime - trackHelper.requestHeadersStartTime
            trackHelper.firstResponseTime = firstResponseTime
            trackHelper.firstResponseTimeList.add(firstResponseTime)
            trackHelper.callStage = CallStage.READ_HEADER.value()
        }
        val binder = hubbleCallBinder
        if (binder != null) {
            val currentTimeMillis = System.currentTimeMillis()
            // Wall-clock time since requestHeadersStart stamped headerStartTime.
            val headerTime = currentTimeMillis - binder.headerStartTime
            val key = binder.callKey
            val logger = binder.logger
            logger.debug("HubbleLog", "HubbleCache: onHeaderSuc key = $key")
            val entity = HubbleCache.getEntity(logger, key)
            if (entity != null) {
                entity.header_suc_cnt = entity.header_suc_cnt + 1
                entity.header_tm = entity.header_tm + headerTime
            }
            val managerLogger = binder.logger
            if (WeakNetDetectManager.instance == null) {
                synchronized(WeakNetDetectManager::class.java) {
                    if (WeakNetDetectManager.instance == null) {
                        WeakNetDetectManager.instance = WeakNetDetectManager(managerLogger)
                    }
                }
            }
            val manager = WeakNetDetectManager.instance
            if (manager != null) {
                manager.logger.debug("WeakNetLog", "WeakNetDetectManager:checkHeaderTimeDelay delay = $headerTime")
                // A wait of 728 ms or more sets the trigger under the same rule as the DNS and
                // connect delays.
                if (!manager.inDetect && manager.lastTriggerTime == 0L && headerTime >= 728L) {
                    manager.lastTriggerTime = currentTimeMillis
                    manager.logger.debug(
                        "WeakNetLog",
                        "WeakNetDetectManager:checkHeaderTimeDelay delay = $headerTime, headerDelayConfig = 728"
                    )
                }
            }
        }
        val tracker = httpStatTracker
        if (tracker != null) {
            val timing = CallExtensions.timing(call)
            if (timing != null) {
                timing.responseHeadersStart = SystemClock.uptimeMillis()
            }
            if (CallExtensions.callStat(call) != null) {
                val headerTiming = CallExtensions.timing(call)
                if (headerTiming != null) {
                    // Response wait is the gap between the two header-start stamps in the call
                    // timing.
                    tracker.responseWaitTime = headerTiming.responseHeadersStart - headerTiming.requestHeadersStart
                }
            }
        }
    }

    /**
     * Opens TLS. Tracking stamps the start and sets the stage to TLS_CONNECT, which streamFailed
     * treats as a connect-phase failure; the stat tracker stamps the start that e checks when
     * closing open timings.
     */
    override fun secureConnectStart(call: Call) {
        delegate?.secureConnectStart(call)
        eventSink?.onEvent(Event.SECURE_CONNECT_START, CallbackDelegate(call))
        val trackHelper = callTrackHelper
        if (trackHelper != null) {
            trackHelper.logger.debug(trackHelper.tag, "secureConnectStart ${call.request().url()}")
            trackHelper.secureConnectStartTime = SystemClock.uptimeMillis()
            trackHelper.callStage = CallStage.TLS_CONNECT.value()
        }
        if (httpStatTracker != null) {
            val timing = CallExtensions.timing(call)
            if (timing != null) {
                timing.secureConnectStart = SystemClock.uptimeMillis()
            }
        }
    }

    /**
     * Only logs the protocol, timeout, retry count and route through the tracking logger; nothing
     * is stored.
     */
    fun connectProtocol(protocol: String, connectTimeout: Int, retryCount: Int, route: ConnectRoute?) {
        val trackHelper = callTrackHelper
        if (trackHelper != null) {
            val message = "connect_protocol =$protocol connectTimeout=$connectTimeout retryCount=$retryCount  route=$route"
            trackHelper.logger.debug(trackHelper.tag, message)
        }
    }

    /**
     * Records the QUIC side of a race, like raceTcpResult. The winner is the literal quic, a new
     * QuicRaceLog replaces any earlier one, and the cost comes from the same race start. It counts
     * down pendingCount too, but does not update weak-net detection.
     */
    fun raceQuicResult(call: Call, success: Boolean, exception: Exception?) {
        val trackHelper = callTrackHelper
        if (trackHelper != null) {
            val message = "raceQuicResult ${call.request().url()} success= $success" +
                "   ex ${if (exception != null) StringUtils.describe(exception) else null}"
            trackHelper.logger.debug(trackHelper.tag, message)
            val raceLog = trackHelper.raceInfoLocal?.get()
            val raceStart = trackHelper.raceStartLocal?.get()
            if (raceLog != null) {
                if (success) {
                    raceLog.winner = "quic"
                }
                val quicRace = QuicRaceLog(0)
                raceLog.quicRace = quicRace
                if (raceStart != null) {
                    quicRace.costTime = SystemClock.uptimeMillis() - raceStart
                }
                if (exception != null) {
                    raceLog.quicRace?.failed = true
                    raceLog.quicRace?.exception = exception.javaClass.name
                    raceLog.quicRace?.errorMessage = exception.message
                    raceLog.quicRace?.causeException = exception.cause?.javaClass?.name
                    raceLog.quicRace?.causeMessage = exception.cause?.message
                }
            }
            if (trackHelper.pendingCount.decrementAndGet() == 0) {
                trackHelper.report()
            }
        }
    }
}
