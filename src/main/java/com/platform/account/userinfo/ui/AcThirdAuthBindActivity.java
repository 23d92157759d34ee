package com.platform.account.userinfo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.preference.Preference;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.jalrovik.binder.ServiceBinder;
import com.jalrovik.callback.ResultHandler;
import com.jalrovik.callback3.DispatchObserver;
import com.jalrovik.dispatch.SwitchingCallbackAdapter;
import com.jalrovik.lockscreen.DialogClickListener;
import com.jalrovik.log.Logger2;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.toast.ToastHelper;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.livedata.ComputableLiveData;
import com.platform.account.base.ui.AcBasePreferencePercentFragment;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.widget.AcPageStatusView;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.ui.AcBaseBizActivity;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;
import com.platform.account.third.api.interfaces.IThirdOauthApi;
import com.platform.account.userinfo.R;
import com.platform.account.userinfo.api.bean.AcBindListResponse;
import com.platform.account.userinfo.api.bean.AcBindRequest;
import com.platform.account.userinfo.api.bean.AcBindResponse;
import com.platform.account.userinfo.api.bean.AcUnBindRequest;
import com.platform.account.userinfo.widget.AcThirdAuthBindButtonPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * The third-party accounts page: the types the user can bind, each with its bind state; an unbound
 * type is bound through its own sign-in, and a bound type can be unbound after a confirmation.
 */
public class AcThirdAuthBindActivity extends AcBaseBizActivity {

    public static final String KEY_SOURCE = "key_source";

    /** Opens the page; source tells the traces where the user came from. */
    public static void start(Context context, String source) {
        Intent intent = new Intent(context, AcThirdAuthBindActivity.class);
        intent.putExtra(KEY_SOURCE, source);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ac_string_userinfo_third_auth_bind_title);
        setFragment(ThirdAuthBindContext.class.getName());
    }

    public static class ThirdAuthBindContext extends AcBasePreferencePercentFragment
            implements Preference.OnPreferenceClickListener {

        public AcPageStatusView emptyView;

        public View listContainer;

        public String source;

        public String bindSource;

        /** Opens the change page of a bind refused as bound elsewhere; its RESULT_OK shows the list again. */
        public ActivityResultLauncher<Intent> changeLauncher;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            source = getArguments() == null ? null : getArguments().getString(KEY_SOURCE);
            bindSource = source;
            changeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new SwitchingCallbackAdapter(0, this));
        }

        /** The preference list with the empty view over it; the list result shows one of them. */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            listContainer = super.onCreateView(inflater, container, savedInstanceState);
            FrameLayout root = new FrameLayout(requireContext());
            root.addView(listContainer);
            emptyView = new AcPageStatusView(requireContext());
            emptyView.setVisibility(View.GONE);
            root.addView(emptyView);
            return root;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            loadBindList();
        }

        /** Asks the server for the bindable types; a failed request shows the empty view. */
        public void loadBindList() {
            AcSourceInfo sourceInfo = getSourceInfo();
            new ComputableLiveData<List<AcBindResponse>>() {
                @Override
                protected List<AcBindResponse> compute() {
                    AcNetResponse<AcBindListResponse, Object> response = AcNetClient.Holder.INSTANCE.execute(
                            new ServiceBinder().service.listThirdPartyBindInfo(), sourceInfo);
                    if (response.isSuccess() && response.getData() != null && response.getData().bindList != null) {
                        return response.getData().bindList;
                    }
                    Logger2.warn("AcThirdAuthBindActivity", "listThirdPartyBindInfo failed code=" + response.getCode());
                    return new ArrayList<>();
                }
            }.getLiveData().observe(getViewLifecycleOwner(), new DispatchObserver(17, this));
        }

        /** A bound row asks before it unbinds; an unbound row starts the bind. */
        @Override
        public boolean onPreferenceClick(Preference preference) {
            AcThirdAuthBindButtonPreference bindPreference = (AcThirdAuthBindButtonPreference) preference;
            AcBindResponse response = bindPreference.bindResponse;
            if (response.isBind) {
                new COUIAlertDialogBuilder(requireContext())
                        .setTitle(R.string.ac_string_userinfo_third_auth_unbind_confirm)
                        .setPositiveButton(R.string.ac_string_userinfo_third_auth_unbind,
                                new DialogClickListener(3, this, response, bindPreference))
                        .setNegativeButton(R.string.ac_string_ui_cancel, null)
                        .show();
            } else {
                handleBind(true, response, bindPreference);
            }
            return true;
        }

        /**
         * Unbinds the row's type through the server; the answer updates the row. A bind is the third
         * party's own sign-in (ThirdOauthManager, as the sign-in chain runs it), then the bind request.
         */
        public void handleBind(boolean bind, AcBindResponse response, AcThirdAuthBindButtonPreference preference) {
            if (bind) {
                IThirdOauthApi api = null;
                for (ThirdOauthType type : ThirdOauthType.values()) {
                    if (type.getText().equals(response.type)) {
                        api = ThirdOauthManager.getInstance(requireContext()).getOauthApi(type);
                    }
                }
                if (api == null) {
                    Logger2.info("AcThirdAuthBindActivity", "bind " + response.type + " has no third-party sign-in");
                    return;
                }
                api.reqOauth(requireActivity(), oauth -> requestBind(response.type, oauth));
                return;
            }
            AcSourceInfo sourceInfo = getSourceInfo();
            AcUnBindRequest request = new AcUnBindRequest();
            request.thirdPartyType = response.type;
            new ComputableLiveData<AcNetResponse<String, String>>() {
                @Override
                protected AcNetResponse<String, String> compute() {
                    return AcNetClient.Holder.INSTANCE.execute(new ServiceBinder().service.validateAndUnbind(request), sourceInfo);
                }
            }.getLiveData().observe(this, new ResultHandler(2, new ThirdAuthBindCallback(this), preference));
        }

        /**
         * Binds the type with what its sign-in answered; a bound type shows in the list again. A
         * refusal that hands back the third-party account's credentials (it is bound to another
         * account) opens the page that changes the bind to this account.
         */
        public void requestBind(String type, ThirdOauthResponse<AuthorizedBean> oauth) {
            AuthorizedBean bean = oauth.getData();
            if (!ThirdOauthResponse.isSuccess(oauth.getCode()) || bean == null) {
                Logger2.info("AcThirdAuthBindActivity", "bind " + type + " sign-in ended " + oauth.getCode());
                return;
            }
            AcBindRequest request = new AcBindRequest();
            request.thirdPartyType = type;
            request.code = bean.getCode();
            request.accessToken = bean.getAccessToken();
            AcSourceInfo sourceInfo = getSourceInfo();
            new ComputableLiveData<AcNetResponse<AcBindResponse, AcBindResponse.AcBindErrorData>>() {
                @Override
                protected AcNetResponse<AcBindResponse, AcBindResponse.AcBindErrorData> compute() {
                    return AcNetClient.Holder.INSTANCE.execute(new ServiceBinder().service.validateAndBind(request), sourceInfo);
                }
            }.getLiveData().observe(this, answer -> {
                if (answer.isSuccess()) {
                    onBindConfirmed();
                } else if (answer.getError() != null && answer.getError().getErrorData() != null) {
                    changeLauncher.launch(new Intent(requireContext(), AcThirdAccountChangeActivity.class)
                            .putExtra("bind_error_data", JsonUtil.toJson(answer.getError().getErrorData())));
                } else {
                    ToastHelper.showToast(requireContext(), answer.getErrorMessage());
                }
            });
        }

        /** A confirmed bind changed the server's list: show it again. */
        public void onBindConfirmed() {
            loadBindList();
        }

        /** Hands the page to the unbind result's handler. */
        public static class ThirdAuthBindCallback {

            public final ThirdAuthBindContext bindContext;

            public ThirdAuthBindCallback(ThirdAuthBindContext bindContext) {
                this.bindContext = bindContext;
            }
        }
    }
}
