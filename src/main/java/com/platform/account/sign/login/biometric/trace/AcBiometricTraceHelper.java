/*
 * Reports biometric binding and sign-in events to the trace service. Each method builds a small
 * string map of log tag, event id, type and event-specific fields. It wraps the map as
 * unmodifiable and sends it through the TraceManager holder instance, with the caller's source
 * info (which may be null) and a null second argument. Bind records are first copied into
 * BiometricTraceRecord values and serialized with JsonUtils under the requestBody key.
 */
package com.platform.account.sign.login.biometric.trace;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.jalrovik.trace2.TraceManager;
import com.jalrovik.util.JsonUtils;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.sign.guidance.data.net.AcBiometricCheckBindResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class AcBiometricTraceHelper {
    /**
     * Trace copy of a bind record that keeps only ssoid, bind type and bind time, so the
     * serialized body holds just these three values.
     */
    @Keep
    public static class BiometricTraceRecord {
        /**
         * SSOID
         */
        private final String ssoid;
        /**
         * 绑定的生物识别类型
         */
        private final String bindType;
        /**
         * 绑定时间
         */
        private long bindTime;

        public BiometricTraceRecord(String ssoid, String bindType, long bindTime) {
            this.ssoid = ssoid;
            this.bindType = bindType;
            this.bindTime = bindTime;
        }

        public long getBindTime() {
            return bindTime;
        }

        public String getBindType() {
            return bindType;
        }

        public String getSsoid() {
            return ssoid;
        }
    }

    /**
     * @param records 即将被移除的所有绑定记录
     */
    public static void traceRemoveAllBiometricRecords(boolean isLoginRegister, @Nullable AcSourceInfo sourceInfo, List<AcBiometricBindData> records) {
        // Every record is copied in list order. records must be non-null, and an empty list still
        // reports the event with an empty serialized list.
        ArrayList<BiometricTraceRecord> traceRecords = new ArrayList<>();
        for (AcBiometricBindData record : records) {
            traceRecords.add(new BiometricTraceRecord(record.getSsoid(), record.getBindType(), record.getBindTime()));
        }
        // The log tag follows the caller: true gives account_login_register, and false gives
        // account_login_guide.
        String format = isLoginRegister ? "account_login_register" : "account_login_guide";
        TraceManager traceManager = TraceManager.Holder.INSTANCE;
        String json = JsonUtils.toJson(traceRecords);
        HashMap<String, String> params = new HashMap<>(4);
        params.put("log_tag", format);
        params.put("event_id", "remove_all_bio_record");
        params.put("type", "database");
        params.put("requestBody", json);
        // The map passed on is a read-only view, so the receiver cannot change the entries through
        // it.
        traceManager.reportEvent(sourceInfo, null, Collections.unmodifiableMap(params));
    }

    public static void traceUpdateBindTime(@Nullable AcSourceInfo sourceInfo, AcBiometricBindData record) {
        BiometricTraceRecord biometricTraceRecord = new BiometricTraceRecord(record.getSsoid(), record.getBindType(), record.getBindTime());
        TraceManager traceManager = TraceManager.Holder.INSTANCE;
        // A single record is serialized here, not a list, so requestBody holds one object.
        String json = JsonUtils.toJson(biometricTraceRecord);
        HashMap<String, String> params = new HashMap<>(4);
        params.put("log_tag", "account_login_guide");
        params.put("event_id", "bio_update_bind_time");
        params.put("type", "database");
        params.put("requestBody", json);
        traceManager.reportEvent(sourceInfo, null, Collections.unmodifiableMap(params));
    }

    /** The server's bind status of the account next to whether this device holds a bind record. */
    public static void bioCheckRemoteEnd(@Nullable AcSourceInfo sourceInfo, AcBiometricCheckBindResponse bindData,
                                         boolean isLocalBind) {
        HashMap<String, String> params = new HashMap<>(5);
        params.put("log_tag", "account_login_guide");
        params.put("event_id", "bio_check_remote_end");
        params.put("type", "network");
        // bindData must be non-null. Both flags are sent as the strings "true" or "false".
        params.put("remote_bind", String.valueOf(bindData.bindStatus));
        params.put("local_bind", String.valueOf(isLocalBind));
        TraceManager.Holder.INSTANCE.reportEvent(sourceInfo, null, Collections.unmodifiableMap(params));
    }

    /** Whether the enrolled biometrics changed since the account was bound. */
    public static void bioCheckChangeEnd(@Nullable AcSourceInfo sourceInfo, Boolean isChange) {
        HashMap<String, String> params = new HashMap<>(4);
        params.put("log_tag", "account_login_guide");
        params.put("event_id", "bio_check_change_end");
        params.put("type", "background");
        // isChange is a boxed Boolean, so a null value is reported as the string "null" instead of
        // failing.
        params.put("is_change", String.valueOf(isChange));
        TraceManager.Holder.INSTANCE.reportEvent(sourceInfo, null, Collections.unmodifiableMap(params));
    }

    /** A biometric prompt starts: to seal (bind) or to open (sign in) the account's key. */
    public static void validate(@Nullable AcSourceInfo sourceInfo, boolean encrypt) {
        HashMap<String, String> params = new HashMap<>(4);
        // The tag follows the prompt's purpose: encrypt true gives account_login_guide, and false
        // gives account_login_register.
        params.put("log_tag", encrypt ? "account_login_guide" : "account_login_register");
        params.put("event_id", "bio_validate");
        params.put("type", "view");
        params.put("encrypt", String.valueOf(encrypt));
        TraceManager.Holder.INSTANCE.reportEvent(sourceInfo, null, Collections.unmodifiableMap(params));
    }
}
