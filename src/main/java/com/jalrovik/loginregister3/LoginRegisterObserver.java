/*
 * Serves two observers for BaseLoginRegisterFragment, chosen by kind. Kind 0 follows the global
 * account state and toggles the fragment's click mask; any other kind takes a feedback config
 * response and applies it to the help menu item.
 */
package com.jalrovik.loginregister3;

import android.view.View;

import androidx.lifecycle.Observer;
import com.platform.account.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.sign.common.bean.AccountLoginRegisterState;
import com.platform.account.support.newnet.bean.AcNetResponse;

public final class LoginRegisterObserver implements Observer {
    public final int kind;
    public final BaseLoginRegisterFragment owner;

    public LoginRegisterObserver(BaseLoginRegisterFragment owner, int value) {
        this.kind = value;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                AccountLoginRegisterState state = (AccountLoginRegisterState) obj;
                BaseLoginRegisterFragment owner = this.owner;
                // A state that is neither start nor finish leaves the mask as it is.
                if (state.isStart()) {
                    owner.loadingMask.setVisibility(View.VISIBLE);
                    return;
                } else if (state.isFinish()) {
                    owner.loadingMask.setVisibility(View.GONE);
                    return;
                } else {
                    return;
                }
            default:
                AcNetResponse<AcFeedbackResponse, Object> response = (AcNetResponse) obj;
                // A null, failed or data-less response changes nothing, so the help item keeps its
                // current visibility.
                if (response != null && response.isSuccess() && response.getData() != null) {
                    AcFeedbackResponse data = response.getData();
                    this.owner.feedbackResponse = data;
                    this.owner.helpMenuItem.setVisible(data.isDisplayEnable());
                    return;
                }
                return;
        }
    }
}
