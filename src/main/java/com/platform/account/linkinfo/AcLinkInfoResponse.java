/*
 * Reply describing where a link should lead: a track id, a download URL and a list of LinkDetail
 * targets. copyWith on the response and on each detail builds new objects, so a copy can be edited
 * without touching the source list or its entries. Equality is field-based at both levels, with
 * TextUtils.equals counting two null strings as equal. LinkDetailBuilder offers a second way to
 * create a detail, with its call type fixed.
 */
package com.platform.account.linkinfo;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@Keep
public class AcLinkInfoResponse {
    public String trackId;
    public String downloadUrl;
    public List<LinkDetail> linkDetail;

    /**
     * Makes a new list in which each entry is replaced by its own copy; a null list stays null,
     * and the list must hold no null entries, since copyWith is called on each one.
     */
    public AcLinkInfoResponse copyWith() {
        AcLinkInfoResponse next = new AcLinkInfoResponse();
        next.trackId = trackId;
        next.downloadUrl = downloadUrl;
        if (linkDetail == null) {
            next.linkDetail = null;
        } else {
            ArrayList<LinkDetail> list = new ArrayList<>();
            next.linkDetail = list;
            for (LinkDetail linkDetail1 : linkDetail) {
                list.add(linkDetail1.copyWith());
            }
        }
        return next;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AcLinkInfoResponse that = (AcLinkInfoResponse) o;
        // downloadUrl is left out, so two responses differing only in download URL are equal;
        // hashCode uses the same two fields to stay consistent. The lists are compared element by
        // element, in order.
        return TextUtils.equals(trackId, that.trackId) && Objects.equals(linkDetail, that.linkDetail);
    }

    @Override
    public int hashCode() {
        return Objects.hash(trackId, linkDetail);
    }

    @Override
    public String toString() {
        return "AcLinkInfoResponse{" +
                "trackId='" + trackId + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", linkDetail=" + linkDetail +
                '}';
    }

    /**
     * 跳转类型
     */
    @Keep
    public static class LinkDetail {
        /**
         * TYPE_H5 holds WEBVIEW while CALL_TYPE_H5 holds H5, so the two constants are not
         * interchangeable in string comparisons.
         */
        public static final String TYPE_NATIVE = "NATIVE";
        public static final String TYPE_RETURN = "RETURN";

        public static final String TYPE_H5 = "WEBVIEW";
        public static final String TYPE_DOWNLOAD = "DOWNLOAD";
        public static final String CALL_TYPE_H5 = "H5";

        /**
         * 跳转类型
         */
        public String linkType;
        public String appVersion;
        public String packageName;
        public String linkUrl;
        public String osVersion;
        public String enter_from;
        public String appName;
        /**
         * 唤起类型{@link LinkDetail#TYPE_NATIVE}, {@link LinkDetail#TYPE_RETURN}, {@link LinkDetail#CALL_TYPE_H5}
         */
        public String callType = TYPE_NATIVE;
        /**
         * 埋点trackId
         */
        public String trackId;

        /**
         * 是否唤端，默认 可以唤起
         */
        public boolean canJump = true;

        /**
         * instantScence is outside copyWith, equals, hashCode and toString: a copy starts with it
         * null, and two details that differ only in it are equal.
         */
        private String instantScence;

        public String getInstantScence() {
            return instantScence;
        }

        public void setInstantScence(String instantScence) {
            this.instantScence = instantScence;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public LinkDetail copyWith() {
            LinkDetail next = new LinkDetail();
            next.linkType = linkType;
            next.linkUrl = linkUrl;
            next.appVersion = appVersion;
            next.osVersion = osVersion;
            next.appName = appName;
            next.packageName = packageName;
            next.enter_from = enter_from;
            next.callType = callType;
            next.trackId = trackId;
            next.canJump = canJump;
            return next;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            LinkDetail that = (LinkDetail) o;
            // Covers every public field, so a detail made by copyWith compares equal to its
            // source.
            return TextUtils.equals(linkType, that.linkType) &&
                    TextUtils.equals(appVersion, that.appVersion) &&
                    TextUtils.equals(packageName, that.packageName) &&
                    TextUtils.equals(linkUrl, that.linkUrl) &&
                    TextUtils.equals(osVersion, that.osVersion) &&
                    TextUtils.equals(appName, that.appName) &&
                    TextUtils.equals(callType, that.callType)
                    && TextUtils.equals(trackId, that.trackId)
                    && TextUtils.equals(enter_from, that.enter_from)
                    && canJump == that.canJump;
        }

        @Override
        public int hashCode() {
            // Objects.hash boxes canJump and combines the same ten fields that equals compares.
            return Objects.hash(linkType, appVersion, packageName, linkUrl, osVersion, appName,
                    callType, trackId, enter_from, canJump);
        }

        @Override
        public String toString() {
            return "LinkDetail{" +
                    "linkType='" + linkType + '\'' +
                    ", appVersion='" + appVersion + '\'' +
                    ", packageName='" + packageName + '\'' +
                    ", linkUrl='" + linkUrl + '\'' +
                    ", osVersion='" + osVersion + '\'' +
                    ", enter_from='" + enter_from + '\'' +
                    ", appName='" + appName + '\'' +
                    ", callType='" + callType + '\'' +
                    ", trackId='" + trackId + '\'' +
                    ", canJump='" + canJump + '\'' +
                    '}';
        }

        /**
         * Builds details with osVersion and appName null and callType fixed to NATIVE. mCanJump
         * starts false as a Java field default, unlike a directly created LinkDetail, whose
         * canJump starts true, so a built detail cannot jump unless mCanJump is set.
         */
        public static final class LinkDetailBuilder {

            public String mLinkType;
            public String mAppVersion;
            public String mPackageName;
            public String mLinkUrl;
            public String mEnterFrom;
            public String mTraceId;
            public boolean mCanJump;

            public LinkDetail build() {
                LinkDetail linkDetail = new LinkDetail();
                linkDetail.linkType = this.mLinkType;
                linkDetail.linkUrl = this.mLinkUrl;
                linkDetail.appVersion = this.mAppVersion;
                linkDetail.osVersion = null;
                linkDetail.appName = null;
                linkDetail.packageName = this.mPackageName;
                linkDetail.enter_from = this.mEnterFrom;
                linkDetail.callType = TYPE_NATIVE;
                linkDetail.trackId = this.mTraceId;
                linkDetail.canJump = this.mCanJump;
                return linkDetail;
            }
        }
    }
}
