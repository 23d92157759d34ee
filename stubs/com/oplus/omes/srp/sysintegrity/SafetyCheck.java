// Stand-in for the maker's device-integrity SDK (SRP sysintegrity), which no registry serves.
// A device cannot be attested here: the client answers every attestation with a statement of the
// device's model and Android version, the caller's nonce, and "attested": false.
package com.oplus.omes.srp.sysintegrity;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.oplus.omes.srp.sysintegrity.core.AttestInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class SafetyCheck {
    private static SafetyCheck sClient;
    private boolean mInited;

    private SafetyCheck() {
    }

    public static synchronized SafetyCheck getClient(Context context) {
        if (sClient == null) {
            sClient = new SafetyCheck();
        }
        return sClient;
    }

    /** The stand-in never needs an upgrade. */
    public boolean needUpgrade() {
        return false;
    }

    public void setCompatMode(boolean compatMode) {
    }

    public void init() {
        mInited = true;
    }

    public void devAttest(byte[] nonce, String extra, ISrpCallback<AttestInfo> callback) {
        if (!mInited) {
            callback.onFailure(new SrpException("SafetyCheck not initialised"));
            return;
        }
        try {
            JSONObject statement = new JSONObject()
                    .put("nonce", Base64.encodeToString(nonce, Base64.NO_WRAP))
                    .put("model", Build.MODEL)
                    .put("sdkInt", Build.VERSION.SDK_INT)
                    .put("attested", false);
            callback.onFinish(new AttestInfo(statement.toString()));
        } catch (JSONException e) {
            callback.onFailure(new SrpException(e.getMessage()));
        }
    }
}
