/*
 * Static factories for updata_password events in the password change flow: the change itself, the
 * forget button, the save button, the login status dialog and a button in that dialog. Only the
 * dialog button carries a value, param1; the rest hold just event_id and log_tag. Every call
 * returns a new read-only map.
 */
package com.platform.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Builds the "updata_password" tracking event maps; each result is unmodifiable. */
public class UpdataPasswordTrace {

    private UpdataPasswordTrace() {
    }

    @NonNull
    public static Map<String, String> changePassword() {
        Map<String, String> map = new HashMap<>(3);
        map.put("event_id", "change_password");
        map.put("log_tag", "updata_password");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> changePasswordForgetBtn() {
        Map<String, String> map = new HashMap<>(3);
        map.put("event_id", "change_password_forget_btn");
        map.put("log_tag", "updata_password");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> savePasswordBtn() {
        Map<String, String> map = new HashMap<>(3);
        map.put("event_id", "save_password_btn");
        map.put("log_tag", "updata_password");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> selectLoginStatusDialog() {
        Map<String, String> map = new HashMap<>(3);
        map.put("event_id", "select_login_status_dialog");
        map.put("log_tag", "updata_password");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> selectLoginStatusDialogBtn(String param1) {
        Map<String, String> map = new HashMap<>(4);
        map.put("event_id", "select_login_status_dialog_btn");
        map.put("param1", param1);
        map.put("log_tag", "updata_password");
        return Collections.unmodifiableMap(map);
    }
}
