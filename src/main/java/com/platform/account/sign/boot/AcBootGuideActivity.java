/*
 * Runs the boot-time account guide and reports one BootNotifyResult back to whoever started it.
 * The screen shows a titled page, a statement with privacy-policy and user-terms links, and either
 * a two-row service list or a single overseas icon. Tapping login forces the CTA pass, starts the
 * view model's config query and opens the sign-in screen. A successful sign-in makes the view
 * model start the guide page, and the observed result decides whether the CloudSdk guide runs
 * next. Skip, the JP region check, missing account data and each cloud outcome all end in
 * bootGuideFinish, which either returns the result through setResult or sends an intent to the
 * caller's package and action.
 */
package com.platform.account.sign.boot;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.COUILinearLayoutManager;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.grid.COUIPercentWidthLinearLayout;
import com.garberex.appcompat.scrollview.COUINestedScrollView;
import com.jalrovik.button.ButtonGroup;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.sdk.CloudSdk;
import com.jalrovik.text.TextViewStyleUtil;
import com.jalrovik.recycler.RecyclerViewUtil;
import com.jalrovik.router.ArouterRouter;
import com.jalrovik.theme.AttrColorUtil;
import com.heytap.cloudsdk.bean.CloudBootGuideResult;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.api.IProtocol;
import com.platform.account.base.cta.AcCtaManager;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.AcScreenUtils;
import com.platform.account.base.utils.AcStatementHelper;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.os.OSVersionUtil;
import com.platform.account.base.utils.ui.NavigationBarUtils;
import com.platform.account.sign.R;
import com.platform.account.sign.adapter.AcBootGuideAdapter;
import com.platform.account.sign.boot.bean.AcBootGuideListBean;
import com.platform.account.sign.boot.bean.BootNotifyResult;
import com.platform.account.sign.boot.viewmodel.AcBootGuideViewModel;
import com.platform.account.sign.util.AcBootGuideUtils;
import com.platform.account.sign.util.AcUrlUtils;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.account.support.ui.AcBaseBizActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 开机引导页
 *
 */
public class AcBootGuideActivity extends AcBaseBizActivity implements View.OnClickListener {
    private static final String TAG = "AcBootGuideActivity";

    /**
     * 外部的action动作
     */
    private static final String EXTRA_ACTION = "extra_action";
    /**
     * 外部的包名
     */
    private static final String EXTRA_PACKAGE_NAME = "extra_package_name";
    /**
     * 点击登录结果，成功或者失败
     */
    private static final int RESULT_CODE_FAILURE = 10001;
    /**
     * result code,用于返回activity的结果
     */
    private static final String RESULT_CODE = "resultCode";
    /**
     * Extra key that tags the outgoing intent with its sender; bootGuideFinish always sets it to
     * ACCOUNT.
     */
    private final static String EXTRA_FROM = "extraFrom";
    private static final String ACCOUNT = "account";
    private final static String REGION_MARK_JP = "JP";

    /**
     * Package of the app that launched the guide, read from the intent. It names the sign-in
     * source, fills the BizAppInfo and is the target package of the notify intent.
     */
    private String mExtraPackageName;

    /**
     * 登录 会跳转到登录界面完成
     */
    private ActivityResultLauncher<String> mLoginLauncher;

    /**
     * Action from the launching intent. When it is empty, bootGuideFinish returns the result
     * through setResult instead of starting an activity with this action.
     */
    private String mExtraAction;
    private AcBootGuideViewModel mAcBootGuideViewModel;
    /**
     * Groups the back and login buttons so they get configuration changes together and are
     * released in onDestroy. It stays null if onCreate returned early.
     */
    private ButtonGroup mButtonLayoutCtrl;
    /**
     * Wraps the single login button that replaces the two-button row when the back button is
     * hidden. It is also null after an early return.
     */
    private ButtonStateHelper mExpLoginBtnWrap;

    @Override
    protected boolean isSupportToolbar() {
        // No toolbar; the layout carries its own large title.
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below OS version code 30 an older base theme is applied. It must be set before
        // setContentView so the inflated views use it.
        if (OSVersionUtil.getOSVersionCode() < 30) {
            setTheme(R.style.AcAppBaseTheme_os13);
        }
        //判断是否需要隐藏底部导航栏
        if (NavigationBarUtils.isGestureNavMode(this)) {
            // In gesture navigation the bar is always hidden for this window, and
            // hideNavigationBarOnAllActivity is also called. Otherwise the bar is hidden only
            // here, and only if needHideNavigationBar agrees.
            AcBootGuideUtils.hideNavigationBar(getWindow());
            AcBootGuideUtils.hideNavigationBarOnAllActivity(this);
        } else {
            if (AcBootGuideUtils.needHideNavigationBar(this)) {
                AcBootGuideUtils.hideNavigationBar(getWindow());
            }
        }

        // The extras are read before the region check so that bootGuideFinish can address the
        // caller even on the early exit.
        mExtraPackageName = getIntent().getStringExtra(EXTRA_PACKAGE_NAME);
        mExtraAction = getIntent().getStringExtra(EXTRA_ACTION);
        //日本不显示
        String regionMark = DeviceUtil.getRegionMark();
        AccountLogUtil.i(TAG, "current region mark = " + regionMark);
        if (REGION_MARK_JP.equalsIgnoreCase(regionMark)) {
            // The result is reported before finish(). Returning here skips setContentView,
            // initView and initViewModel, so no views, button helpers or view model exist.
            bootGuideFinish(BootNotifyResult.fail("JP not support"));
            finish();
            return;
        }

        setContentView(R.layout.ac_layout_activity_boot_guide);
        initView();
        initViewModel();

        // The launcher is registered during onCreate, before the activity starts. Login clicks
        // launch it with an empty string, which createIntent does not use.
        mLoginLauncher = registerForActivityResult(new ActivityResultContract<String, String>() {
            @NonNull
            @Override
            public Intent createIntent(@NonNull Context context, String intent) {
                // The sign-in provider is resolved through the router on each launch. The source
                // extra carries the caller's package and its version name, and its other three
                // fields are empty.
                IAcSignInProvider signInProvider = (IAcSignInProvider) ArouterRouter.getInstance().build("/sign_in/provider").navigation();
                return signInProvider.createLoginActivityIntent(new AcLoginExtra.SourceExtra(mExtraPackageName,
                        AppInfoUtil.getVersionName(AcBootGuideActivity.this, mExtraPackageName), "", "", ""));
            }

            @Override
            public String parseResult(int resultCode, @Nullable Intent intent) {
                // Only a RESULT_OK sign-in moves on to the guide page; any other result leaves
                // this screen as it is. parseResult returns null, so the follow-up happens here
                // and not in the callback below.
                if (resultCode == RESULT_OK) {
                    mAcBootGuideViewModel.startBootGuidePage(mExtraPackageName);
                }
                return null;
            }
        }, new ActivityResultCallback<String>() {
            @Override
            public void onActivityResult(String o) {

            }
        });

        // Tags this screen with the caller's app info built from the intent extras.
        setSourceInfo(new AcSourceInfo(getBizInfo()));
    }

    /**
     * Fills only the package name and version name; version code, channel id and system version
     * stay empty strings.
     */
    private BizAppInfo getBizInfo() {
        String appVersionCode = "";
        String channelId = "";
        String sysVersion = "";
        String appVersion = AppInfoUtil.getVersionName(this, mExtraPackageName);
        BizAppInfo appInfo = new BizAppInfo(mExtraPackageName, appVersion, appVersionCode,
                channelId, sysVersion
        );
        return appInfo;
    }

    private void initView() {
        COUINestedScrollView mScrollView = findViewById(R.id.scrollView);
        View bottomLine = findViewById(R.id.divider_line);

        COUIPercentWidthLinearLayout bodyLayout = (COUIPercentWidthLinearLayout) findViewById(R.id.body_layout);
        // Passes whether the activity is embedded into the percent-width body layout.
        bodyLayout.setIsParentChildHierarchy(AcScreenUtils.isActivityEmbedded(this));

        mButtonLayoutCtrl = new ButtonGroup();
        View rlBottomControl = findViewById(R.id.rl_bottom_control);
        COUIButton buttonBack = findViewById(R.id.btn_back);
        buttonBack.setOnClickListener(this);
        // Only the back and login buttons join the group. The overseas login button gets its own
        // ButtonStateHelper instead.
        mButtonLayoutCtrl.addButton(buttonBack);
        COUIButton buttonLogin = findViewById(R.id.btn_login);
        buttonLogin.setOnClickListener(this);
        mButtonLayoutCtrl.addButton(buttonLogin);

        COUIButton buttonLoginExp = findViewById(R.id.btn_login_exp);
        buttonLoginExp.setOnClickListener(this);

        mExpLoginBtnWrap = new ButtonStateHelper(buttonLoginExp, 0);


        TextView tvRight = findViewById(R.id.tv_right);
        tvRight.setOnClickListener(this);

        TextView tvLargeTitle = findViewById(R.id.tv_large_title);
        // The title is the format string with the device brand inserted.
        tvLargeTitle.setText(String.format(getString(R.string.ac_string_boot_title_desc), DeviceUtil.getBrand(this)));

        //判断UI适配类型
        if (AcBootGuideUtils.needHideReturnButton(this)) {
            // When the back button must be hidden, the whole two-button row goes and btn_login_exp
            // shows instead. onClick treats both login buttons the same way.
            rlBottomControl.setVisibility(View.GONE);
            buttonLoginExp.setVisibility(View.VISIBLE);
        }

        TextViewStyleUtil.applyStyle(tvRight);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.ac_color_panel_global_bg));
        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ac_color_global_bg));

        setStatement();

        RecyclerView mRecyclerView = findViewById(R.id.rv_app_icons);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        RecyclerViewUtil.setScrollEnabled(mRecyclerView, false);

        //海外版不显示服务列表
        if (DeviceUtil.isExp()) {
            // Overseas builds hide the service list and show the foreign variant of the large
            // icon.
            mRecyclerView.setVisibility(View.GONE);
            ((ImageView)findViewById(R.id.boot_big_icon)).setImageResource(R.drawable.ac_boot_big_icon_foreign);
        } else {
            mRecyclerView.addItemDecoration(new COUIRecyclerView.COUIRecyclerViewItemDecoration(this));
            // Outside overseas builds, the list gets the COUI divider decoration, which reads each
            // holder's divider settings. A COUILinearLayoutManager replaces the one set above.
            mRecyclerView.setLayoutManager(new COUILinearLayoutManager(this));

            List<AcBootGuideListBean> mList = new ArrayList<>();
            // Two fixed rows, digital assets then smart services, each given as title, content and
            // icon resource ids.
            mList.add(new AcBootGuideListBean(R.string.ac_string_boot_digital_assets_title,
                    R.string.ac_string_boot_digital_assets_content, R.drawable.ac_boot_digital_assets));

            mList.add(new AcBootGuideListBean(R.string.ac_string_boot_smart_services_title,
                    R.string.ac_string_boot_smart_services_content, R.drawable.ac_boot_smart_services));

            mRecyclerView.setAdapter(new AcBootGuideAdapter(this, mList));
        }


        // Hides bottomLine once the content is scrolled to its end. For example, with content 1500
        // px tall inside a 1000 px view, scrollY 500 counts as the bottom and the line turns
        // invisible; at 499 it stays visible.
        mScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (scrollView, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // With no child there is nothing to measure.
            if (scrollView.getChildCount() == 0) {
                return;
            }
            int childHeight = scrollView.getChildAt(0).getMeasuredHeight();
            boolean isBottom = scrollY >= (childHeight - scrollView.getMeasuredHeight());
            setViewVisibility(bottomLine, isBottom ? View.INVISIBLE : View.VISIBLE);
        });
    }

    private void initViewModel() {
        // Observes the view model's notify result, with this activity as the lifecycle owner.
        mAcBootGuideViewModel = ViewModelProviders.of(this).get(AcBootGuideViewModel.class);
        mAcBootGuideViewModel.getBootNotifyResult().observe(this, response -> {
            // Missing account data ends the guide as a failure. With data present but no cloud
            // guide needed, it ends as a success that carries the data.
            if (response.accountdata == null) {
                AccountLogUtil.i(TAG, "accountData is null ");
                bootGuideFinish(BootNotifyResult.fail("account data null"));
                return;
            }

            if (!response.isNeedCloudBoot) {
                AccountLogUtil.i(TAG, "notifyResult success cloud is not need");
                bootGuideFinish(BootNotifyResult.success(response.accountdata));
                return;
            }

            // Otherwise the cloud guide runs. A null result ends as a plain success. clickType 1
            // ends as a success with the backup list, backup card and switch status JSON attached.
            // Any other clickType ends as successSkipCloud.
            CloudSdk.getInstance().startBootGuide(this, cloudBootGuideResult -> {
                if (cloudBootGuideResult == null) {
                    AccountLogUtil.i(TAG, "notifyResult success cloud is unenable");
                    bootGuideFinish(BootNotifyResult.success(response.accountdata));
                    return;
                }

                AccountLogUtil.i(TAG, "intent cloud onActivityResult ok:   " + cloudBootGuideResult.clickType);
                // 用户点击开启按钮
                if (cloudBootGuideResult.clickType == 1){
                    AccountLogUtil.i(TAG, "intent cloud onActivityResult ok notify");

                    BootNotifyResult.CloudData cloudData = new BootNotifyResult.CloudData(cloudBootGuideResult.backupListJson,
                            cloudBootGuideResult.backupCardJson, cloudBootGuideResult.switchStatusJson, cloudBootGuideResult.clickType);
                    bootGuideFinish(BootNotifyResult.success(response.accountdata, cloudData));
                } else {
                    AccountLogUtil.i(TAG, "intent cloud onActivityResult skip or back, status is " + cloudBootGuideResult.clickType);
                    AccountLogUtil.i(TAG, "intent cloud onActivityResult skip or back notify");
                    bootGuideFinish(BootNotifyResult.successSkipCloud(response.accountdata));
                }
            });

        });
    }

    /**
     * Builds the agreement text from a message variant chosen by isExp, filled with the brand
     * title, the privacy title and the registration title. spanTextList and listeners are filled
     * in the same order: the privacy title comes first with the privacy-policy link, then the
     * registration title with the user-terms link.
     */
    private void setStatement() {
        TextView clickAccept = findViewById(R.id.agreement_content);

        String bootStatement = getString(R.string.ac_string_boot_title_desc, DeviceUtil.getBrand(this));
        String ucGuidePrivacy = getString(R.string.ac_diff_cta_uc_guide_privacy_policy_title);
        String activity_registration = getString(R.string.ac_diff_cta_activity_registration_title);
        String acceptString = getString(DeviceUtil.isExp() ? R.string.ac_diff_cta_privacy_agreement_message_os_v12 : R.string.ac_diff_cta_privacy_agreement_message_cn_v12
                , bootStatement, ucGuidePrivacy, activity_registration);
        List<String> spanTextList = new ArrayList<>();
        spanTextList.add(ucGuidePrivacy);
        spanTextList.add(activity_registration);

        AcStatementHelper.OnSpanClickListener privacySpanClick = () -> {
            IProtocol protocolService = (IProtocol) ArouterRouter.getInstance().build("/support/protocolHelper").navigation();
            // With no protocol service the URL stays empty and is still passed to openWebView.
            String url = "";
            if (protocolService != null) {
                //通过隐私协议helper获取跳转链接地址
                url = protocolService.getPrivacyPolicyTerm();
            }
            // When launched from the boot guide, isBootGuide=true is added to the privacy URL; the
            // user-terms link gets no such parameter.
            if (AcBootGuideUtils.isFromBootGuide(this)) {
                url = AcUrlUtils.addUrlParam(url, "isBootGuide", Boolean.TRUE);
            }
            AccountWebViewManager.openWebView(this, url, null);

        };
        AcStatementHelper.OnSpanClickListener agreementSpanClick = () -> {
            IProtocol protocolService = (IProtocol) ArouterRouter.getInstance().build("/support/protocolHelper").navigation();
            String url = "";
            if (protocolService != null) {
                //通过隐私协议helper获取跳转链接地址
                url = protocolService.getUserTerm();
            }
            AccountWebViewManager.openWebView(this, url, null);
        };
        List<AcStatementHelper.OnSpanClickListener> listeners = new ArrayList<>();
        listeners.add(privacySpanClick);
        listeners.add(agreementSpanClick);
        SpannableString spannableString = AcStatementHelper.createSpannableString(this
                , acceptString
                , spanTextList
                , AttrColorUtil.getAttrColor(this, R.attr.couiColorLabelTheme)
                , listeners);
        clickAccept.setText(spannableString);
        // LinkMovementMethod lets the clickable spans receive taps.
        clickAccept.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Skips null views and calls that would not change anything, because the scroll listener fires
     * on every scroll step.
     */
    private void setViewVisibility(View view, int visibility) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() == visibility) {
            return;
        }
        view.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_back) {
            onBackPressed();
        } else if (viewId == R.id.btn_login || viewId == R.id.btn_login_exp) {
            // The CTA pass is forced and the guide config query started before the sign-in screen
            // opens.
            AcCtaManager.getInstance().forcePassCta(this);

            mAcBootGuideViewModel.queryBootGuideConfig();
            mLoginLauncher.launch("");
        } else if (viewId == R.id.tv_right) {
            AccountLogUtil.i(TAG, "skip boot guide login.");
            // Skip reports BootNotifyResult.skip() at once, without signing in.
            bootGuideFinish(BootNotifyResult.skip());
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both button helpers get the new configuration. They are created in initView, which runs
        // unless the region check returned early.
        mButtonLayoutCtrl.onConfigurationChanged(newConfig);

        mExpLoginBtnWrap.onConfigurationChanged(newConfig);
    }

    private void bootGuideFinish(BootNotifyResult result) {
        // Without an action, the result string goes back to the starter under notifyResult with
        // RESULT_OK, whatever the result, and the guide closes. The outcome travels inside the
        // string.
        if (TextUtils.isEmpty(mExtraAction)) {
            AccountLogUtil.i(TAG, "notifyResult-----TextUtils.isEmpty(extraAction)");
            Intent intent = new Intent();
            intent.putExtra("notifyResult", result.toString());
            setResult(RESULT_OK, intent);
            finish();

        } else {
            // With an action, an intent addressed to the caller's package and action carries
            // extraFrom=account. Its resultCode is RESULT_OK on success and 10001 otherwise. Only
            // the success branch finishes this activity.
            Intent intent = new Intent();
            intent.setPackage(mExtraPackageName);
            intent.setAction(mExtraAction);
            intent.putExtra(EXTRA_FROM, ACCOUNT);

            if (result.getResult() == BootNotifyResult.RESULT_SUCCESS) {
                AccountLogUtil.i(TAG, "notifyResult-------RESULT_OK");
                intent.putExtra(RESULT_CODE, RESULT_OK);
                startActivity(intent);
                finish();
            } else {
                AccountLogUtil.i(TAG, "notifyResult-----RESULT_CODE_FAILURE");
                intent.putExtra(RESULT_CODE, RESULT_CODE_FAILURE);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 日本地区提前结束时控件未初始化
        if (mButtonLayoutCtrl != null) {
            mButtonLayoutCtrl.release();
        }

        if (mExpLoginBtnWrap != null) {
            mExpLoginBtnWrap.release();
        }

    }
}
