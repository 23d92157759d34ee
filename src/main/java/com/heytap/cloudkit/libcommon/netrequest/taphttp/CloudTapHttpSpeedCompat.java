/*
 * Bridges upload and download speed monitoring and limiting onto the tap-http speed dispatcher
 * owned by the OkHttpClient that HttpClientManager keeps for each IO type, calling it only by
 * reflection. Each public method first resolves the dispatcher for an IO type through
 * getSpeedDispatcherInstance and does nothing beyond logging when the client or dispatcher is
 * absent. registerSpeedListener wraps the caller's CloudSpeedListener in a dynamic SpeedListener
 * proxy whose calls are routed by method name through dispatchSpeedListener. The only shared state
 * is the lazily built singleton.
 */
package com.heytap.cloudkit.libcommon.netrequest.taphttp;

import androidx.annotation.Keep;

import com.jalrovik.helper.ExceptionLogHelper;
import com.jalrovik.http.HttpClientManager;
import com.jalrovik.log.Logger2;
import com.jalrovik.cloud.util.CloudUtil;
import com.heytap.cloudkit.libcommon.bean.io.CloudIOType;
import com.heytap.common.iinterface.SpeedListener;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * @Description  tap-http sdk 网速相关接口兼容类，通过反射调用 tap-http 的网速分发器
 */
@Keep
public class CloudTapHttpSpeedCompat {

    private static final String TAG = "CloudTapHttpSpeedCompat";

    /**
     * 获取实例
     *
     * @return 单例
     */
    public static CloudTapHttpSpeedCompat getInstance() {
        // The holder class is initialised on the first call here, so the instance is created
        // lazily, and JVM class initialisation makes that creation thread-safe.
        return CloudTapHttpSpeedCompatHolder.cloudTapHttpSpeedCompat;
    }

    @Keep
    public static class CloudTapHttpSpeedCompatHolder {
        private static final CloudTapHttpSpeedCompat cloudTapHttpSpeedCompat = new CloudTapHttpSpeedCompat();

        private CloudTapHttpSpeedCompatHolder() {
        }
    }

    /**
     * Returns null when no client is mapped to the type or its getSpeedDispatcher call yields
     * null, so every caller must null-check the result.
     */
    private Object getSpeedDispatcherInstance(int type) {
        // The map is keyed by the int IO type, for example CloudIOType.DOWNLOAD.getType().
        OkHttpClient limitIOHttpClient = HttpClientManager.getInstance().limitIOHttpClients.get(type);
        if (null == limitIOHttpClient) {
            Logger2.warn(TAG, "getSpeedDispatcherInstance limitIOHttpClient null");
            return null;
        }
        Object speedDispatcherObject = CloudUtil.invokeMethod(limitIOHttpClient, "getSpeedDispatcher",
                new Class<?>[0], null);
        if (speedDispatcherObject == null) {
            Logger2.error(TAG, "getSpeedDispatcherInstance limitIOHttpClient.getSpeedDispatcher() == null");
            return null;
        }
        return speedDispatcherObject;
    }

    /**
     * 注册网速监听器
     *
     * @param type         io类型，具体参考CloudIOType
     * @param speedListener 监听器
     * @param interval     时间段
     * @param timeUnit     时间单位
     * @return true表示注册成功
     */
    public final boolean registerSpeedListener(final int type, final CloudSpeedListener speedListener, int interval,
                                               TimeUnit timeUnit) {
        boolean result = false;
        Boolean returnResult = null;
        try {
            // The proxy is built before the dispatcher lookup, so a new one is created on every
            // call even when registration later fails.
            Object speedListenerObject = Proxy.newProxyInstance(
                    CloudTapHttpSpeedCompat.class.getClassLoader(),
                    new Class[]{SpeedListener.class},
                    (proxy, method, args) -> {
                        // Every method invoked on the proxy passes through here; only the two
                        // callback names are forwarded, and all other methods return null.
                        Logger2.debug(TAG, "invoke method:" + method);
                        return dispatchSpeedListener(speedListener, method, args);
                    }
            );
            final Object speedDispatcherObject = getSpeedDispatcherInstance(type);
            if (null != speedDispatcherObject) {
                Object invokeResult = CloudUtil.invokeMethod(speedDispatcherObject, "registerSpeedListener",
                        new Class<?>[]{SpeedListener.class, int.class, TimeUnit.class},
                        new Object[]{speedListenerObject, interval, timeUnit});
                // A null reply leaves returnResult null, which ends as false below; a non-Boolean
                // reply throws ClassCastException, which the catch block logs.
                if (invokeResult != null) {
                    returnResult = (Boolean) invokeResult;
                }
                Logger2.info(TAG, "registerSpeedListener returnResult:" + returnResult);
            }
        } catch (Exception e) {
            ExceptionLogHelper.logException(e, new StringBuilder("exception "), TAG);
        }
        // Only an explicit Boolean true from the dispatcher counts as success; a missing
        // dispatcher, a null reply or an exception all return false.
        if (null != returnResult && returnResult) {
            result = true;
        }
        return result;
    }

    /**
     * Both callbacks read two arguments, and the casts rely on the proxy boxing double parameters
     * as Double; each callback returns null.
     */
    private Object dispatchSpeedListener(CloudSpeedListener speedListener, Method method, Object[] agrs) {
        if ("downSpeedCallback".equals(method.getName())) {
            speedListener.downSpeedCallback((Double) agrs[0], (Double) agrs[1]);
        } else if ("upSpeedCallback".equals(method.getName())) {
            speedListener.upSpeedCallback((Double) agrs[0], (Double) agrs[1]);
        }
        return null;
    }

    public final void unregisterSpeedListener(int type) {
        Object speedDispatcherObject = getSpeedDispatcherInstance(type);
        if (null != speedDispatcherObject) {
            // No listener is passed, so the call cannot name which registered listener to remove.
            CloudUtil.invokeMethod(speedDispatcherObject, "unregisterSpeedListener", new Class<?>[0], null);
        }
    }

    public final void setDownSpeedLimit(double kbs) {
        Object speedDispatcherObject = getSpeedDispatcherInstance(CloudIOType.DOWNLOAD.getType());
        if (null != speedDispatcherObject) {
            // The parameter type is given as primitive double so that reflection matches the
            // dispatcher's signature; the value is passed on unchanged.
            CloudUtil.invokeMethod(speedDispatcherObject, "setDownSpeedLimit",
                    new Class<?>[]{double.class}, new Object[]{kbs});
        }
    }

    public final void setUpSpeedLimit(double kbs) {
        Object speedDispatcherObject = getSpeedDispatcherInstance(CloudIOType.UPLOAD.getType());
        if (null != speedDispatcherObject) {
            // Mirrors setDownSpeedLimit but targets the upload client's dispatcher.
            CloudUtil.invokeMethod(speedDispatcherObject, "setUpSpeedLimit",
                    new Class<?>[]{double.class}, new Object[]{kbs});
        }
    }

    public final void setDownSpeedUpperBound(long kb) {
        Object speedDispatcherObject = getSpeedDispatcherInstance(CloudIOType.DOWNLOAD.getType());
        if (null != speedDispatcherObject) {
            // The bound is a long in kb, unlike the double kbs rate limit, and goes only to the
            // download dispatcher.
            CloudUtil.invokeMethod(speedDispatcherObject, "setDownSpeedUpperBound",
                    new Class<?>[]{long.class}, new Object[]{kb});
        }
    }

    public final void setUpSpeedUpperBound(long kb) {
        Object speedDispatcherObject = getSpeedDispatcherInstance(CloudIOType.UPLOAD.getType());
        if (null != speedDispatcherObject) {
            // Same as the download bound, applied to the upload client's dispatcher.
            CloudUtil.invokeMethod(speedDispatcherObject, "setUpSpeedUpperBound",
                    new Class<?>[]{long.class}, new Object[]{kb});
        }
    }

}
