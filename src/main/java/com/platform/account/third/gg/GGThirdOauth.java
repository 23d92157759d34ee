/*
 * Starts Google sign-in through a headless login fragment. The constructor reads the server client
 * id from the manifest meta-data and builds a GoogleSignInClient that requests id, id token and
 * email. reqOauth first gets lifecycle cleanup from the base class, then signs out any earlier
 * session, marks the instance active and adds a fresh GgLoginFragment that carries the caller's
 * callback. resetCallback later swaps the callback on that fragment, found by the same tag. The
 * results of sign-out, including cancellation, are discarded.
 */
package com.platform.account.third.gg;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalrovik.login.GgLoginFragment;
import com.platform.account.third.api.Callback;
import com.platform.account.third.api.utils.LogUtils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.interfaces.BaseThirdOauthApi;

public class GGThirdOauth extends BaseThirdOauthApi {

    /**
     * Names the meta-data entry that holds the server client id; the constant is not the id
     * itself.
     */
    private static final String GUGE_AK = "google_app_key";
    private final GoogleSignInClient mGgSignInClient;
    /**
     * Set to true on each reqOauth and never reset within this class.
     */
    public boolean isActiveOauth = false;

    public GGThirdOauth(Context context) {
        super(context);
        LogUtils.i("GGThirdOauth create");
        // Derive sign-in options from the defaults, using the server client id from the manifest meta-data
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        String value = "";
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // getString with a default returns an empty string when the entry is absent, so value
            // stays empty both in that case and when the package lookup fails.
            value = appInfo.metaData.getString(GUGE_AK, "");
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("getMetaData error msg: "+e.getMessage());
        }
        String localServerClientId = value;
        // requestIdToken checks the id is not empty and matches any id the defaults carry.
        GoogleSignInOptions ggOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestId()
            .requestIdToken(localServerClientId)
            .requestEmail()
            .build();
        Context realContext;
        // An Activity context is swapped for the application context, so the client held in a
        // final field does not keep the activity alive.
        if (context instanceof Activity) {
            realContext = context.getApplicationContext();
        } else {
            realContext = context;
        }
        mGgSignInClient = GoogleSignIn.getClient(realContext, ggOptions);
    }

    @Override
    public ThirdOauthType getThirdType() {
        return ThirdOauthType.GG;
    }

    @Override
    public void reqOauth(FragmentActivity fragmentActivity, Callback<AuthorizedBean> callback) {
        super.reqOauth(fragmentActivity, callback);
        LogUtils.i("GGThirdOauth reqOauth");
        // Sign-out is started but not awaited; the login fragment is added straight after, while
        // sign-out may still be running.
        logout(fragmentActivity);
        isActiveOauth = true;
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        // Swap out any previous login fragment for a new one
        String fragmentTag = "GGLoginFragment";
        Fragment prevFragment = fragmentManager.findFragmentByTag(fragmentTag);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (prevFragment != null) {
            fragmentTransaction.remove(prevFragment);
        }
        GgLoginFragment ggOauthFragment = new GgLoginFragment();
        ggOauthFragment.callback = callback;
        fragmentTransaction.add(ggOauthFragment, fragmentTag);
        // commitAllowingStateLoss lets the transaction commit even after the activity has saved
        // its state, at the cost that the change can be lost if that state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void logout(FragmentActivity fragmentActivity) {
        GoogleSignInClient signInClient = mGgSignInClient;
        if (signInClient != null) {
            Task<Void> logoutTask = signInClient.signOut();
            // Tie the completion listener to the activity's lifecycle
            logoutTask.addOnCompleteListener(fragmentActivity, GGThirdOauth::onLogoutComplete);
            // This listener is added without an activity, so unlike the completion listener it is
            // not removed when the activity stops.
            logoutTask.addOnCanceledListener(GGThirdOauth::onLogoutDone);
        } else {
            LogUtils.e("gg logout failed: mGgSignInClient is null");
        }

    }

    /** Forwards the completion of the sign-out task to its handler. */
    public static void onLogoutComplete(Task<Void> logoutTask) {
        onLogoutTaskComplete(logoutTask);
    }

    @Override
    public void resetCallback(FragmentActivity fragmentActivity, Callback<AuthorizedBean> callback) {
        super.resetCallback(fragmentActivity, callback);
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        String fragmentTag = "GGLoginFragment";
        // When no login fragment is attached, the new callback is dropped without notice.
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag);
        if (fragment != null) {
            ((GgLoginFragment)fragment).callback = callback;
        }
    }

    @Override
    public void release() {

    }

    public GoogleSignInClient getGgSignInClient() {
        return mGgSignInClient;
    }

    // The sign-out result is ignored
    private static void onLogoutTaskComplete(Task<Void> task) {
    }

    // Cancellation of the sign-out is ignored
    private static void onLogoutDone() {
    }
}
