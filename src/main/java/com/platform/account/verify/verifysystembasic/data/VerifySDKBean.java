/*
 * Holds the request and response beans of the SDK interface that tells the caller which
 * verification subsystems to invoke. Request has no fields of its own and signs itself on
 * construction through its base class. Response carries a list of ValidateInfo entries, and each
 * entry names a caller key and secret, a target business id and app id, and a display name. All
 * three classes are @Keep, so code shrinking does not remove or rename them.
 */
package com.platform.account.verify.verifysystembasic.data;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

import java.util.List;

/**
 * @Description : 本类中的Bean顾名思义SDK接口
 */
@Keep
public class VerifySDKBean {

    /**
     * @Description : sdk接口请求
     */
    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        public Request() {
            // sign is inherited from BaseBizkRequestBean and runs once, here, when the request is
            // built. Nothing in this class signs the request again.
            sign(this);
        }
    }

    /**
     * @Description : sdk接口响应
     */
    @Keep
    public static class Response {
        /**
         * Null until set, so callers that iterate the list must check for null first.
         */
        private List<ValidateInfo> validateSystemConfigList;

        public List<ValidateInfo> getValidateSystemConfigList() {
            return validateSystemConfigList;
        }

        public void setValidateSystemConfigList(List<ValidateInfo> validateSystemConfigList) {
            this.validateSystemConfigList = validateSystemConfigList;
        }
    }

    /**
     * @Description : 校验子系统信息，用户调起其他子系统的SDK
     */
    @Keep
    public static class ValidateInfo {
        /**
         * 主调方
         */
        private String mspBizK;
        /**
         * 主调方
         */
        private String mspBizSec;

        /**
         * 跳转目标
         */
        private String businessId;

        /**
         * 跳转目标
         */
        private String appId;

        /**
         * 业务标识名称
         */
        private String businessName;

        public String getAppId() {
            return appId;
        }

        public String getBusinessId() {
            return businessId;
        }

        public String getBusinessName() {
            return businessName;
        }

        public String getMspBizK() {
            return mspBizK;
        }

        public String getMspBizSec() {
            return mspBizSec;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public void setMspBizK(String mspBizK) {
            this.mspBizK = mspBizK;
        }

        public void setMspBizSec(String mspBizSec) {
            this.mspBizSec = mspBizSec;
        }
    }

}
