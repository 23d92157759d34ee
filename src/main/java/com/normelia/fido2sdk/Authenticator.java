/*
 * Describes an authenticator by its type, AAGUID, user-verification method, security level and
 * platform. The three nested enums map four-character codes to constants. Each lookup scans
 * values() in declaration order and falls back to NULL when nothing matches exactly. clientVersion
 * and taVersion are mutable and stay null until assigned; every other field is fixed at
 * construction.
 */
package com.normelia.fido2sdk;

import com.jalrovik.common.CommonHelper;

public abstract class Authenticator {
    public final String aaguid;
    public final String authType;
    public String clientVersion;
    public final Platform platform;
    public final SecurityLevel securityLevel;
    public String taVersion;
    public final UVM uvm;

    public enum Platform {
        GOOGLE("0000"),
        HUAWEI("0100"),
        VIVO("0200"),
        OPPO("0300"),
        HONOR("0400"),
        XIAOMI("0500"),
        MEIZU("0600"),
        XINGJI("0700"),
        NIO("0800"),
        NULL("");
        
        private final String value;

        private Platform(String s) {
            this.value = s;
        }

        /**
         * Matching is exact and case-sensitive. An unknown or null code returns NULL, because
         * equals(null) is false for every constant.
         */
        public static Platform getManufacture(String code) {
            Platform[] values = values();
            for (Platform platform : values) {
                if (platform.value.equals(code)) {
                    return platform;
                }
            }
            return NULL;
        }
    }

    public enum SecurityLevel {
        SE("0001"),
        TEE("0002"),
        KEYSTORE("0003"),
        NULL("");
        
        private final String value;

        private SecurityLevel(String s) {
            this.value = s;
        }

        /**
         * Example: "0002" returns TEE, while "2" returns NULL because codes must match all four
         * characters.
         */
        public static SecurityLevel getSecurityLevel(String code) {
            SecurityLevel[] values = values();
            for (SecurityLevel securityLevel : values) {
                if (securityLevel.value.equals(code)) {
                    return securityLevel;
                }
            }
            return NULL;
        }
    }

    public enum UVM {
        SILENT("0000"),
        FINGERPRINT("0001"),
        FACE("0002"),
        PIN("0003"),
        NULL("");
        
        private final String value;

        private UVM(String s) {
            this.value = s;
        }

        /**
         * Example: "0001" returns FINGERPRINT and "0000" returns SILENT; anything unmatched
         * returns NULL.
         */
        public static UVM getUVM(String code) {
            UVM[] values = values();
            for (UVM uvm : values) {
                if (uvm.value.equals(code)) {
                    return uvm;
                }
            }
            return NULL;
        }
    }

    /**
     * clientVersion and taVersion are not set here and remain null until assigned.
     */
    public Authenticator(String authType, String aaguid, UVM uvm, SecurityLevel securityLevel, Platform platform) {
        this.authType = authType;
        this.aaguid = aaguid;
        this.uvm = uvm;
        this.securityLevel = securityLevel;
        this.platform = platform;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Authenticator{aaguid='");
        sb.append(this.aaguid);
        sb.append("', uvm=");
        sb.append(this.uvm);
        sb.append(", platform=");
        sb.append(this.platform);
        sb.append(", securityLevel=");
        sb.append(this.securityLevel);
        sb.append(", authType='");
        sb.append(this.authType);
        sb.append("', clientVersion=");
        sb.append(this.clientVersion);
        sb.append(", taVersion=");
        return CommonHelper.appendCharAndGet(sb, this.taVersion, '}');
    }
}
