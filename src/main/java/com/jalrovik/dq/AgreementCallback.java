/*
 * Observer that turns agreement LiveData values into a web view. With type 0, the value must be a
 * Resource: on SUCCESS its data string is opened as a URL, and otherwise its message is shown as a
 * toast. With any other type, the value must be a String. A non-empty string is passed through
 * FamilyAgreementDialog.getMoreAboutFamilyShare, and the result is opened only if it is non-empty.
 * AgreementHelper.openAgreementUrl attaches it with type 0.
 */
package com.jalrovik.dq;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import androidx.lifecycle.Observer;
import com.jalrovik.util.StringUtils;
import com.jalrovik.url.UrlPathUtils;
import com.jalrovik.toast.ToastHelper;
import com.jalrovik.qs.FamilyAgreementDialog;
import com.jalrovik.log.Logger2;
import com.platform.account.acwebview.api.WebViewLauncher;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.basic.Status;
import com.platform.usercenter.ac.env.AccountUrlManager;

public final class AgreementCallback implements Observer<Object> {
    /**
     * Chooses the branch in onChanged. For any non-zero type, context must be a FragmentActivity
     * because of the cast below.
     */
    public final int type;
    public final Context context;

    public AgreementCallback(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (type) {
            case 0:
                Resource resource = (Resource) obj;
                if (Status.SUCCESS.equals(resource.status)) {
                    WebViewLauncher.open(context, (String) resource.data, null);
                    return;
                } else {
                    ToastHelper.showText(context, resource.message);
                    return;
                }
            default:
                String str = (String) obj;
                // A null or empty value ends the call without any action.
                if (!TextUtils.isEmpty(str)) {

                    // Fallback path: builds the address from the server URL plus
                    // UrlPathUtils.resolve of an empty path instead of using str.
                    if (StringUtils.isEmptyOrNull(str)) {
                        str = FamilyAgreementDialog.getMoreAboutFamilyShare((FragmentActivity) context, AccountUrlManager.getServerUrl() + UrlPathUtils.resolve(""));
                    } else {
                        str = FamilyAgreementDialog.getMoreAboutFamilyShare((FragmentActivity) context, str);
                    }

                    // An empty result only logs a warning and opens nothing.
                    if (TextUtils.isEmpty(str)) {
                        Logger2.warn("AcFamilyAgreementHelper", "getMoreAboutFamilyShare is null");
                        return;
                    } else {
                        Logger2.info("AcFamilyAgreementHelper", "showMoreAboutFamilyShare");
                        WebViewLauncher.open(context, str, null);
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
