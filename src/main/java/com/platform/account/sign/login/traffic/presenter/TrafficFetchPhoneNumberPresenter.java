/*
 * Acts as the chain step that obtains a login code through the traffic view model's pre-token and
 * phone fetch. doHandle first attaches a result observer to the fragment and then starts the
 * fetch, while resume only attaches the observer again. Each result finishes the step through the
 * callback, and on success the code is stored on the view model's start parameter.
 */
package com.platform.account.sign.login.traffic.presenter;

import androidx.fragment.app.Fragment;

import com.platform.account.sign.chain.component.ChainProcessCallBack;
import com.platform.account.sign.chain.component.ChainProcessViewPresenter;
import com.platform.account.sign.chain.component.LoginRegisterContext;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.login.traffic.bean.AcTrafficLoginContent;
import com.platform.account.sign.login.traffic.bean.AcTrafficPreTokenAndFetchResult;
import com.jalrovik.traffic2.TrafficLoginViewModel;

@SuppressWarnings("rawtypes")
public class TrafficFetchPhoneNumberPresenter implements ChainProcessViewPresenter<LoginRegisterContext, TrafficLoginViewModel> {

    private static final String TAG = "TrafficLoginPresenter";

    @Override
    public void doHandle(LoginRegisterContext loginRegisterContext, TrafficLoginViewModel baseViewModel, ChainProcessCallBack chainProcessCallBack) {
        AcLGLogger.i(TAG,baseViewModel.getStartParam(), "TrafficLoginPresenter onDoHandle");
        // The start parameter is cast, not copied, so what fetchPhoneResult writes lands on the
        // object the view model holds.
        bindFetchResult(loginRegisterContext.getFragment(),(LoginRegisterStartParam) baseViewModel.getStartParam(), baseViewModel, chainProcessCallBack);
        startTrafficLogin(  baseViewModel);
    }

    private void startTrafficLogin(TrafficLoginViewModel baseViewModel) {
        baseViewModel.startTrafficPreTokenAndFetch(baseViewModel.getStartParam());
    }

    private void bindFetchResult(Fragment fragment, LoginRegisterStartParam startParam, TrafficLoginViewModel viewModel, ChainProcessCallBack chainProcessCallBack) {
        // The observer is tied to the fragment lifecycle, so results arrive only while the
        // fragment is started and stop once it is destroyed.
        viewModel.getPreTokenAndFetchResultMutableLiveData().observe(fragment, (preTokenResult) -> {
            fetchPhoneResult(preTokenResult,startParam,chainProcessCallBack);
        });
    }
    
    private void fetchPhoneResult(AcTrafficPreTokenAndFetchResult result,LoginRegisterStartParam startParam,ChainProcessCallBack chainProcessCallBack){
        // On failure the fetch's own result goes to onFinish unchanged, and the start parameter is
        // left as it was.
        if (!result.getResult().isSuccess()) {

            // 获取手机号失败
            AcLGLogger.i(TAG,startParam, "fetchPhoneResult fail");
            chainProcessCallBack.onFinish(result.getResult());
            return;
        }
        // The same code serves as both the valid content and the account id before the step
        // reports SUCCESS.
        startParam.setValidContent(new AcTrafficLoginContent(result.getCode()));
        startParam.setAccountId(result.getCode());
        chainProcessCallBack.onFinish(LoginRegisterErrorConstants.SUCCESS);
    }

    @Override
    public void resume(LoginRegisterContext loginRegisterContext,TrafficLoginViewModel baseViewModel,ChainProcessCallBack chainProcessCallBack){
        AcLGLogger.i(TAG,baseViewModel.getStartParam(), "TrafficLoginPresenter onResume");
        // A newly attached observer receives the latest stored value once active, so a result
        // produced while the step was paused is still delivered.
        bindFetchResult(loginRegisterContext.getFragment(),(LoginRegisterStartParam) baseViewModel.getStartParam(), baseViewModel, chainProcessCallBack);

    }


}
