/*
 * Holds the request and reply for the settings a verification SDK needs. The Request has no fields
 * of its own and is only signed. The Response carries a list of ValidateInfo entries, and each
 * entry is a set of plain strings describing one business configuration, including its ids, two
 * key strings and an enable flag.
 */
package com.platform.account.security.bean;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

import java.util.List;

/**
 * 指纹 人脸 验证SDK需要的参数
 */
@Keep
public class BiometricVerifySDKBean {
    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        /**
         * With nothing to assign, the constructor only signs, so the signature covers inherited
         * state alone.
         */
        public Request() {
            super.sign(this);
        }
    }

    @Keep
    public static class Response {

        //  验证SDK 的相关参数
        private List<ValidateInfo> validateSystemConfigList;

        /**
         * Returns the stored list itself, not a copy. It is null if never set, so callers must
         * check before iterating.
         */
        public List<ValidateInfo> getValidateSystemConfigList() {
            return validateSystemConfigList;
        }

        public void setValidateSystemConfigList(List<ValidateInfo> validateSystemConfigList) {
            this.validateSystemConfigList = validateSystemConfigList;
        }
    }

    /**
     * All six fields are strings, including validateSystemEnable, so a caller testing it compares
     * text rather than a boolean.
     */
    @Keep
    public static class ValidateInfo {
        //        业务类型
        private String businessName;
        //        验证应用id
        private String appId;
        //        验证系统业务id
        private String businessId;
        //        密钥k
        private String mspBizK;
        //        密钥s
        private String mspBizSec;
        //        是否提供对应的系统的验证
        private String validateSystemEnable;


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

        public String getValidateSystemEnable() {
            return validateSystemEnable;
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

        public void setValidateSystemEnable(String validateSystemEnable) {
            this.validateSystemEnable = validateSystemEnable;
        }


        @Override
        public String toString() {
            // Wraps each field in single quotes. A null field shows as 'null', the same as the
            // four-letter text, so this output cannot tell the two apart.
            return "ValidateInfo{" +
                    "businessName='" + businessName + '\'' +
                    ", appId='" + appId + '\'' +
                    ", businessId='" + businessId + '\'' +
                    ", mspBizK='" + mspBizK + '\'' +
                    ", mspBizSec='" + mspBizSec + '\'' +
                    ", validateSystemEnable='" + validateSystemEnable + '\'' +
                    '}';
        }
    }


}
