/*
 * Runs one of five click actions chosen by actionType, casting target, payload and extra to
 * whatever that action needs. The actions reject a pending dialog result and notify every queued
 * callback, toggle the fingerprint lock-screen switch and store its state, or end a login chain
 * step as a registration cancel. Others route a click to one of three listeners by index, or send
 * the user to a permission settings screen. The settings branch tries a system security-permission
 * page first, then a generic permissions action, then the app details screen, and tells the
 * permission callback after those attempts.
 */
package com.jalrovik.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.garberex.appcompat.preference.COUISwitchPreference;
import com.jalrovik.task.LockScreenSettings;
import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.jalrovik.chain.ChainCallback;
import com.jalrovik.cloud.util.CloudUtil;
import com.jalrovik.identity.Constants;
import com.jalrovik.identity.DeviceInfoUtil;
import com.jalrovik.logintrace.LoginRegisterTrace;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.permission.AuthorityPermissionHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.trace2.TraceManager;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.security.ui.AcFingerprintLockscreenActivity;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The three Object fields carry no fixed types; each branch of onClick casts them, so a creator
 * must supply types matching its actionType.
 */
public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final int actionType;
    public final Object target;
    public final Object payload;
    public final Object extra;

    public SettingsDialogClickListener(int actionType, Object target, Object payload, Object extra) {
        this.actionType = actionType;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Used only by the default branch, where it holds the target activity weakly during the
        // settings launch.
        Object requester;
        switch (actionType) {
            case 0:
                DialogManager dialogManager = (DialogManager) this.target;
                ResultCallback callback = (ResultCallback) this.payload;
                // With no callback nothing happens at all: no reject handling and no dismiss.
                if (callback != null) {
                    // handleReject runs first, then the direct callback, then each queued
                    // callback.
                    dialogManager.handleReject((FragmentActivity) extra);
                    callback.onReject();
                    CopyOnWriteArrayList<ResultCallback> listArr = dialogManager.callbacks;
                    // Iterating a CopyOnWriteArrayList walks a snapshot, so a callback added
                    // during this loop is not notified but is still removed by the clear below;
                    // each callback present at the start gets onReject once.
                    for (ResultCallback notifyCallback : listArr) {
                        notifyCallback.onReject();
                    }
                    listArr.clear();
                    dialog.dismiss();
                } else {
                    dialogManager.getClass();
                }
                break;
            case 1:
                AcFingerprintLockscreenActivity.FingerprintLockscreenFragment lockscreenFragment = (AcFingerprintLockscreenActivity.FingerprintLockscreenFragment) this.target;
                String dialogAction = (String) this.payload;

                lockscreenFragment.getClass();
                String bizAppKey = TraceManager.bizAppKeyName;
                // Both events read the switch state before it is toggled below, so they report the
                // state at the time of the click.
                TraceManager.TraceManagerHolder.INSTANCE.reportEvent(lockscreenFragment.getSourceInfo(), null,
                        AppHelper.buildFingerDialogClick(dialogAction, lockscreenFragment.getSwitchState((COUISwitchPreference) this.extra)));
                TraceManager.TraceManagerHolder.INSTANCE.reportEvent(lockscreenFragment.getSourceInfo(), null,
                        AppHelper.buildSwitchResultEvent(lockscreenFragment.authType, lockscreenFragment.getSwitchState((COUISwitchPreference) this.extra), "success"));

                COUISwitchPreference switchPreference = (COUISwitchPreference) this.extra;
                // The new state is the inverse of the current check. It is applied to the preference and then
                // stored together with the current expected-switch value.
                boolean isChecked = !switchPreference.isChecked();

                switchPreference.setChecked(isChecked);
                com.jalrovik.viewmodel.LoginSecurityViewModel lockScreenSettings = lockscreenFragment.viewModel;
                Context context2 = lockscreenFragment.requireContext();
                String ssoid = lockscreenFragment.ssoid;

                lockScreenSettings.getClass();
                // The stored expected-switch flag for this ssoid is read after the preference
                // changes and passed in with the new state.
                boolean expectSwitch = LockScreenSettings.isSwitchOn(context2, ssoid, "expect_lock_screen_pw_switch");
                LockScreenSettings.applySwitchState(isChecked, expectSwitch, context2, ssoid);
                break;

            case 2:
                ILoginRegisterStartParam registerStartParam = (ILoginRegisterStartParam) this.target;

                AppHelper.logLoginInfo("LoginValidProcessViewPresenter", registerStartParam, "doValidResult login cancel register");

                LoginRegisterViewModel loginRegisterViewModel = (LoginRegisterViewModel) this.payload;
                // The trace labels the user as login or register from isRegisteredUser and records
                // the click as "cancel".
                LoginRegisterTrace.reportChainEvent(registerStartParam,
                        CloudUtil.logRegisterDialogClick(registerStartParam.getLoginRegisterTypeId(),
                        registerStartParam.validateType(), LoginRegisterTrace.loginOrRegister(loginRegisterViewModel.isRegisteredUser()), "cancel"));

                LoginRegisterChainError chainError = LoginRegisterErrorConstants.REGISTER_CANCEL;
                ((ChainCallback) this.extra).onStepFinished(chainError);
                break;
            case 3:
                // which is a list item index for positions 0 and 1; the standard button constants
                // are negative (positive -1, negative -2, neutral -3), so every button press and
                // any later item goes to extra.
                if (which == 0) {
                    ((DialogInterface.OnClickListener) this.target).onClick(dialog, which);
                } else if (which == 1) {
                    ((DialogInterface.OnClickListener) this.payload).onClick(dialog, which);
                } else {
                    ((DialogInterface.OnClickListener) this.extra).onClick(dialog, which);
                }
                break;
            default:
                // The dialog is dismissed before any launch is tried, so it closes even when every
                // route fails.
                dialog.dismiss();

                boolean jumpToSecurity = false;
                // Action used by the non-overseas generic route below.
                String packageName = Constants.VALUE;

                // The security-permission page is only tried on non-overseas devices.
                if (!DeviceInfoUtil.isOverseas()) {
                    ApplicationInfo info = null;
                    try {
                        info = ((Activity) this.target).getPackageManager().getApplicationInfo(
                                "com.oplus.securitypermission", PackageManager.GET_META_DATA);
                    } catch (PackageManager.NameNotFoundException e) {
                        // A missing package leaves info null, so this route is skipped.
                        Logger2.info("AcJumpSettingsHelper", "securitypermission is not found");
                    }

                    if (info != null) {
                        Bundle metaData = info.metaData;
                        // The page is used only when that package declares the
                        // navigateToAppPermissions metadata flag as true.
                        if (metaData != null && metaData.getBoolean("navigateToAppPermissions")) {
                            Intent intent = new Intent("oplus.intent.action.PERMISSION_APP_DETAIL");
                            Bundle bundle = new Bundle();
                            ArrayList<String> list = new ArrayList<>();

                            // payload is the single permission name the page should show, sent
                            // together with this app's package name.
                            list.add((String) this.payload);
                            bundle.putStringArrayList("permissionList", list);
                            bundle.putString("packageName", ((Activity) this.target).getPackageName());
                            intent.putExtras(bundle);

                            try {
                                ((Activity) this.target).startActivity(intent);
                                // Set only after startActivity returns, so a SecurityException
                                // leaves the generic route enabled.
                                jumpToSecurity = true;
                            } catch (SecurityException e) {
                                Logger2.info("AcJumpSettingsHelper", "oplus.intent.action.PERMISSION_APP_DETAIL permission error");
                            }
                        }
                    }
                }

                // Runs when the permission page was not opened; a null target skips launching
                // entirely, though onGoSettings below still runs.
                if (!jumpToSecurity && this.target != null) {
                    requester = new WeakReference<>((Activity) this.target);
                    Intent intent = new Intent();
                    // NEW_TASK lets the settings screen start in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        // Overseas devices use the standard manage-permissions action directly.
                        if (DeviceInfoUtil.isOverseas()) {
                            intent.setAction("android.intent.action.MANAGE_APP_PERMISSIONS");
                            intent.putExtra("android.intent.extra.PACKAGE_NAME", ((Activity) this.target).getPackageName());
                        } else {
                            intent.setAction(packageName);
                            intent.putExtra("packageName", ((Activity) this.target).getPackageName());
                            // If no activity handles the Constants.VALUE action, the intent is
                            // switched to the standard manage-permissions action, with the
                            // standard package name extra added beside the first one.
                            if (intent.resolveActivity(((Context) ((WeakReference) requester).get()).getPackageManager()) == null) {
                                intent.setAction("android.intent.action.MANAGE_APP_PERMISSIONS");
                                intent.putExtra("android.intent.extra.PACKAGE_NAME", ((Activity) this.target).getPackageName());
                            }
                        }
                        ((Activity) ((WeakReference) requester).get()).startActivity(intent);
                    } catch (Exception e) {
                        // Any launch exception, such as no matching activity, falls back to the
                        // app details screen.
                        e.printStackTrace();
                        Logger2.debug("jumpToSettings:" + e.getLocalizedMessage());

                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        // The data URI becomes package:<this app's package name>, which points the
                        // details screen at this app.
                        Uri uri = Uri.fromParts("package", ((Activity) ((WeakReference) requester).get()).getPackageName(), null);
                        intent.setData(uri);

                        // Launched with request code 1002 only when some activity resolves the
                        // intent; otherwise nothing opens.
                        if (intent.resolveActivity(((Activity) ((WeakReference) requester).get()).getPackageManager()) != null) {
                            ((Activity) ((WeakReference) requester).get()).startActivityForResult(intent, 1002);
                        }
                    }
                }

                // onGoSettings is called whenever a callback was supplied, whether or not any
                // screen opened.
                if (this.extra != null) {
                    ((AuthorityPermissionHelper.PermissionCallback) this.extra).onGoSettings();
                }
                break;
        }
    }
}
