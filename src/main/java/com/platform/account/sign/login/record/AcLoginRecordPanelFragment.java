/*
 * Shows the login records in a RecyclerView and routes their events through static handlers that
 * take the fragment as their first argument. onCreateView builds the adapter; onViewCreated
 * fetches the activity-scoped SignInViewModel, observes its record list and asks it to load. A
 * pick or a panel tap removes the fragment and then runs pendingAction once. Returning from the
 * account manager page reloads the records.
 */
package com.platform.account.sign.login.record;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.callback2.ResultDispatcher;
import com.jalrovik.login.history.HistoryAccountAdapter;
import com.jalrovik.record.RecordItemClickCallback;
import com.jalrovik.signin.SignInViewModel;
import com.platform.account.db.record.table.AcLoginRecord;

import java.util.List;

/**
 * The panel of the accounts signed in before on this device (their login records): tapping one
 * picks it for the sign-in page (SignInViewModel.selectLoginRecord), "other account" clears the
 * pick; either closes the panel, and an action left for after the close then runs.
 */
public class AcLoginRecordPanelFragment extends Fragment {
    public HistoryAccountAdapter adapter;
    public SignInViewModel viewModel;
    /** Run once, after the panel closed. */
    public Runnable pendingAction;
    private static final int REQUEST_MANAGE_ACCOUNTS = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // viewModel is assigned only in onViewCreated, so a result arriving earlier is ignored;
        // the reload happens whatever the result code.
        if (requestCode == REQUEST_MANAGE_ACCOUNTS && viewModel != null) {
            viewModel.loadRecords();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new HistoryAccountAdapter();
        adapter.listener = new RecordItemClickCallback(this);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so the panel shares its selection and records with the sign-in
        // page that hosts it.
        viewModel = ViewModelProviders.of(requireActivity()).get(SignInViewModel.class);
        viewModel.loginRecords.observe(getViewLifecycleOwner(), new ResultDispatcher(4, this));
        viewModel.loadRecords();
    }

    /**
     * Replaces the adapter's list wholesale: a null list empties it, so three records followed by
     * null leaves zero rows.
     */
    public static void onLoginRecordsChanged(AcLoginRecordPanelFragment fragment, List records) {
        fragment.adapter.records.clear();
        if (records != null) {
            fragment.adapter.records.addAll(records);
        }
        fragment.adapter.notifyDataSetChanged();
    }

    public static void onRecordItemClick(AcLoginRecordPanelFragment fragment, View view, int viewType, AcLoginRecord record) {
        // Only a history row with a record selects it; any other row type, or a history row
        // without a record, clears both the highlighted id and the view model's selection.
        if (viewType == HistoryAccountAdapter.HistoryViewHolder.VIEW_TYPE_HISTORY && record != null) {
            fragment.adapter.selectedId = record.getAccountId();
            fragment.viewModel.selectLoginRecord.setValue(record);
        } else {
            fragment.adapter.selectedId = null;
            fragment.viewModel.selectLoginRecord.setValue(null);
        }
        close(fragment);
    }

    /** A tap outside the list closes the panel. */
    public static void onPanelClick(AcLoginRecordPanelFragment fragment, View view) {
        close(fragment);
    }

    /** The panel's menu opens the page that manages the stored accounts. */
    public static boolean handleMenuItemClick(AcLoginRecordPanelFragment fragment, MenuItem item) {
        fragment.startActivityForResult(new Intent(fragment.requireContext(), AcManagerAccountActivity.class), REQUEST_MANAGE_ACCOUNTS);
        // Returning true marks the menu click as handled.
        return true;
    }

    public static void runPendingAction(AcLoginRecordPanelFragment fragment) {
        // The field is cleared before the action runs, so the action runs at most once even if
        // close is reached again, and an action that sets a new pendingAction keeps it.
        Runnable action = fragment.pendingAction;
        fragment.pendingAction = null;
        if (action != null) {
            action.run();
        }
    }

    private static void close(AcLoginRecordPanelFragment fragment) {
        // The fragment is removed only while still attached, but the pending action runs either
        // way. commitAllowingStateLoss lets the removal go through even after the state was saved.
        if (fragment.isAdded()) {
            fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        runPendingAction(fragment);
    }
}
