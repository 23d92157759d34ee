/*
 * Request body for fetching the family member list, plus the parcelable FamilyMember records it
 * returns. Each member keeps the server's role string, which getRoleShowName maps to a string
 * resource. The name getters fall back from the real name to either a resource string or the
 * account name. FamilyMember writes and reads its fields through a Parcel in one fixed order that
 * both sides must share.
 */
package com.platform.account.family.data.request;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.StringRes;

import com.platform.account.base.data.BaseBizkRequestBean;
import com.platform.account.family.R;

/**
 * 请求bean--成员列表
 */
@Keep
public class FamilyShareGetFamilyMembers {

    /**
     * Role strings exactly as the service sends them; getRoleShowName matches on these values.
     */
    private static final String ROLE_SERVICE_STRING_ADULT = "GROWNUP";
    private static final String ROLE_SERVICE_STRING_CHILD = "CHILD";
    private static final String ROLE_SERVICE_STRING_FRIEND = "FRIEND";

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        /**
         * userToken : string
         */
        private String userToken;

        public Request(String userToken) {
            this.userToken = userToken;
            // Called after the token is set, so signing sees it.
            sign(this);
        }

    }

    @Keep
    public static class FamilyMember implements Parcelable {

//        memberSsoid: 用户ssoid
//        accountName: 账号名称
//        avatarUrl: 头像
//        realName: 真实姓名
//        familyId: 家庭ID
//        status: 成员当前状态
//        manager:  是否是主成员
//        myself: 是否是当前用户
//        role: [GROWNUP/CHILD/FRIEND]

        public String memberSsoid;
        public String accountName;
        public String avatarUrl;
        public String realName;
        /**
         * Reads as the adult role whenever nothing assigns another value.
         */
        public String role = ROLE_SERVICE_STRING_ADULT;
        public boolean manager;
        public long familyId;
        public boolean status;
        public boolean myself;

        public FamilyMember() {
        }

        /**
         * Reads in exactly the order writeToParcel writes: four strings, role, manager byte,
         * familyId, status byte, myself byte. Changing one side alone shifts every later field.
         */
        protected FamilyMember(Parcel in) {
            memberSsoid = in.readString();
            accountName = in.readString();
            avatarUrl = in.readString();
            realName = in.readString();
            role = in.readString();
            // Booleans travel as bytes; any non-zero byte reads as true.
            manager = in.readByte() != 0;
            familyId = in.readLong();
            status = in.readByte() != 0;
            myself = in.readByte() != 0;
        }

        public static final Creator<FamilyMember> CREATOR = new Creator<FamilyMember>() {
            @Override
            public FamilyMember createFromParcel(Parcel in) {
                return new FamilyMember(in);
            }

            @Override
            public FamilyMember[] newArray(int size) {
                return new FamilyMember[size];
            }
        };

        /**
         * An empty or null real name yields the localized "name not set" text instead.
         */
        public String getRealName(Context context) {
            if (!TextUtils.isEmpty(realName)) {
                return realName;
            } else {
                return context.getString(R.string.ac_string_family_name_not_set);
            }
        }

        /**
         * Same check, but the fallback is accountName returned as is, without checking it.
         */
        public String getRealNameOrAccountName() {
            if (!TextUtils.isEmpty(realName)) {
                return realName;
            } else {
                return accountName;
            }
        }

        @StringRes
        public int getRoleShowName() {
            // FRIEND and CHILD get their own labels; GROWNUP and any unrecognised value share the
            // adult label.
            switch (role) {
                case ROLE_SERVICE_STRING_FRIEND:
                    return R.string.ac_string_family_friend;
                case ROLE_SERVICE_STRING_CHILD:
                    return R.string.ac_string_family_child;
                case ROLE_SERVICE_STRING_ADULT:
                default:
                    return R.string.ac_string_userinfo_adult;
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(memberSsoid);
            dest.writeString(accountName);
            dest.writeString(avatarUrl);
            dest.writeString(realName);
            dest.writeString(role);
            dest.writeByte((byte) (manager ? 1 : 0));
            dest.writeLong(familyId);
            dest.writeByte((byte) (status ? 1 : 0));
            dest.writeByte((byte) (myself ? 1 : 0));
        }
    }

}
