/*
 * Shows an identity-verification page for a logged-in device, with one button handled by
 * MultiClickListener. onCreate sets the title and layout, wraps the button in ButtonStateHelper,
 * reports a tab-click log built from the page title, and gets the view model. Configuration
 * changes go to the helper, and onDestroy dismisses any loading dialog and releases the helper.
 */
package com.platform.account.security.ui;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.base.BaseHelper;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.cloud.util.CloudUtil;
import com.jalrovik.ui.MultiClickListener;
import com.jalrovik.viewmodel.LoginSecurityViewModel;
import com.oplus.account.R;
import com.platform.account.support.ui.AcBaseBizActivity;

/**
 * identity authentication.
 */
@Route(path = "/login_security/logged_device_auth")
public class AcLoggedDeviceAuthActivity extends AcBaseBizActivity {

    public static final int DEFAULT_FLAG = 0;
    public LoginSecurityViewModel viewModel;
    public ButtonStateHelper authButtonHelper;
    public androidx.appcompat.app.AlertDialog loadingDialog;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // authButtonHelper is assigned in onCreate, so this and onDestroy depend on onCreate
        // having run.
        authButtonHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ac_string_userinfo_uc_validate_online_device_verify);
        setContentView(R.layout.ac_layout_activity_userinfo_logged_device_auth);
        final COUIButton btnAuth = findViewById(R.id.btn_logged_device_auth);
        btnAuth.setOnClickListener(new MultiClickListener(2, this));
        authButtonHelper = new ButtonStateHelper(btnAuth, DEFAULT_FLAG);

        String title = getString(R.string.ac_string_userinfo_uc_validate_online_device_verify);
        BaseHelper.reportAccountLog(CloudUtil.logSecurityVerifyTabClick(title));

        // A null factory makes ViewModelProviders use its default factory, scoped to this
        // activity.
        viewModel = ViewModelProviders.of(this, null).get(LoginSecurityViewModel.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed and cleared here so the dialog does not outlive the activity's window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        authButtonHelper.release();
    }
}
