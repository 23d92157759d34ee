package com.platform.account.sign.chain.sendvalidcode.bean;

/**
 * Channels a verification code is sent by; the code type is the constant's own name, so valueOf(getValidCodeType()) gives the constant back.
 */
public enum SendValidCodeType {
    SMS("SMS"),
    VOICE("VOICE"),
    WHATSAPP("WHATSAPP"),
    EMAIL("EMAIL"),
    INBOUND_SMS("INBOUND_SMS");

    private final String validCodeType;

    SendValidCodeType(String validCodeType) {
        this.validCodeType = validCodeType;
    }

    public String getValidCodeType() {
        return validCodeType;
    }
}
