/*
 * Registers one broadcast receiver for network changes and incoming SMS, records the current
 * network type in a static field, and hands digit codes found in SMS bodies to registered
 * listeners. getInstance lazily builds a single shared instance, and its constructor registers the
 * receiver against the application context. destroy unregisters it. Callers register a listener
 * under a key with an expected code length. On each SMS broadcast the receiver joins the message
 * parts and, for every registered entry, extracts the first digit run of that entry's length and
 * passes it to the listener with its key. The receiver reaches the dispatcher only through a weak
 * reference.
 */
package com.platform.account.support.eventbus;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.platform.account.base.log.AccountLogUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 用于注册各种设备信息动态事件
 */
public class DeviceStatusDispatcher {

    private static final String TAG = "DeviceStatusDispatcher";
    /**
     * Keyed by the apiKey given to registerSms, so registering the same key again replaces the
     * earlier entry. It is read while onReceive iterates it and written by registerSms and
     * unRegisterSms, with no locking.
     */
    private Map<String, SMSReceiverParam> mDeviceSmsMap;

    private Context mContext;
    private static DeviceStatusDispatcher sInstance;
    private static Object sLock = new Object();
    /**
     * Written by onReceiveConnect on each connectivity broadcast and by any caller of
     * setCurNetWorkType. It holds null until one of these runs.
     */
    private static String mCurNetWorkType;
    private Receiver mReceiver;
    /**
     * Same string as the platform's connectivity-change broadcast action.
     */
    private static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    public static final String INTENT_ACTIVITY_RECEIVE_SMS = "android.provider.Telephony.SMS_RECEIVED";
    /**
     * Set to true once both receiver registrations have been made.
     */
    private boolean mInit;

    /**
     * The code argument is the first digit run whose length matches the registered length, or null
     * when the message has none.
     */
    public interface DeviceSmsListener {
        void onSmsRCodeReceive(String apiKey, String registerResult);
    }

    /**
     * One receiver object is registered for both filters. The SMS filter requires the sender to
     * hold BROADCAST_SMS, so only senders with that permission can deliver to it. From API 33 the
     * exported flag is passed explicitly so that broadcasts from outside the app are still
     * received.
     */
    private DeviceStatusDispatcher(Context context) {
        if (!mInit) {
            // The application context is stored, so the long-lived instance holds no Activity.
            // getInstance already passes the application context, so registration and the
            // unregister in destroy use the same context.
            mContext = context.getApplicationContext();
            mDeviceSmsMap = new HashMap<>();
            IntentFilter filter = new IntentFilter(CONNECTIVITY_ACTION);
            IntentFilter smsFilter = new IntentFilter(INTENT_ACTIVITY_RECEIVE_SMS);
            mReceiver = new Receiver(this);
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED);
                context.registerReceiver(mReceiver, smsFilter, Manifest.permission.BROADCAST_SMS,
                        null, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(mReceiver, filter);
                context.registerReceiver(mReceiver, smsFilter, Manifest.permission.BROADCAST_SMS, null);
            }
            mInit = true;
        }
    }

    /**
     * Only the first call creates the instance. Later calls ignore ctx and return the existing
     * dispatcher.
     */
    public static DeviceStatusDispatcher getInstance(Context ctx) {
        synchronized (sLock) {
            if (sInstance == null) {
                sInstance = new DeviceStatusDispatcher(ctx.getApplicationContext());
            }
        }
        return sInstance;
    }

    public static void setCurNetWorkType(String curNetWorkType) {
        mCurNetWorkType = curNetWorkType;
    }

    /**
     * This removes the receiver from both filters, but sInstance still points at this object, so
     * getInstance afterwards returns it with no receiver registered.
     */
    public void destroy() {
        mContext.unregisterReceiver(mReceiver);
    }

    /**
     * 注册短信事件，收到短信验证码回调onSmsRCodeReceive
     */
    public void registerSms(String apiKey, int codeLength, DeviceSmsListener listener) {
        AccountLogUtil.i(TAG, "registerSms key:" + apiKey + ", codeLength:" + codeLength + ", listener:" + listener);
        // A null listener or a codeLength of zero or below is dropped silently and nothing is
        // stored.
        if (listener != null && codeLength > 0) {
            mDeviceSmsMap.put(apiKey, new SMSReceiverParam(apiKey, codeLength, listener));
        }
    }

    public void unRegisterSms(String apiKey) {
        AccountLogUtil.i(TAG, "unRegisterSms key:" + apiKey);
        mDeviceSmsMap.remove(apiKey);
    }

    /**
     * One registration: the key passed back to the listener, the exact digit count to look for,
     * and the listener itself.
     */
    @Keep
    public class SMSReceiverParam {
        public String registerTag;
        public int codeLenght;
        public DeviceSmsListener listener;

        public SMSReceiverParam(String registerTag, int codeLenght, DeviceSmsListener listener) {
            this.registerTag = registerTag;
            this.codeLenght = codeLenght;
            this.listener = listener;
        }
    }

    /**
     * String values stored in mCurNetWorkType by onReceiveConnect.
     */
    public static class NetworkType {
        /**
         * 无
         */
        public static final String NETWORK_TYPE_NONE = "NETWORK_TYPE_NONE";
        /**
         * WIFI，流量无限制
         */
        public static final String NETWORK_TYPE_UNMETERED = "NETWORK_TYPE_UNMETERED";
        /**
         * 流量
         */
        public static final String NETWORK_TYPE_DATA = "NETWORK_TYPE_DATA";
    }

    /**
     * Static so it holds no hidden reference to the dispatcher. It reaches the dispatcher only
     * through mRef and does nothing once that has been collected.
     */
    private static class Receiver extends BroadcastReceiver {
        private final WeakReference<DeviceStatusDispatcher> mRef;

        public Receiver(DeviceStatusDispatcher dispatcher) {
            mRef = new WeakReference<>(dispatcher);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            AccountLogUtil.i(TAG, "DeviceStatusDispatcher.Receiver action=" + action);
            // Parsing happens before the reference check. A connectivity broadcast always returns
            // true from onReceiveConnect, so it ends here and only SMS text reaches the dispatch
            // loop.
            boolean isEventProcessed = false;
            String receiveSms = null;
            if (INTENT_ACTIVITY_RECEIVE_SMS.equals(action)) {
                receiveSms = receiveSms(intent);
            } else if (CONNECTIVITY_ACTION.equals(action)) {
                isEventProcessed = onReceiveConnect(context, intent);
            }
            DeviceStatusDispatcher dispatcher = mRef.get();
            if (dispatcher == null) {
                return;
            }
            if (isEventProcessed) {
                return;
            }
            // An empty joined body, for example one where every part lacked text, notifies no
            // listener.
            if (!TextUtils.isEmpty(receiveSms)) {
                AccountLogUtil.i(TAG, "receiveSms.isEmpty :" + TextUtils.isEmpty(receiveSms));
                Set<Map.Entry<String, SMSReceiverParam>> entries = dispatcher.mDeviceSmsMap.entrySet();
                // Each listener gets a code extracted with its own length. For the body "code
                // 482913, valid 5 min", a length of 6 yields "482913", while a length of 4 yields
                // null. Listeners are called synchronously during iteration, so a callback must
                // not register or unregister, because that would change the map under the live
                // HashMap iterator.
                for (Map.Entry<String, SMSReceiverParam> entry : entries) {
                    SMSReceiverParam smsReceiverParam = entry.getValue();
                    if (smsReceiverParam != null && smsReceiverParam.codeLenght > 0) {
                        smsReceiverParam.listener.onSmsRCodeReceive(smsReceiverParam.registerTag, getSMSCode(receiveSms, smsReceiverParam.codeLenght));
                    }
                }
            }
        }

        /**
         * Maps the active network to three categories. No network or an unavailable one gives
         * NONE, every mobile variant gives DATA, and Wi-Fi or WiMAX gives UNMETERED. Any other
         * transport falls to NONE through the default branch.
         */
        private boolean onReceiveConnect(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
                setCurNetWorkType(NetworkType.NETWORK_TYPE_NONE);
            } else {
                switch (activeNetInfo.getType()) {
                    case ConnectivityManager.TYPE_MOBILE:
                    case ConnectivityManager.TYPE_MOBILE_MMS:
                    case ConnectivityManager.TYPE_MOBILE_SUPL:
                    case ConnectivityManager.TYPE_MOBILE_DUN:
                    case ConnectivityManager.TYPE_MOBILE_HIPRI:
                        setCurNetWorkType(NetworkType.NETWORK_TYPE_DATA);
                        break;
                    case ConnectivityManager.TYPE_WIFI:
                    case ConnectivityManager.TYPE_WIMAX:
                        setCurNetWorkType(NetworkType.NETWORK_TYPE_UNMETERED);
                        break;
                    default:
                        setCurNetWorkType(NetworkType.NETWORK_TYPE_NONE);
                        break;
                }
            }
            return true;
        }

        /**
         * Any exception thrown by paramSMS turns into an empty string, so the listener receives ""
         * rather than a crash.
         */
        private String getSMSCode(String sms, int codeLenght) {
            String result = "";
            try {
                result = paramSMS(sms, codeLenght);
            } catch (Exception e) {
                return result;
            }
            return result;
        }

        /**
         * Returns "" for empty input and null when no digit run of the requested length exists.
         */
        private String paramSMS(String smsString, int codeLenght) throws Exception {
            if (TextUtils.isEmpty(smsString)) {
                return "";
            }
            // 将短信内容格式化成数组
            String[] message_list = smsString.split("[^0-9]");
            String messageCode = null;
            for (String e : message_list) {
                if (!TextUtils.isEmpty(e) && TextUtils.isDigitsOnly(e) && codeLenght == e.trim().length()) {
                    messageCode = e;
                    break;
                }
            }
            return messageCode;
        }


        /**
         * A long SMS arrives as several PDUs. Their display bodies are appended in array order,
         * skipping parts that fail to parse or carry no text.
         */
        private String receiveSms(Intent intent) {
            Bundle extras = null;
            if (intent == null) {
                return null;
            }
            try {
                extras = intent.getExtras();
            } catch (Exception e) {
                AccountLogUtil.e(TAG, e);
            }
            // "pdus" is the standard extra under which SMS_RECEIVED delivers the raw message
            // parts.
            Object[] pdus = (Object[]) extras.get("pdus");
            SmsMessage[] msgs = new SmsMessage[pdus.length];
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < pdus.length; ++i) {
                msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                if (msgs[i] != null && !TextUtils.isEmpty(msgs[i].getDisplayMessageBody())) {
                    sb.append(msgs[i].getDisplayMessageBody());
                }
            }
            return sb.toString();
        }
    }
}
