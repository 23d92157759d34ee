/*
 * Builds the parameter maps for tracking events on the self page. Each static method makes a new
 * map with a fixed event_id, a type of click or view, and the log_tag "self_page", then adds the
 * caller's values under fixed keys. Some events also add fixed page_mode or event_result values.
 * Maps are returned as unmodifiable views, and no state is kept between calls.
 */
package com.platform.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static factories; the private constructor prevents creating instances.
 */
public class SelfPageTrace {

    private SelfPageTrace() {
    }

    /**
     * 能力项点击
     */
    @NonNull
    public static Map<String, String> abilityBtn(@NonNull String ability_item, @NonNull String redpoint_id , @NonNull String is_redpoint ) {
        // The capacity argument is only a sizing hint. The HashMap grows if more entries are
        // added.
        Map<String, String> map = new HashMap<>(6);
        map.put("event_id","ability_btn");
        map.put("ability_item",ability_item);
        map.put("type","click");
        map.put("redpoint_id",redpoint_id);
        map.put("is_redpoint",is_redpoint);
        map.put("log_tag","self_page");
        // The map is wrapped as read-only before it is returned, so a caller's put or remove
        // throws UnsupportedOperationException. No other reference to the inner map escapes.
        return Collections.unmodifiableMap(map);
    }

    /**
     * Records the back button with the caller's end_duration_time string stored as given. No unit
     * or format is checked here.
     */
    @NonNull
    public static Map<String, String> backBtn(@NonNull String end_duration_time) {
        Map<String, String> map = new HashMap<>(4);
        map.put("event_id","back_btn");
        map.put("end_duration_time",end_duration_time);
        map.put("type","click");
        map.put("log_tag","self_page");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 手机返回键点击
     */
    @NonNull
    public static Map<String, String> deviceBack() {
        // Carries no caller data, only the three keys that every event in this class shares.
        Map<String, String> map = new HashMap<>(3);
        map.put("event_id","device_back");
        map.put("type","click");
        map.put("log_tag","self_page");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 设备页点击
     */
    @NonNull
    public static Map<String, String> deviceClick(@NonNull String devices_name, @NonNull String device_label) {
        Map<String, String> map = new HashMap<>(5);
        map.put("event_id","device_click");
        map.put("devices_name",devices_name);
        map.put("device_label",device_label);
        map.put("type","click");
        map.put("log_tag","self_page");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Unlike deviceClick, this is recorded as a view event and sends only the device name.
     */
    @NonNull
    public static Map<String, String> devicePage(@NonNull String devices_name) {
        Map<String, String> map = new HashMap<>(4);
        map.put("event_id","device_page");
        map.put("devices_name",devices_name);
        map.put("type","view");
        map.put("log_tag","self_page");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 登录设备点击
     */
    @NonNull
    public static Map<String, String> loginDevice(@NonNull String devices, @NonNull String redpoint_id,
                                                  @NonNull String is_redpoint ) {
        // The fixed values page_mode=native_page and event_result=page are added beside the
        // caller's device and red-point values.
        Map<String, String> map = new HashMap<>(8);
        map.put("event_id","login_device");
        map.put("devices",devices);
        map.put("page_mode","native_page");
        map.put("type","click");
        map.put("event_result","page");
        map.put("redpoint_id",redpoint_id);
        map.put("is_redpoint",is_redpoint);
        map.put("log_tag","self_page");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 消息bar展示
     */
    @NonNull
    public static Map<String, String> msgBar(@NonNull String node_id,
                                             @NonNull String redpoint_id, @NonNull String is_redpoint ) {
        // The exposure event records event_result as "empty". Its click counterpart, msgBarClick,
        // records "page".
        Map<String, String> map = new HashMap<>(7);
        map.put("event_id","msg_bar");
        map.put("type","view");
        map.put("event_result","empty");
        map.put("node_id",node_id);
        map.put("redpoint_id",redpoint_id);
        map.put("is_redpoint",is_redpoint);
        map.put("log_tag","self_page");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 消息bar点击
     */
    @NonNull
    public static Map<String, String> msgBarClick(@NonNull String node_id, @NonNull String redpoint_id, @NonNull String is_redpoint) {
        Map<String, String> map = new HashMap<>(7);
        map.put("event_id","msg_bar_click");
        map.put("type","click");
        map.put("event_result","page");
        map.put("node_id",node_id);
        map.put("redpoint_id",redpoint_id);
        map.put("is_redpoint",is_redpoint);
        map.put("log_tag","self_page");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> page(@NonNull String ability_item, @NonNull String service_id, @NonNull String redpoint) {
        // The red-point value goes under the key "redpoint", not the "redpoint_id"/"is_redpoint"
        // pair that the other events use.
        Map<String, String> map = new HashMap<>(7);
        map.put("event_id","page");
        map.put("type","view");
        map.put("page_mode","native_page");
        map.put("ability_item",ability_item);
        map.put("service_id",service_id);
        map.put("redpoint",redpoint);
        map.put("log_tag","self_page");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 退出登录
     */
    @NonNull
    public static Map<String, String> quitAccount() {
        Map<String, String> map = new HashMap<>(3);
        map.put("event_id","quit_account");
        map.put("type","click");
        map.put("log_tag","self_page");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> selfCard(@NonNull String card_content) {
        // @NonNull only annotates; HashMap accepts null values, so a null card_content would be
        // stored as a null value.
        Map<String, String> map = new HashMap<>(4);
        map.put("event_id","self_card");
        map.put("card_content",card_content);
        map.put("type","click");
        map.put("log_tag","self_page");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 中心服务点击
     */
    @NonNull
    public static Map<String, String> serviceBtn(@NonNull String service_id, @NonNull String redpoint_id,
                                                 @NonNull String is_redpoint ) {
        Map<String, String> map = new HashMap<>(7);
        map.put("event_id","service_btn");
        map.put("type","click");
        map.put("page_mode","native_page");
        map.put("service_id",service_id);
        map.put("redpoint_id",redpoint_id);
        map.put("is_redpoint",is_redpoint);
        map.put("log_tag","self_page");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 中心服务页面开关
     */
    @NonNull
    public static Map<String, String> seviceBtnView(@NonNull String service_id, @NonNull String is_on,
                                                    @NonNull String is_redpoint, @NonNull String redpoint_id) {
        Map<String, String> map = new HashMap<>(9);
        // The event_id string is sent exactly as written here, so changing its spelling changes
        // the id that is emitted.
        map.put("event_id","sevice_btn_view");
        map.put("type","view");
        map.put("event_result","empty");
        map.put("page_mode","native_page");
        map.put("service_id",service_id);
        map.put("is_on",is_on);
        map.put("is_redpoint",is_redpoint);
        map.put("redpoint_id",redpoint_id);
        map.put("log_tag","self_page");
        return Collections.unmodifiableMap(map);
    }

}
