/*
 * Carries the business side of a verification request as a Parcelable. Callers fill one instance
 * through Builder and take it with create(). The receiving side rebuilds it with CREATOR, which
 * reads the seven strings and then the int in exactly the order writeToParcel writes them.
 */
package com.platform.usercenter.sdk.verifysystembasic.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * The business a verification is made for: who asks (appId, businessId and its key pair), for
 * what (operateType), on whose behalf (userToken, deviceId), and the request code the result
 * goes back with. Built with {@link Builder}.
 */
@Keep
public class VerifyBusinessParamConfig implements Parcelable {
    public static final Creator<VerifyBusinessParamConfig> CREATOR = new Creator<VerifyBusinessParamConfig>() {
        @Override
        public VerifyBusinessParamConfig createFromParcel(Parcel in) {
            VerifyBusinessParamConfig config = new VerifyBusinessParamConfig();
            // Reads must follow writeToParcel field for field; the parcel holds no names, so
            // swapping two readString calls would silently exchange values such as mk and ms.
            config.appId = in.readString();
            config.businessId = in.readString();
            config.mk = in.readString();
            config.ms = in.readString();
            config.operateType = in.readString();
            config.userToken = in.readString();
            config.deviceId = in.readString();
            config.requestCode = in.readInt();
            return config;
        }

        @Override
        public VerifyBusinessParamConfig[] newArray(int size) {
            return new VerifyBusinessParamConfig[size];
        }
    };

    private String appId;
    private String businessId;
    private String mk;
    private String ms;
    private String operateType;
    private String userToken;
    private String deviceId;
    private int requestCode;

    public String getAppId() {
        return appId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getMk() {
        return mk;
    }

    public String getMs() {
        return ms;
    }

    public String getOperateType() {
        return operateType;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getRequestCode() {
        return requestCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field is written as a null string and read back as null, so an unset deviceId or
        // userToken stays null on the other side.
        dest.writeString(appId);
        dest.writeString(businessId);
        dest.writeString(mk);
        dest.writeString(ms);
        dest.writeString(operateType);
        dest.writeString(userToken);
        dest.writeString(deviceId);
        dest.writeInt(requestCode);
    }

    public static class Builder {
        /**
         * The builder owns a single config: create() returns this same object each time, so
         * setters called after create() also change what was already returned.
         */
        private final VerifyBusinessParamConfig config = new VerifyBusinessParamConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder businessId(String businessId) {
            config.businessId = businessId;
            return this;
        }

        /**
         * bizk fills mk and bizs fills ms; getMk and getMs read them back.
         */
        public Builder bizk(String mk) {
            config.mk = mk;
            return this;
        }

        public Builder bizs(String ms) {
            config.ms = ms;
            return this;
        }

        public Builder operateType(String operateType) {
            config.operateType = operateType;
            return this;
        }

        public Builder deviceId(String deviceId) {
            config.deviceId = deviceId;
            return this;
        }

        /**
         * Sets rather than adds, so a second call replaces the token from the first.
         */
        public Builder addUserToken(String userToken) {
            config.userToken = userToken;
            return this;
        }

        /**
         * No builder method sets requestCode, so a config from create() has requestCode 0; only
         * CREATOR gives it another value.
         */
        public VerifyBusinessParamConfig create() {
            return config;
        }
    }
}
