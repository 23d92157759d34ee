/*
 * Parcelable logout request that carries the caller's package name, a request type, an optional
 * Bundle and a description chosen from the type. writeToParcel writes the description, type,
 * package name and bundle in that order, and the Parcel constructor reads them back in the same
 * order, so the two must change together. CREATOR rebuilds instances through that constructor.
 */
package com.oppo.usercenter.sdk.verify.logout;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

@Keep
public class UCLogoutTransferEntity implements Parcelable {
    public static final Parcelable.Creator<UCLogoutTransferEntity> CREATOR = new Parcelable.Creator<UCLogoutTransferEntity>() {
        @Override // android.os.Parcelable.Creator
        public UCLogoutTransferEntity createFromParcel(Parcel parcel) {
            return new UCLogoutTransferEntity(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public UCLogoutTransferEntity[] newArray(int size) {
            return new UCLogoutTransferEntity[size];
        }
    };
    public Bundle bundle;
    private String discription;
    public String pkgName;
    public String type;

    public UCLogoutTransferEntity(Context context, String type) {
        // The package name is taken from the supplied context, so it names the app that builds the
        // request.
        this.pkgName = context.getPackageName();
        this.type = type;
        // Type matching ignores case. Any other type leaves the description null, which
        // writeString still parcels.
        if ("TYPE_REQUEST_IS_NEED_VERIFY_PWD".equalsIgnoreCase(type)) {
            this.discription = "request is open or if need verify pwd";
        } else if ("TYPE_REQUEST_REQUEST_LOGOUT".equalsIgnoreCase(type)) {
            this.discription = "request to logout and close after verify ticketNo";
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        boolean sameType;
        if (obj == null) {
            return false;
        }
        if (obj instanceof UCLogoutTransferEntity) {
            UCLogoutTransferEntity uCLogoutTransferEntity = (UCLogoutTransferEntity) obj;
            // Equality uses only the type. Example: "type_x" and "TYPE_X" are equal whatever their
            // package or bundle. If the other object's type is null or empty, the result is false,
            // so two entities without a type are never equal.
            if (!TextUtils.isEmpty(uCLogoutTransferEntity.type) && uCLogoutTransferEntity.type.equalsIgnoreCase(this.type)) {
                sameType = true;
            } else {
                sameType = false;
            }
            return sameType;
        }
        return false;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.discription);
        parcel.writeString(this.type);
        parcel.writeString(this.pkgName);
        parcel.writeBundle(this.bundle);
    }

    public UCLogoutTransferEntity(Parcel parcel) {
        this.discription = parcel.readString();
        this.type = parcel.readString();
        this.pkgName = parcel.readString();
        // This class's loader is passed so Bundle values holding app classes can be unparcelled.
        this.bundle = parcel.readBundle(getClass().getClassLoader());
    }
}
