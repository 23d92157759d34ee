package com.jalrovik.shield;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/** The digest of a package's first signing certificate, as upper-case hex bytes joined by ":". */
public final class SignatureUtils {
    private SignatureUtils() {
    }

    /** "" when the package is not installed or the algorithm is unknown. */
    @SuppressWarnings("deprecation")
    public static String getSignatureDigest(Context context, String algorithm, String packageName) {
        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(signatures[0].toByteArray())) {
                if (hex.length() > 0) {
                    hex.append(':');
                }
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            ShieldLog.error("Get signature digest failed: " + e.getMessage());
            return "";
        }
    }
}
