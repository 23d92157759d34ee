/*
 * Handles the outcome of a dialog-driven validation request for a ValidateOperateListener. Errors
 * and failed responses dismiss the presenter's progress dialog and show a toast, an invalid token
 * is reported through InviteBinding, and a successful response carrying a URL opens the in-app
 * browser. Both paths post a DialogValidateOperateEvent with endRequest set on the
 * "DialogValidateOperateEvent" channel, so subscribers learn that the request has ended. The
 * presenter supplies the activity that owns the progress dialog and toasts, while navigation uses
 * the activity given to the constructor.
 */
package com.jalrovik.safeverify;

import android.app.Activity;
import android.text.TextUtils;

import com.jalrovik.errorcode.ErrorCodeChecker;
import com.jalrovik.errormsg.ErrorMessageProvider;
import com.jalrovik.event.bus.EventBusHolder;
import com.jalrovik.network.NetworkCallback;
import com.jalrovik.router.Router;
import com.jalrovik.toast.ToastHelper;
import com.jalrovik.validate.InviteBinding;
import com.jalrovik.validate.ValidateOperateListener;
import com.jalrovik.validate.ValidateOperatePresenter;
import com.platform.account.support.ui.BaseCommonActivity;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.safe.event.DialogValidateOperateEvent;
import com.platform.usercenter.user.credits.bean.GetUrlResponse;

public final class DialogValidateCallback implements NetworkCallback {
    /**
     * Holds the listener passed to the constructor; every use casts it back to
     * ValidateOperateListener to reach its presenter.
     */
    public final ValidateOperateTarget target;
    public final Activity activity;

    public DialogValidateCallback(ValidateOperateListener presenter, Activity activity) {
        this.target = presenter;
        this.activity = activity;
    }

    @Override
    public void onError(int i) {
        // When the activity is finishing, no event, toast or dismissal happens here; onSuccess
        // makes no such check.
        if (activity.isFinishing()) {
            return;
        }
        ValidateOperateTarget target = this.target;
        if (target != null) {
            ValidateOperatePresenter target2 = ((ValidateOperateListener) target).presenter;

            // Dereferencing owner makes a null owner throw here, before any event is posted.
            target2.owner.getClass();

            DialogValidateOperateEvent sendDialogValidateOperateEvent = new DialogValidateOperateEvent();

            sendDialogValidateOperateEvent.endRequest = true;

            EventBusHolder.INSTANCE.channel("DialogValidateOperateEvent").post(sendDialogValidateOperateEvent);

            BaseCommonActivity activity2 = target2.activity;

            activity2.dismissProgress();

            ToastHelper.show(activity2, ErrorMessageProvider.getMessage(activity2, i));
        }
    }

    @Override
    public void onSuccess(Object t) {
        boolean success;
        CommonResponse commonResponse = (CommonResponse) t;

        success = commonResponse.isSuccess();
        ValidateOperateTarget target = this.target;
        if (!success) {
            CommonResponse.ErrorResp errorResp = commonResponse.error;
            if (errorResp != null) {
                if (target != null) {
                    ValidateOperatePresenter target2 = ((ValidateOperateListener) target).presenter;
                    // The code is turned into text and parsed back to an int for the token check.
                    // An invalid-token code wins over any server message; otherwise a non-empty
                    // message is shown as is, and only an empty one falls back to the text for
                    // code 6.
                    String str = "" + errorResp.code;
                    String str2 = errorResp.message;
                    if (ErrorCodeChecker.isTokenInvalid(Integer.parseInt(str))) {
                        target2.owner.getClass();
                        InviteBinding.notifyResult("VERIFY_RESULT_CODE_TOKEN_INVALID");
                    } else if (!TextUtils.isEmpty(str2)) {
                        ToastHelper.show(target2.activity, str2);
                    } else {
                        BaseCommonActivity activity = target2.activity;
                        activity.dismissProgress();
                        ToastHelper.show(activity, ErrorMessageProvider.getMessage(activity, 6));
                    }
                }
            } else if (target != null) {
                // A failed response without an error body gets the generic message for code 3.
                BaseCommonActivity activity2 = ((ValidateOperateListener) target).presenter.activity;
                activity2.dismissProgress();
                ToastHelper.show(activity2, ErrorMessageProvider.getMessage(activity2, 3));
            }
        } else if (commonResponse.data != null && !TextUtils.isEmpty(((GetUrlResponse) commonResponse.data).requestUrl) && target != null) {
            String str3 = ((GetUrlResponse) commonResponse.data).requestUrl;
            Router.getInstance().getClass();
            // Opens the request URL in the inner browser page with the logout, panel and
            // clean-data flags off, using request code 652 so the result returns to this.activity.
            Router.build("/webloading/innerbrowser").withString("extra_url", str3).withBoolean("FINDPSD_2_LOGOUT", false).withBoolean("is_panel", false).withBoolean("activity_extra_key_flag_clean_data", false).navigation(this.activity, 652);
        }
        // Runs after every branch, so the end-of-request event is posted even on failure, as long
        // as a target exists.
        if (target != null) {
            ((ValidateOperateListener) target).presenter.owner.getClass();
            DialogValidateOperateEvent sendDialogValidateOperateEvent = new DialogValidateOperateEvent();
            sendDialogValidateOperateEvent.endRequest = true;
            EventBusHolder.INSTANCE.channel("DialogValidateOperateEvent").post(sendDialogValidateOperateEvent);
        }
    }
}
