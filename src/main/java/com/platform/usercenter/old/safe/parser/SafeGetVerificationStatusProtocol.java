/*
 * Posts the user token, operate key, app ID and nonce, and parses the answer into
 * GetSafeVerificationStatusResult, whose auth lists say which checks are due. All three result
 * classes use one Parcelable scheme. writeToParcel writes the object's whole Gson JSON as a single
 * string, and the shared creator reads that string back with Gson. Nested lists therefore travel
 * inside the parent's JSON.
 */
package com.platform.usercenter.old.safe.parser;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.platform.account.support.net.constant.UCURLProvider;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.net.toolbox.BaseProtocol;
import com.platform.usercenter.old.net.toolbox.BaseProtocolParam;

import java.util.List;

/**
 * Asks which verifications an operation needs: a list of auths, each a list of details (password,
 * SMS or email code, web page) of which all, or with isChooseOne one, must pass.
 */
public class SafeGetVerificationStatusProtocol extends BaseProtocol<CommonResponse<SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult>> {
    /** checkType of a verification that ends in a logout. */
    public static final int CHECK_TYPE_LOGOUT = 2;

    /**
     * Shared by every writeToParcel and creator here. It is only read when a parcel is written or
     * read, and by then the outer class is initialised.
     */
    private static final Gson GSON = new Gson();

    /**
     * All four fields become JSON keys of the request body under these names.
     */
    public static class GetSafeVerificationStatusParam extends BaseProtocolParam {
        public String userToken;
        public String operateKey;
        public String appId;
        public String nonce;

        public GetSafeVerificationStatusParam(String userToken, String operateKey, String appId, String nonce) {
            this.userToken = userToken;
            this.operateKey = operateKey;
            this.appId = appId;
            this.nonce = nonce;
        }

        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000001;
        }
    }

    /** Parcelled as its JSON, so that the parcel and the server's answer have one shape. */
    @Keep
    public static class GetSafeVerificationStatusResult implements Parcelable {
        /**
         * Built by creator(), so reading this class from a parcel is just Gson parsing the one
         * string that writeToParcel wrote.
         */
        public static final Creator<GetSafeVerificationStatusResult> CREATOR = creator(GetSafeVerificationStatusResult.class);
        public String processToken;
        public int checkType;
        public List<Auth> authList;
        public boolean isPassAuth;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the object together with its authList and every Detail inside, e.g.
            // {"processToken":"p","checkType":2,"authList":[...]}. The nested Auth and Detail
            // objects are not written through their own writeToParcel.
            dest.writeString(GSON.toJson(this));
        }
    }

    @Keep
    public static class Auth implements Parcelable {
        public static final Creator<Auth> CREATOR = creator(Auth.class);
        public boolean isChooseOne;
        public int detailSize;
        public List<Detail> detailList;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(GSON.toJson(this));
        }
    }

    @Keep
    public static class Detail implements Parcelable {
        public static final Creator<Detail> CREATOR = creator(Detail.class);
        /** validatePassword, validateMobile, validateEmail, validateEmergency, bindMobile, ... */
        public String operateType;
        /** MOBILE or EMAIL */
        public String contactType;
        public String contactId;
        public String showInfo;
        public String pageUrl;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(GSON.toJson(this));
        }
    }

    /**
     * Gives a Creator for any class that parcels itself as Gson JSON. createFromParcel reads one
     * string and parses it into type, so it must read a parcel where writeToParcel wrote exactly
     * one string.
     */
    static <T> Parcelable.Creator<T> creator(Class<T> type) {
        return new Parcelable.Creator<T>() {
            @Override
            public T createFromParcel(Parcel source) {
                return GSON.fromJson(source.readString(), type);
            }

            @SuppressWarnings("unchecked")
            @Override
            public T[] newArray(int size) {
                // Java cannot create an array with new T[], so the array is made by reflection
                // from the class.
                return (T[]) java.lang.reflect.Array.newInstance(type, size);
            }
        };
    }
}
