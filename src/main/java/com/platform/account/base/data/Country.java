/*
 * Describes a country by name, code and calling prefix, and moves it between components as a
 * Parcelable.
 */
package com.platform.account.base.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * A country: its name, its code (language) and its calling code (mobile prefix).
 */
@Keep
public class Country implements Parcelable {
    public String name;
    public String language;
    public String mobilePrefix;

    public Country(String name, String language, String mobilePrefix) {
        this.name = name;
        this.language = language;
        this.mobilePrefix = mobilePrefix;
    }

    protected Country(Parcel in) {
        // Reads name, language and mobilePrefix in the order writeToParcel writes them; changing
        // the order in one place and not the other swaps the fields.
        this(in.readString(), in.readString(), in.readString());
    }

    public static final Creator<Country> CREATOR = new Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel in) {
            return new Country(in);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(language);
        dest.writeString(mobilePrefix);
    }

    @Override
    public String toString() {
        // Joins name and prefix with a space; for example, Spain and +34 give "Spain +34", and a
        // null field prints as null.
        return name + " " + mobilePrefix;
    }
}
