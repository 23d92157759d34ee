/*
 * Prepares shared state for boot guide screens. It reads the account name and two intent extras
 * from the hosting activity, registers a sign-in launcher, and hooks the BootNotifyViewModel's two
 * LiveData streams to dispatchers bound to this fragment. Subclasses call signInLauncher.launch to
 * start sign-in. When sign-in returns successfully, a DispatchTask for the current account is
 * handed to the shared executor.
 */
package com.jalrovik.bootguide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.bootnotify.BootNotifyViewModel;
import com.jalrovik.camera.DispatchTask;
import com.jalrovik.camera.ResultDispatcher;
import com.jalrovik.common.AuthCallbackHelper;
import androidx.activity.result.contract.ActivityResultContract;
import com.jalrovik.dispatch.Fido2Helper;
import com.jalrovik.executor.ExecutorProvider;
import androidx.activity.result.ActivityResultLauncher;
import com.jalrovik.session.AccountSession;
import com.jalrovik.settings.BaseFragment;
import com.jalrovik.account.AccountUtils;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.signin.entity.AcLoginExtra;

public abstract class BootGuideBaseFragment extends BaseFragment {
    public BootNotifyViewModel viewModel;
    public String action;
    public String packageName;
    public String account;
    public ActivityResultLauncher<String> signInLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = AccountUtils.getAccountName(requireActivity());
        // getStringExtra returns null when the intent lacks the key, so action and packageName may
        // both be null.
        action = requireActivity().getIntent().getStringExtra("extra_action");
        packageName = requireActivity().getIntent().getStringExtra("extra_package_name");

        // Registration sits in onCreate because AndroidX only allows it before the fragment is
        // started. The contract reads viewModel and account only when it runs, so assigning
        // viewModel further down is in time.
        this.signInLauncher = registerForActivityResult(
            new ActivityResultContract() {
                @Override
                public final Intent createIntent(Context context, Object input) {
                    // The launcher's input is ignored. The intent comes from the sign-in provider
                    // found by route, filled with the account name and the session value stored
                    // for it.
                    Object navigation = Fido2Helper.navigate("/sign_in/provider");
                    IAcSignInProvider iAcSignInProvider = (IAcSignInProvider) navigation;
                    return iAcSignInProvider.getLoginIntent(new AcLoginExtra.SourceExtra(
                        BootGuideBaseFragment.this.account,
                        AccountSession.getString(BootGuideBaseFragment.this.requireContext(),
                            BootGuideBaseFragment.this.account, "0"), "", "", ""));
                }

                @Override
                public final Object parseResult(int i, Intent intent) {
                    // -1 is Activity.RESULT_OK. Any other result code skips the follow-up task,
                    // and the callback receives null either way.
                    if (i == -1) {
                        BootNotifyViewModel vm = viewModel;
                        String accountName = account;
                        vm.getClass();
                        ExecutorProvider.Holder.INSTANCE.executor.execute(new DispatchTask(12, vm, accountName));
                    }
                    return null;
                }
            }, new AuthCallbackHelper(16));
        this.viewModel = new ViewModelProvider(this).get(BootNotifyViewModel.class);
        ResultDispatcher resultDispatcher = new ResultDispatcher(11, this);
        // Both observers use this fragment as lifecycle owner, so LiveData removes them when the
        // fragment is destroyed.
        viewModel.accountDataLiveData.observe(this, resultDispatcher);
        viewModel.bootNotifyLiveData.observe(this, new com.jalrovik.callback.ResultDispatcher(12, this));
    }
}
