/*
 * Carries the request and reply for fetching the data needed to bind a biometric signature. The
 * Request is built from a user token and a ticket number and signed at once. The Response holds
 * three strings that are filled through setters.
 */
package com.platform.account.security.bean;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

@Keep
public class BiometricBindingBean {
    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        // 用户临时票据
        String userToken;
        // 请求专属票据
        String ticketNo;

        public Request(String userToken, String ticketNo) {
            this.userToken = userToken;
            this.ticketNo = ticketNo;
            // Runs only after both fields are assigned, so sign sees the final token and ticket
            // values.
            super.sign(this);
        }
    }

    /**
     * All three fields stay null until set. The getters return them as stored, with no check or
     * default.
     */
    @Keep
    public static class Response {
        // 加密算法名称
        private String algorithmName;
        // 加密key的排列组合信息
        private String encryptBinding;
        // SDK票据
        private String nextProcessToken;

        public String getAlgorithmName() {
            return algorithmName;
        }

        public String getEncryptBinding() {
            return encryptBinding;
        }

        public String getNextProcessToken() {
            return nextProcessToken;
        }

        public void setAlgorithmName(String algorithmName) {
            this.algorithmName = algorithmName;
        }

        public void setEncryptBinding(String encryptBinding) {
            this.encryptBinding = encryptBinding;
        }

        public void setNextProcessToken(String nextProcessToken) {
            this.nextProcessToken = nextProcessToken;
        }
    }
}
