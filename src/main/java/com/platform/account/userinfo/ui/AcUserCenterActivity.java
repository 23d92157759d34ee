/*
 * Entry activity for the user centre that puts setup behind a consent step. onCreate resolves the
 * sign-in and core providers through the router, creates the view model and wires the consent
 * view. If a recreated instance's bundle says consent was passed, it calls initUserCenter at once;
 * otherwise it only observes the sign-in helper. initUserCenter runs the brand and region checks,
 * adds the fragment, hides the consent view, sets ctaStatusShown, parses the caller's app info and
 * observes login state, and onNewIntent re-parses the intent for a reused instance.
 */
package com.platform.account.userinfo.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.compat.CallbackAdapter;
import com.jalrovik.camera.ResultDispatcher;
import androidx.lifecycle.Observer;
import com.jalrovik.dispatch.Fido2Helper;
import com.jalrovik.identity.DeviceInfoUtil;
import com.jalrovik.log.Logger2;
import com.jalrovik.account.callback.UserCenterFragment;
import com.jalrovik.params.IntentParams;
import com.jalrovik.regioncfg.DisableAreaChecker;
import com.jalrovik.session.AccountSession;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.uiutil.ErrorMessageProvider;
import com.jalrovik.upgrade.UpgradeHandler;
import com.jalrovik.router.Router;
import com.jalrovik.viewmodel.LoginStateStore;
import com.jalrovik.viewmodel.UserCenterViewModel;
import com.heytap.msp.sdk.brand.BrandEnvSdk;
import com.oplus.account.R;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.api.IAccountInitProvider;
import com.platform.account.api.ICoreProvider;
import com.platform.account.api.IUserCenterProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.AppInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.support.ui.AcBaseBizActivity;
import com.platform.account.signin.entity.AcLoginResult;
import com.platform.account.userinfo.widget.AcCtaAuthorityView;

import java.util.UUID;

@Route(path = "/user_info/home", name = "对外的统一入口")
public class AcUserCenterActivity extends AcBaseBizActivity {
    public Bundle savedState;

    public ICoreProvider coreProvider;

    public IAcSignInProvider signInProvider;

    public UserCenterViewModel userCenterViewModel;

    public AcCtaAuthorityView ctaAuthorityView;

    /**
     * Becomes true only once initUserCenter gets past the brand and region checks;
     * onSaveInstanceState saves it as account_cta_status so that a recreated activity skips the
     * consent step.
     */
    public boolean ctaStatusShown = false;
    public static final int defaultCode = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        setContentView(R.layout.ac_layout_activity_userinfo_setting);

        // A missing sign-in provider is turned into a ComponentException so that the catch below
        // logs its message; signInProvider then stays null.
        try {
            IProvider provider = Router.getInstance().navigation(IAcSignInProvider.class);
            if (provider == null) {
                throw new ComponentException(IAcSignInProvider.class.getSimpleName() + "is not express");
            } else {
                signInProvider = (IAcSignInProvider) provider;
            }
        } catch (Exception e) {
            Logger2.error("AcUserCenterActivity", e.getMessage());
        }

        try {
            coreProvider = Router.getInstance().navigation(ICoreProvider.class);
        } catch (Exception e) {
            Logger2.logException("AcUserCenterActivity", e);
        }
        userCenterViewModel = new ViewModelProvider(AcUserCenterActivity.this).get(UserCenterViewModel.class);

        ctaAuthorityView = findViewById(R.id.cta_bg);
        ctaAuthorityView.getCtaApplyTextView().setOnClickListener(new com.jalrovik.login.history.ViewClickListener(11, this));

        boolean isCtaShown = false;
        // The key is only ever written as true, and getBoolean returns the false default when it
        // is absent, so a first launch always takes the sign-in helper path.
        if (savedInstanceState != null) {
            isCtaShown = savedInstanceState.getBoolean("account_cta_status", false);
        }

        if (isCtaShown) {
            initUserCenter();
        } else {
            // Without the saved flag, the user centre is not built here; the activity instead
            // observes the sign-in helper's LiveData, bound to its own lifecycle.
            signInProvider.createSignInHelper(this).observe(this, new com.jalrovik.callback2.ResultDispatcher(29, this));
        }
    }

    public final void initUserCenter() {
        // When the brand check returns true the activity finishes before any UI is set up; an SDK
        // exception is only logged, and setup goes on to the region check.
        try {
            BrandEnvSdk.init(this);
            if (BrandEnvSdk.checkBrandEnv(this)) {
                finish();
                return;
            }
        } catch (Exception e) {
            Logger2.logException("AcUserCenterActivity", e);
        }

        // Overseas devices in a disabled area go to the account-disabled route and the activity
        // finishes, so no fragment is added and ctaStatusShown stays false.
        if (DeviceInfoUtil.isOverseas() && DisableAreaChecker.isInDisableArea()) {
            Router.getInstance().build("/account/account_disable").navigation();
            finish();
            return;
        }

        // After recreation the fragment manager restores the fragment already in nav_main, so
        // adding only into an empty slot keeps one user-centre fragment; commitAllowingStateLoss
        // avoids the exception a plain commit throws once state is saved.
        if (getSupportFragmentManager().findFragmentById(R.id.nav_main) == null) {
            UserCenterFragment fragment = new UserCenterFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.nav_main, fragment, null);
            fragmentTransaction.commitAllowingStateLoss();
        }

        ctaAuthorityView.setVisibility(View.GONE);
        // The user-centre provider's after-consent setup: it gathers the logout page's data.
        Router.getInstance().navigation(IUserCenterProvider.class).initAfterCTA(this);
        ctaStatusShown = true;

        parseIntentInfo();

        //登录状态监听
        new ViewModelProvider(this).get(LoginStateStore.class);
        LoginStateStore.getLoginState().observe(this, new com.jalrovik.callback4.ResultDispatcher(19, this));
        initExtendableConfig();
    }

    private void initExtendableConfig() {
        // The upgrade check runs only for a logged-in user, and only when the account-init
        // provider is found and returns a non-null handler.
        if (!coreProvider.isLogin()) {
            return;
        }
        IAccountInitProvider iAccountInitProvider = (IAccountInitProvider) Fido2Helper.navigate("/account_init/account_init");
        UpgradeHandler upgradeImpl = null;
        if (iAccountInitProvider != null) {
            upgradeImpl = iAccountInitProvider.getAccountConfig();
        } else {
            Logger2.debug("a", "getUpgradeImpl is null");
        }
        if (upgradeImpl != null) {
            upgradeImpl.checkUpgrade(this, 1);
        }
    }

    @Override
    public final Observer<AcLoginResult> getLoginResultObserver() {
        return new ResultDispatcher(16, this);
    }

    /**
     * When the APP_INFO JSON parses, a missing biz trace id is filled in, for example UUID
     * 123e4567-e89b-12d3-a456-426614174000 gives uc_123e4567e89b12d3a456426614174000. The
     * BizAppInfo built from it becomes the source info and a trace tagged UC starts; any exception
     * is logged and swallowed.
     */
    public final void parseIntentInfo() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        try {
            String sb = intent.getStringExtra(IntentParams.Keys.APP_INFO);
            AppInfo fromJson = AppInfo.fromJson(sb);
            if (fromJson != null) {
                if (TextUtils.isEmpty(fromJson.getBizTraceId())) {
                    fromJson.bizTraceId = "uc_" + UUID.randomUUID().toString().replace("-", "").toLowerCase();
                }
                BizAppInfo bizAppInfo = new BizAppInfo(fromJson.getPackageName(), AccountSession.resolveAppVersion(this, fromJson.getPackageName(), String.valueOf(fromJson.appVersion)), fromJson.getBizAppId(), fromJson.getBizAppKey(), fromJson.getBizTraceId());
                setSourceInfo(new AcSourceInfo(bizAppInfo));
                TraceManager.Holder.INSTANCE.startTrace(getSourceInfo(), "UC");
            }
        } catch (Exception e) {
            CallbackAdapter.logErrorMessage(e, new StringBuilder().append("get intent error :"), "AcUserCenterActivity");
        }
    }

    @Override
    public final boolean isSupportToolbar() {
        return false;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger2.info("AcUserCenterActivity", "onNewIntent");
        // setIntent must come first, because parseIntentInfo reads getIntent and would otherwise
        // parse the intent the activity was first started with.
        setIntent(intent);
        parseIntentInfo();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ErrorMessageProvider.onConfigChanged(this);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (ctaStatusShown) {
            outState.putBoolean("account_cta_status", true);
        }
    }
}
