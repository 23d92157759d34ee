/*
 * Shows the biometric-bound accounts passed in as a JSON argument and lets the user pick one,
 * remove them all, or switch to another way of logging in. onCreate parses the list and gets the
 * view models, then onViewCreated builds the views and registers the remove-all confirm dialog. A
 * pick or a confirmed removal is reported through the activity's FragmentManager as a fragment
 * result: the chosen ssoid under the selection key, or an empty bundle under the remove-all key.
 * The page then closes through onBackPressed, so the receiver must be listening on those keys. The
 * login-other path instead asks the config view model to switch to the main configuration before
 * closing.
 */
package com.platform.account.sign.login.biometric.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.text.TextViewStyleUtil;
import com.platform.account.base.dialog.AcCommonDialogHelper;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.ui.AccountSaveStateDialogController;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.sign.BiometricLoginTrace;
import com.platform.account.sign.R;
import com.platform.account.sign.common.fragment.AccountBaseTraceFragment;
import com.jalrovik.account.viewmodel.LoginRegisterGlobalViewModel;
import com.platform.account.sign.config.viewmodel.LoginRegisterConfigViewModel;
import com.platform.account.sign.login.adapter.AccountSelectAccountAdapter;
import com.platform.account.sign.login.biometric.bean.AcRemoteBiometricBindInfo;
import com.platform.account.support.trace.AcTraceManager;

import java.util.List;

public class AccountBiometricSelectAccountFragment extends AccountBaseTraceFragment {
    private static final String TAG = "AccountBiometricSelectAccountFragment";

    /**
     * intent key: 指纹绑定列表
     */
    public static final String EXTRA_BIOMETRIC_BIND_INFO_LIST_JSON = "extra_biometric_bind_info_list_json";

    /**
     * 删除所有绑定数据请求key
     */
    public static final String REQUEST_KEY_REMOVE_ALL_BIND_DATA = "request_key_remove_all_bind_data";

    /**
     * 选择数据请求key
     */
    public static final String REQUEST_KEY_SELECTED_BIND_DATA = "request_key_selected_bind_data";

    /**
     * 选择的ssoid结果key
     */
    public static final String RESULT_SELECTED_BIOMETRIC_SSOID = "result_selected_biometric_ssoid";

    private AcToolbarContentLayout mToolbarContentLayout;
    private COUIToolbar mToolbar;

    private COUIRecyclerView mRvAccountList;
    private COUIButton mBtnLoginOther;

    private TextView mTvDeleteAll;

    private ButtonStateHelper mLoginOtherBtnWrap;

    /**
     * Parsed from the arguments in onCreate; without arguments it stays null, and that null is
     * handed to the adapter unchanged.
     */
    private List<AcRemoteBiometricBindInfo> mBiometricBindInfoList;
    private AccountSelectAccountAdapter mAdapter;

    private LoginRegisterConfigViewModel mConfigViewModel;

    private LoginRegisterGlobalViewModel mLoginRegisterGlobalViewModel;

    private AccountSaveStateDialogController mSaveStateDialogController;

    /**
     * Kept as a field so the delete-all click can show the dialog through the controller rather
     * than building it directly.
     */
    private AccountSaveStateDialogController.SaveStateDialogAgent mRemoveAllDialogAgent;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ac_layout_fragment_signin_biometric_select_account,
                container, false);
        return view;
    }

    @Override
    protected boolean needTraceOnBackPressed() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every onCreate, so a fragment recreated by the system uploads the page trace
        // again.
        AcTraceManager.getInstance().upload(getSourceInfo(), BiometricLoginTrace.changeAccountPage());
        Bundle arguments = getArguments();
        if (arguments != null) {
            String bindInfoJson = arguments.getString(EXTRA_BIOMETRIC_BIND_INFO_LIST_JSON);
            mBiometricBindInfoList = JsonUtil.jsonToList(bindInfoJson, AcRemoteBiometricBindInfo.class);
        }
        mConfigViewModel = LoginRegisterConfigViewModel.createByLogin(requireActivity());
        // Taken from the activity's ViewModelProvider, so this is the same instance other
        // fragments of the activity get, and its source info is read later when switching to the
        // main page.
        mLoginRegisterGlobalViewModel = ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // The delete-all listener set in initView reads mRemoveAllDialogAgent only when clicked,
        // so creating the agent after the views still works.
        initDialog();

    }

    private void initDialog() {
        mSaveStateDialogController = new AccountSaveStateDialogController(TAG, this);

        // The agent name is TAG plus a suffix, keeping it distinct within this controller; the
        // builder lambda ignores its saved-state argument and builds the same confirm dialog each
        // time it is called.
        mRemoveAllDialogAgent = new AccountSaveStateDialogController.SaveStateDialogAgent(TAG + "#RemoveAllDialogAgent",
                savedInstanceState -> AcCommonDialogHelper.optionDialogBuilder(requireContext())
                        .setTitle(R.string.ac_string_please_confirm_remove_title)
                        .setMessage(R.string.ac_string_please_confirm_remove)
                        .setNeutralButton(R.string.ac_string_remove, (dialog, which) -> {
                            // The confirm trace is uploaded before the removal result is sent and
                            // the page closes.
                            AcTraceManager.getInstance().upload(getSourceInfo(), BiometricLoginTrace.loginOtherAccountBtn(mConfigViewModel.getShowMainLoginRegisterTypeId(), "confirm_delete"));
                            deleteAllRecord();
                        })
                        .setNegativeButton(R.string.ac_string_ui_cancel, (dialog, which) -> {
                        })
                        .show());

        mSaveStateDialogController.registerSaveStateDialog(mRemoveAllDialogAgent);
    }

    private void deleteAllRecord() {
        // The bundle is left empty; the request key alone tells the receiver to drop all bind
        // data, and removal is not done here.
        Bundle result = new Bundle();
        requireActivity().getSupportFragmentManager()
                .setFragmentResult(REQUEST_KEY_REMOVE_ALL_BIND_DATA, result);

        // The result is set before closing, so it is already queued with the FragmentManager when
        // this page pops.
        requireActivity().onBackPressed();
    }

    private void initView(View view) {
        mToolbarContentLayout = view.findViewById(R.id.toolbar_content_layout);
        mToolbar = mToolbarContentLayout.getToolBar();

        mRvAccountList = view.findViewById(R.id.rv_account_list);
        mBtnLoginOther = view.findViewById(R.id.btn_login_other);
        // The wrapper is forwarded configuration changes in onConfigurationChanged and released in
        // onDestroyView, once per created view.
        mLoginOtherBtnWrap = new ButtonStateHelper(mBtnLoginOther, 0);
        mTvDeleteAll = view.findViewById(R.id.tv_delete_all);

        initToolbar();
        initRecyclerView();

        TextViewStyleUtil.applyStyle(mTvDeleteAll);

        mBtnLoginOther.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onLoginOtherButtonClick();
            }
        });

        mTvDeleteAll.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                AcTraceManager.getInstance().upload(getSourceInfo(), BiometricLoginTrace.loginOtherAccountBtn(mConfigViewModel.getShowMainLoginRegisterTypeId(), "delete_all"));
                // 这里使用Dialog Manager的dialog，避免横竖屏切换时弹窗消失
                mRemoveAllDialogAgent.showDialog();
            }
        });
    }

    private void initToolbar() {
        mToolbar.setTitle(R.string.ac_string_title_other_account);
        mToolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        // The back arrow uses the same activity back handling as every other exit from this page,
        // so it sends no fragment result.
        mToolbar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());
    }

    private void initRecyclerView() {
        // recycler view的基础设置
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvAccountList.setLayoutManager(layoutManager);

        mAdapter = new AccountSelectAccountAdapter();
        // The adapter receives the parsed list reference directly, which may be null.
        mAdapter.setDataList(mBiometricBindInfoList);
        mAdapter.setOnItemClickListener((data, item) -> {
            // 请求选中的ssoid
            String ssoid = item == null ? null : item.getSsoid();

            Bundle result = new Bundle();
            result.putString(RESULT_SELECTED_BIOMETRIC_SSOID, ssoid);
            requireActivity().getSupportFragmentManager()
                    .setFragmentResult(REQUEST_KEY_SELECTED_BIND_DATA, result);

            // Closing right after setting the result leaves the receiver to handle the selection.
            requireActivity().onBackPressed();
        });

        mRvAccountList.setAdapter(mAdapter);
    }

    private void onLoginOtherButtonClick() {
        AcTraceManager.getInstance().upload(getSourceInfo(), BiometricLoginTrace.loginOtherAccountBtn(mConfigViewModel.getShowMainLoginRegisterTypeId(), "login_other"));
        // 进入主页面
        mConfigViewModel.replaceMainFromSecondConfig(mLoginRegisterGlobalViewModel.getSourceInfo());

        // 关闭当前页面
        requireActivity().onBackPressed();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the button wrapper can adjust to orientation or size changes.
        mLoginOtherBtnWrap.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released here because a new wrapper is created in initView each time the view is
        // rebuilt.
        mLoginOtherBtnWrap.release();
    }
}
