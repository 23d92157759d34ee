/*
 * Runs the passkey step of the login/register chain. doHandle subscribes to the view model's auth
 * result and then starts authentication, while resume only subscribes again. A result whose code
 * is non-empty and whose result reports success is written onto the start parameter as validation
 * content and as account id, and the chain is told it succeeded. Any other result goes to the
 * chain callback unchanged. The observer is tied to the context's fragment lifecycle, so results
 * arrive only while that fragment is active.
 */
package com.platform.account.sign.login.passkey;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.sign.chain.component.ChainProcessCallBack;
import com.platform.account.sign.chain.component.ChainProcessViewPresenter;
import com.platform.account.sign.chain.component.LoginRegisterContext;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.login.passkey.bean.AcPasskeyAuthResult;
import com.platform.account.sign.login.passkey.bean.LoginValidatePkContent;
import com.platform.account.sign.login.passkey.viewmodel.AcPasskeyViewModel;

public class AcPasskeyPresenter implements ChainProcessViewPresenter<LoginRegisterContext, AcPasskeyViewModel> {
    private static final String TAG = "AcPasskeyPresenter";

    /**
     * Binds the observer before calling passkeyAuth, so the result the view model posts reaches
     * this chain callback.
     */
    @Override
    public void doHandle(final LoginRegisterContext loginRegisterContext, final AcPasskeyViewModel loginViewModel,
                         ChainProcessCallBack loginProcessCallBack) {
        AccountLogUtil.i(TAG, "AcPasskeyPresenter onDoHandle");
        bindResult(loginRegisterContext, loginViewModel, loginProcessCallBack);
        loginViewModel.passkeyAuth(loginViewModel.getStartParam(), loginRegisterContext);
    }

    /**
     * Re-attaches the observer without starting a new authentication; if the LiveData already
     * holds a result, LiveData delivers it to the new observer once the fragment is active.
     */
    @Override
    public void resume(LoginRegisterContext loginRegisterContext, AcPasskeyViewModel loginViewModel, ChainProcessCallBack loginProcessCallBack) {
        AccountLogUtil.i(TAG, "AcPasskeyPresenter onResume");
        bindResult(loginRegisterContext, loginViewModel, loginProcessCallBack);
    }

    private void bindResult(final LoginRegisterContext loginRegisterContext, final AcPasskeyViewModel loginViewModel,
                            final ChainProcessCallBack loginProcessCallBack) {
        loginViewModel.getPasskeyAuthResult().observe(loginRegisterContext.getFragment(), new Observer<AcPasskeyAuthResult>() {
            @Override
            public void onChanged(AcPasskeyAuthResult loginResult) {
                // On success the view model puts the authentication JSON in code; on every failure
                // it puts an empty string, so an empty pkId always means failure.
                String pkId = loginResult.code;
                if (!TextUtils.isEmpty(pkId) && loginResult.result.isSuccess()) {
                    // 先找到数据节点，给数据运行时赋值
                    LoginRegisterStartParam startParam = (LoginRegisterStartParam) loginViewModel.getStartParam();
                    startParam.setValidContent(new LoginValidatePkContent(pkId));
                    // AccountID设置
                    startParam.setAccountId(pkId);
                    // Reports the shared SUCCESS constant instead of loginResult.result, and only
                    // after the start param is filled, so later chain steps can read pkId.
                    loginProcessCallBack.onFinish(LoginRegisterErrorConstants.SUCCESS);
                } else {
                    // Reached for the provider-null and auth-fail results the view model posts,
                    // and for a successful result whose code is empty.
                    loginProcessCallBack.onFinish(loginResult.result);
                }
            }
        });


    }
}
