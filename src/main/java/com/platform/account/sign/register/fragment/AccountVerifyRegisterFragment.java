/*
 * Register variant of the shared verify fragment. It fills the base class's hooks with the
 * register config view model, a register process chain, and the register progress and button
 * texts. It also wires the text view that switches between login and register.
 */
package com.platform.account.sign.register.fragment;

import android.view.View;
import android.widget.TextView;

import com.platform.account.sign.R;
import com.jalrovik.loginregister.chain.LoginRegisterChainMgr;
import com.jalrovik.chain.LoginRegisterProcessChain;
import com.platform.account.sign.common.fragment.AccountBaseVerifyFragment;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;
import com.platform.account.sign.config.viewmodel.LoginRegisterConfigViewModel;
import com.platform.account.sign.util.AcLoginRegisterTvUtil;

/**
 * 注册
 */
public class AccountVerifyRegisterFragment extends AccountBaseVerifyFragment {

    @Override
    protected LoginRegisterConfigViewModel createConfigViewModel() {
        return LoginRegisterConfigViewModel.createByRegister(requireActivity());
    }

    @Override
    protected LoginRegisterProcessChain createLoginRegisterChain(LoginRegisterCommViewModel binder,
            String from, String level) {
        // from and level are passed through unchanged, and the final argument to
        // createRegisterChain is null.
        return LoginRegisterChainMgr.Holder.INSTANCE
            .createRegisterChain(this, binder, from, level, null);
    }

    @Override
    protected int getLoggingText() {
        return R.string.ac_string_ui_regs_dialog_ing;
    }

    @Override
    protected int getLoginText() {
        return R.string.ac_string_ui_activity_login_button_register;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        TextView tvSwitchLoginRegister = view.findViewById(R.id.tv_switch_login_register);
        // This runs after super.initView, so the base view setup is already done. The config view
        // model is obtained again through createConfigViewModel rather than reused.
        AcLoginRegisterTvUtil.initTvLoginView(tvSwitchLoginRegister, createConfigViewModel(), this, getSourceInfo());
    }

}
