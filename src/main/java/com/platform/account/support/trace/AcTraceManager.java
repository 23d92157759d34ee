/*
 * Collects tracking events and passes them to an injected IAcTraceHelper for upload. init has to
 * run before upload or startTrace, which otherwise log an error and return. Each upload checks its
 * arguments, copies the event map and adds common fields taken from the AcSourceInfo. Then, on one
 * background thread, it appends any error stack, passes the map through each interceptor in order
 * and uploads the result. startTrace stamps a fresh trace id onto the AcSourceInfo, and later
 * uploads copy that id into trace_id.
 */
package com.platform.account.support.trace;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.activity.ActivityManager;
import com.platform.account.base.utils.data.StringUtil;
import com.platform.account.support.trace.interceptors.AcCommonInterceptor;
import com.platform.account.support.trace.interfaces.IAcTraceHelper;
import com.platform.account.support.trace.interfaces.IAcTraceInterceptor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class AcTraceManager {

    private final static String TAG = "AcTraceManager";
    private final static String KEY_EVENT_TYPE = "type";
    private final static String KEY_APP_TRACE_ID = "trace_id";
    private final static String KEY_BIZ_TRACE_ID = "";
    private final static String KEY_REQ_PKG = "";
    private final static String KEY_BIZ_APP_ID = "app_id";
    private final static String KEY_BIZ_APP_KEY = "app_key";
    private final static String KEY_BIZ_VERSION = "business_version";
    private final static String KEY_IS_FOREGROUND = "isForeground";
    private final static String KEY_BIZ_SDK_TYPE = "biz_sdk_type";
    private final static String KEY_BIZ_SDK_VERSION = "biz_sdk_version";
    private final static String KEY_BIZ_TIMESTAMP = "client_time";
    private final static String KEY_ERROR_STACK = "stackLog";

    private Context mApplicationContext;
    private IAcTraceHelper mTraceHelper;
    /**
     * CopyOnWriteArrayList lets the worker thread iterate while init adds entries; init appends on
     * every call, so calling it twice registers a second common interceptor.
     */
    private final CopyOnWriteArrayList<IAcTraceInterceptor> mInterceptors = new CopyOnWriteArrayList<>();

    // 单个线程的线程池，保证打点前后的顺序
    private final ExecutorService mSingleExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        // Numbers worker threads; the executor keeps one thread, and if a task throws, the
        // replacement thread gets the next number.
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "AcTraceThread-" + count.incrementAndGet());
        }
    });

    public static AcTraceManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is created lazily and thread-safely by class initialization on the
     * first getInstance call.
     */
    private static final class Holder {
        private static final AcTraceManager INSTANCE = new AcTraceManager();
    }

    private AcTraceManager() {
    }

    /**
     * 初始化
     */
    public void init(Context context, List<IAcTraceInterceptor> interceptors, IAcTraceHelper helper) {
        mApplicationContext = context.getApplicationContext();
        // A non-null mTraceHelper is what upload and startTrace check to decide that init has run.
        mTraceHelper = helper;
        // The common interceptor is added first, so it runs before the caller's interceptors,
        // which then run in list order.
        mInterceptors.add(new AcCommonInterceptor(helper));
        if (interceptors != null) {
            mInterceptors.addAll(interceptors);
        }
    }

    /**
     * 生成uuid
     */
    private String createRandomTraceId() {
        // Yields 32 lowercase hex characters with the dashes removed.
        return UUID.randomUUID().toString().replace("-", "").toLowerCase();
    }

    /**
     * 上报异常
     *
     * @param throwable 异常
     * @param reqInfo   请求信息
     */
    public void reportError(@NonNull Throwable throwable,
                            AcSourceInfo reqInfo,
                            Map<String, String> eventMap) {
        // Goes through the map-checking path, so the map itself must carry log_tag, event_id and
        // type; unlike the overload below, it does not force the type to error.
        upload(reqInfo, throwable, eventMap);
    }

    /**
     * 上报数据
     *
     * @param reqInfo  请求信息
     * @param eventMap 参数
     */
    public void upload(@NonNull AcSourceInfo reqInfo, Map<String, String> eventMap) {
        upload(reqInfo, null, eventMap);
    }

    /**
     * Each of log_tag, event_id and type must be present and non-empty, or the event is dropped
     * with a log; e.g. a map holding only log_tag and event_id is never uploaded.
     */
    private void upload(
            @NonNull AcSourceInfo reqInfo,
            Throwable throwable,
            Map<String, String> eventMap) {

        if (eventMap == null) {
            AccountLogUtil.e(TAG, "eventMap is null!");
            return;
        }

        String logTag = eventMap.get("log_tag");
        if (TextUtils.isEmpty(logTag)) {
            AccountLogUtil.e(TAG, "logTag is null!");
            return;
        }

        String eventId = eventMap.get("event_id");
        if (TextUtils.isEmpty(eventId)) {
            AccountLogUtil.e(TAG, "eventId is null!");
            return;
        }

        String eventType = eventMap.get(KEY_EVENT_TYPE);
        if (TextUtils.isEmpty(eventType)) {
            AccountLogUtil.e(TAG, "type is null!");
            return;
        }

        upload(logTag, eventId, eventType, throwable, reqInfo, eventMap);
    }

    /**
     * 打点入口
     *
     * @param logTag    分类标签
     * @param eventId   事件标识
     * @param reqInfo   请求信息
     * @param eventMap  参数
     */
    public void reportError(String logTag,
                            String eventId,
                            @Nullable Throwable throwable,
                            AcSourceInfo reqInfo,
                            Map<String, String> eventMap) {
        // The error type is applied only when the map has no type key of its own, see putCommonKv.
        upload(logTag, eventId, "error", throwable, reqInfo, eventMap);
    }

    /**
     * 打点入口
     *
     * @param logTag    分类标签
     * @param eventId   事件标识
     * @param eventType 事件类型
     * @param reqInfo   请求信息
     * @param eventMap  参数
     */
    public void upload(String logTag,
                       String eventId,
                       String eventType,
                       @NonNull AcSourceInfo reqInfo,
                       Map<String, String> eventMap) {
        upload(logTag, eventId, eventType, null, reqInfo, eventMap);
    }

    public void upload(String logTag,
                        String eventId,
                        String eventType,
                        Throwable throwable,
                        @NonNull AcSourceInfo reqInfo,
                        Map<String, String> eventMap) {

        if (mTraceHelper == null) {
            AccountLogUtil.e(TAG, "upload failed!Please init trace first!");
            return;
        }

        // The copy and its common fields are built on the caller's thread, so client_time and the
        // foreground flag reflect the moment of the call; eventMap must be non-null here because
        // it is copied.
        Map<String, String> commonMap = putCommonKv(reqInfo, eventType, eventMap);

        Map<String, String> finalEventMap = commonMap;
        // The single-thread executor runs events in submission order, and the stack trace is added
        // to the copy, so the caller's map is never modified.
        mSingleExecutor.execute(() -> {
            if (throwable != null) {
                finalEventMap.put(KEY_ERROR_STACK, Log.getStackTraceString(throwable));
            }
            // 拦截器链
            Map<String, String> uploadMap = finalEventMap;
            for (IAcTraceInterceptor interceptor : mInterceptors) {
                if (interceptor != null) {
                    // Each interceptor receives the previous one's output and may return a
                    // different map; a null entry is skipped with a log.
                    uploadMap = interceptor.intercept(logTag, eventId, uploadMap);
                } else {
                    AccountLogUtil.e(TAG, "interceptor = null");
                }
            }
            mTraceHelper.upload(logTag, eventId, uploadMap);
        });
    }

    private Map<String, String> putCommonKv(AcSourceInfo reqInfo,
                                            String eventType,
                                            Map<String, String> eventMap) {
        Map<String, String> commonMap = new HashMap<>(eventMap);
        // 先从参数里获取主事件type，没有再取传入的
        if (!eventMap.containsKey(KEY_EVENT_TYPE) && !TextUtils.isEmpty(eventType)) {
            commonMap.put(KEY_EVENT_TYPE, eventType);
        }
        commonMap.put(KEY_APP_TRACE_ID, StringUtil.nonNullString(reqInfo.getAppTraceId()));
        commonMap.put(KEY_REQ_PKG, StringUtil.nonNullString(reqInfo.getPackageName()));
        commonMap.put(KEY_BIZ_VERSION, StringUtil.nonNullString(reqInfo.getAppVersion()));
        commonMap.put(KEY_BIZ_APP_ID, StringUtil.nonNullString(reqInfo.getBizAppId()));
        commonMap.put(KEY_BIZ_APP_KEY, StringUtil.nonNullString(reqInfo.getBizAppKey()));
        commonMap.put(KEY_BIZ_TRACE_ID, StringUtil.nonNullString(reqInfo.getBizTraceId()));
        commonMap.put(KEY_IS_FOREGROUND, String.valueOf(ActivityManager.isForgroundApp()));
        // String.valueOf writes a null reference as the text "null", whereas nonNullString above
        // substitutes a non-null string.
        commonMap.put(KEY_BIZ_SDK_VERSION, String.valueOf(reqInfo.getSdkVersionName()));
        commonMap.put(KEY_BIZ_SDK_TYPE, String.valueOf(reqInfo.getSdkType()));
        commonMap.put(KEY_BIZ_TIMESTAMP, String.valueOf(System.currentTimeMillis()));
        return commonMap;
    }

    public void startTrace(AcSourceInfo reqInfo, String bizTrace) {
        if (mTraceHelper == null) {
            AccountLogUtil.e(TAG, "startTrace failed!Please init trace first!");
            return;
        }
        String traceId = createRandomTraceId();
        if (!TextUtils.isEmpty(bizTrace)) {
            // A caller-supplied prefix is joined with an underscore, e.g. bizTrace "login" gives
            // "login_" followed by the 32 hex characters.
            traceId = bizTrace + "_" + traceId;
        }
        AccountLogUtil.i(TAG, "startTrace " + traceId);
        // Changes reqInfo in place; putCommonKv later reads this id into trace_id for every event
        // built from the same reqInfo.
        reqInfo.setAppTraceId(traceId);
    }
}
