/*
 * Entry activity for scanning. With no toolbar and a transparent container, it observes the
 * type_JsFinish event channel and swaps in a fresh headless scan permission fragment whose
 * callback finishes the activity. It reports an entrance trace event when the call comes from
 * another package.
 */
package com.platform.account.userinfo.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.apps.AccountUtils;
import com.platform.account.base.livedata.LiveEventBus;
import com.jalrovik.log.Logger2;
import com.jalrovik.loginverify.ScanPermissionFragment;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.utils.CommonUtils;
import com.platform.account.support.ui.AcBaseBizActivity;

@Route(path = "/user_info/scan", name = "扫一扫功能入口")
public class AccountCaptureActivity extends AcBaseBizActivity {
    public static final int DEFAULT_CODE = 0;

    @Override
    public final boolean isSupportToolbar() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListContainer.setBackgroundColor(0);

        LiveEventBus.get().with("type_JsFinish").observe(this, new com.jalrovik.callback4.ResultDispatcher(20, this));
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("AcScanPermissionFragment");

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A fragment left under the same tag, as after recreation, is removed in the same
        // transaction that adds the new one, so only one stays attached.
        if (fragment != null) {
            fragmentTransaction.remove(fragment);
        }
        ScanPermissionFragment scanPermissionFragment = new ScanPermissionFragment();
        // The callback keeps a reference to this activity and finishes it when onFinished is
        // called.
        scanPermissionFragment.callback = new ScanPermissionFragment.ScanFinishedCallback() {
            @Override
            public final void onFinished() {
                Logger2.info("AccountCaptureActivity", "finishPage");
                AccountCaptureActivity.this.finish();
            }
        };
        fragmentTransaction.add(scanPermissionFragment, "AcScanPermissionFragment");
        fragmentTransaction.commitAllowingStateLoss();

        try {
            String accountPackage = AccountUtils.getSourcePackage(this);
            // Reported only when the source package differs, ignoring case, from this app's own.
            // The detail is the intent action or an empty string, followed by ,pkg= and the
            // package, so a null action from x.y gives ,pkg=x.y. Any exception is logged and
            // swallowed.
            if (!accountPackage.equalsIgnoreCase(getPackageName())) {
                TraceManager.Holder.INSTANCE.reportEvent(getSourceInfo(), null, CommonUtils.entranceViewEvent("AccountCaptureActivity", (getIntent().getAction()
                        == null ? "" : getIntent().getAction()) + ",pkg=" + accountPackage));
            }
        } catch (Exception e) {
            Logger2.error("AccountCaptureActivity", "entrance trace failed");
        }
    }
}
