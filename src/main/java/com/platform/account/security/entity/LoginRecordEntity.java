package com.platform.account.security.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.jalrovik.app.AppCommon;
import com.oplus.account.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Sign in record.
 *
 */
@Keep
public class LoginRecordEntity implements Parcelable {
    /**
     * Parcelable requires this CREATOR to rebuild records and arrays from a Parcel.
     */
    public static final Creator<LoginRecordEntity> CREATOR = new Creator<LoginRecordEntity>() {
        @Override
        public LoginRecordEntity[] newArray(int size) {
            return new LoginRecordEntity[size];
        }

        @Override
        public LoginRecordEntity createFromParcel(Parcel source) {
            return new LoginRecordEntity(source);
        }
    };
    /** Sign in country / province / city */
    public String area = "";
    /** Account login device name */
    public String deviceName = AppCommon.Holder.INSTANCE.context.getString(R.string.ac_string_userinfo_user_login_status_manager_device_default_model);
    /** Account sign in device type */
    public String deviceType = "";
    /** Login IP address */
    public String ip = "";
    /** Account login method */
    public String loginMode;
    /** Account sign in package name */
    public String loginPackage = "";
    /** Login source */
    public String loginSource = "";
    /** Account login time: it can be a timestamp */
    public long loginTime;
    /** Show the time on the client: HH:mm */
    public String showTimeClient = "";
    /** Show the date on the client: yyyy/M/d */
    public String showDateClient = "";
    /** It's the same as the previous login device */
    public boolean isSamePre;
    /**
     * This field is not parcelled, so a record rebuilt from a Parcel always has it null.
     */
    public LoginRecordBackgroundFlag backgroundFlag;

    /**
     * Keeps the field defaults. deviceName reads a string resource from the app context at
     * construction, so that context must already be set.
     */
    public LoginRecordEntity() {}

    /**
     * The reads must follow writeToParcel field for field in the same order. Moving or dropping
     * one read shifts every value after it. The parcelled deviceName replaces the resource
     * default.
     */
    public LoginRecordEntity(Parcel in) {
        area = in.readString();
        deviceName = in.readString();
        deviceType = in.readString();
        ip = in.readString();
        loginMode = in.readString();
        loginPackage = in.readString();
        loginSource = in.readString();
        loginTime = in.readLong();
        showTimeClient = in.readString();
        showDateClient = in.readString();
        // Any nonzero byte reads as true.
        isSamePre = in.readByte() != 0;
    }

    /**
     * Processing login time.
     */
    public void dealLoginTime() {
        // Both strings use the default time zone. For example, loginTime 0 in UTC gives "1970/1/1"
        // and "00:00".
        showDateClient = new SimpleDateFormat("yyyy/M/d").format(new Date(loginTime));
        showTimeClient = new SimpleDateFormat("HH:mm").format(new Date(loginTime));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract the Parcel constructor reads back. Keep the two in
        // step.
        dest.writeString(area);
        dest.writeString(deviceName);
        dest.writeString(deviceType);
        dest.writeString(ip);
        dest.writeString(loginMode);
        dest.writeString(loginPackage);
        dest.writeString(loginSource);
        dest.writeLong(loginTime);
        dest.writeString(showTimeClient);
        dest.writeString(showDateClient);
        // The boolean goes out as one byte: 1 for true, 0 for false.
        dest.writeByte((byte) (isSamePre ? 1 : 0));
    }

    /**
     * Background type.
     */
    public enum LoginRecordBackgroundFlag {
        /**
         * Head.
         */
        HEAD,
        /**
         * Middle.
         */
        MIDDLE,
        /**
         * Tail.
         */
        TAIL
    }
}
