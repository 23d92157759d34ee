package com.normelia.fido2sdk;

import com.jalrovik.common.CommonHelper;

/**
 * Describes one authenticator. Only clientVersion and taVersion can change after construction.
 */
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
         * Exact, case-sensitive match on the code, first match in declaration order. Null or
         * unknown input yields NULL instead of throwing.
         */
        public static Platform getManufacture(String str) {
            Platform[] values = values();
            for (Platform platform : values) {
                if (platform.value.equals(str)) {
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
         * Exact match on the code. Null or unknown input yields NULL.
         */
        public static SecurityLevel getSecurityLevel(String str) {
            SecurityLevel[] values = values();
            for (SecurityLevel securityLevel : values) {
                if (securityLevel.value.equals(str)) {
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
         * Exact match on the code. Null or unknown input yields NULL.
         */
        public static UVM getUVM(String str) {
            UVM[] values = values();
            for (UVM uvm : values) {
                if (uvm.value.equals(str)) {
                    return uvm;
                }
            }
            return NULL;
        }
    }

    public Authenticator(String str, String str2, UVM uvm2, SecurityLevel securityLevel2, Platform platform2) {
        this.authType = str;
        this.aaguid = str2;
        this.uvm = uvm2;
        this.securityLevel = securityLevel2;
        this.platform = platform2;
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
