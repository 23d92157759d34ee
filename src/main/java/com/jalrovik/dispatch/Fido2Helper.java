/*
 * Collects static helpers for strings, logging, routing and CameraX config, plus instance methods
 * that answer camera, dialog, FIDO2 and network-trace callbacks. The main logic is convert. It
 * checks a server JSON registration request, lets Fido2Utils fill its part, then sets relying
 * party, user, algorithms, authenticator selection, excluded credentials and attestation in turn.
 * The class holds no fields, but onPromptResult reads the static DialogHolder.dialogListener,
 * which must be set before a dialog answer arrives.
 */
package com.jalrovik.dispatch;

import android.content.DialogInterface;
import android.hardware.camera2.TotalCaptureResult;
import android.text.TextUtils;
import android.util.Log;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.SurfaceCombination;
import androidx.camera.core.impl.SurfaceConfig;
import androidx.camera.core.internal.TargetConfig;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalrovik.fido2.Fido2Utils;
import com.jalrovik.fp.DialogEvents.DialogListener;
import com.jalrovik.fp.DialogHolder;
import com.jalrovik.router.Router;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.log.UiLogger;
import com.jalrovik.webauthn.request.AuthRequest.OptionsConverter;
import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.parameter.Algorithm;
import com.normelia.fido2sdk.parameter.Attachment;
import com.normelia.fido2sdk.parameter.AttestationConveyancePreference;
import com.normelia.fido2sdk.parameter.AuthenticatorSelection;
import com.normelia.fido2sdk.parameter.PubKeyCredParams;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialCreationOptions;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialType;
import com.normelia.fido2sdk.parameter.RequestOptions;
import com.normelia.fido2sdk.parameter.ResidentKeyRequirement;
import com.normelia.fido2sdk.parameter.Rp;
import com.normelia.fido2sdk.parameter.User;
import com.normelia.fido2sdk.parameter.UserVerificationRequirement;
import com.platform.account.base.data.AcSourceInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Fido2Helper implements OptionsConverter {

    /**
     * supportFragmentManager is ignored and the transaction begins on targetManager; the caller
     * must commit the result for it to take effect.
     */
    public static FragmentTransaction newBackStackRecord(FragmentManager supportFragmentManager, FragmentManager targetManager) {
        return targetManager.beginTransaction();
    }

    /**
     * Adds the config to combination but appends finishedCombination to list, then returns a new
     * combination for the caller to continue with.
     */
    public static SurfaceCombination addConfigAndStartNext(SurfaceConfig.ConfigType type, SurfaceConfig.ConfigSize configSize,
                                           SurfaceCombination combination, ArrayList list, SurfaceCombination finishedCombination) {
        // If combination and finishedCombination are the same object, the list receives the
        // combination with this new config already in it.
        combination.addSurfaceConfig(SurfaceConfig.create(type, configSize));
        list.add(finishedCombination);
        return new SurfaceCombination();
    }

    public static Object navigate(String path) {
        // Resolves path through the Router singleton and returns whatever navigation() yields,
        // untyped, so callers must cast it.
        return Router.getInstance().build(path).navigation();
    }

    public static String appendInt(int value, String str) {
        // For example, appendInt(5, "id=") returns "id=5": the value comes first in the parameters
        // but last in the result.
        return new StringBuilder(str).append(value).toString();
    }

    public static String appendLong(long value, String str) {
        // For example, appendLong(42L, "n=") returns "n=42"; a null str throws
        // NullPointerException from the StringBuilder constructor.
        return new StringBuilder(str).append(value).toString();
    }

    public static String appendLongAndSuffix(String prefix, long value, String suffix) {
        // For example, appendLongAndSuffix("t=", 30, "ms") returns "t=30ms".
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String appendException(String str, Exception exc) {
        // The exception is appended through its toString, giving its class name and message but
        // not its stack trace; a null exc appends "null".
        return new StringBuilder(str).append(exc).toString();
    }

    public static String concat(String str, String str2) {
        // A null argument becomes the text null, so concat(null, "x") is "nullx".
        return str + str2;
    }

    public static String concatThree(String str, String str2, String str3) {
        // Unlike concat, a null str throws NullPointerException from the StringBuilder
        // constructor.
        return new StringBuilder(str).append(str2).append(str3).toString();
    }

    public static String appendTwo(StringBuilder sb2, String str, String value) {
        // This changes sb2 itself, and the returned string is a snapshot that later appends to sb2
        // do not alter.
        sb2.append(str);
        sb2.append(value);
        return sb2.toString();
    }

    public static String appendBooleanAndChar(StringBuilder sb2, boolean flag, char c) {
        // For example, a builder holding "ok=" with true and ';' yields "ok=true;".
        sb2.append(flag);
        sb2.append(c);
        return sb2.toString();
    }

    public static void logError(String prefix, String message, String tag) {
        // The message is built before the null checks, so a null message becomes the text null,
        // while a null tag makes checkNotNullParameter throw.
        String info = new StringBuilder(prefix).append(message).toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tag, "tag");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(info, "info");
        String fullTag = "OplusBootRegUISDK_1.0.4: ".concat(tag);
        // Gated by the static UiLogger.enabled flag; when it is false, the call only checks its
        // arguments.
        if (UiLogger.enabled) {
            Log.e(fullTag, info);
        }
    }

    public static void appendIntAndLog(StringBuilder sb2, int value, String tag) {
        // Logs at debug level on every call, with no enabled check, unlike logError.
        sb2.append(value);
        Log.d(tag, sb2.toString());
    }

    public static void appendAndAdd(StringBuilder sb2, String str, ArrayList list) {
        // The list gets the builder's whole contents at this moment, including everything appended
        // earlier.
        sb2.append(str);
        list.add(sb2.toString());
    }

    public boolean is3AConverged(TotalCaptureResult result) {
        // The body asked camera2's internal Camera2CapturePipeline whether 3A converged; that
        // class is not public, so this answers not converged.
        return false;
    }

    /**
     * which is compared with DialogInterface button constants. The listener is static and cast on
     * use, so a null listener throws NullPointerException and one of another type throws
     * ClassCastException.
     */
    public void onPromptResult(int which) {
        // Any other value, such as BUTTON_NEUTRAL, is ignored.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            ((DialogListener) DialogHolder.dialogListener).onNegative();
        } else if (which == DialogInterface.BUTTON_POSITIVE) {
            ((DialogListener) DialogHolder.dialogListener).onPositive();
        }
    }

    @Override
    public RequestOptions convert(JSONObject jsonObject) throws Fido2Exception, JSONException {
        // A null object, or one without pubKeyCredParams, is rejected before anything is built; rp
        // and user are read with getJSONObject below, so if either is missing, JSONException is
        // thrown instead.
        if (jsonObject == null || !jsonObject.has("pubKeyCredParams")) {
            throw new Fido2Exception("Registration parseServerData error,Dot CredentialCreationOptions");
        }
        PublicKeyCredentialCreationOptions publicKeyCredentialCreationOptions = new PublicKeyCredentialCreationOptions();
        // Runs before the setters below, so for any field that both touch, the later setter's
        // value is the one kept.
        Fido2Utils.parseOptions(publicKeyCredentialCreationOptions, jsonObject);
        JSONObject rpObject = jsonObject.getJSONObject("rp");
        // optString yields an empty string, not null, for a missing id or name.
        publicKeyCredentialCreationOptions.setRp(new Rp(rpObject.optString("id"), rpObject.optString("name")));
        JSONObject userObject = jsonObject.getJSONObject("user");
        // The user id text becomes bytes in the platform default charset, UTF-8 on Android;
        // displayName and name fall back to null when absent.
        publicKeyCredentialCreationOptions.setUser(new User(userObject.optString("id").getBytes(), userObject.optString("displayName", null), userObject.optString("name", null)));
        JSONArray credParams = jsonObject.optJSONArray("pubKeyCredParams");
        // An empty array leaves pubKeyCredParams unset, even though the key itself was required
        // above.
        if (credParams != null && credParams.length() > 0) {
            ArrayList<PubKeyCredParams> arrayList = new ArrayList<>();
            for (int i = 0; i < credParams.length(); i++) {
                // An alg that decodes to null is skipped, and a missing alg reads as 0. For
                // example, two entries of which one has an unknown alg give a one-element list,
                // and if none decode, an empty list is set.
                Algorithm algorithm = Algorithm.decode(credParams.getJSONObject(i).optInt("alg"));
                if (algorithm != null) {
                    arrayList.add(new PubKeyCredParams(algorithm, PublicKeyCredentialType.PUBLIC_KEY));
                }
            }
            publicKeyCredentialCreationOptions.setPubKeyCredParams(arrayList);
        }
        JSONObject selectionObject = jsonObject.optJSONObject("authenticatorSelection");
        if (selectionObject != null) {
            String attachmentName = selectionObject.optString("authenticatorAttachment");
            // An empty or missing authenticatorAttachment leaves attachment null, while
            // residentKey and userVerification go to fromString even when they are empty strings.
            Attachment attachment = !TextUtils.isEmpty(attachmentName) ? Attachment.fromString(attachmentName) : null;
            // requireResidentKey becomes null when the key is absent, so a missing flag stays
            // distinct from false.
            publicKeyCredentialCreationOptions.setAuthenticatorSelection(new AuthenticatorSelection(attachment, ResidentKeyRequirement.fromString(selectionObject.optString("residentKey")), selectionObject.has("requireResidentKey") ? Boolean.valueOf(selectionObject.optBoolean("requireResidentKey")) : null, UserVerificationRequirement.fromString(selectionObject.optString("userVerification"))));
        }
        // A missing excludeCredentials gives null from optJSONArray, which is passed to
        // parseCredentialDescriptors as is.
        publicKeyCredentialCreationOptions.setExcludeList(Fido2Utils.parseCredentialDescriptors(jsonObject.optJSONArray("excludeCredentials")));
        String attestation = jsonObject.optString("attestation");
        // Attestation is set only when the string is non-empty; otherwise the options object keeps
        // whatever it already held.
        if (!TextUtils.isEmpty(attestation)) {
            publicKeyCredentialCreationOptions.setAttestation(AttestationConveyancePreference.fromString(attestation));
        }
        return publicKeyCredentialCreationOptions;
    }

    public void onRequestFailed(Throwable th, AcSourceInfo info, HashMap map) {
        // Forwards the failure to the trace singleton under fixed category strings, passing info
        // and map through unchanged.
        TraceManager.Holder.INSTANCE.uploadTrace("network_error", "http_req_fail", "error", th, info, map);
    }

    public static long multiplyAdd(long value, long factor, long offset, long extra) {
        // Long arithmetic that wraps silently on overflow; for example, multiplyAdd(3, 4, 5, 6) is
        // 3*4+5+6 = 23.
        return value * factor + offset + extra;
    }

    public static String readOption(Config config) {
        // Config.retrieveOption without a default throws IllegalArgumentException when the target
        // name option is missing.
        return config.retrieveOption(TargetConfig.OPTION_TARGET_NAME);
    }

    public static String readOptionOrDefault(TargetConfig config, String defaultValue) {
        // Returns defaultValue when the target name option is absent.
        return config.retrieveOption(TargetConfig.OPTION_TARGET_NAME, defaultValue);
    }
}
