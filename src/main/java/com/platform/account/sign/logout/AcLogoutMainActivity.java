package com.platform.account.sign.logout;

import com.platform.account.base.constant.CodeConstant;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.DefaultResultData;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.sign.logout.data.AcLogoutVerifyStepResult;
import com.platform.account.sign.logout.dialog.AcLogoutBindPhoneDialogFragment;
import com.platform.account.sign.logout.fragment.AcLogoutRemindFragment;
import com.platform.account.sign.logout.vm.AcLogoutViewModel;

/**
 * The logout screen: it takes the user to sign out (closing, cancelled, when there is none), offers
 * to bind a mobile first where the user needs one, else shows the remind page, then each page the
 * logout view model asks for, and finishes once the logout succeeded (the view model ends it).
 */
public class AcLogoutMainActivity extends AppCompatActivity {
    private static final String TAG = "AcLogoutMainActivity";
    /** Whether the account to sign out is frozen (under guardian protection). */
    public static final String EXTRA_FROZEN_ACCOUNT = "isFrozenAccount";
    static final String EXTRA_LOGOUT_FROM = "logout_from";
    static final String EXTRA_OPEN_VER_ENGINE = "logoutIsOpenVerEngine";

    public static Intent getIntent(Context context, boolean isFrozenAccount) {
        Intent intent = new Intent(context, AcLogoutMainActivity.class);
        intent.putExtra(EXTRA_FROZEN_ACCOUNT, isFrozenAccount);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AcLogoutViewModel viewModel = new ViewModelProvider(this).get(AcLogoutViewModel.class);
        Intent intent = getIntent();
        viewModel.setFromId(intent.getStringExtra(EXTRA_LOGOUT_FROM));
        viewModel.setIsOpenVerEngine(intent.getBooleanExtra(EXTRA_OPEN_VER_ENGINE, false));
        viewModel.getFragmentLiveData().observe(this, this::showPage);
        viewModel.getUserInfo(AcSourceInfo.getByActivity(this)).observe(this, userInfo -> {
            if (userInfo == null) {
                AccountLogUtil.e(TAG, "no user to log out");
                finish();
                return;
            }
            viewModel.setFreePassword("FREE_PWD".equals(userInfo.getStatus()));
            // After a re-creation the fragment manager brings the last page (or the prompt) back by itself.
            if (savedInstanceState != null) {
                return;
            }
            if (viewModel.isNeedBindPhone(userInfo)) {
                AcLogoutBindPhoneDialogFragment.show(getSupportFragmentManager());
            } else {
                showPage(AcLogoutRemindFragment.class.getName());
            }
        });
    }

    private void showPage(String className) {
        AccountLogUtil.i(TAG, "showPage " + className);
        Fragment current = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (current != null && className.equals(current.getTag())) {
            return;
        }
        Fragment page = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), className);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, page, className).commit();
    }

    /** Ends the logout with the last step's result, which finish() turns into the page's result. */
    public void finishLogout(AcLogoutVerifyStepResult result) {
        new ViewModelProvider(this).get(AcLogoutViewModel.class)
                .setResultData(DefaultResultData.create(result.getCode(), result.getMsg(), result.getTicket()));
        finish();
    }

    @Override
    public void finish() {
        DefaultResultData resultData = new ViewModelProvider(this).get(AcLogoutViewModel.class).getResultData();
        // -322000 is the logout view model's success code.
        setResult(resultData != null && resultData.getCode() == CodeConstant.LogoutCode.LOGOUT_RESULT_SUCCESS ? RESULT_OK : RESULT_CANCELED);
        super.finish();
    }
}
