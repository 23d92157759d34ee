/*
 * Runs the verification-code login screen on top of AccountBaseVerifyFragment. It supplies the
 * button texts, a login process chain and a login-scoped config view model. Like the password
 * login fragment, it exchanges the typed account, calling code and type id with sibling fragments
 * through extras.
 */
package com.platform.account.sign.login.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.platform.account.sign.R;
import com.jalrovik.loginregister.chain.LoginRegisterChainMgr;
import com.jalrovik.chain.LoginRegisterProcessChain;
import com.platform.account.sign.common.fragment.AccountBaseVerifyFragment;
import com.platform.account.sign.common.fragment.IExtraFragment;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;
import com.platform.account.sign.config.viewmodel.LoginRegisterConfigViewModel;
import com.platform.account.sign.util.AcLoginRegisterTvUtil;

import java.util.Objects;

public class AccountVerifyLoginChildFragment extends AccountBaseVerifyFragment implements IExtraFragment {
    private final static String TAG = "AccountVerifyLoginChildFragment";


    //透传的参数
    private String mExtraAccountInputText;
    private String mExtraCountryCallingCode;
    private String mExtraLoginRegisterTypeId;

    @Override
    protected int getLoginText() {
        return R.string.ac_string_ui_activity_login_button_login;
    }

    @Override
    protected int getLoggingText() {
        return R.string.ac_string_ui_onekey_login_dialog_ing;
    }

    @Override
    protected LoginRegisterProcessChain createLoginRegisterChain(LoginRegisterCommViewModel viewModel,
                                                                 String loginRegisterType, String validType) {
        return LoginRegisterChainMgr.Holder.INSTANCE
                .createLoginChain(this, viewModel, loginRegisterType, validType, null);
    }

    @Override
    protected LoginRegisterConfigViewModel createConfigViewModel() {
        return LoginRegisterConfigViewModel.createByLogin(requireActivity());
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        if (mInputAccount.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(mExtraAccountInputText)
                    && Objects.equals(mLoginRegisterTypeId, mExtraLoginRegisterTypeId)) {
                mInputAccount.setInputText(mExtraAccountInputText);
                mInputVerificationCode.getEditText().requestFocus();
            }

            mInputAccount.setCountryCallingCode(mExtraCountryCallingCode);
        }
        // This creates a separate config view model with createByLogin for the register-switch
        // text.
        AcLoginRegisterTvUtil.initTvRegisterView(view.findViewById(R.id.tv_switch_login_register),
                this.createConfigViewModel(), this, getSourceInfo());
    }

    @Override
    public Bundle exportExtraData() {
        if (!isAdded()) {
            return null;
        }
        if (this.mInputAccount == null) {
            return null;
        }
        String accountInputText = this.mInputAccount.getInputText();
        Bundle bundle = new Bundle();
        bundle.putString("extra_login_register_type_id", this.mLoginRegisterTypeId);
        bundle.putString("extra_account_input_text", accountInputText);

        String countryCallingCode = this.mInputAccount.getCountryCallingCode();
        if (!TextUtils.isEmpty(countryCallingCode)) {
            bundle.putString("extra_account_country_calling_code", countryCallingCode);
        }
        return bundle;
    }


    @Override
    public void setExtraData(Bundle bundle) {
        if (bundle != null) {
            this.mExtraAccountInputText = bundle.getString("extra_account_input_text");
            this.mExtraCountryCallingCode = bundle.getString("extra_account_country_calling_code");
            this.mExtraLoginRegisterTypeId = bundle.getString("extra_login_register_type_id");
        }
    }
}
