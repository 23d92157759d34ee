/*
 * Wraps each OkHttp request in a trace segment. The trace level comes from the request tag, and
 * tracing is skipped when the level is NONE or when no segment is obtained. Otherwise the
 * segment's trace id is stored on the call's request, traceId and level headers are added unless
 * the tag turns this off, and the request proceeds. Afterwards the segment records server IP, end
 * time and status, or error details on failure. The reporter gets the segment in a finally block,
 * so failed calls are reported too.
 */
package com.jalrovik.trace

import com.jalrovik.cloud.util.TimeProvider
import com.jalrovik.utils.CommonUtils
import com.jalrovik.http.RealInterceptorChain
import com.jalrovik.logging.HttpDnsLogger
import com.jalrovik.request.RequestTag
import com.jalrovik.tracing.TraceHelper
import com.jalrovik.transfer.CallerChecker
import com.heytap.trace.TraceLevel
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class TraceInterceptor(
    val logger: HttpDnsLogger?,
    val reporter: CallerChecker?
) : Interceptor {

    override fun intercept(chain: RealInterceptorChain): Response {
        val originRequest: Request = chain.request
        val request = originRequest.newBuilder()

        // check level
        val callerLevel =
            CommonUtils.getRequestTag(originRequest)?.traceLevel
                ?: TraceLevel.DEFAULT

        // NONE bypasses tracing entirely, with no segment, headers or report.
        if (callerLevel == TraceLevel.NONE) {
            return chain.proceed(request.build())
        }

        val filters = TraceHelper.filters

        val traceKey = TraceHelper.Segments.buildTraceKey(
            originRequest.url.url,
            originRequest.method,
            originRequest.headers.get("Host")
        )
        // A null segment means this request goes through untraced, in the same way as NONE.
        val segment = TraceHelper.Segments.obtain(
            traceKey,
            reporter?.sampleRatio()
        )
        if (segment == null) {
            return chain.proceed(request.build())
        }
        val call = chain.call
        call.request().l = segment.getTraceId()

        logger?.log("AppTrace", "appTrace  traceId =  ${segment.getTraceId()}")
        val response: Response

        try {
            val tag = CommonUtils.getRequestTag(originRequest)
            // With no request tag, attachInfo defaults to true, so the headers are added.
            val isAttach = tag?.attachInfo ?: true

            if (isAttach) {
                // Null ids or levels become empty header values rather than leaving the header
                // out.
                request.headers.a("traceId", segment.getTraceId() ?: "")
                request.headers.a("level", segment.getLevel() ?: "")
            }
            response = chain.proceed(request.build())

            // Filled only after proceed returns, so the call record's timings are complete; failed
            // requests skip this and keep only error details.
            TraceSupport.fillSegment(segment, call)
            val serverIp = originRequest.tag(RequestTag::class.java)?.serverIp ?: ""
            segment.setServerIp(serverIp)
            segment.setEndTime(TimeProvider.now())
            segment.setStatus(response.code.toString())
        } catch (e: IOException) {
            segment.setEndTime(TimeProvider.now())
            segment.setStatus("error")
            segment.setErrorMsg(e.toString())
            // Rethrown after recording so the caller still sees the original failure.
            throw e
        } catch (e: RuntimeException) {
            segment.setEndTime(TimeProvider.now())
            segment.setStatus("error")
            segment.setErrorMsg(e.toString())
            throw e
        } finally {
            // record segment info
            logger?.log("AppTrace", "upload com.heytap.trace-> $segment")
            try {
                // Reporter failures are logged and swallowed, so they never replace the response
                // or the exception being thrown.
                reporter?.report(segment)
            } catch (throwable: Throwable) {
                logger?.log("AppTrace", "upload error ", throwable)
            }
        }
        return response
    }

}
