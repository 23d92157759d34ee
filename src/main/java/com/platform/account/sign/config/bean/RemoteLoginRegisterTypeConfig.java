/*
 * Holds one login or register type as described by the server: its id, the validation types it
 * allows, and a required ssoid.
 */
package com.platform.account.sign.config.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class RemoteLoginRegisterTypeConfig {
    /**
     * Key of the request parameter that starts as an empty list before the local configs fill the
     * request.
     */
    public static final String KEY_AVAILABLE_THIRDAPPS = "availableThirdApps";

    protected String id;

    protected List<String> validateTypes = new ArrayList<>();

    /** The ssoid the account of this type must have; null when the config names none. */
    protected String requireSsoid;

    public String getId() {
        return id;
    }

    /**
     * Never returns null: when the field is null it hands back a new empty list. Adding to that
     * list does not change this object.
     */
    public List<String> getValidTypes() {
        return validateTypes == null ? new ArrayList<String>() : validateTypes;
    }

    public String getRequireSsoid() {
        return requireSsoid;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Accepts null, which getValidTypes then reports as an empty list.
     */
    public void setLoginValidTypes(List<String> validateTypes) {
        this.validateTypes = validateTypes;
    }

}
