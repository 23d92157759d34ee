/*
 * Checks whether a package is signed with one of a fixed set of known certificates.
 * isSignatureValid decides whether to compare against the whole KnownCertificates list or only its
 * first entry. findMatchingSignature then wraps the package's single signature in ByteCertData and
 * matches it by equals. getInstance keeps one shared verifier, created under a class lock after
 * CertificateLoader.init runs.
 */
package com.jalrovik.common3;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.util.Log;

import com.jalrovik.internal.Preconditions;
import com.google.errorprone.annotations.CheckReturnValue;
import com.google.errorprone.annotations.RestrictedInheritance;

import javax.annotation.Nullable;

@CheckReturnValue
@RestrictedInheritance(allowedOnPath = ".*java.*/com/google/android/gms/common/testing/.*", explanation = "Sub classing of GMS Core's APIs are restricted to testing fakes.", link = "go/gmscore-restrictedinheritance")
public final class GoogleSignatureVerifier {
    /**
     * Null until the first getInstance call. Later calls return this same object whatever context
     * they pass.
     */
    @Nullable
    public static GoogleSignatureVerifier instance;
    public final Context appContext;

    public GoogleSignatureVerifier(Context context) {
        // Stores the application context rather than the context the caller passed.
        this.appContext = context.getApplicationContext();
    }

    public static GoogleSignatureVerifier getInstance(Context context) {
        Preconditions.checkNotNull(context);
        // The class lock makes CertificateLoader.init and construction happen once, even when
        // threads race on the first call.
        synchronized (GoogleSignatureVerifier.class) {
            if (instance == null) {
                CertificateLoader.init(context);
                instance = new GoogleSignatureVerifier(context);
            }
        }
        return instance;
    }

    @Nullable
    public static final CertData findMatchingSignature(PackageInfo packageInfo, CertData... certificates) {
        Signature[] signatureArr = packageInfo.signatures;
        if (signatureArr == null) {
            return null;
        }
        // Any signature count other than exactly one, zero included, gives null after the warning.
        if (signatureArr.length != 1) {
            Log.w("GoogleSignatureVerifier", "Package has more than one signature.");
            return null;
        }
        ByteCertData packageCert = new ByteCertData(packageInfo.signatures[0].toByteArray());
        // Candidates are tried in order and the first equal one is returned. An empty candidate
        // list gives null.
        for (int index = 0; index < certificates.length; index++) {
            if (certificates[index].equals(packageCert)) {
                return certificates[index];
            }
        }
        return null;
    }

    // The full certificate list is only used for the Play Store or Play services when installed as a system app.
    public static final boolean isSignatureValid(PackageInfo packageInfo, boolean useAllCertificates) {
        boolean checkAll = useAllCertificates;
        // For the two Play package names, the caller's flag survives only when applicationInfo is
        // present and its flags share a bit with 129. For any other package, or a null
        // packageInfo, the flag passes through unchanged.
        if (useAllCertificates && packageInfo != null) {
            if ("com.android.vending".equals(packageInfo.packageName) || "com.google.android.gms".equals(packageInfo.packageName)) {
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                checkAll = applicationInfo != null && (applicationInfo.flags & 129) != 0;
            }
        }
        if (packageInfo == null || packageInfo.signatures == null) {
            return false;
        }
        // Example: useAllCertificates false compares only against certificates[0]. Passing true
        // for a package named com.android.vending without those flag bits also narrows the check
        // to certificates[0].
        return (checkAll ? findMatchingSignature(packageInfo, KnownCertificates.certificates) : findMatchingSignature(packageInfo, KnownCertificates.certificates[0])) != null;
    }
}
