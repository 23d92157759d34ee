package com.platform.account.userinfo.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.login.history.ViewClickListener;
import com.jalrovik.userrequest.ThirdAuthBindViewModel;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.userinfo.R;
import com.platform.account.userinfo.api.bean.AcBindResponse;

/**
 * Changes the third-party account bound to the signed-in account; the bind request's answer is
 * shown by ResultDispatcher kind 28, which closes the page with RESULT_OK on success; the page
 * shows the error and a rebind button (ViewClickListener kind 10). The intent
 * carries the failed bind's error data (JSON, "bind_error_data") and the rebind action ("action").
 */
public class AcThirdAccountChangeActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    public ThirdAuthBindViewModel bindViewModel;

    public AcBindResponse.AcBindErrorData bindErrorData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_layout_activity_userinfo_third_account_change);
        findViewById(android.R.id.button1).setOnClickListener(new ViewClickListener(10, this));
        bindViewModel = new ViewModelProvider(this).get(ThirdAuthBindViewModel.class);
        bindErrorData = JsonUtil.stringToClass(getIntent().getStringExtra("bind_error_data"), AcBindResponse.AcBindErrorData.class);
    }

    public String getRebindAction() {
        return getIntent().getStringExtra("action");
    }

    public AcSourceInfo getSourceInfo() {
        return AcSourceInfo.getByActivity(this);
    }
}
