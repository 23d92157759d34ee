/*
 * Models the service list for the account screen: a ServiceGroup holds groups, each group holds
 * service entries, and each entry carries display text, a red-dot label, link data, conflict
 * prompts and layout flags. Groups and entries default to the remote type unless the data sets
 * another. ServiceListBean maps some service ids from ServiceParseInfo to a link key or URL. Its
 * equals and hashCode cover the same fields, every field but nodeId.
 */
package com.platform.account.userinfo.data;

import com.google.gson.annotations.SerializedName;
import com.platform.account.base.utils.data.CollectionUtils;
import com.platform.account.linkinfo.AcLinkInfoResponse;

import java.util.List;
import java.util.Objects;

/**
 * ServiceGroup
 */
public class ServiceGroup {
    /**
     * Values for serviceType in ServiceGroupsBean and ServiceParseInfo.ServiceParseItem; remote is
     * the default in both.
     */
    public static final String TYPE_LOCAL = "local";
    public static final String TYPE_REMOTE = "remote";

    // 获取用户可信设备页面的开关: true 需要展示可信设备页面, false 不需要展示可信设备页面
    private boolean userTrustedDevicePageEnable;

    public List<ServiceGroupsBean> serviceGroups;

    public boolean isUserTrustedDevicePageEnable() {
        return userTrustedDevicePageEnable;
    }

    public static class ServiceGroupsBean {

        /**
         * Starts as remote, so a group with no type given counts as remote.
         */
        public String serviceType = TYPE_REMOTE;
        public List<ServiceListBean> serviceList;
        public int groupId;
        public String groupName;
    }


    public static class ServiceListBean {
        public static final String RED_STATUS_0 = "0";//仅小红点，无文本
        public static final String RED_STATUS_1 = "1"; //文本展示

        public String imgUrl;
        public String labelContent;
        public String labelType;

        /**
         * Starts at 0, the dot-only state, when no status is given.
         */
        public String labelStatus = RED_STATUS_0;//仅需要下发0和1及可
        public AcLinkInfoResponse linkInfo;
        public String serviceMark;
        public String serviceName;
        /**
         * Starts empty rather than null.
         */
        public String nodeId = "";

        /**
         * localControl and needLogin are boxed, so null stays distinct from false; equals compares
         * them with Objects.equals.
         */
        public Boolean localControl;

        public Boolean needLogin;

        public int serviceId;

        public String conflictUrl;

        public String conflictConfirm;

        public String conflictMsg;

        public boolean conflict;

        @SerializedName("serviceDes")
        public String serviceDescription;

        public int serviceDetailCol;

        public String serviceDetail;

        // 默认展示箭头
        public boolean showArrow = true;
        public boolean showLine = false;

        /**
         * Returns a fixed key for the address and real-name items, the first linkUrl of
         * linkInfo.linkDetail for the child-account, email, emergency and mobile items, and null
         * for any other id. Example: serviceId -100 with one linkDetail entry returns that entry's
         * linkUrl.
         */
        public String getUrlType() {
            switch (serviceId) {
                //地址管理
                case ServiceParseInfo.ADDRESS_ITEM:
                    return "addressH5URL";
                //子账号管理
                case ServiceParseInfo.CHILD_MGR_ITEM:
                    // Reads linkInfo.linkDetail directly, so linkInfo must be set for these ids; a
                    // null or empty linkDetail gives null.
                    if (!CollectionUtils.isNullOrEmpty(linkInfo.linkDetail)) {
                        return linkInfo.linkDetail.get(0).linkUrl;
                    }
                    return null;
                case ServiceParseInfo.EMAIL_ITEM:
                case ServiceParseInfo.EMERGENCY_ITEM:
                case ServiceParseInfo.MOBILE_ITEM:
                    if (!CollectionUtils.isNullOrEmpty(linkInfo.linkDetail)) {
                        return linkInfo.linkDetail.get(0).linkUrl;
                    }
                    return null;
                case ServiceParseInfo.VERIFY_ITEM:
                    return "realNameBasic";
                default:
                    return null;
            }
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) return true;
            if (object == null || getClass() != object.getClass()) return false;
            ServiceListBean that = (ServiceListBean) object;
            // Two entries that differ only in nodeId are equal; hashCode hashes the same field
            // set, so equal entries get equal hashes.
            return serviceId == that.serviceId &&
                    showArrow == that.showArrow &&
                    showLine == that.showLine &&
                    serviceDetailCol == that.serviceDetailCol &&
                    conflict == that.conflict &&
                    Objects.equals(imgUrl, that.imgUrl) &&
                    Objects.equals(labelContent, that.labelContent) &&
                    Objects.equals(labelType, that.labelType) &&
                    Objects.equals(linkInfo, that.linkInfo) &&
                    Objects.equals(localControl, that.localControl) &&
                    Objects.equals(needLogin, that.needLogin) &&
                    Objects.equals(serviceDetail, that.serviceDetail) &&
                    Objects.equals(serviceMark, that.serviceMark) &&
                    Objects.equals(serviceName, that.serviceName) &&
                    // 添加小红点是否展示的条件
                    Objects.equals(labelStatus, that.labelStatus) &&
                    Objects.equals(serviceDescription, that.serviceDescription) &&
                    Objects.equals(conflictMsg, that.conflictMsg) &&
                    Objects.equals(conflictConfirm, that.conflictConfirm) &&
                    Objects.equals(conflictUrl, that.conflictUrl);
        }

        @Override
        public int hashCode() {
            return Objects.hash(imgUrl, labelContent, labelType, linkInfo, localControl, needLogin, serviceDetail,
                    serviceMark, serviceName, serviceId, labelStatus, showArrow, showLine, serviceDescription,
                    serviceDetailCol, conflict, conflictMsg, conflictConfirm, conflictUrl);
        }
    }
}
