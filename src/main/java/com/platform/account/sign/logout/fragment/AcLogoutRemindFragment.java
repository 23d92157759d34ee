package com.platform.account.sign.logout.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.callback4.ResultDispatcher;
import com.jalrovik.callback4.RunnableTask;
import com.jalrovik.logoutremind.AcLogoutRemindViewModel;
import com.jalrovik.session.LogoutContext;
import com.jalrovik.ui.ActionClickListener;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.sign.R;
import com.platform.account.sign.logout.api.bean.AcRemindInfoListResponse;
import com.platform.account.sign.logout.vm.AcLogoutViewModel;
import com.jalrovik.sourceinfo.FragmentSourceInfoHelper;

import java.util.List;

/**
 * The logout remind page: shows what the server says is lost on logout (loading view first, then the
 * remind list). "Continue signing out" goes on to the confirm page; cancel answers the remind step,
 * or closes the logout screen when no step opened the page.
 */
public class AcLogoutRemindFragment extends Fragment {

    /** Told when the user leaves the remind page (the step answers "back"). */
    public interface OnRemindListener {
    }

    /** Told when the remind info could not be had (the step answers "fail"). */
    public interface RemindCallback {
    }

    public OnRemindListener remindListener;
    public RemindCallback remindCallback;
    public LogoutContext remindInfo;
    public LoadingView loadingView;
    public View logoutView;
    private AcLogoutRemindViewModel viewModel;
    private int listContainerId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout content = new FrameLayout(context);
        loadingView = new LoadingView(context);
        content.addView(loadingView, new FrameLayout.LayoutParams(-2, -2, 17));
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        FrameLayout list = new FrameLayout(context);
        list.setId(android.R.id.list);
        page.addView(list, new LinearLayout.LayoutParams(-1, 0, 1f));
        // Goes on to the final confirm page of the logout screen.
        Button goOn = new Button(context);
        goOn.setText(R.string.ac_string_exit_continue);
        goOn.setOnClickListener(v -> new ViewModelProvider(requireActivity()).get(AcLogoutViewModel.class)
                .replaceFragment(AcLogoutConfirmFragment.class.getName()));
        page.addView(goOn);
        logoutView = page;
        content.addView(page, new FrameLayout.LayoutParams(-1, -1));
        root.addView(content, new LinearLayout.LayoutParams(-1, 0, 1f));
        // Cancel stays shown while the remind info loads and after it failed.
        Button back = new Button(context);
        back.setText(android.R.string.cancel);
        back.setOnClickListener(new ActionClickListener(1, this));
        root.addView(back);
        listContainerId = list.getId();
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this).get(AcLogoutRemindViewModel.class);
        viewModel.viewState.observe(getViewLifecycleOwner(), new ResultDispatcher(0, this));
        if (viewModel.viewState.getValue() == null) {
            viewModel.viewState.setValue("showLoadingView");
        }
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(listContainerId, new AcLogoutRemindPreferenceFragment()).commit();
        }
    }

    /** Shows the remind page again once a step answered without finishing. */
    public void refreshState(boolean show) {
        viewModel.viewState.setValue(show ? "showLogoutView" : "showLoadingView");
    }

    public AcSourceInfo getSourceInfo() {
        return FragmentSourceInfoHelper.fromFragment(this);
    }

    /** An indeterminate spinner that start() shows. */
    public static class LoadingView extends ProgressBar {
        public LoadingView(Context context) {
            super(context);
        }

        public void start() {
            setIndeterminate(true);
        }
    }

    /** The remind list; it asks the server for the remind info when shown. */
    public static class AcLogoutRemindPreferenceFragment extends Fragment {
        public AcLogoutRemindViewModel viewModel;
        public AcLogoutRemindViewModel logoutViewModel;
        private LinearLayout listView;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                @Nullable Bundle savedInstanceState) {
            listView = new LinearLayout(requireContext());
            listView.setOrientation(LinearLayout.VERTICAL);
            return listView;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            viewModel = new ViewModelProvider(this).get(AcLogoutRemindViewModel.class);
            logoutViewModel = new ViewModelProvider(requireParentFragment()).get(AcLogoutRemindViewModel.class);
            AccountAppExecutors.get().networkThread().execute(new RunnableTask(0, this));
        }

        public void showRemindInfoList(List<AcRemindInfoListResponse.RemindInfoItem> items) {
            listView.removeAllViews();
            for (AcRemindInfoListResponse.RemindInfoItem item : items) {
                TextView title = new TextView(requireContext());
                title.setText(item.title);
                listView.addView(title);
                TextView content = new TextView(requireContext());
                content.setText(item.content);
                listView.addView(content);
            }
        }

        public AcSourceInfo getSourceInfo() {
            return FragmentSourceInfoHelper.fromFragment(this);
        }
    }
}
