/*
 * Abstract base activity for common pages that manages one reusable loading dialog and sets up the
 * system bars in onCreate. It also registers itself with ActivityRegistry and attaches an optional
 * login-result observer while resumed. Its source-info extra is passed on to activities started
 * through startActivityForResult. It records whether it was opened from a push, so that finishing
 * or going back can relaunch the main page. Resources are returned without font scaling, and time
 * spent on the page accumulates in onPause from nanoTime stamps.
 */
package com.platform.account.support.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.activity.ActivityRegistry;
import com.jalrovik.router.ServiceRouter;
import com.google.android.material.appbar.AppBarLayout;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.dialog.DialogCreator;
import com.platform.account.base.interfaces.IAcSource;
import com.platform.account.base.ui.BaseClientActivity;
import com.platform.account.base.utils.AcScreenOperation;
import com.platform.account.base.utils.AcStringConvertHelper;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.os.NetworkUtil;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.base.utils.ui.DensityUtil;
import com.platform.account.base.utils.ui.KeyboardUtils;
import com.platform.account.base.utils.ui.NavigationBarUtils;
import com.platform.account.signin.entity.AcLoginResult;
import com.platform.account.support.R;

public abstract class BaseCommonActivity extends BaseClientActivity implements IAcSource {

    /**
     * Fetched again on every onResume; a non-null value also makes onPause detach the LiveData.
     */
    private Observer<AcLoginResult> mLoginResultObserver;

    private AcSourceInfo mSourceInfo;

    /**
     * Used in onCreate only when mIsNeedRedrawTranslucentBar is false, so subclasses must set it
     * before calling super.onCreate.
     */
    protected int mStatusBarBkgColor = Color.TRANSPARENT;

    /**
     * Dialog with title, loading bar and text, for other operation
     */
    private Dialog mLoadingDialog;

    /**
     * Stay time is in milliseconds, while mPageFinishTime and mResumeTime hold System.nanoTime
     * stamps.
     */
    protected long mTotalStayTime; //单位ms
    protected long mPageFinishTime;
    protected long mResumeTime;

    private void initFromPush() {
        Intent startIntent = getIntent();
        // True when the boolean extra is set or when the intent action is that same string.
        mIsFromPush = (startIntent.getBooleanExtra("com.usercenter.action.activity.FROM_PUSH", false)) || "com.usercenter.action.activity.FROM_PUSH".equals(getIntent().getAction());
    }

    /**
     * Assigned in onCreate after super.onCreate, so it reads false until then.
     */
    public boolean mIsFromPush = false;
    /**
     * 是否需要浸透 状态栏重新适配沉浸式
     */
    public boolean mIsNeedRedrawTranslucentBar = false;
    public AppBarLayout mColorAppBarLayout;
    /**
     * 下划线
     */
    public View mDivider;
    /**
     * toolbar
     */
    public COUIToolbar mToolbar;

    public void clientFailStatus(int failStatus) {
        // The loading dialog is hidden first so the toast explaining the network status is not
        // left behind a spinner.
        hideLoadingDialog();
        CustomToast.showToast(this, AcStringConvertHelper.getNetStatusMessage(this, failStatus));
    }

    @Override
    public void dialogCancelListener(int responseCode) {
        super.dialogCancelListener(responseCode);
        // Code 1 is the cancel code passed by the loading dialog's cancel listener.
        // hideLoadingDialog runs again after onTaskCancel in case an override skips it, and the
        // second call does nothing once the field is null.
        if (responseCode == 1) {
            onTaskCancel(responseCode);
            hideLoadingDialog();
        }
    }


    @Override
    public void finish() {
        // The soft keyboard is hidden before the window goes away.
        KeyboardUtils.hideSoftInput(this);
        // 如果来自于push,结束进程
        finishIfFromPush();
        super.finish();
    }

    /**
     * 结束当前页面 兼容老版本
     */
    protected void finishIfFromPush() {
        //兼容老版本
        if (AppInfoUtil.getVersionCode(this) >= 300 && mIsFromPush && getIntent().getBooleanExtra("needBackMain" ,false)) {
            // Reached only when the app version code is at least 300, the page came from a push
            // and needBackMain is true. CLEAR_TOP brings back an existing main page and removes
            // the activities above it. FROM_PUSH is set false so that page does not treat itself
            // as push-opened.
            Intent intentMain = new Intent("com.usercenter.action.activity.vip_main");
            intentMain.putExtra("com.usercenter.action.activity.FROM_PUSH", false);
            intentMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentMain);
        }
    }

    /**
     * 返回不随系统字体缩放的资源
     */
    @Override
    public Resources getResources() {
        // Every resource lookup through this activity gets the font-unscaled resources.
        return DensityUtil.getFontNoScaleResource(this, super.getResources());
    }

    @NonNull
    @Override
    public AcSourceInfo getSourceInfo() {
        if (mSourceInfo == null) {
            mSourceInfo = AcSourceInfo.parseByIntent(getIntent());
        }
        return mSourceInfo;
    }

    public void hideLoadingDialog() {
        // Dismiss errors are swallowed; the field is cleared only after a successful dismiss, so a
        // failed dismiss leaves the dialog for reuse.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            try {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            } catch (Exception e) {

            }
        }
    }

    public boolean isLoading() {
        // True only when the dialog exists and is showing.
        return !(mLoadingDialog == null || !mLoadingDialog.isShowing());
    }

    protected void jumpToNetworkSetting() {
        // The general settings screen is tried first and the wireless settings screen is the
        // fallback; if both fail to start, nothing happens.
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_SETTINGS);
            startActivity(intent);
        } catch (Exception e) {
            try {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(intent);
            } catch (Exception e2) {

            }
        }
    }

    @Override
    public void onBackPressed() {
        finishIfFromPush();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The flag must be set before super.onCreate returns, since it is read right here.
        if (mIsNeedRedrawTranslucentBar) {
            //保证侵透布局正常显示底部导航栏
            NavigationBarUtils.generateTranslucentBar(this);
        } else {
            AcScreenOperation.generateTintBar(this, mStatusBarBkgColor);
        }
        ActivityRegistry.getInstance().register(this);

        initFromPush();
    }

    @Override
    public void onDestroy() {
        // A showing dialog is dismissed while its window still exists.
        hideLoadingDialog();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mLoginResultObserver != null) {
            IAcSignInProvider accountSignInService = ServiceRouter.getInstance().getService(IAcSignInProvider.class);
            if (accountSignInService != null) {
                accountSignInService.removeLoginResultLiveData();
            }
        }

        // Nothing here sets mPageFinishTime, so no stay time is counted until a subclass stamps
        // it. Counting starts from the later of the two stamps, for example a resume at
        // 1,000,000,000 ns and a pause at 3,500,000,000 ns adds 2,500,000,000 / 1000 / 1000 = 2500
        // ms.
        if (mPageFinishTime != 0L) {
            long startTime = mPageFinishTime <= mResumeTime ? mResumeTime : mPageFinishTime;
            long total = System.nanoTime() - startTime; //单位ns
            mTotalStayTime += total / 1000 / 1000; // 换算成ms
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result array is replaced by one denied entry, so super never sees zero length.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults.length <= 0 ? new int[]{PackageManager.PERMISSION_DENIED} : grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // nanoTime is monotonic, so clock changes do not skew the stay time.
        mResumeTime = System.nanoTime();
        mLoginResultObserver = getLoginResultObserver();
        if (mLoginResultObserver != null) {
            IAcSignInProvider accountSignInService = ServiceRouter.getInstance().getService(IAcSignInProvider.class);
            if (accountSignInService != null) {
                accountSignInService.getLoginResultLiveData().observe(this, mLoginResultObserver);
            }
        }

    }

    protected void onTaskCancel(int responseCode) {
        // By default only code 1 hides the dialog; subclasses override this to react to the
        // cancel.
        if (responseCode == 1) {
            hideLoadingDialog();
        }
    }

    public void setSourceInfo(@NonNull AcSourceInfo sourceInfo) {
        String json = JsonUtil.toJson(sourceInfo);
        getIntent().putExtra("extra_source_info", json);
        mSourceInfo = sourceInfo;
    }

    /**
     * show progress dialog
     */
    public void showLoadingDialog(boolean isCancel) {
        // Uses the common loading string as the title.
        showLoadingDialog(isCancel, R.string.ac_string_common_loading);
    }


    /**
     * @return true, have "NET"error"
     */
    public boolean showNetErrorToast() {
        // Any current dialog is removed whether or not the network is down. The method returns
        // true only when the page is not finishing and there is no connection.
        removeMyCurrentdialog();// remove progressdialogue
        if (!isFinishing() && !NetworkUtil.isConnectNet(this)) {//没有网络的时候再进行Toast
            CustomToast.showToast(this, R.string.ac_string_network_status_tips_no_connect);
            return true;
        }
        return false;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // Only the raw extra from this activity's own intent is forwarded, and nothing is added
        // when it is absent or empty. setSourceInfo writes into that same intent, so a replacement
        // is forwarded too.
        String sourceInfoStr = getIntent().getStringExtra("extra_source_info");
        if (!TextUtils.isEmpty(sourceInfoStr)) {
            intent.putExtra("extra_source_info", sourceInfoStr);
        }
        super.startActivityForResult(intent, requestCode, options);
    }

    public void showLoadingDialog(boolean isCancel, int title) {
        if (isFinishing()) {
            return;
        }
        // Created on first use, where only cancelability is set. On reuse both cancelability and
        // the cancel listener are reset to match this call.
        if (mLoadingDialog == null) {//创建
            mLoadingDialog = DialogCreator.createProgessingDialog(this, 1);
            mLoadingDialog.setCancelable(isCancel);
        } else {// 这里处理@本次在穿和上一次不同的情况
            mLoadingDialog.setCancelable(isCancel);
            mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    // The listener captures isCancel, so only cancellable requests report a cancel
                    // through dialogCancelListener(1).
                    if (isCancel) {
                        dialogCancelListener(1);
                    }
                }
            });
        }
        // A title of 0 or below falls back to the default loading string, since valid resource ids
        // are positive.
        if (title > 0) {
            mLoadingDialog.setTitle(getString(title));
        } else {
            mLoadingDialog.setTitle(getString(R.string.ac_string_common_loading));
        }
        showLoadingDialog();
    }

    private void showLoadingDialog() {
        // The caller guarantees the dialog is not null. Nothing is shown while finishing or
        // already showing, and errors from show are ignored.
        if (!mLoadingDialog.isShowing() && !isFinishing()) {
            try {
                mLoadingDialog.show();
            } catch (Exception e) {

            }
        }
    }

    /**
     * 登录观察者
     *
     * @return 监听实例
     */
    protected Observer<AcLoginResult> getLoginResultObserver() {
        // The default of null means no login-result observer is attached.
        return null;
    }


}
