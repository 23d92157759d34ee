/*
 * Shows the secondary login methods of a second-level login page as a list and routes a tapped
 * method to the matching login flow. onCreate builds a passkey process chain scoped to this
 * fragment. onViewCreated inflates the list, then observes activity-scoped view models: the config
 * view model's second-login-type data fills the adapter, and the global login state dims the list
 * while a login runs. A tap goes one of three ways: a third-party type opens an auth fragment, a
 * passkey type starts the chain, and any other type is promoted to the main login entry.
 */
package com.platform.account.sign.common.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.sign.LoginRegisterCoreTrace;
import com.platform.account.sign.R;
import com.jalrovik.loginregister.chain.LoginRegisterChainMgr;
import com.jalrovik.chain.LoginRegisterProcessChain;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.jalrovik.account.viewmodel.LoginRegisterGlobalViewModel;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.viewmodel.LoginRegisterConfigViewModel;
import com.platform.account.sign.login.adapter.AccountLoginComponentAdapter;
import com.platform.account.sign.login.passkey.viewmodel.AcPasskeyViewModel;
import com.jalrovik.util.CommonUtils;
import com.platform.account.support.trace.AcTraceManager;

import java.util.List;

/**
 * description：二级登录弹页的通用的登录方式区域
 */
public class AccountSecondLoginFragment extends AccountBaseTraceFragment {
    public static final String TAG = "AccountSecondLoginFragment";
    public RecyclerView mRvComponentList;

    public AccountLoginComponentAdapter mAdapter;
    private LoginRegisterConfigViewModel mConfigViewModel;
    private LoginRegisterGlobalViewModel mLoginRegisterGlobalViewModel;
    /**
     * Built once in onCreate, before any view exists, so it is already set when a passkey item is
     * tapped and is reused for every passkey click.
     */
    private LoginRegisterProcessChain mPkLoginProcessChain;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_second_login, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first: a LiveData observer added in initViewModel can deliver at
        // once, and setComponentListData then uses mAdapter and mRvComponentList.
        initView(view);
        initViewModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //此处获取Passkey的ProcessChain
        mPkLoginProcessChain = LoginRegisterChainMgr.Holder.INSTANCE
            .createLoginChain(this, ViewModelProviders.of(this).get(AcPasskeyViewModel.class),
                LoginRegisterTypeId.PASSKEY.getType(), "", null);
    }

    private void initView(View view) {
        mRvComponentList = view.findViewById(R.id.rv_component_list);
        initRecyclerView();
    }

    /**
     * init RecyclerView
     */
    private void initRecyclerView() {
        mAdapter = new AccountLoginComponentAdapter();
        mAdapter.setOnItemClickListener((view, position) -> {
            // The item may be null, and clickSecondLoginMethod handles that case by logging and
            // uploading a failure trace.
            final LoginRegisterTypeConfig itemData = mAdapter.getItemData(position);
            clickSecondLoginMethod(itemData);
        });
        mRvComponentList.setAdapter(mAdapter);
        // The gap goes only between items. For three items the left offsets are 0, 4dp and 4dp, so
        // the first item sits flush with the list edge.
        int iconGap = getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_4_dp);
        mRvComponentList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(
                @NonNull Rect outRect,
                @NonNull View view,
                @NonNull RecyclerView parent,
                @NonNull RecyclerView.State state
            ) {
                int adapterPosition = parent.getChildAdapterPosition(view);
                if (adapterPosition == 0) {
                    outRect.set(0, 0, 0, 0);
                } else {
                    outRect.set(iconGap, 0, 0, 0);
                }
            }
        });
    }

    private void initViewModel() {
        // Both view models are scoped to the activity, so this fragment sees the same sources and
        // states as the other fragments on the page.
        mLoginRegisterGlobalViewModel = ViewModelProviders.of(requireActivity())
            .get(LoginRegisterGlobalViewModel.class);
        mConfigViewModel = LoginRegisterConfigViewModel.createByLogin(requireActivity());
        //监听二级登录方式集合的更新，设置UI
        mConfigViewModel.getSecondLoginTypeLiveData()
            .observe(getViewLifecycleOwner(), this::setComponentListData);
        //监听登录所处阶段，更新二级登录方式的透明度
        ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class)
            .getLoginRegisterStateLiveData().observe(getViewLifecycleOwner(), loginRegisterState -> {
                // States that are neither start nor finish leave the current alpha unchanged.
                if (loginRegisterState.isStart()) {
                    setSecondEnabled(false);
                } else if (loginRegisterState.isFinish()) {
                    setSecondEnabled(true);
                }
            });
    }

    private void setComponentListData(List<LoginRegisterTypeConfig> typeConfigs) {
        // A null or empty list hides the RecyclerView with GONE, so the area takes no space until
        // a later update brings items back.
        mAdapter.setDataList(typeConfigs);
        if (typeConfigs == null || typeConfigs.size() == 0) {
            AccountLogUtil.w(TAG, "setComponentListData typeConfigs is empty");
            mRvComponentList.setVisibility(View.GONE);
        } else {
            mRvComponentList.setVisibility(View.VISIBLE);
        }
    }

    private void clickSecondLoginMethod(final LoginRegisterTypeConfig config) {
        // A null item from the adapter is logged and reported as a choose-other failure, and
        // nothing else happens.
        if (config == null) {
            AccountLogUtil.e(TAG, "clickSecondLoginMethod config == null");
            AcTraceManager.getInstance().upload(getSourceInfo(),
                LoginRegisterCoreTrace.chooseOtherFail("selected secondLogin config== null"));
            return;
        }

        final LoginRegisterGlobalViewModel loginRegisterGlobalViewModel = ViewModelProviders.of(
            requireActivity()).get(LoginRegisterGlobalViewModel.class);
        //上报所选的登录方式
        AcLoginRegisterCommonTrace.chooseLoginRegisterType(loginRegisterGlobalViewModel.getSourceInfo(),
            config.getThirdTypeId(), mConfigViewModel.getShowMainLoginRegisterType(),
            mConfigViewModel.getSecondLoginRegisterTypes());
        // The branches are checked in order, so an item flagged as third-party never reaches the
        // passkey branch.
        if (config.isThirdLoginType()) {
            // 不为空,直接调用三方登录
            if (config.getThirdOauthType() != null && !config.getThirdTypeId().isEmpty()
                && !config.getThirdAppId(requireActivity()).isEmpty()) {
                CommonUtils.addThirdAuthFragment(this, config);
            }
        } else if (config.isPasskeyType()) {
            // The start param carries the activity's source info and the passkey type id, and it
            // is handed to the chain made in onCreate.
            LoginRegisterStartParam loginParam = new LoginRegisterStartParam(true,
                ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class).getSourceInfo(),
                LoginRegisterTypeId.PASSKEY.getType());
            mPkLoginProcessChain.start(loginParam);
        } else {
            //设置主入口UI样式
            mConfigViewModel.replaceMainLoginFromSecond(mLoginRegisterGlobalViewModel.getSourceInfo(), config);
        }
    }

    private void setSecondEnabled(boolean enable) {
        // Only the alpha changes, to 0.3 while a login is in progress and back to 1.0 when it
        // finishes; the items still receive clicks.
        mRvComponentList.setAlpha(enable ? 1.0f : 0.3f);
    }
}
