/*
 * Shows the regional dialog for the region code held in a LoginHelper's data, and reports its
 * progress and completion to a ProgressCallback. An empty code skips the dialog and reports
 * success at once, while a null context does nothing and never calls back.
 */
package com.jalrovik.account.login;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.dialogqueue.DialogRegistry;
import com.jalrovik.locale.RegionNames;
import com.jalrovik.mbadialog.MbaDialog;
import com.oplus.account.R;

public final class MbaAlertHelper {

    public static void showMbaDialog(Context context, LoginHelper helper, final ProgressCallback callback) {
        if (context != null) {
            String code = (String) helper.data;
            if (TextUtils.isEmpty(code)) {
                callback.onSuccess();
                return;
            }
            String region = RegionNames.getName(context, code);
            // A dialog built while others are registered is not marked standalone.
            boolean hasShowing = DialogRegistry.items.size() > 0;
            MbaDialog.Builder builder = new MbaDialog.Builder(context);
            builder.standalone = !hasShowing;
            // TextUtils.isEmpty(null) is true, so the title and message both come from resources,
            // filled with the region's display name (twice in the message).
            String title = !TextUtils.isEmpty(null) ? null : context.getResources().getString(R.string.ac_string_userinfo_mba_title, region);
            builder.title = title;
            String content = TextUtils.isEmpty(null) ? context.getResources().getString(R.string.ac_string_userinfo_mba_alert_common, region, region) : null;
            builder.message = content;
            builder.regionCode = code;
            builder.listener = new ProgressForwarder(callback);
            builder.build().show();
        }
    }

}
