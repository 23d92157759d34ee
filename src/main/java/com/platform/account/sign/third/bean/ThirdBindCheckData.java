package com.platform.account.sign.third.bean;

/**
 * The server's answer to the third-party bind check: the extend info that the bind pages carry
 * on, the email the account trusts (if any) and the code that confirms it.
 */
public class ThirdBindCheckData {
    private String thirdExtendInfo;
    private ThirdTrustEmailDTO thirdTrustEmailDTO;
    private String code;

    public String getThirdExtendInfo() {
        return thirdExtendInfo == null ? "" : thirdExtendInfo;
    }

    public ThirdTrustEmailDTO getThirdTrustEmailDTO() {
        return thirdTrustEmailDTO;
    }

    public String getCode() {
        return code;
    }

    /** The trusted email, in full and masked for display. */
    public static class ThirdTrustEmailDTO {
        private String email;
        private String maskedEmail;

        public String getEmail() {
            return email == null ? "" : email;
        }

        public String getMaskedEmail() {
            return maskedEmail == null ? "" : maskedEmail;
        }
    }
}
