/*
 * Builds a FrameLayout holding a vertical RecyclerView backed by LoginRecordAdapter. Once the view
 * exists, it observes loginRecords of the SignInViewModel shared across the activity and asks that
 * model to load them. container and adapter stay public so the dispatcher can fill the list or put
 * the empty view in its place.
 */
package com.jalrovik.loginstatus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.callback2.ResultDispatcher;
import com.jalrovik.login.history.LoginRecordAdapter;
import com.jalrovik.signin.SignInViewModel;

/**
 * The login status page: the accounts signed in on this device (their login records), or an empty
 * view when there are none (ResultDispatcher kind 5).
 */
public class LoginStatusFragment extends Fragment {
    public ViewGroup container;
    public LoginRecordAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        container = new FrameLayout(requireContext());
        RecyclerView recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new LoginRecordAdapter();
        recyclerView.setAdapter(adapter);
        container.addView(recyclerView);
        return container;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SignInViewModel viewModel = ViewModelProviders.of(requireActivity()).get(SignInViewModel.class);
        // Bound to the view lifecycle, so a recreated view registers a fresh observer while the
        // old one stops; loadRecords then requests the records the dispatcher shows.
        viewModel.loginRecords.observe(getViewLifecycleOwner(), new ResultDispatcher(5, this));
        viewModel.loadRecords();
    }
}
