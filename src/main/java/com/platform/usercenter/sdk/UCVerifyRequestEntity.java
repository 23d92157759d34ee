/*
 * Carries the verification request across processes as a Parcelable. The parcel constructor reads
 * the fields in the same order that writeToParcel writes them, and CREATOR calls that constructor.
 */
package com.platform.usercenter.sdk;

import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * An old-style verification request from another app (extra KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST):
 * who asks, for which operation, where the result goes, and whether it may be shown as a dialog.
 */
@Keep
public class UCVerifyRequestEntity implements Parcelable {
    public String appId;
    public String requestCode;
    public String operateKey;
    public Messenger messenger;
    public boolean verifyInDialog;

    /**
     * Used to build a request field by field.
     */
    public UCVerifyRequestEntity() {
    }

    protected UCVerifyRequestEntity(Parcel in) {
        appId = in.readString();
        requestCode = in.readString();
        operateKey = in.readString();
        // Messenger's class loader is passed so the Messenger can be rebuilt on reading.
        messenger = in.readParcelable(Messenger.class.getClassLoader());
        // The boolean travels as one byte, 1 or 0, and any non-zero byte reads as true.
        verifyInDialog = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(requestCode);
        dest.writeString(operateKey);
        // This order must match the parcel constructor; moving one field breaks reading.
        dest.writeParcelable(messenger, flags);
        dest.writeByte((byte) (verifyInDialog ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UCVerifyRequestEntity> CREATOR = new Creator<UCVerifyRequestEntity>() {
        @Override
        public UCVerifyRequestEntity createFromParcel(Parcel in) {
            return new UCVerifyRequestEntity(in);
        }

        @Override
        public UCVerifyRequestEntity[] newArray(int size) {
            return new UCVerifyRequestEntity[size];
        }
    };
}
