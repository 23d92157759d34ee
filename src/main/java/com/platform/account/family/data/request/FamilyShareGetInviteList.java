/*
 * Request body for the family invite list, plus the parcelable InviteInfo records returned for
 * each pending invite. InviteInfo has no setters; its fields are filled by the default constructor
 * path or by the Parcel constructor. Its display helpers prefer the invitor's nickname and fall
 * back to the account name.
 */
package com.platform.account.family.data.request;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

/**
 * 请求bean--家庭邀请消息列表
 */
@Keep
public class FamilyShareGetInviteList {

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
    public static class InviteInfo implements Parcelable {

//        invitorSsoid	邀请人ssoid	string
//        invitorNickName	邀请人昵称	string
//        invitorAccountName	邀请人账号名称	string
//        messageId	邀请人messageId	string
//        familyId	家庭ID	long

        public static final Parcelable.Creator<InviteInfo> CREATOR = new Parcelable.Creator<InviteInfo>() {
            @Override
            public InviteInfo createFromParcel(Parcel in) {
                return new InviteInfo(in);
            }

            @Override
            public InviteInfo[] newArray(int i) {
                return new InviteInfo[i];
            }
        };

        /**
         * messageId : string
         * invitorSsoid : string
         * invitorNickName : string
         * invitorAccountName : string
         * hasFamily : true
         * familyId : long
         */
        private long familyId;
        /**
         * Field declaration order differs from parcel order; only the read and write methods
         * define the wire order.
         */
        private boolean hasFamily;
        private String invitorAccountName;
        private String invitorNickName;
        private String invitorSsoid;
        private String messageId;

        public InviteInfo() {

        }

        /**
         * Reads messageId, invitorSsoid, nickname, account name, the hasFamily byte and familyId,
         * mirroring writeToParcel exactly; reordering one side alone corrupts every later field.
         */
        protected InviteInfo(Parcel in) {
            messageId = in.readString();
            invitorSsoid = in.readString();
            invitorNickName = in.readString();
            invitorAccountName = in.readString();
            hasFamily = in.readByte() != 0;
            familyId = in.readLong();
        }

        public long getFamilyId() {
            return familyId;
        }

        /**
         * Decimal text of the id, for example 42 becomes "42", matching request beans that take
         * familyId as a string.
         */
        public String getFamilyIdString() {
            return String.valueOf(familyId);
        }

        public String getInvitorAccountName() {
            return invitorAccountName;
        }

        public String getInvitorNickName() {
            return invitorNickName;
        }

        /**
         * With nickname "nick" and account "acct1" this yields "nick (acct1)"; with an empty or
         * null nickname it returns the account name alone.
         */
        public String getNickNameWithBracket() {
            if (!TextUtils.isEmpty(invitorNickName)) {
                return String.format("%s (%s)", invitorNickName, invitorAccountName);
            } else {
                return invitorAccountName;
            }
        }

        /**
         * Same nickname-first choice as above, without the bracketed account name.
         */
        public String getShowName() {
            if (!TextUtils.isEmpty(invitorNickName)) {
                return invitorNickName;
            } else {
                return invitorAccountName;
            }
        }

        public String getInvitorSsoid() {
            return invitorSsoid;
        }

        public String getMessageId() {
            return messageId;
        }

        public boolean isHasFamily() {
            return hasFamily;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Write order must stay in step with the Parcel constructor above.
            parcel.writeString(this.messageId);
            parcel.writeString(this.invitorSsoid);
            parcel.writeString(this.invitorNickName);
            parcel.writeString(this.invitorAccountName);
            parcel.writeByte((byte) (this.hasFamily ? 1 : 0));
            parcel.writeLong(this.familyId);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

}
