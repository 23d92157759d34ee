/*
 * Builds one tracking event map per user action on the login/register pages, tagged
 * account_login_register, and uploads it through AcTraceManager. Each builder writes its
 * non-source arguments as strings under fixed keys. Then upload scans the same arguments in order
 * for the first one that resolves to an AcSourceInfo and sends the event under it. The helpers
 * turn way-in configs into comma-joined strings for those values, and the chain uploads reuse the
 * same source lookup for events built elsewhere.
 */
package com.platform.account.sign.common.trace;

import android.text.TextUtils;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.support.trace.AcTraceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the "account_login_register" tracking event maps and uploads them under the source info
 * (or chain start param) among their values.
 */
public final class AcLoginRegisterCommonTrace {

    private AcLoginRegisterCommonTrace() {
    }

    /**
     * Arguments are put under their keys only when they are not source objects; if p1 is a
     * LoginRegisterSourceInfo, the map gets no login_register_source_info entry and p1 serves as
     * the upload source instead.
     */
    public static Map<String, String> loginRegisterPageExposure(Object p0, Object p1, Object p2, Object p3, Object p4) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "login_register_page_exposure");
        map.put("log_tag", "account_login_register");
        put(map, "value", p0);
        put(map, "login_register_source_info", p1);
        put(map, "show_main_login_register_type", p2);
        put(map, "second_login_register_types", p3);
        put(map, "value5", p4);
        // The returned map is the unmodifiable one that was uploaded, so callers cannot add keys
        // to it afterwards.
        return upload(map, p0, p1, p2, p3, p4);
    }

    public static Map<String, String> helpIcon(Object p0, Object p1, Object p2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "help_icon");
        map.put("log_tag", "account_login_register");
        put(map, "source_info", p0);
        put(map, "show_main_login_register_type", p1);
        put(map, "second_login_register_types", p2);
        return upload(map, p0, p1, p2);
    }

    public static Map<String, String> clickNotReceiveCodeBtn(Object p0, Object p1, Object p2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "click_not_receive_code_btn");
        map.put("log_tag", "account_login_register");
        put(map, "source_info", p0);
        put(map, "show_main_login_register_type", p1);
        put(map, "second_login_register_types", p2);
        return upload(map, p0, p1, p2);
    }

    public static Map<String, String> clickSendValidCodeBtn(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "click_send_valid_code_btn");
        map.put("log_tag", "account_login_register");
        put(map, "source_info", p0);
        put(map, "show_main_login_register_type", p1);
        put(map, "second_login_register_types", p2);
        put(map, "send_valid_code_type", p3);
        put(map, "value5", p4);
        put(map, "value6", p5);
        return upload(map, p0, p1, p2, p3, p4, p5);
    }

    public static Map<String, String> chooseLoginRegisterType(Object p0, Object p1, Object p2, Object p3) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "choose_login_register_type");
        map.put("log_tag", "account_login_register");
        put(map, "source_info", p0);
        put(map, "third_type_id", p1);
        put(map, "show_main_login_register_type", p2);
        put(map, "second_login_register_types", p3);
        return upload(map, p0, p1, p2, p3);
    }

    public static Map<String, String> loginRegisterChainStartError(Object p0, Object p1, Object p2, Object p3) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "login_register_chain_start_error");
        map.put("log_tag", "account_login_register");
        put(map, "source_info", p0);
        put(map, "show_main_login_register_type", p1);
        put(map, "second_login_register_types", p2);
        put(map, "value4", p3);
        return upload(map, p0, p1, p2, p3);
    }

    /** Uploads a chain event under the source of the chain's start param. */
    public static void chainEventUpload(ILoginRegisterStartParam startParam, Map<String, String> event) {
        upload(event, startParam);
    }

    /** Uploads a chain error event, with the exception's message added. */
    public static void chainErrorUpload(ILoginRegisterStartParam startParam, Exception e, Map<String, String> event) {
        // Copies the event first, since an event returned by the builders above is unmodifiable
        // and a put on it would throw UnsupportedOperationException.
        Map<String, String> map = new HashMap<>(event);
        // A null exception and a null message both end up as the string "null".
        map.put("error_msg", String.valueOf(e == null ? null : e.getMessage()));
        upload(map, startParam);
    }

    /** "real" for a flow that really signs in or registers, "pre" for one that only checks. */
    public static String getRealFlow(boolean isRealLoginFlow) {
        return isRealLoginFlow ? "real" : "pre";
    }

    /** The valid types of a way in, joined by commas, or "" without one. */
    public static String getValidTypes(LoginRegisterTypeConfig typeConfig) {
        if (typeConfig == null || typeConfig.getValidTypes() == null) {
            return "";
        }
        // For a config whose valid types are "pwd" and "sms", this returns "pwd,sms".
        return TextUtils.join(",", typeConfig.getValidTypes());
    }

    /** The ids of the second ways in, joined by commas, or "" without any. */
    public static String getSecondLoginRegisterTypes(List<LoginRegisterTypeConfig> typeConfigs) {
        List<String> ids = new ArrayList<>();
        if (typeConfigs != null) {
            for (LoginRegisterTypeConfig typeConfig : typeConfigs) {
                ids.add(typeConfig.getId());
            }
        }
        // Joins in list order; a null or empty list gives "" because TextUtils.join of an empty
        // list is empty.
        return TextUtils.join(",", ids);
    }

    private static void put(Map<String, String> map, String key, Object value) {
        // Source objects are skipped because upload uses them separately; anything else, null
        // included, is stored via String.valueOf, so a null value becomes the text "null".
        if (!(value instanceof AcSourceInfo) && !(value instanceof LoginRegisterSourceInfo)
                && !(value instanceof ILoginRegisterStartParam)) {
            map.put(key, String.valueOf(value));
        }
    }

    private static Map<String, String> upload(Map<String, String> map, Object... args) {
        Map<String, String> event = Collections.unmodifiableMap(map);
        // Only the first argument that resolves to a source is used, so the event is uploaded at
        // most once; if none resolves, nothing is uploaded, but the map is still returned.
        for (Object source : args) {
            if (source instanceof ILoginRegisterStartParam) {
                // A start param is resolved through its own getSourceInfo, and the result falls
                // through the next two checks, so a LoginRegisterSourceInfo it returns is
                // unwrapped to its AcSourceInfo; a null result matches neither check and the scan
                // moves on.
                source = ((ILoginRegisterStartParam) source).getSourceInfo();
            }
            if (source instanceof LoginRegisterSourceInfo) {
                // LoginRegisterSourceInfo.getSourceInfo falls back to the unknown source when no
                // extra or source part is set.
                source = ((LoginRegisterSourceInfo) source).getSourceInfo();
            }
            if (source instanceof AcSourceInfo) {
                AcTraceManager.getInstance().upload((AcSourceInfo) source, event);
                break;
            }
        }
        return event;
    }
}
