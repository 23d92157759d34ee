package com.platform.usercenter.old.webview;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrovik.callback3.DispatchObserver;
import com.jalrovik.findphone2.OldTokenLiveDataProvider;
import com.jalrovik.toast.ToastHelper;
import com.oplus.account.R;
import com.platform.account.acwebview.api.WebViewLauncher;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.user.credits.bean.GetUrlResponse;

/**
 * The old user centre's account security page (bind a mobile number): with the account's token it
 * asks the account server for the page URL (DispatchObserver kind 0) and opens that page in the web
 * view; a failed answer shows the network error.
 */
public class UserSecurityWebActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OldTokenLiveDataProvider.getOldTokenLiveData().observe(this, new DispatchObserver(0, this));
    }

    /** Opens the page of a successful answer and closes this one; any other answer shows the network error. */
    public static void handleResponse(UserSecurityWebActivity activity, CommonResponse response) {
        GetUrlResponse urlResponse = response.isSuccess() ? (GetUrlResponse) response.data : null;
        if (urlResponse == null || TextUtils.isEmpty(urlResponse.requestUrl)) {
            ToastHelper.showResource(activity, R.string.ac_string_ui_dialog_net_error_title);
            return;
        }
        WebViewLauncher.openUrl(activity, urlResponse.requestUrl, null);
        activity.finish();
    }
}
