/*
 * Open-source license page, reachable by router path. The activity sets the title and hosts a
 * preference fragment. The fragment creates its view model in onCreate and, once its view exists,
 * runs an AccountRequestTask.
 */
package com.platform.account.settings.ui;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.camera.ResultDispatcher;
import com.jalrovik.settings.SettingsPreferenceFragment;
import com.jalrovik.viewmodel.AccountOpenSourceViewModel;
import com.jalrovik.viewmodel.AccountRequestTask;
import com.oplus.account.R;
import com.platform.account.support.ui.AcBaseBizActivity;

@Route(path = "/diff_account/account_liscense", name = "开源代码许可页")
public class AccountOpenSourceActivity extends AcBaseBizActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ac_string_account_setting_license);
        setFragment(AccountOpenSourceFragment.class.getName());
    }

    public static class AccountOpenSourceFragment extends SettingsPreferenceFragment {

        public AccountOpenSourceViewModel viewModel;

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            viewModel = new ViewModelProvider(this).get(AccountOpenSourceViewModel.class);
        }

        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The task result is observed with the view lifecycle owner, so a recreated view
            // registers a fresh observer and results after view destruction are not delivered.
            new AccountRequestTask(0, viewModel).getLiveData()
                    .observe(getViewLifecycleOwner(), new ResultDispatcher(6, this));
        }
    }
}
