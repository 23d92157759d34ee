/*
 * Rebuilds a ConnectionResult from a Parcel. The value from SafeParcelReader.u bounds a loop that
 * reads one header at a time. Fields 1 to 4 go into locals, and any other header goes to
 * SafeParcelReader.t. SafeParcelReader.k then runs against the same bound before the constructor
 * assembles the result.
 */
package com.jalrovik.common3;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConnectionResultCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.u(parcel);
        // Fields that are absent from the parcel keep these defaults: zero codes, and a null
        // intent and message.
        int versionCode = 0;
        PendingIntent pendingIntent = null;
        String message = null;
        int statusCode = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps only the low 16 bits of the header as the field id. For
            // example, header 0x00040010 selects case 4 whatever its upper bits hold.
            switch ((char) header) {
                case 1:
                    versionCode = SafeParcelReader.o(parcel, header);
                    break;
                case 2:
                    statusCode = SafeParcelReader.o(parcel, header);
                    break;
                case 3:
                    pendingIntent = SafeParcelReader.e(parcel, header, PendingIntent.CREATOR);
                    break;
                case 4:
                    message = SafeParcelReader.f(parcel, header);
                    break;
                default:
                    SafeParcelReader.t(parcel, header);
                    break;
            }
        }
        SafeParcelReader.k(parcel, end);
        return new ConnectionResult(versionCode, statusCode, pendingIntent, message);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // Returns a typed array of the given length with every slot null.
        return new ConnectionResult[size];
    }
}
