package com.platform.account.third.api.data;

import java.io.Serializable;

/**
 * What a third-party app hands back after the user allowed sign-in: the user's id there, the
 * access token or authorisation code, and the profile fields it shares. Passed on in intents.
 */
public class AuthorizedBean implements Serializable {
    private String id;
    private String accessToken;
    private String code;
    private String name;
    private String email;
    private String photoUrl;
    private String birthday;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
