/*
 * Turns server JSON into WebAuthn SDK parameter objects and wraps Android logging under one
 * "Fido2S-" tag prefix. parseOptions fills a PublicKeyCredentialOptions with the challenge,
 * extensions and timeout. parseExtensionValue converts each extension value.
 * parseCredentialDescriptors builds the allow or exclude credential list.
 */
package com.jalrovik.fido2;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.parameter.AttestationConveyancePreference;
import com.normelia.fido2sdk.parameter.AuthenticatorTransport;
import com.normelia.fido2sdk.parameter.ExtensionsDevicePublicKey;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialDescriptor;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialOptions;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Fido2Utils {

    /**
     * Scalar values pass through unchanged. A JSONArray becomes an ArrayList, converted
     * recursively, with unsupported elements dropped. A JSONObject is accepted only under the key
     * "devicePubKey". Anything else returns null, which callers treat as a parse failure.
     */
    public static Object parseExtensionValue(Object obj, String str) throws Fido2Exception {
        if ((obj instanceof String) || (obj instanceof Boolean) || (obj instanceof Integer) || (obj instanceof Long) || (obj instanceof Short) || (obj instanceof Double) || (obj instanceof Byte) || (obj instanceof Character)) {
            return obj;
        }
        if (obj instanceof JSONArray) {
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < ((JSONArray) obj).length(); i++) {
                Object a2 = parseExtensionValue(((JSONArray) obj).opt(i), str);
                if (a2 != null) {
                    arrayList.add(a2);
                }
            }
            return arrayList;
        }
        String[] str2 = null;
        // The key is passed down through recursion, so an object nested inside an array is
        // converted only when the outer key is "devicePubKey".
        if (!(obj instanceof JSONObject) || !"devicePubKey".equals(str)) {
            return null;
        }
        JSONObject jSONObject = (JSONObject) obj;
        AttestationConveyancePreference fromString = AttestationConveyancePreference.fromString(jSONObject.optString("attestation"));
        JSONArray optJSONArray = jSONObject.optJSONArray("attestationFormats");
        if (optJSONArray != null) {
            // Each slot matches its JSON index. A format entry that is not a string leaves its
            // slot null.
            str2 = new String[optJSONArray.length()];
            for (int i2 = 0; i2 < optJSONArray.length(); i2++) {
                Object a3 = parseExtensionValue(optJSONArray.opt(i2), str);
                if (a3 instanceof String) {
                    str2[i2] = (String) a3;
                }
            }
        }
        return new ExtensionsDevicePublicKey(fromString, str2);
    }

    /**
     * Returns null, not an empty list, for a missing or empty array. Every element must be a JSON
     * object, or getJSONObject throws JSONException.
     */
    public static ArrayList parseCredentialDescriptors(JSONArray jSONArray) throws Fido2Exception, JSONException {
        if (jSONArray == null || jSONArray.length() == 0) {
            return null;
        }
        ArrayList arrayList2 = new ArrayList();
        for (int i = 0; i < jSONArray.length(); i++) {
            ArrayList<AuthenticatorTransport> arrayList = null;
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            String optString = jSONObject.optString("id");
            JSONArray optJSONArray = jSONObject.optJSONArray("transports");
            // Transports stay null when absent or empty. Blank entries are skipped, and the rest
            // are decoded with AuthenticatorTransport.decode.
            if (optJSONArray != null && optJSONArray.length() > 0) {
                arrayList = new ArrayList<>();
                for (int i2 = 0; i2 < optJSONArray.length(); i2++) {
                    String optString2 = optJSONArray.optString(i2);
                    if (!TextUtils.isEmpty(optString2)) {
                        arrayList.add(AuthenticatorTransport.decode(optString2));
                    }
                }
            }
            // Each descriptor is always typed PUBLIC_KEY. The id is Base64-decoded with flag value
            // 11, the same flags used for the challenge.
            arrayList2.add(new PublicKeyCredentialDescriptor(optString == null ? null : Base64.decode(optString, 11), PublicKeyCredentialType.PUBLIC_KEY, arrayList));
        }
        return arrayList2;
    }

    public static void parseOptions(PublicKeyCredentialOptions publicKeyCredentialOptions, JSONObject jSONObject) throws Fido2Exception {
        // A null options object leaves the target unchanged.
        if (jSONObject == null) {
            return;
        }
        String optString = jSONObject.optString("challenge");
        // The challenge is replaced only when a non-empty string is present, so an existing
        // challenge survives a missing field.
        if (!TextUtils.isEmpty(optString)) {
            publicKeyCredentialOptions.setChallenge(optString == null ? null : Base64.decode(optString, 11));
        }
        JSONObject optJSONObject = jSONObject.optJSONObject("extensions");
        // When an "extensions" object is present, the map is always set, even if every entry
        // failed and it is empty. Failed entries are only logged.
        if (optJSONObject != null) {
            HashMap<String, Object> hashMap = new HashMap<>();
            Iterator<String> keys = optJSONObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                Object a2 = parseExtensionValue(optJSONObject.opt(next), next);
                if (a2 == null) {
                    Log.w("Fido2S-" + "ServerDataParse", "extensions parse failed,key=" + next);
                } else {
                    hashMap.put(next, a2);
                }
            }
            publicKeyCredentialOptions.setExtensions(hashMap);
        }
        int optInt = jSONObject.optInt("timeout");
        // The JSON timeout is in milliseconds and is cut down to whole seconds. For example, 90500
        // becomes 90.0. Zero, negative or missing values keep the current timeout.
        if (optInt > 0) {
            publicKeyCredentialOptions.setTimeoutSeconds((double) TimeUnit.MILLISECONDS.toSeconds((long) optInt));
        }
    }

    /**
     * Each log helper adds "Fido2S-" to the tag, so every SDK log line can be filtered on one
     * prefix.
     */
    public static void logInfo(String TAG, String str) {
        Log.i("Fido2S-" + TAG, str);
    }

    public static void logError(String TAG, String str) {
        Log.e("Fido2S-" + TAG, str);
    }

    public static void logDebug(String TAG, String message) {
        Log.d("Fido2S-" + TAG, message);
    }
}
