/*
 * Holds one SIM card's number, country code and slot index for the one-key login screens, and
 * carries it between components as a Parcelable. The number is stored unmasked; getShowPhone masks
 * it on each call, so only the raw number travels in the parcel.
 */
package com.platform.account.sign.login.phoneonekey.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.platform.account.base.data.LocalSimCardBean;
import com.platform.account.base.utils.os.PhoneAndEmailUtils;

/**
 * One SIM card as the one-key login screens show it: its number, the masked number shown on
 * screen, its operator country code and its slot.
 */
public class PhoneSimCardBean implements Parcelable {
    public static final Creator<PhoneSimCardBean> CREATOR = new Creator<PhoneSimCardBean>() {
        @Override
        public PhoneSimCardBean createFromParcel(Parcel in) {
            return new PhoneSimCardBean(in);
        }

        @Override
        public PhoneSimCardBean[] newArray(int size) {
            return new PhoneSimCardBean[size];
        }
    };

    private final String phone;
    private final String countryCode;
    private final int simIndex;

    public PhoneSimCardBean(LocalSimCardBean localSimCardBean) {
        // Without a slot, the card counts as slot 0.
        this(localSimCardBean, 0);
    }

    public PhoneSimCardBean(LocalSimCardBean localSimCardBean, int simIndex) {
        this.phone = localSimCardBean.mPhone;
        this.countryCode = localSimCardBean.mCountryCode;
        this.simIndex = simIndex;
    }

    /**
     * Reads the fields in the order writeToParcel writes them (phone, country code, slot);
     * changing one side without the other mixes up the values.
     */
    protected PhoneSimCardBean(Parcel in) {
        this.phone = in.readString();
        this.countryCode = in.readString();
        this.simIndex = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phone);
        dest.writeString(countryCode);
        dest.writeInt(simIndex);
    }

    public String getPhone() {
        return phone;
    }

    public String getShowPhone() {
        // Computed on each call rather than stored.
        return PhoneAndEmailUtils.maskMobile(phone);
    }

    public String getCountryCode() {
        return countryCode;
    }

    public int getSimIndex() {
        return simIndex;
    }
}
