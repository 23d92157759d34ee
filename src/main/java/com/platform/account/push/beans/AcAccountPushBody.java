package com.platform.account.push.beans;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;

import java.util.List;

/**
 * An account push message: its type, the devices and accounts it is meant for, and its content
 * (text or a JSON object) for the handler of its type.
 */
@Keep
public class AcAccountPushBody {
    public String pushType;
    /** Empty or "public" for every device, else one of the AcPushManager.BRAND_* values. */
    public String brand;
    /** Empty or "ALL", "LOGIN" or "NOLOGIN". */
    public String loginStatus;
    public String relatedSsoid;
    /** Empty for every country. */
    public List<String> countries;
    public int minAppVersion;
    public int minOsRomVersion;
    private JsonElement content;
    public transient AcPushEntity originPushEntity;

    /** The content as text: a JSON string's value, or the JSON of an object. */
    public String getContent() {
        if (content == null || content.isJsonNull()) {
            return null;
        }
        return content.isJsonPrimitive() ? content.getAsString() : content.toString();
    }

    public AcPushEntity getOriginPushEntity() {
        return originPushEntity;
    }
}
