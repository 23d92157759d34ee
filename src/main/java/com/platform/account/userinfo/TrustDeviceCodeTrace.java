/*
 * Builds the parameter maps for tracking events in the trusted-device verification code flow: push
 * message parsing, the code request, code handling, notifications, and dialog exposure, operation
 * and dismissal. Each static method makes a new map tagged with log_tag "trust_device_code", a
 * fixed event_id and a type of network, view, click or push. It then stores the caller's
 * message_trace_id and other values under fixed keys and returns an unmodifiable view. Sharing
 * message_trace_id lets the events of one message be linked together.
 */
package com.platform.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static factories, and the private constructor stops instantiation.
 */
public class TrustDeviceCodeTrace {

    private TrustDeviceCodeTrace() {
    }

    /**
     *确认dialog 请求返回
     * @param message_trace_id:消息trace_id
     * @param operate_btn:操作按钮
     * @param error_code:错误码
     * @param error_msg:错误信息
     */
    @NonNull
    public static Map<String, String> confirmDialogOperateRequest(@NonNull String message_trace_id,
                                                                  @NonNull String operate_btn,
                                                                  @NonNull String result_id,
                                                                  @NonNull String error_code,
                                                                  @NonNull String error_msg) {
        // The request outcome is carried as three strings (result_id, error_code, error_msg). All
        // of them are stored as given, with no check on their content.
        Map<String, String> map = new HashMap<>(8);
        map.put("log_tag", "trust_device_code");
        map.put("event_id", "confirm_dialog_operate_request");
        map.put("type", "network");
        map.put("message_trace_id", message_trace_id);
        map.put("operate_btn", operate_btn);
        map.put("result_id", result_id);
        map.put("error_code", error_code);
        map.put("error_msg", error_msg);
        // The read-only wrapper makes any put or remove by the caller throw
        // UnsupportedOperationException.
        return Collections.unmodifiableMap(map);
    }

    /**
     * dialog取消展示
     * @param message_trace_id:消息trace_id
     * @param finish_trace_id:结束trace_id
     * @param dialog_type:Dialog的类型
     */
    @NonNull
    public static Map<String, String> dialogDismiss(@NonNull String message_trace_id,
                                                    @NonNull String finish_trace_id,
                                                    @NonNull String dialog_type) {
        // Besides the message trace id, a separate finish_trace_id is recorded, so the dismissal
        // can be matched to whatever ended the dialog.
        Map<String, String> map = new HashMap<>(6);
        map.put("log_tag", "trust_device_code");
        map.put("event_id", "dialog_dismiss");
        map.put("type", "view");
        map.put("message_trace_id", message_trace_id);
        map.put("finish_trace_id", finish_trace_id);
        map.put("dialog_type", dialog_type);
        return Collections.unmodifiableMap(map);
    }

    /**
     *dialog曝光
     * @param message_trace_id:消息trace_id
     * @param dialog_type:Dialog的类型
     * @param dialog_exposure_from:Dialog曝光来源
     */
    @NonNull
    public static Map<String, String> dialogExposure(@NonNull String message_trace_id,
                                                     @NonNull String dialog_type,
                                                     @NonNull String dialog_exposure_from) {
        // dialog_exposure_from records where the dialog was shown from, next to its type.
        Map<String, String> map = new HashMap<>(6);
        map.put("log_tag", "trust_device_code");
        map.put("event_id", "dialog_exposure");
        map.put("type", "view");
        map.put("message_trace_id", message_trace_id);
        map.put("dialog_type", dialog_type);
        map.put("dialog_exposure_from", dialog_exposure_from);
        return Collections.unmodifiableMap(map);
    }

    /**
     *dialog操作
     * @param message_trace_id:消息trace_id
     * @param dialog_type:Dialog的类型
     * @param dialog_operate:Dialog上的操作
     */
    @NonNull
    public static Map<String, String> dialogOperate(@NonNull String message_trace_id,
                                                    @NonNull String dialog_type,
                                                    @NonNull String dialog_operate) {
        // The one click-typed event in this class; the operation performed comes in as
        // dialog_operate.
        Map<String, String> map = new HashMap<>(6);
        map.put("log_tag", "trust_device_code");
        map.put("event_id", "dialog_operate");
        map.put("type", "click");
        map.put("message_trace_id", message_trace_id);
        map.put("dialog_type", dialog_type);
        map.put("dialog_operate", dialog_operate);
        return Collections.unmodifiableMap(map);
    }

    /**
     *通知操作
     * @param message_trace_id:消息trace_id
     * @param notification_operate:通知操作
     */
    @NonNull
    public static Map<String, String> notificationOperate(@NonNull String message_trace_id,
                                                          @NonNull String notification_operate) {
        // Recorded with type "view" even though it describes an operation on the notification.
        Map<String, String> map = new HashMap<>(5);
        map.put("log_tag", "trust_device_code");
        map.put("event_id", "notification_operate");
        map.put("type", "view");
        map.put("message_trace_id", message_trace_id);
        map.put("notification_operate", notification_operate);
        return Collections.unmodifiableMap(map);
    }

    /**
     *接收解析push消息
     * @param message_trace_id:消息trace_id
     * @param message_push_id:不为空
     * @param message_type:不为空
     * @param message_operate_result:不为空
     */
    @NonNull
    public static Map<String, String> receiveParsePushMessage(@NonNull String message_trace_id,
                                                              @NonNull String message_push_id,
                                                              @NonNull String message_type,
                                                              @NonNull String message_operate_result) {
        Map<String, String> map = new HashMap<>(7);
        map.put("log_tag", "trust_device_code");
        map.put("event_id", "receive_parse_push_message");
        // The only event typed "push"; it records the parsed message's push id, type and operate
        // result.
        map.put("type", "push");
        map.put("message_trace_id", message_trace_id);
        map.put("message_push_id", message_push_id);
        map.put("message_type", message_type);
        map.put("message_operate_result", message_operate_result);
        return Collections.unmodifiableMap(map);
    }

    /**
     * 请求TruseDeviceCode信令
     * @param message_trace_id:消息trace_id
     * @param error_code:错误码
     * @param error_msg:错误信息
     */
    @NonNull
    public static Map<String, String> requestTruseDeviceCode(@NonNull String message_trace_id,
                                                             @NonNull String result_id,
                                                             @NonNull String error_code,
                                                             @NonNull String error_msg) {
        Map<String, String> map = new HashMap<>(7);
        map.put("log_tag", "trust_device_code");
        // The event_id string is sent exactly as written, so any change to its spelling changes
        // the emitted id.
        map.put("event_id", "request_truse_device_code");
        map.put("type", "network");
        map.put("message_trace_id", message_trace_id);
        map.put("result_id", result_id);
        map.put("error_code", error_code);
        map.put("error_msg", error_msg);
        return Collections.unmodifiableMap(map);
    }

    /**
     * 信任设备验证码操作
     * @param message_trace_id:消息trace_id
     * @param code_operate:验证码操作
     * @param code_operate_reason:验证码操作原因
     */
    @NonNull
    public static Map<String, String> trustDeviceCodeOperate(@NonNull String message_trace_id,
                                                             @NonNull String code_operate,
                                                             @NonNull String code_operate_reason) {
        // The operation and its reason are kept in two separate keys, so each can be filtered on
        // its own.
        Map<String, String> map = new HashMap<>(6);
        map.put("log_tag", "trust_device_code");
        map.put("event_id", "trust_device_code_operate");
        map.put("type", "view");
        map.put("message_trace_id", message_trace_id);
        map.put("code_operate", code_operate);
        map.put("code_operate_reason", code_operate_reason);
        return Collections.unmodifiableMap(map);
    }

}
