/*
 * Runs the camera-permission and QR-scan flow for a fragment that removes itself when done.
 * onCreate registers a permission launcher and a scan launcher. It scans at once if the camera
 * permission is held; otherwise it asks for the permission through a bottom dialog on overseas
 * devices or the system prompt elsewhere. Launcher results go to separate listener objects, and
 * openScannedUrl routes a scanned URL to the in-app web view or an external browser. Ending the
 * flow means invoking the optional ScanFinishedCallback and then removeSelf.
 */
package com.jalrovik.loginverify;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.platform.account.base.dialog.BottomAuthorityDialog;
import com.jalrovik.common.TraceMaps;
import com.jalrovik.config.ConfigCenter;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission;
import com.jalrovik.dialog.ItemClickListener;
import com.jalrovik.dispatch.CallbackDispatcher;
import com.jalrovik.identity.DeviceInfoUtil;
import com.jalrovik.log.Logger2;
import androidx.activity.result.ActivityResultLauncher;
import com.platform.account.support.help.JSSecurityChecker;
import com.jalrovik.session.AccountSession;
import com.jalrovik.settings.BaseFragment;
import com.jalrovik.trace2.TraceManager;
import com.oplus.account.R;
import com.platform.account.acwebview.api.WebViewLauncher;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.permission.AcPermissionsManager;
import com.platform.account.zxing.AcCaptureActivity;

import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import android.app.Activity;

public class ScanPermissionFragment extends BaseFragment {
    /**
     * Only the first entry is checked in onCreate.
     */
    public final String[] permissions = {"android.permission.CAMERA"};
    public ActivityResultLauncher<String> permissionLauncher;
    public ActivityResultLauncher<String> scanLauncher;
    /**
     * May be null; every finishing path checks it before calling onFinished.
     */
    public ScanFinishedCallback callback;

    /**
     * Decides where a scanned URL opens, then always ends the flow, whether or not anything could
     * be opened.
     */
    public final void openScannedUrl(FragmentActivity fragmentActivity, String url, AcSourceInfo sourceInfo) {
        JSSecurityChecker checker = JSSecurityChecker.getInstance();
        // The whitelist is loaded lazily from the config center on first use and cached on the
        // shared checker, so later calls skip the lookup.
        if (checker.scanWhitelist == null) {
            checker.scanWhitelist = ConfigCenter.InstanceHolder.INSTANCE.getStringSet("CONFIG_JS_DOMAIN_SCAN_WHITELIST");
            Logger2.info("JSSecurityChecker", "loadScanCache is " + checker.scanWhitelist);
        }

        // Only http(s) URLs without user info whose host is whitelisted open in the in-app web view
        boolean isAllowedDomain = false;
        domainCheck:
        if (!TextUtils.isEmpty(url)) {
            URI uri = null;
            try {
                uri = URI.create(url);
                String scheme = uri.getScheme();
                // Any scheme other than http or https leaves isAllowedDomain false and skips to
                // the external-browser branch.
                if (!"http".equals(scheme) && !"https".equals(scheme)) {
                    break domainCheck;
                }
            } catch (IllegalArgumentException e) {
                Logger2.exception(e);
            }
            // URLs carrying user info are never allowed, even with a whitelisted host; otherwise
            // the host must exactly match a whitelist entry, because Set.contains is used.
            if (uri != null && uri.getUserInfo() == null) {
                String host = uri.getHost();
                if (checker.scanWhitelist == null || TextUtils.isEmpty(host)) {
                    Logger2.debug("isAvailableDomainForScan jsDomainsScanWhitelist or  host is null ");

                } else {
                    isAllowedDomain = checker.scanWhitelist.contains(host);
                    if (!isAllowedDomain) {
                        Logger2.debug("isAvailableDomainForScan unAvailable url = " + url);
                    }
                }
            }
        }
        if (isAllowedDomain) {
            // The from_id=2 parameter is appended either as a new query string or as an extra
            // parameter: a URL with no '?' gets '?from_id=2', and one that already has a query
            // gets '&from_id=2'.
            WebViewLauncher.open(fragmentActivity, url.contains("?") ? url.concat("&from_id=2") : url.concat("?from_id=2"), null);
        } else {
            TraceManager traceManager = TraceManager.TraceManagerHolder.INSTANCE;
            HashMap acTagV2AndEvent = TraceMaps.newMap("event_id", "jump_browser", 4, "log_tag", "account_login_register");
            acTagV2AndEvent.put("type", "view");
            acTagV2AndEvent.put("event_result", "empty");
            traceManager.reportEvent(sourceInfo, null, Collections.unmodifiableMap(acTagV2AndEvent));

            // QR login pages get the scan source appended before opening in an external browser
            if(url.contains("account-auth/qrcode-login")){
                if(url.contains("?")){
                    url = url.concat("&from_id=2");
                }else{
                    url = url.concat("?from_id=2");
                }
            }
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setData(Uri.parse(url));
            // The view intent is started only when some activity can resolve it, so an unhandled
            // URL silently opens nothing.
            if(intent.resolveActivity(fragmentActivity.getPackageManager()) != null){
                fragmentActivity.startActivity(intent);
            }
        }

        ScanFinishedCallback scanFinishedCallback = this.callback;
        if (scanFinishedCallback != null) {
            scanFinishedCallback.onFinished();
        }
        removeSelf();
    }

    public final void removeSelf() {
        // Returns early when detached, since requireActivity would throw then.
        if (!isAdded()) {
            Logger2.info("AcScanPermissionFragment", "removeSelf not Added");
            return;
        }
        FragmentManager supportFragmentManager = requireActivity().getSupportFragmentManager();
        // The fragment is found by its tag rather than by this reference, so only a fragment added
        // with that tag is removed.
        Fragment fragment = supportFragmentManager.findFragmentByTag("AcScanPermissionFragment");
        if (fragment != null) {
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.remove(fragment);
            // Allowing state loss lets removal run from result callbacks that may arrive after the
            // activity saved its state.
            transaction.commitAllowingStateLoss();
            Logger2.info("AcScanPermissionFragment", "removeSelf");
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // registerForActivityResult must run before the fragment is started, so both launchers are
        // registered here; the null checks stop a repeated onCreate on this instance from
        // registering them again.
        if (scanLauncher == null) {
            scanLauncher = registerForActivityResult(new ScanContract(), new ItemClickListener(17, this));
        }
        if (permissionLauncher == null) {
            permissionLauncher = registerForActivityResult(new RequestPermission(), new MultiCallback(0, this));
        }
        AcPermissionsManager acPermissionsManager = AcPermissionsManager.getInstance();
        FragmentActivity fragmentActivity = requireActivity();
        String permission = permissions[0];
        acPermissionsManager.getClass();
        if (AcPermissionsManager.hasPermission(fragmentActivity, permission)) {
            // ScanContract.createIntent ignores the input string.
            scanLauncher.launch("");
        } else {
            FragmentManager supportFragmentManager = requireActivity().getSupportFragmentManager();
            if (DeviceInfoUtil.isOverseas()) {
                BottomAuthorityDialog authorityDialog = BottomAuthorityDialog.newInstance(requireActivity().getString(R.string.ac_string_userinfo_scan_authority_dialog_content, AccountSession.getAppName(requireActivity(), requireActivity().getPackageName())));
                // Both result listeners are registered before the dialog is shown and are scoped
                // to the activity's lifecycle. Results under the back key end the flow through
                // AuthorityDialogBackListener.
                supportFragmentManager.setFragmentResultListener("authority_request_key", requireActivity(), new CallbackDispatcher(26, this));
                supportFragmentManager.setFragmentResultListener("center_authority_dialog_back", requireActivity(), new AuthorityDialogBackListener(this));
                authorityDialog.show(supportFragmentManager, "BottomAuthorityDialog");
            } else {
                permissionLauncher.launch("android.permission.CAMERA");
            }
        }
    }

    public interface ScanFinishedCallback {
        void onFinished();
    }

    /** Opens the QR capture screen and returns the scanned text, or null when cancelled. */
    public static final class ScanContract extends ActivityResultContract {
        /**
         * The capture screen launched for every scan; createIntent adds no extras.
         */
        public final Class captureActivityClass = AcCaptureActivity.class;

        @Override
        public final Intent createIntent(Context context, Object obj) {
            String str = (String)obj;
            return new Intent(context, captureActivityClass);
        }

        @Override
        public final Object parseResult(int resultCode, Intent intent) {
            String stringExtra = null;
            // A result other than RESULT_OK, a missing intent, or a failure reading the extra
            // yields null.
            if (resultCode != Activity.RESULT_OK || intent == null) {
                Logger2.warn("AcScanPermissionFragment", "qr null or qr back");
            } else {
                try {
                    stringExtra = intent.getStringExtra("scan_result_string");
                } catch (Exception unused) {
                }
            }
            return stringExtra;
        }
    }
}
