package com.platform.usercenter.sdk.verify.logout;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * The logout request of com.oppo.usercenter.sdk.verify.logout.UCLogoutTransferEntity under the
 * package name that the other account builds use. A parcel carries the class name, so each side
 * of the find-phone exchange needs the class under its own name; fields and parcel form are the
 * same.
 */
@Keep
public class UCLogoutTransferEntity extends com.oppo.usercenter.sdk.verify.logout.UCLogoutTransferEntity {
    public static final Parcelable.Creator<UCLogoutTransferEntity> CREATOR = new Parcelable.Creator<UCLogoutTransferEntity>() {
        @Override
        public UCLogoutTransferEntity createFromParcel(Parcel parcel) {
            return new UCLogoutTransferEntity(parcel);
        }

        @Override
        public UCLogoutTransferEntity[] newArray(int size) {
            return new UCLogoutTransferEntity[size];
        }
    };

    public UCLogoutTransferEntity(Context context, String type) {
        super(context, type);
    }

    public UCLogoutTransferEntity(Parcel parcel) {
        super(parcel);
    }
}
