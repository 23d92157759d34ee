/*
 * Builds small, fixed trace records as string maps for user-info operations: requesting user info,
 * deleting, refreshing, getting account info, and updating nickname, avatar, sex, birthday and
 * full name. Each static builder makes a new local HashMap and fills it with constant keys. These
 * are a per-method method_id, a log_tag shared by every builder, an event_id that groups one
 * operation's records, and a type. Some builders add values passed in by the caller. Each builder
 * returns the map wrapped read-only. No field or state is shared, so calls are independent, and
 * nothing here enforces an order such as start before end.
 */
package com.platform.account.userinfo.manager;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static builders and a private constructor, so it is never instantiated. Records for
 * one operation share an event_id and differ in method_id and type. A consumer can group them by
 * event_id and tell them apart by type or method_id.
 */
public class AcUserinfoManagerTrace {

    /**
     * Private so no instance can be created from outside; every builder is static and needs no
     * object.
     */
    private AcUserinfoManagerTrace() {
    }

    /**
     * Returns a five-entry map whose type is database. The caller's table string is stored
     * unchanged under the key table. Any consumer that reads table must accept whatever text the
     * caller passed, because the value is not checked or normalised here.
     */
    @NonNull
    public static Map<String, String> requestUserInfoDatabase(@NonNull String table) {
        // Example: requestUserInfoDatabase("user") yields method_id=request_user_info_database,
        // log_tag=ac_userinfo_manager, event_id=request_user_info, type=database and table=user.
        // HashMap iteration order is unspecified, so consumers must look entries up by key rather
        // than by position.
        Map<String, String> params = new HashMap<>(5);
        params.put("method_id", "request_user_info_database");
        params.put("log_tag", "ac_userinfo_manager");
        params.put("event_id", "request_user_info");
        params.put("type", "database");
        // @NonNull is only an annotation and does not check anything at run time. HashMap accepts
        // null values, so a null passed despite it would be stored as a null value under table.
        params.put("table", table);
        // The map is wrapped as an unmodifiable view. Callers that try to put or remove entries
        // get UnsupportedOperationException. Because params never leaves this method except
        // through the view, the returned contents cannot change afterwards.
        return Collections.unmodifiableMap(params);
    }

    /**
     * The end record of the request flow has type background and method=end, and it carries
     * req_source like requestUserInfoStart. When a caller passes the same req_source to both, a
     * consumer can pair the start and end records by event_id plus req_source.
     */
    @NonNull
    public static Map<String, String> requestUserInfoEnd(@NonNull String req_source) {
        Map<String, String> params = new HashMap<>(6);
        params.put("method_id", "request_user_info_end");
        params.put("log_tag", "ac_userinfo_manager");
        params.put("event_id", "request_user_info");
        params.put("type", "background");
        params.put("req_source", req_source);
        // The method key is what separates this record from the start record, since both use type
        // background and the same event_id.
        params.put("method", "end");
        return Collections.unmodifiableMap(params);
    }

    /**
     * Has the same key set as requestUserInfoNetwork: both carry error_code and error_msg as
     * given. Only method_id and type differ (error here, network there), so the caller decides
     * which kind of failure is recorded by choosing the builder.
     */
    @NonNull
    public static Map<String, String> requestUserInfoError(@NonNull String error_code, @NonNull String error_msg) {
        Map<String, String> params = new HashMap<>(6);
        params.put("method_id", "request_user_info_error");
        params.put("log_tag", "ac_userinfo_manager");
        params.put("event_id", "request_user_info");
        params.put("type", "error");
        params.put("error_code", error_code);
        params.put("error_msg", error_msg);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Shares the request_user_info event_id with the error record. A consumer that counts failures
     * by event_id alone sees both kinds together, unless it also splits on type.
     */
    @NonNull
    public static Map<String, String> requestUserInfoNetwork(@NonNull String error_code, @NonNull String error_msg) {
        Map<String, String> params = new HashMap<>(6);
        params.put("method_id", "request_user_info_network");
        params.put("log_tag", "ac_userinfo_manager");
        params.put("event_id", "request_user_info");
        params.put("type", "network");
        params.put("error_code", error_code);
        params.put("error_msg", error_msg);
        return Collections.unmodifiableMap(params);
    }

    /**
     * The start record is the largest map here, with seven entries. Besides req_source and
     * method=start, it stores newAccessTokenNull exactly as the caller's string. Its meaning is
     * set by the caller; this method does not compute or validate it.
     */
    @NonNull
    public static Map<String, String> requestUserInfoStart(@NonNull String newAccessTokenNull, @NonNull String req_source) {
        // The capacity argument matches the seven entries put below. It is only a sizing hint to
        // HashMap and has no effect on the map's contents or the keys a consumer sees.
        Map<String, String> params = new HashMap<>(7);
        params.put("method_id", "request_user_info_start");
        params.put("log_tag", "ac_userinfo_manager");
        params.put("event_id", "request_user_info");
        params.put("type", "background");
        // The key keeps the parameter's camelCase spelling, unlike the snake_case keys around it,
        // so readers of the map must use exactly newAccessTokenNull.
        params.put("newAccessTokenNull", newAccessTokenNull);
        params.put("req_source", req_source);
        params.put("method", "start");
        return Collections.unmodifiableMap(params);
    }

    /**
     * The delete flow follows the same database pattern as the request flow. The caller's table
     * value goes under table with type database, grouped by the delete event_id.
     */
    @NonNull
    public static Map<String, String> deleteDatabase(@NonNull String table) {
        Map<String, String> params = new HashMap<>(5);
        params.put("method_id", "delete_database");
        params.put("log_tag", "ac_userinfo_manager");
        params.put("event_id", "delete");
        params.put("type", "database");
        params.put("table", table);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Takes no arguments, so every call returns a map with identical contents. Unlike the request
     * pair, the delete start and end records carry no req_source, so they can only be matched by
     * event_id and method.
     */
    @NonNull
    public static Map<String, String> deleteEnd() {
        Map<String, String> params = new HashMap<>(5);
        params.put("method_id", "delete_end");
        params.put("log_tag", "ac_userinfo_manager");
        params.put("event_id", "delete");
        params.put("type", "background");
        params.put("method", "end");
        return Collections.unmodifiableMap(params);
    }

    /**
     * The delete flow has error, start, end and database builders but no network builder. A
     * network failure during delete has no dedicated record type here.
     */
    @NonNull
    public static Map<String, String> deleteError(@NonNull String error_code, @NonNull String error_msg) {
        Map<String, String> params = new HashMap<>(6);
        params.put("method_id", "delete_error");
        params.put("log_tag", "ac_userinfo_manager");
        params.put("event_id", "delete");
        params.put("type", "error");
        params.put("error_code", error_code);
        params.put("error_msg", error_msg);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Example: deleteStart() yields method_id=delete_start, event_id=delete, type=background and
     * method=start, with five entries and no caller input.
     */
    @NonNull
    public static Map<String, String> deleteStart() {
        Map<String, String> params = new HashMap<>(5);
        params.put("method_id", "delete_start");
        params.put("log_tag", "ac_userinfo_manager");
        params.put("event_id", "delete");
        params.put("type", "background");
        params.put("method", "start");
        return Collections.unmodifiableMap(params);
    }

    /**
     * The nickname flow has the full set of database, start, end, error and network builders. All
     * of them use the update_nick_name event_id.
     */
    @NonNull
    public static Map<String, String> updateNickNameDatabase(@NonNull String table) {
        Map<String, String> params = new HashMap<>(5);
        params.put("method_id", "update_nick_name_database");
        params.put("log_tag", "ac_userinfo_manager");
        params.put("event_id", "update_nick_name");
        params.put("type", "database");
        params.put("table", table);
        return Collections.unmodifiableMap(params);
    }

    /**
     * As with the other argument-free end builders, only method_id, event_id and the fixed type
     * and method values appear.
     */
    @NonNull
    public static Map<String, String> updateNickNameEnd() {
        Map<String, String> params = new HashMap<>(5);
        params.put("method_id", "update_nick_name_end");
        params.put("log_tag", "ac_userinfo_manager");
        params.put("event_id", "update_nick_name");
        params.put("type", "background");
        params.put("method", "end");
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> updateNickNameError(@NonNull String error_code, @NonNull String error_msg) {
        Map<String, String> params = new HashMap<>(6);
        params.put("method_id", "update_nick_name_error");
        params.put("log_tag", "ac_userinfo_manager");
        params.put("event_id", "update_nick_name");
        params.put("type", "error");
        params.put("error_code", error_code);
        params.put("error_msg", error_msg);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Mirrors updateNickNameError key for key. Only method_id ends in _network and type is network
     * instead of error.
     */
    @NonNull
    public static Map<String, String> updateNickNameNetwork(@NonNull String error_code, @NonNull String error_msg) {
        Map<String, String> params = new HashMap<>(6);
        params.put("method_id", "update_nick_name_network");
        params.put("log_tag", "ac_userinfo_manager");
        params.put("event_id", "update_nick_name");
        params.put("type", "network");
        params.put("error_code", error_code);
        params.put("error_msg", error_msg);
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> updateNickNameStart() {
        Map<String, String> params = new HashMap<>(5);
        params.put("method_id", "update_nick_name_start");
        params.put("log_tag", "ac_userinfo_manager");
        params.put("event_id", "update_nick_name");
        params.put("type", "background");
        params.put("method", "start");
        return Collections.unmodifiableMap(params);
    }

    /**
     * The method name says user name, but its event_id is update_nick_name, so consumers group its
     * record with the nickname records. It is told apart from updateNickNameStart by method_id, by
     * req_source fixed to old, and by method=start_old instead of start.
     */
    @NonNull
    public static Map<String, String> updateUserNameStart() {
        Map<String, String> params = new HashMap<>(6);
        params.put("method_id", "update_user_name_start");
        params.put("log_tag", "ac_userinfo_manager");
        params.put("event_id", "update_nick_name");
        params.put("type", "background");
        // These two values are constants, not parameters, so every call records req_source=old and
        // method=start_old with six entries in total.
        params.put("req_source", "old");
        params.put("method", "start_old");
        return Collections.unmodifiableMap(params);
    }

    /**
     * The avatar flow repeats the nickname flow's five builders with event_id update_avatar and
     * method_id prefixed update_avatar_.
     */
    @NonNull
    public static Map<String, String> updateAvatarDatabase(@NonNull String table) {
        Map<String, String> params = new HashMap<>(5);
        params.put("method_id", "update_avatar_database");
        params.put("log_tag", "ac_userinfo_manager");
        params.put("event_id", "update_avatar");
        params.put("type", "database");
        params.put("table", table);
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> updateAvatarEnd() {
        Map<String, String> params = new HashMap<>(5);
        params.put("method_id", "update_avatar_end");
        params.put("log_tag", "ac_userinfo_manager");
        params.put("event_id", "update_avatar");
        params.put("type", "background");
        params.put("method", "end");
        return Collections.unmodifiableMap(params);
    }

    /**
     * The caller's error_code and error_msg strings are stored verbatim. Any formatting, such as
     * turning a numeric code into text, must happen before this call.
     */
    @NonNull
    public static Map<String, String> updateAvatarError(@NonNull String error_code, @NonNull String error_msg) {
        Map<String, String> params = new HashMap<>(6);
        params.put("method_id", "update_avatar_error");
        params.put("log_tag", "ac_userinfo_manager");
        params.put("event_id", "update_avatar");
        params.put("type", "error");
        params.put("error_code", error_code);
        params.put("error_msg", error_msg);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Differs from updateAvatarError only in method_id and type network; the keys a consumer reads
     * are the same.
     */
    @NonNull
    public static Map<String, String> updateAvatarNetwork(@NonNull String error_code, @NonNull String error_msg) {
        Map<String, String> params = new HashMap<>(6);
        params.put("method_id", "update_avatar_network");
        params.put("log_tag", "ac_userinfo_manager");
        params.put("event_id", "update_avatar");
        params.put("type", "network");
        params.put("error_code", error_code);
        params.put("error_msg", error_msg);
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> updateAvatarStart() {
        Map<String, String> params = new HashMap<>(5);
        params.put("method_id", "update_avatar_start");
        params.put("log_tag", "ac_userinfo_manager");
        params.put("event_id", "update_avatar");
        params.put("type", "background");
        params.put("method", "start");
        return Collections.unmodifiableMap(params);
    }

    /**
     * The user-sex flow uses event_id update_user_sex with the same database, start, end, error
     * and network shapes as the other update flows.
     */
    @NonNull
    public static Map<String, String> updateUserSexDatabase(@NonNull String table) {
        Map<String, String> params = new HashMap<>(5);
        params.put("method_id", "update_user_sex_database");
        params.put("log_tag", "ac_userinfo_manager");
        params.put("event_id", "update_user_sex");
        params.put("type", "database");
        params.put("table", table);
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> updateUserSexEnd() {
        Map<String, String> params = new HashMap<>(5);
        params.put("method_id", "update_user_sex_end");
        params.put("log_tag", "ac_userinfo_manager");
        params.put("event_id", "update_user_sex");
        params.put("type", "background");
        params.put("method", "end");
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> updateUserSexError(@NonNull String error_code, @NonNull String error_msg) {
        Map<String, String> params = new HashMap<>(6);
        params.put("method_id", "update_user_sex_error");
        params.put("log_tag", "ac_userinfo_manager");
        params.put("event_id", "update_user_sex");
        params.put("type", "error");
        params.put("error_code", error_code);
        params.put("error_msg", error_msg);
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> updateUserSexNetwork(@NonNull String error_code, @NonNull String error_msg) {
        Map<String, String> params = new HashMap<>(6);
        params.put("method_id", "update_user_sex_network");
        params.put("log_tag", "ac_userinfo_manager");
        params.put("event_id", "update_user_sex");
        params.put("type", "network");
        params.put("error_code", error_code);
        params.put("error_msg", error_msg);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Example: updateUserSexStart() yields method_id=update_user_sex_start,
     * event_id=update_user_sex, type=background and method=start, five entries in all.
     */
    @NonNull
    public static Map<String, String> updateUserSexStart() {
        Map<String, String> params = new HashMap<>(5);
        params.put("method_id", "update_user_sex_start");
        params.put("log_tag", "ac_userinfo_manager");
        params.put("event_id", "update_user_sex");
        params.put("type", "background");
        params.put("method", "start");
        return Collections.unmodifiableMap(params);
    }

    /**
     * The birthday flow uses event_id update_birthday. The table argument is recorded only in the
     * database record, not in its start or end records.
     */
    @NonNull
    public static Map<String, String> updateBirthdayDatabase(@NonNull String table) {
        Map<String, String> params = new HashMap<>(5);
        params.put("method_id", "update_birthday_database");
        params.put("log_tag", "ac_userinfo_manager");
        params.put("event_id", "update_birthday");
        params.put("type", "database");
        params.put("table", table);
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> updateBirthdayEnd() {
        Map<String, String> params = new HashMap<>(5);
        params.put("method_id", "update_birthday_end");
        params.put("log_tag", "ac_userinfo_manager");
        params.put("event_id", "update_birthday");
        params.put("type", "background");
        params.put("method", "end");
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> updateBirthdayError(@NonNull String error_code, @NonNull String error_msg) {
        Map<String, String> params = new HashMap<>(6);
        params.put("method_id", "update_birthday_error");
        params.put("log_tag", "ac_userinfo_manager");
        params.put("event_id", "update_birthday");
        params.put("type", "error");
        params.put("error_code", error_code);
        params.put("error_msg", error_msg);
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> updateBirthdayNetwork(@NonNull String error_code, @NonNull String error_msg) {
        Map<String, String> params = new HashMap<>(6);
        params.put("method_id", "update_birthday_network");
        params.put("log_tag", "ac_userinfo_manager");
        params.put("event_id", "update_birthday");
        params.put("type", "network");
        params.put("error_code", error_code);
        params.put("error_msg", error_msg);
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> updateBirthdayStart() {
        Map<String, String> params = new HashMap<>(5);
        params.put("method_id", "update_birthday_start");
        params.put("log_tag", "ac_userinfo_manager");
        params.put("event_id", "update_birthday");
        params.put("type", "background");
        params.put("method", "start");
        return Collections.unmodifiableMap(params);
    }

    /**
     * The full-name flow follows the same pattern as the other update flows, under event_id
     * update_full_name.
     */
    @NonNull
    public static Map<String, String> updateFullNameDatabase(@NonNull String table) {
        Map<String, String> params = new HashMap<>(5);
        params.put("method_id", "update_full_name_database");
        params.put("log_tag", "ac_userinfo_manager");
        params.put("event_id", "update_full_name");
        params.put("type", "database");
        params.put("table", table);
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> updateFullNameEnd() {
        Map<String, String> params = new HashMap<>(5);
        params.put("method_id", "update_full_name_end");
        params.put("log_tag", "ac_userinfo_manager");
        params.put("event_id", "update_full_name");
        params.put("type", "background");
        params.put("method", "end");
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> updateFullNameError(@NonNull String error_code, @NonNull String error_msg) {
        Map<String, String> params = new HashMap<>(6);
        params.put("method_id", "update_full_name_error");
        params.put("log_tag", "ac_userinfo_manager");
        params.put("event_id", "update_full_name");
        params.put("type", "error");
        params.put("error_code", error_code);
        params.put("error_msg", error_msg);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Like the other network builders, this one records the caller's error_code and error_msg with
     * type network, so it can be split from updateFullNameError only by type or method_id.
     */
    @NonNull
    public static Map<String, String> updateFullNameNetwork(@NonNull String error_code, @NonNull String error_msg) {
        Map<String, String> params = new HashMap<>(6);
        params.put("method_id", "update_full_name_network");
        params.put("log_tag", "ac_userinfo_manager");
        params.put("event_id", "update_full_name");
        params.put("type", "network");
        params.put("error_code", error_code);
        params.put("error_msg", error_msg);
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> updateFullNameStart() {
        Map<String, String> params = new HashMap<>(5);
        params.put("method_id", "update_full_name_start");
        params.put("log_tag", "ac_userinfo_manager");
        params.put("event_id", "update_full_name");
        params.put("type", "background");
        params.put("method", "start");
        return Collections.unmodifiableMap(params);
    }

    /**
     * The refresh flow has only start, end and error builders, with no database or network record.
     * A consumer that expects a database record for every event_id will find none for refresh.
     */
    @NonNull
    public static Map<String, String> refreshEnd() {
        Map<String, String> params = new HashMap<>(5);
        params.put("method_id", "refresh_end");
        params.put("log_tag", "ac_userinfo_manager");
        params.put("event_id", "refresh");
        params.put("type", "background");
        params.put("method", "end");
        return Collections.unmodifiableMap(params);
    }

    /**
     * Any failure during refresh, whatever its cause, can only be recorded through this error
     * record with type error.
     */
    @NonNull
    public static Map<String, String> refreshError(@NonNull String error_code, @NonNull String error_msg) {
        Map<String, String> params = new HashMap<>(6);
        params.put("method_id", "refresh_error");
        params.put("log_tag", "ac_userinfo_manager");
        params.put("event_id", "refresh");
        params.put("type", "error");
        params.put("error_code", error_code);
        params.put("error_msg", error_msg);
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> refreshStart() {
        Map<String, String> params = new HashMap<>(5);
        params.put("method_id", "refresh_start");
        params.put("log_tag", "ac_userinfo_manager");
        params.put("event_id", "refresh");
        params.put("type", "background");
        params.put("method", "start");
        return Collections.unmodifiableMap(params);
    }

    /**
     * The account-info flow has the full five-builder set under event_id get_account_info. The
     * table argument is stored as given, as in the other database builders.
     */
    @NonNull
    public static Map<String, String> getAccountInfoDatabase(@NonNull String table) {
        Map<String, String> params = new HashMap<>(5);
        params.put("method_id", "get_account_info_database");
        params.put("log_tag", "ac_userinfo_manager");
        params.put("event_id", "get_account_info");
        params.put("type", "database");
        params.put("table", table);
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> getAccountInfoEnd() {
        Map<String, String> params = new HashMap<>(5);
        params.put("method_id", "get_account_info_end");
        params.put("log_tag", "ac_userinfo_manager");
        params.put("event_id", "get_account_info");
        params.put("type", "background");
        params.put("method", "end");
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> getAccountInfoError(@NonNull String error_code, @NonNull String error_msg) {
        Map<String, String> params = new HashMap<>(6);
        params.put("method_id", "get_account_info_error");
        params.put("log_tag", "ac_userinfo_manager");
        params.put("event_id", "get_account_info");
        params.put("type", "error");
        params.put("error_code", error_code);
        params.put("error_msg", error_msg);
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> getAccountInfoNetwork(@NonNull String error_code, @NonNull String error_msg) {
        Map<String, String> params = new HashMap<>(6);
        params.put("method_id", "get_account_info_network");
        params.put("log_tag", "ac_userinfo_manager");
        params.put("event_id", "get_account_info");
        params.put("type", "network");
        params.put("error_code", error_code);
        params.put("error_msg", error_msg);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Example: getAccountInfoStart() yields method_id=get_account_info_start,
     * event_id=get_account_info, type=background and method=start. Its matching end record differs
     * only in method_id and method=end.
     */
    @NonNull
    public static Map<String, String> getAccountInfoStart() {
        Map<String, String> params = new HashMap<>(5);
        params.put("method_id", "get_account_info_start");
        params.put("log_tag", "ac_userinfo_manager");
        params.put("event_id", "get_account_info");
        params.put("type", "background");
        params.put("method", "start");
        return Collections.unmodifiableMap(params);
    }

}
