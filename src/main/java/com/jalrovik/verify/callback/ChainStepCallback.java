/*
 * A second index-switched LiveData observer: conditionIndex picks one of six branches, and owner
 * and callback are cast to that branch's types. Branch 0 asks AccountController for a
 * safe-verification request's status. Branch 1 ends a biometric login step and branch 2 applies a
 * family member's role change. Branch 3 opens a web page tagged with a source parameter, and
 * branch 4 rebuilds the sign-in options and triggers a single refresh. Any other index finishes
 * the sign-in activity with a stored error.
 */
package com.jalrovik.verify.callback;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.jalrovik.misc.AppHelper;
import com.jalrovik.base.BaseHelper;
import com.jalrovik.chain.ChainCallback;
import androidx.lifecycle.Observer;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.family.FamilyMemberListFragment;
import com.jalrovik.log.Logger2;
import com.jalrovik.loginregister3.BaseLoginRegisterFragment;
import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.jalrovik.response.ResponseCallback;
import com.jalrovik.signin.SignInViewModel;
import com.jalrovik.account.controller.AccountController;
import com.platform.account.acwebview.api.WebViewLauncher;
import com.platform.account.family.data.request.FamilyShareGetFamilyMembers;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.config.bean.RemoteLoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.login.biometric.bean.AcBiometricValidateContent;
import com.platform.account.sign.login.biometric.bean.AcBiometricValidateContentResult;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.data.AcUserInfoServiceItemBean;
import com.platform.usercenter.old.safe.SafeVerificationActivity2;

import java.util.ArrayList;
import java.util.List;
import android.view.View;

public final class ChainStepCallback implements Observer {

    /**
     * Picks the branch in onChanged: 0 to 4 are explicit, and any other value runs the
     * finish-with-result branch.
     */
    public final int conditionIndex;

    public final Object owner;

    /**
     * Branch-specific extra: a ResponseCallback, ChainCallback, role string, ComponentActivity,
     * TextView or LoginRegisterChainError, depending on the index.
     */
    public final Object callback;

    public ChainStepCallback(int conditionIndex, Object owner, Object callback) {
        this.conditionIndex = conditionIndex;
        this.owner = owner;
        this.callback = callback;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i11 = this.conditionIndex;
        Object obj2 = this.callback;
        Object obj3 = this.owner;
        switch (i11) {
            case 0:
                // The observed string is the credential for the status query, sent together with
                // the request's operate key and app id; the ResponseCallback held in callback
                // receives the result.
                String str = (String) obj;
                SafeVerificationActivity2 activity = (SafeVerificationActivity2) obj3;
                new AccountController(12).queryVerificationStatus(activity.requestEntity.operateKey, activity.requestEntity.appId, (ResponseCallback) obj2, str, activity.getSourceInfo().getPackageName());
                return;
            case 1:
                AcBiometricValidateContentResult apiResponse = (AcBiometricValidateContentResult) obj;
                boolean success = apiResponse.getResult().isSuccess();
                LoginRegisterViewModel loginRegisterViewModel = (LoginRegisterViewModel) obj3;
                ChainCallback chainCallback = (ChainCallback) obj2;

                if (success) {
                    AppHelper.logLoginInfo("BiometricValidateViewPresenter", loginRegisterViewModel.startParam, "get BiometricValidateContent success");
                    AcBiometricValidateContent validateContent = apiResponse.getValidateContent();
                    // The validate content is stored on startParam before SUCCESS is reported, so
                    // it is already set when the chain moves on.
                    loginRegisterViewModel.startParam.setValidContent(validateContent);
                    chainCallback.onStepFinished(LoginRegisterErrorConstants.SUCCESS);
                    return;
                } else {
                    AppHelper.logLoginDebug("BiometricValidateViewPresenter", loginRegisterViewModel.startParam, "get BiometricValidateContent error, " + apiResponse.getResult());
                    // On failure, the response's own result object is passed as the chain error.
                    chainCallback.onStepFinished(apiResponse.getResult());
                    return;
                }
            case 2:
                AcNetResponse acNetResponse = (AcNetResponse) obj;
                FamilyMemberListFragment.FamilyMemberDetailFragment memberFragment = (FamilyMemberListFragment.FamilyMemberDetailFragment) obj3;
                String str2 = (String) obj2;
                Logger2.info("AcFamilyMemberFragment", "setMemberRole " + str2 + ",code=" + acNetResponse.getCode() + ",message=" + acNetResponse.getErrorMessage());
                // Only a successful response updates the selected member's role and the preference
                // summary; a failure is only logged.
                if (acNetResponse.isSuccess()) {
                    FamilyShareGetFamilyMembers.FamilyMember familyMember = memberFragment.selectedMember;
                    familyMember.role = str2;
                    memberFragment.roleJumpPreference.setSummary(memberFragment.getString(familyMember.getRoleShowName()));
                    return;
                }
                return;
            case 3:
                String str3 = (String) obj;
                // An empty URL is logged and no page opens.
                if (TextUtils.isEmpty(str3)) {
                    Logger2.error("UserInfoViewDetailModel", "getUrl is null");
                    return;
                }
                StringBuilder sb2 = new StringBuilder(str3);
                // Picks the separator so that source either extends an existing query or starts
                // one: with node 7 and status 2, page?a=1 becomes page?a=1&source=7_2 and page
                // becomes page?source=7_2.
                if (str3.contains("?")) {
                    sb2.append("&");
                } else {
                    sb2.append("?");
                }
                sb2.append("source=");
                sb2.append(((AcUserInfoServiceItemBean) obj3).nodeId);
                sb2.append("_");
                sb2.append(((AcUserInfoServiceItemBean) obj3).labelStatus);
                Logger2.info("UserInfoViewDetailModel", "openWebView url=" + sb2);
                String sb3 = sb2.toString();
                WebViewLauncher.open((ComponentActivity) obj2, sb3, null);
                return;
            case 4:
                List list = (List) obj;
                BaseLoginRegisterFragment baseLoginRegisterFragment = (BaseLoginRegisterFragment) obj3;
                // A null or empty list only hides the TextView; the options below are rebuilt
                // anyway.
                if (list == null || list.isEmpty()) {
                    TextView textView = (TextView) obj2;
                    textView.setVisibility(View.GONE);
                }
                // Options list the main type id first, then each second-level type id in order; a
                // null main config is skipped.
                RemoteLoginRegisterTypeConfig config = baseLoginRegisterFragment.loginViewModel.mainTypeConfig.getValue();
                List<LoginRegisterTypeConfig> typeConfigList = baseLoginRegisterFragment.loginViewModel.getSecondTypeConfigs();
                ArrayList arrayList = new ArrayList();
                if (config != null) {
                    arrayList.add(config.getId());
                }
                if (!BaseHelper.isEmptyList(typeConfigList)) {
                    for (LoginRegisterTypeConfig typeConfig : typeConfigList) {
                        arrayList.add(typeConfig.getId());
                    }
                }
                String[] strArr = (String[]) arrayList.toArray(new String[arrayList.size()]);
                SignInViewModel iSignInViewModel = baseLoginRegisterFragment.recordViewModel;
                iSignInViewModel.options = strArr;
                // launched makes the refresh run once per fragment, while later emissions only
                // replace the options.
                if (!baseLoginRegisterFragment.launched) {
                    baseLoginRegisterFragment.launched = true;
                    iSignInViewModel.refresh();
                    return;
                }
                return;
            default:
                // The observed Boolean is not read: any emission finishes the activity with the
                // error held in callback.
                Boolean bool = (Boolean) obj;
                ((AccountSignInBaseActivity) obj3).finishWithLoginResult((LoginRegisterChainError) obj2);
                return;
        }
    }
}
