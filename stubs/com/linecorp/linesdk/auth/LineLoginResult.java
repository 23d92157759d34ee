// Stand-in for the LINE SDK (not served by a registry): the result of a LINE sign-in, handed back
// in an Intent. a is the response code, c the profile, d the ID token, f the credential, g the
// error; b(message) makes an internal-error result.
package com.linecorp.linesdk.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.LineProfile;

public final class LineLoginResult implements Parcelable {
    public final LineApiResponseCode a;
    public final LineProfile c;
    public final LineIdToken d;
    public final LineCredential f;
    public final LineApiError g;

    public LineLoginResult(LineApiResponseCode code, LineProfile profile, LineIdToken idToken,
                           LineCredential credential, LineApiError error) {
        this.a = code;
        this.c = profile;
        this.d = idToken;
        this.f = credential;
        this.g = error;
    }

    public static LineLoginResult b(String message) {
        return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null, null, null, new LineApiError(-1, message));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(a.name());
        dest.writeSerializable(c);
        dest.writeSerializable(d);
        dest.writeSerializable(f);
        dest.writeSerializable(g);
    }

    public static final Creator<LineLoginResult> CREATOR = new Creator<LineLoginResult>() {
        @Override
        public LineLoginResult createFromParcel(Parcel in) {
            return new LineLoginResult(LineApiResponseCode.valueOf(in.readString()), (LineProfile) in.readSerializable(),
                    (LineIdToken) in.readSerializable(), (LineCredential) in.readSerializable(),
                    (LineApiError) in.readSerializable());
        }

        @Override
        public LineLoginResult[] newArray(int size) {
            return new LineLoginResult[size];
        }
    };

    @Override
    public String toString() {
        return "LineLoginResult{responseCode=" + a + ", errorData=" + g + "}";
    }
}
