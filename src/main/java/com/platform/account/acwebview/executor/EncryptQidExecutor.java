/*
 * key() is the single source of the key for both encrypt and decrypt, and it creates the key on
 * first use. decrypt accepts only the byte layout that encrypt writes, so the two must change
 * together. The JS call handled here only encrypts; DecryptTicketNoExecutor calls decrypt.
 */
package com.platform.account.acwebview.executor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Keep;

import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the page's "qid" (a QR login id) so that a page can hold it without reading it: AES-GCM
 * under a key of this install, URL-safe Base64 of nonce and cipher text. DecryptTicketNoExecutor
 * reads such values back.
 */
@JsApiExecutorInfo(product = "account", method = "encryptQid")
@Keep
public class EncryptQidExecutor extends BaseJsApiExecutor {
    private static final String SP_NAME = "ac_h5_cipher";
    private static final String KEY = "key";
    /**
     * 12 bytes is the nonce size given to GCMParameterSpec in both directions, and it also marks
     * where the cipher text starts in the decoded bytes.
     */
    private static final int NONCE_LENGTH = 12;

    /**
     * Synchronized on the class so two first calls cannot each create and store a different key.
     * That would leave values sealed under the key that lost unreadable. The key is 16 random
     * bytes (AES-128), stored as Base64 without line wraps, and commit() writes it before
     * returning. If the preference is cleared, a new key is made and earlier values no longer
     * decrypt.
     */
    private static synchronized SecretKeySpec key(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String stored = preferences.getString(KEY, null);
        if (stored == null) {
            byte[] raw = new byte[16];
            new SecureRandom().nextBytes(raw);
            stored = Base64.encodeToString(raw, Base64.NO_WRAP);
            preferences.edit().putString(KEY, stored).commit();
        }
        return new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
    }

    public static String encrypt(Context context, String plain) throws GeneralSecurityException {
        // A fresh random nonce per call means two encryptions of the same qid give different
        // output.
        byte[] nonce = new byte[NONCE_LENGTH];
        new SecureRandom().nextBytes(nonce);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The tag is 128 bits, so doFinal returns the plain text length plus 16 bytes.
        cipher.init(Cipher.ENCRYPT_MODE, key(context), new GCMParameterSpec(128, nonce));
        byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        // Worked example: a 5-byte qid seals to 21 bytes, so out is 12 + 21 = 33 bytes and its
        // Base64 is 44 characters with no padding.
        byte[] out = new byte[NONCE_LENGTH + sealed.length];
        System.arraycopy(nonce, 0, out, 0, NONCE_LENGTH);
        System.arraycopy(sealed, 0, out, NONCE_LENGTH, sealed.length);
        return Base64.encodeToString(out, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /** Throws for a value that this install did not encrypt (or that was changed). */
    public static String decrypt(Context context, String encrypted) throws GeneralSecurityException {
        // Malformed Base64 raises IllegalArgumentException; wrapping it lets callers catch only
        // GeneralSecurityException.
        byte[] in;
        try {
            in = Base64.decode(encrypted, Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("not base64", e);
        }
        // A value from encrypt is at least 28 bytes (nonce plus tag). This check rejects only
        // input with nothing after the nonce. Shorter or altered input fails later in doFinal with
        // a GeneralSecurityException.
        if (in.length <= NONCE_LENGTH) {
            throw new GeneralSecurityException("too short");
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The nonce is read in place from the first 12 bytes; everything after it is cipher text
        // and tag.
        cipher.init(Cipher.DECRYPT_MODE, key(context), new GCMParameterSpec(128, in, 0, NONCE_LENGTH));
        return new String(cipher.doFinal(in, NONCE_LENGTH, in.length - NONCE_LENGTH), StandardCharsets.UTF_8);
    }

    @Override
    public void handleJsApi(JsApiHost host, JsApiRequest request, JsApiCallback callback) {
        String qid = request.getString("qid", "");
        // An empty qid fails before key() runs, so such a call never creates a key.
        if (TextUtils.isEmpty(qid)) {
            invokeFailed(callback, "qid is empty");
            return;
        }
        try {
            invokeSuccess(callback, new JSONObject().put("encryptQid", encrypt(host.getActivity(), qid)));
        } catch (Exception e) {
            // The exception itself is reported, unlike the fixed message on the decrypt side.
            invokeFailed(callback, e);
        }
    }
}
