/*
 * Holds a service list reply in three parts: a first group, a last group and a list of named
 * groups. Each part holds Server entries with display text, an icon URL, a label and link data.
 * The types are plain holders filled through setters. Every getter returns the stored reference
 * unchanged, so null means that part was not set.
 */
package com.platform.account.security.bean;

import androidx.annotation.Keep;

import com.platform.account.deeplink.linkinfo.LinkDataAccount;

import java.util.List;

@Keep
public class ServiceListResultBean {


    /**
     * The first and last groups have their own types, though each holds only a service list.
     * ServiceGroup adds a name.
     */
    private FirstServiceGroup firstServiceGroup;
    private LastServiceGroup lastServiceGroup;
    /**
     * Package-private, unlike the two fields above, so classes in this package can read or assign
     * it without the setter.
     */
    List<ServiceGroup> serviceGroups;

    public FirstServiceGroup getFirstServiceGroup() {
        return firstServiceGroup;
    }

    public LastServiceGroup getLastServiceGroup() {
        return lastServiceGroup;
    }

    /**
     * Returns the stored list, not a copy, so changes made through it alter this bean.
     */
    public List<ServiceGroup> getServiceGroups() {
        return serviceGroups;
    }

    public void setFirstServiceGroup(FirstServiceGroup firstServiceGroup) {
        this.firstServiceGroup = firstServiceGroup;
    }

    public void setLastServiceGroup(LastServiceGroup lastServiceGroup) {
        this.lastServiceGroup = lastServiceGroup;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show here.
     */
    public void setServiceGroups(List<ServiceGroup> serviceGroups) {
        this.serviceGroups = serviceGroups;
    }

    @Keep
    public static class FirstServiceGroup {
        /**
         * Package-private, like serviceGroups. LastServiceGroup has the same shape.
         */
        List<Server> serviceList;

        public List<Server> getServiceList() {
            return serviceList;
        }

        public void setServiceList(List<Server> serviceList) {
            this.serviceList = serviceList;
        }
    }

    @Keep
    public static class LastServiceGroup {
        List<Server> serviceList;

        public List<Server> getServiceList() {
            return serviceList;
        }

        public void setServiceList(List<Server> serviceList) {
            this.serviceList = serviceList;
        }
    }

    @Keep
    public static class ServiceGroup {
        private String groupName;
        /**
         * Private here, unlike the service lists of the first and last groups.
         */
        private List<Server> serviceList;

        public String getGroupName() {
            return groupName;
        }

        public List<Server> getServiceList() {
            return serviceList;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setServiceList(List<Server> serviceList) {
            this.serviceList = serviceList;
        }
    }

    /**
     * Ten fields are private strings. Only linkInfo is public and typed LinkDataAccount, so it can
     * be read or set directly as well as through its accessors.
     */
    @Keep
    public static class Server {
        // 图标URL
        private String imgUrl;
        // 标签内容
        private String labelContent;
        // 标签类型
        private String labelType;
        // 跳转信息
        public LinkDataAccount linkInfo;
        // 本地实现方法服务标识
        private String localControl;
        // 服务类标识
        private String nodeId;
        // 服务内页详情
        private String serviceDetail;
        // 服务标识
        private String serviceMark;
        // 服务名称
        private String serviceName;
        // 概要副标题
        private String subSummary;
        // 概要
        private String summary;


        public String getImgUrl() {
            return imgUrl;
        }

        public String getLabelContent() {
            return labelContent;
        }

        public String getLabelType() {
            return labelType;
        }

        /**
         * Returns the same object held in the public field, so changes made through either path
         * are shared.
         */
        public LinkDataAccount getLinkInfo() {
            return linkInfo;
        }

        public String getLocalControl() {
            return localControl;
        }

        public String getNodeId() {
            return nodeId;
        }

        public String getServiceDetail() {
            return serviceDetail;
        }

        public String getServiceMark() {
            return serviceMark;
        }

        public String getServiceName() {
            return serviceName;
        }

        public String getSubSummary() {
            return subSummary;
        }

        public String getSummary() {
            return summary;
        }

        /**
         * Setters store values as given, with no check, so empty or null strings pass through.
         */
        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLabelContent(String labelContent) {
            this.labelContent = labelContent;
        }

        public void setLabelType(String labelType) {
            this.labelType = labelType;
        }

        public void setLinkInfo(LinkDataAccount linkInfo) {
            this.linkInfo = linkInfo;
        }

        public void setLocalControl(String localControl) {
            this.localControl = localControl;
        }

        public void setNodeId(String nodeId) {
            this.nodeId = nodeId;
        }

        public void setServiceDetail(String serviceDetail) {
            this.serviceDetail = serviceDetail;
        }

        public void setServiceMark(String serviceMark) {
            this.serviceMark = serviceMark;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public void setSubSummary(String subSummary) {
            this.subSummary = subSummary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }
    }
}
