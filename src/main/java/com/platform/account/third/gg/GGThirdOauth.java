package com.platform.account.third.gg;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jalrovik.auth.SignInApi;
import com.jalrovik.common.CommonHelper;
import com.jalrovik.lifecycle.LifecycleFragment;
import com.jalrovik.login.GgLoginFragment;
import com.jalrovik.mapper.ApiExceptionMapper;
import com.platform.account.third.api.Callback;
import com.jalrovik.signin.SignInClient;
import com.jalrovik.tasks.CancelListener;
import com.jalrovik.tasks.CompletionListener;
import com.jalrovik.tasks.StopCallback;
import com.jalrovik.tasks.TaskExecutors;
import com.jalrovik.tasks.TaskImpl;
import com.platform.account.third.api.utils.LogUtils;
import com.jalrovik.util.PlayServicesUtils;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.tasks.Task;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.interfaces.BaseThirdOauthApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GGThirdOauth extends BaseThirdOauthApi {

    private static final String GUGE_AK = "google_app_key";
    private final SignInClient mGgSignInClient;
    public boolean isActiveOauth = false;

    public GGThirdOauth(Context context) {
        super(context);
        LogUtils.i("GGThirdOauth create");
        // Derive sign-in options from the defaults, using the server client id from the manifest meta-data
        GoogleSignInOptions signInOptions = GoogleSignInOptions.l;
        PlayServicesUtils.checkNotNull(signInOptions);
        HashSet<Scope> scopes = new HashSet<>(signInOptions.b);
        String serverClientId = signInOptions.g;
        Account account = signInOptions.c;
        String hostedDomain = signInOptions.h;
        HashMap extensionMap =
            GoogleSignInOptions.k0(signInOptions.i);
        String id = signInOptions.j;
        Scope scope = GoogleSignInOptions.n;
        scopes.add(scope);
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        String value = "";
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            value = appInfo.metaData.getString(GUGE_AK, "");
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("getMetaData error msg: "+e.getMessage());
        }
        String localServerClientId = value;
        PlayServicesUtils.checkNotEmpty(localServerClientId);
        PlayServicesUtils.checkArgument(serverClientId == null || serverClientId.equals(localServerClientId), "two different server client ids provided");
        scopes.add(GoogleSignInOptions.m);
        if (scopes.contains(GoogleSignInOptions.p)) {
            Scope maybeTokenScope = GoogleSignInOptions.o;
            if (scopes.contains(maybeTokenScope)) {
                scopes.remove(maybeTokenScope);
            }
        }
        if (account != null && scopes.isEmpty()) {
            // do nothing
        } else {
            scopes.add(GoogleSignInOptions.n);
        }
        GoogleSignInOptions ggOptions = new GoogleSignInOptions(
            3,
            new ArrayList<>(scopes),
            account,
            true,
            signInOptions.e,
            signInOptions.f,
            localServerClientId,
            hostedDomain,
            extensionMap,
            id);
        Context realContext;
        if (context instanceof Activity) {
            realContext = context.getApplicationContext();
        } else {
            realContext = context;
        }
        Api<GoogleSignInOptions> ggApi = SignInApi.API;
        ApiExceptionMapper selectionHandlerProvider = new ApiExceptionMapper();
        Looper looper = Looper.getMainLooper();
        GoogleApi.Settings gooleApiHandlerAdpater = new GoogleApi.Settings(selectionHandlerProvider, looper);
        mGgSignInClient = new SignInClient(realContext, null, ggApi, ggOptions, gooleApiHandlerAdpater);
    }

    @Override
    public ThirdOauthType getThirdType() {
        return ThirdOauthType.GG;
    }

    @Override
    public void reqOauth(FragmentActivity fragmentActivity, Callback<AuthorizedBean> callback) {
        super.reqOauth(fragmentActivity, callback);
        LogUtils.i("GGThirdOauth reqOauth");
        logout(fragmentActivity);
        isActiveOauth = true;
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        // Swap out any previous login fragment for a new one
        String fragmentTag = "GGLoginFragment";
        Fragment prevFragment = fragmentManager.C(fragmentTag);
        BackStackRecord fragmentTransaction = new BackStackRecord(fragmentManager);
        if (prevFragment != null) {
            fragmentTransaction.l(prevFragment);
        }
        GgLoginFragment ggOauthFragment = new GgLoginFragment();
        ggOauthFragment.callback = callback;
        fragmentTransaction.doAddOp(0, ggOauthFragment, fragmentTag, 1);
        fragmentTransaction.i(true);
    }

    private void logout(FragmentActivity fragmentActivity) {
        SignInClient signInClient = mGgSignInClient;
        if (signInClient != null) {
            Task<Void> logoutTask = signInClient.signOut();
            CommonHelper helper = new CommonHelper();
            TaskImpl task = (TaskImpl)logoutTask;
            CompletionListener listener = new CompletionListener(TaskExecutors.DIRECT_EXECUTOR, helper);
            task.listeners.add(listener);
            // Tie the completion listener to the activity's lifecycle
            LifecycleFragment fragment = LifecycleCallback.b(fragmentActivity);
            StopCallback callback;
            synchronized (fragment) {
                callback = (StopCallback) fragment.getCallback(StopCallback.class, "TaskOnStopCallback");
                if (callback == null) {
                    callback = new StopCallback(fragment);
                }
            }
            callback.addListener(listener);
            task.flush();

            CommonHelper cancelHelper = new CommonHelper();
            CancelListener cancelListener = new CancelListener(TaskExecutors.DIRECT_EXECUTOR, cancelHelper);
            task.listeners.add(cancelListener);
            task.flush();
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
        Fragment fragment = fragmentManager.C(fragmentTag);
        if (fragment != null) {
            ((GgLoginFragment)fragment).callback = callback;
        }
    }

    @Override
    public void release() {

    }

    public SignInClient getGgSignInClient() {
        return mGgSignInClient;
    }

    // The sign-out result is ignored
    private static void onLogoutTaskComplete(Task<Void> task) {
    }

    // Cancellation of the sign-out is ignored
    private static void onLogoutDone() {
    }
}
