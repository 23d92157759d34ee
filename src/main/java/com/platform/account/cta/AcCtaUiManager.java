/*
 * Shows the consent dialog with tappable privacy-policy and registration links, records the user's
 * choice as two boolean preference flags, and lets the user revoke it later from a bottom sheet.
 * One shared instance holds a list of callbacks registered by other code. They are told onCtaPass
 * once consent is given, and the list is then emptied, so a callback must register again to hear
 * of a later pass. isPassCta and getCtaStatus read only CTA_STATUS_KEY, while granting and
 * revoking write both keys together.
 */
package com.platform.account.cta;

import static com.platform.account.cta.utils.CtaConstant.CTA_PRIVACY_STATUS_KEY;
import static com.platform.account.cta.utils.CtaConstant.CTA_STATUS_KEY;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.garberex.appcompat.statement.COUIFullPageStatement;
import com.platform.account.cta.utils.CtaSPreferenceHelper;
import com.platform.account.cta.utils.PackageUtil;
import com.platform.account.cta.utils.StatementHelper;

import java.util.ArrayList;

public class AcCtaUiManager {

    private static final String TAG = "AcCtaUiManager";
    /**
     * Prefix of the in-app link; the target page URL is appended as the url query value when a
     * span is tapped.
     */
    private static final String WEBEXT_DEEPLINK = "account://accounts.example/acWebext?url=";
    private static AcCtaUiManager INSTANCE;
    /**
     * Callbacks waiting for consent; registerCallback fills the list and forcePassCta drains it.
     */
    private ArrayList<AcCtaCallBack> mCallbackArrayList = new ArrayList<>();


    /**
     * Builds the dialog message by filling a template with the app label and both link titles. It
     * then hands the text, the titles and one click listener per title to StatementHelper, which
     * makes those titles clickable. Titles and listeners are added in the same order, privacy
     * policy first, so a new link needs an entry in both lists.
     */
    private CharSequence getCtaMessage(@NonNull final Activity activity,
                                       @NonNull final String privacyUrl,
                                       @NonNull final String registrationUrl
    ) {

        ArrayList<String> name = new ArrayList<>();
        name.add(activity.getString(R.string.ac_diff_cta_uc_guide_privacy_policy_title));
        name.add(activity.getString(R.string.ac_diff_cta_activity_registration_title));

        ArrayList<StatementHelper.OnSpanClickListener> listeners = new ArrayList<>();
        // 隐私政策
        listeners.add(() -> {
            Log.w(TAG, "onSpanClick 1");
            try {
                final Uri uri = Uri.parse(WEBEXT_DEEPLINK + privacyUrl);
                final Intent appAlternativeIntent = new Intent(Intent.ACTION_VIEW, uri);
                //Whether the deep link is correct.
                if (appAlternativeIntent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(appAlternativeIntent);
                }
            } catch (Exception e) {
                Log.e("openIntent", e.getLocalizedMessage());
            }
        });
        // 用户协议
        listeners.add(() -> {
            Log.w(TAG, "onSpanClick 2");
            try {
                final Uri uri = Uri.parse(WEBEXT_DEEPLINK + registrationUrl);
                final Intent appAlternativeIntent = new Intent(Intent.ACTION_VIEW, uri);
                //Whether the deep link is correct.
                if (appAlternativeIntent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(appAlternativeIntent);
                }
            } catch (Exception e) {
                Log.e("openIntent", e.getLocalizedMessage());
            }
        });

        int stringId;
        // Which of two message templates is used depends on PackageUtil.isExpPkg; both take the
        // same three format arguments.
        if (PackageUtil.isExpPkg(activity)) {
            stringId = R.string.ac_diff_cta_privacy_agreement_message_os_v12;
        } else {
            stringId = R.string.ac_diff_cta_privacy_agreement_message_cn_v12;
        }
        final CharSequence spannableString = StatementHelper.createSpannableString(
                activity,
                activity.getString(stringId,
                        activity
                                .getResources()
                                .getString(activity.getApplicationInfo().labelRes),
                        activity.getString(R.string.ac_diff_cta_uc_guide_privacy_policy_title),
                        activity.getString(R.string.ac_diff_cta_activity_registration_title)),
                name,
                listeners);
        return spannableString;
    }

    @NonNull
    public static synchronized AcCtaUiManager getInstance() {
        // Created on first call; the method is synchronized so concurrent first calls share one
        // instance.
        if (INSTANCE == null) {
            INSTANCE = new AcCtaUiManager();
        }
        return INSTANCE;
    }

    /**
     * Marks the cta as passed and notifies the registered callbacks.
     */
    public void forcePassCta(@NonNull Context context) {
        CtaSPreferenceHelper.setBoolean(context, CTA_STATUS_KEY, true);
        CtaSPreferenceHelper.setBoolean(context, CTA_PRIVACY_STATUS_KEY, true);

        // Every registered callback is notified once and the list is then cleared, so later passes
        // don't reach them unless they register anew.
        for (AcCtaCallBack callBack : mCallbackArrayList) {
            callBack.onCtaPass();
        }
        mCallbackArrayList.clear();
    }

    public int getCtaStatus(@NonNull Context context) {
        boolean isPassCta = isPassCta(context);
        // Maps the stored flag to 1 for passed and 0 for not passed.
        return isPassCta ? 1 : 0;
    }

    /**
     * check whether the cta has been passed.
     *
     * @return true when pass, false when not pass.
     */
    @NonNull
    public boolean isPassCta(@NonNull Context context) {
        return CtaSPreferenceHelper.getBoolean(context, CTA_STATUS_KEY, false);
    }

    /**
     * Duplicates are not filtered, so a callback registered twice is notified twice.
     */
    public void registerCallback(AcCtaCallBack callBack) {
        mCallbackArrayList.add(callBack);
    }

    public void revokeCta(
            @NonNull final FragmentActivity compatActivity,
            @NonNull final AcCtaCallBack callBack
    ) {
        // The bottom sheet can be dismissed by tapping outside, dragging or pressing back.
        // Dismissing it that way leaves consent unchanged and calls neither callback method.
        COUIBottomSheetDialog mDialog = new COUIBottomSheetDialog(compatActivity);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.getBehavior().setDraggable(true);
        mDialog.setCancelable(true);
        COUIFullPageStatement statement = new COUIFullPageStatement(compatActivity);
        statement.setTitleText(compatActivity.getString(R.string.cta_revoke_title));
        statement.setExitButtonText(compatActivity.getString(R.string.cta_revoke_and_exit));
        statement.setButtonText(compatActivity.getString(R.string.cta_do_not_revoke));
        statement.getAppStatement().setMovementMethod(LinkMovementMethod.getInstance()); // 添加点击跳转事件

        statement.setButtonListener(new COUIFullPageStatement.f() {
            @Override
            public void onBottomButtonClick() {
                mDialog.dismiss();
            }

            @Override
            public void onExitButtonClick() {
                // Clearing both flags makes isPassCta return false again; only the given callback
                // hears of it, not the registered ones.
                CtaSPreferenceHelper.setBoolean(compatActivity, CTA_STATUS_KEY, false);
                CtaSPreferenceHelper.setBoolean(compatActivity, CTA_PRIVACY_STATUS_KEY, false);

                callBack.onCtaFail();
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(statement);
        // The title lookup may return null, hence the check; 18 is in scaled pixels, the unit
        // TextView.setTextSize uses by default.
        TextView titleView = mDialog.findViewById(R.id.txt_title);
        if (titleView != null) {
            titleView.setTextSize(18);
        }
        mDialog.show();
    }

    public void showCtaView(
            @NonNull final FragmentActivity compatActivity,
            @NonNull final String privacyUrl,
            @NonNull final String registrationUrl,
            @NonNull final AcCtaCallBack callBack
    ) {
        DialogInterface.OnClickListener positiveClick =
                (DialogInterface dialog, int which) -> {
                    // forcePassCta writes both flags and drains the registered callbacks before
                    // the caller's own callback is told onCtaPass; the dialog closes only after
                    // that.
                    if (callBack != null) {
                        // 隐私弹窗标志
                        forcePassCta(compatActivity);
                        callBack.onCtaPass();
                        for (AcCtaCallBack ctaCallBack : mCallbackArrayList) {
                            ctaCallBack.onCtaPass();
                        }
                        mCallbackArrayList.clear();
                        dialog.dismiss();
                    }
                };
        DialogInterface.OnClickListener negativeClick =
                (DialogInterface dialog, int which) -> {
                    if (callBack != null) {
                        callBack.onCtaFail();
                    }
                    dialog.dismiss();
                };

        final COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(compatActivity);
        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);
        final AlertDialog dialog = builder
                .setTitle(R.string.vip_cta_title)
                .setMessage(getCtaMessage(compatActivity, privacyUrl, registrationUrl))
                .setPositiveButton(R.string.cta_agree_and_use, positiveClick, true)
                .setNegativeButton(R.string.cta_disagree, negativeClick)
                .show();

        // The message view is looked up after show() has built the dialog; LinkMovementMethod is
        // what lets taps reach the clickable spans in the message.
        TextView messageView = dialog.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
