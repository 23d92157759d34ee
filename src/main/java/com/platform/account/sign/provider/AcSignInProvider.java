/*
 * Serves the sign-in module to the rest of the app as the ARouter service at "/sign_in/provider".
 * The login, register and sign-in calls all end in startLoginOrRegisterActivity. It builds an
 * explicit intent from an AcLoginExtra and starts it for a result when given an Activity. The
 * context saved by init is the one startSignIn and subscribePush use, so init must come first.
 * mSignInState holds the AccountState from setSignInCallback until reset, clearSignInState or
 * onSignInReset swaps in a new one. Biometric binds go to AcBiometricRepo, and exitAccount deletes
 * account data on a background thread.
 */
package com.platform.account.sign.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.account.AccountState;
import com.jalrovik.account.signin.CtaStatusLiveData;
import com.jalrovik.config.SignInConfigData;
import com.jalrovik.router.ArouterRouter;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.ipc.IAcIpcExecutorFactory;
import com.platform.account.push.AcPushManager;
import com.platform.account.sign.ipc.AcSignInIpcFactory;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.account.sign.login.biometric.repository.AcBiometricRepo;
import com.platform.account.sign.logout.AcLogoutMainActivity;
import com.platform.account.sign.logout.data.AcLogoutDeleteDataUserCase;
import com.platform.account.sign.push.AcExitAccountPushHandler;
import com.platform.account.sign.register.activity.AccountRegisterMainActivity;
import com.platform.account.sign.util.AcLoginNotifyHelper;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.account.signin.entity.AcLoginResult;

import java.util.concurrent.atomic.AtomicBoolean;

@Route(path = "/sign_in/provider")
public class AcSignInProvider implements IAcSignInProvider {

    private static final String TAG = "AcSignInProvider";
    /**
     * Set only by init and null until then.
     */
    private Context mContext;

    @StringRes
    private int mAgreementContentId;

    /** The state that the init hands over (see setSignInCallback); reset when sign-in resets. */
    private AccountState mSignInState = new AccountState();

    /**
     * The form with the default request code, used by startLoginActivity and
     * startRegisterActivity, and through them by launchLogin, openSignIn and startSignIn.
     */
    private void startLoginOrRegisterActivity(Context context, @NonNull AcLoginExtra loginExtraInfo, Class<?> clz, int flags) {
        startLoginOrRegisterActivity(context, loginExtraInfo, clz, flags, 118001);
    }

    private void startLoginOrRegisterActivity(Context context, @NonNull AcLoginExtra loginExtraInfo, Class<?> clz, int flags, int requestCode) {
        Intent startIntent = new Intent(context, clz);
        startIntent.putExtras(loginExtraInfo.toExtras());
        // A flags value of 0, as startRegisterActivity passes, adds no caller flags.
        if (flags != 0) {
            startIntent.addFlags(flags);
        }
        // These two flags are always added. If the target activity is already in the task, the
        // activities above it are removed and the running instance receives this intent instead of
        // a second copy being created.
        startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // An Activity caller gets the result back under the given request code (118001 unless one
        // is passed). Any other context has no task to start into, so NEW_TASK is added and no
        // result is returned.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(startIntent, requestCode);
        } else {
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(startIntent);
        }
    }

    @Override
    public Intent createLoginActivityIntent(@NonNull AcLoginExtra.SourceExtra sourceExtra) {
        // This is an implicit intent that names an action, not a class, so the system resolves
        // which activity handles it. Only the given SourceExtra, wrapped in a new AcLoginExtra, is
        // attached, and the caller must start the intent itself.
        Intent intent = new Intent("com.usercenter.action.activity.open.guide.login");
        AcLoginExtra loginExtra = new AcLoginExtra(sourceExtra);
        intent.putExtras(loginExtra.toExtras());
        return intent;
    }

    @Override
    public void deleteBiometricBind(String ssoId, String encryptedAccountName) {
        AcBiometricRepo.get().removeBiometricBindData(ssoId, encryptedAccountName);
    }

    @Override
    public void exitAccount(AcSourceInfo sourceInfo, boolean deleteData) {
        AccountLogUtil.i(TAG, "exitAccount isClearData=" + deleteData);
        // The work runs on the background executor, so exitAccount returns before anything is
        // deleted and the caller gets no result.
        AccountAppExecutors.get().backgroundThread().execute(() -> {
            ICoreProvider coreProvider = ArouterRouter.getInstance().navigation(ICoreProvider.class);
            boolean isLogin = coreProvider.isLogin();
            AccountLogUtil.i(TAG, "hasPrimaryToken " + isLogin);
            // When the core provider reports no login, nothing is deleted and the task only logs.
            if (isLogin) {
                AcLogoutDeleteDataUserCase.delete(sourceInfo, deleteData);
            }
        });
    }

    @Override
    public IAcIpcExecutorFactory getIpcFactory() {
        // Returns a new factory on each call.
        return new AcSignInIpcFactory();
    }


    @Override
    public LiveData<AcLoginResult> getLoginResultLiveData() {
        return AcLoginNotifyHelper.getLoginResultLiveData();
    }

    @Override
    public Intent getLogoutIntent(Context context) {
        AccountLogUtil.i(TAG, "getLogoutIntent");
        // An explicit intent to AcLogoutMainActivity with no extras. The overload below lets
        // AcLogoutMainActivity.getIntent add the frozen-account flag.
        return new Intent(context, AcLogoutMainActivity.class);
    }

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void removeLoginResultLiveData() {
        AcLoginNotifyHelper.removeLoginResultLiveData();
    }

    @Override
    public void saveBiometricBind(String ssoId, byte[] encryptedPassword, String guid, String encryptedAccountName) {
        // The constructor takes ssoId, account name, password and guid, an order that differs from
        // this method's parameter order.
        AcBiometricBindData bindData = new AcBiometricBindData(ssoId, encryptedAccountName, encryptedPassword, guid);
        AcBiometricRepo.get().insertBiometricBindData(bindData);
    }

    @Override
    public void startLoginActivity(Context context, @NonNull AcLoginExtra loginExtraInfo, int flag) {
        startLoginOrRegisterActivity(context, loginExtraInfo, AccountLoginMainActivity.class, flag);
    }

    @Override
    public void startRegisterActivity(Context context, @NonNull AcLoginExtra loginExtraInfo) {
        startLoginOrRegisterActivity(context, loginExtraInfo, AccountRegisterMainActivity.class, 0);
    }

    @Override
    public void subscribePush() {
        // Relies on init having set mContext, and the handler receives that stored context.
        AcPushManager.getInstance().subscribe(new AcExitAccountPushHandler(mContext));
    }

    @Override
    public Intent getLogoutIntent(Context context, boolean isFrozenAccount) {
        AccountLogUtil.i(TAG, "getLogoutIntent isFrozenAccount=" + isFrozenAccount);
        return AcLogoutMainActivity.getIntent(context, isFrozenAccount);
    }

    @Override
    public void startLogin(Context context, AcLoginExtra loginExtra, int requestCode) {
        // The only entry that passes its own request code. A context that is not an Activity still
        // gets NEW_TASK and no result.
        startLoginOrRegisterActivity(context, loginExtra, AccountLoginMainActivity.class, 0, requestCode);
    }

    /** The page goes on once the privacy agreement is passed (see CtaStatusLiveData). */
    @Override
    public CtaStatusLiveData createSignInHelper(FragmentActivity activity) {
        return new CtaStatusLiveData(new AtomicBoolean(true), activity);
    }

    @Override
    public void startSignIn(AcSourceInfo sourceInfo, boolean supportsBiometricAuthentication, String schema) {
        // Example path: openSignIn builds an AcLoginExtra from sourceInfo.getBizAppInfo(), and
        // launchLogin calls startLoginActivity with flag 0. The helper then uses request code
        // 118001, or adds NEW_TASK when the context from init is not an Activity.
        openSignIn(mContext, sourceInfo);
    }

    @Override
    public void setSignInCallback(AccountState callback) {
        // Replaces the held state with the caller's object, which getSignInState returns until a
        // reset.
        mSignInState = callback;
    }

    @Override
    public AccountState getSignInState() {
        return mSignInState;
    }

    /** The sign-in page takes the account from the server's answer, so nothing is kept here. */
    @Override
    public void updateAccount(String userName, String ticket) {
        AccountLogUtil.i(TAG, "updateAccount");
    }

    @Override
    public void reset() {
        // Swaps in a fresh AccountState and leaves the previous object untouched for anyone still
        // holding it.
        mSignInState = new AccountState();
    }

    @Override
    public void clearSignInState() {
        // clearSignInState and onSignInReset both share this reset.
        reset();
    }

    @Override
    public void onSignInReset() {
        reset();
    }

    @Override
    public void openSignIn(Context context, AcSourceInfo sourceInfo) {
        launchLogin(context, new AcLoginExtra(new AcLoginExtra.SourceExtra(sourceInfo.getBizAppInfo())));
    }

    @Override
    public void launchLogin(Context context, AcLoginExtra extra) {
        // Flag 0 means no caller flags beyond the ones the helper always adds.
        startLoginActivity(context, extra, 0);
    }

    @Override
    public Intent getLoginIntent(AcLoginExtra.SourceExtra config) {
        // Returns the same implicit-action intent as createLoginActivityIntent, not the explicit
        // one that startLoginActivity uses.
        return createLoginActivityIntent(config);
    }

    @Override
    public boolean isSignInSupported(Context context) {
        // Reports sign-in as supported for every context.
        return true;
    }

    /** The sign-in page loads its configuration as it opens, so nothing is loaded ahead. */
    @Override
    public void preloadSignIn() {
        AccountLogUtil.i(TAG, "preloadSignIn");
    }

    @Override
    public SignInConfigData getSignInConfig() {
        // Returns a new default SignInConfigData on every call.
        return new SignInConfigData();
    }

    /** The result reaches the pages through getLoginResultLiveData, so this only logs it. */
    @Override
    public void onSignInResult(String ticket, String userName, byte[] userKey) {
        AccountLogUtil.i(TAG, "onSignInResult");
    }
}
