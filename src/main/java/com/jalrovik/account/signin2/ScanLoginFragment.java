/*
 * Shows the QR code for scan sign-in and keeps the view in step with the scan view model. onCreate
 * reports a page-view trace event and obtains a fragment-scoped ScanLoginViewModel and an
 * activity-scoped LoginRegisterGlobalViewModel. onViewCreated binds the views and observes
 * uiStatus to switch between the QR image, a loading animation and a tappable error state, then
 * requests the first load. refreshQrCode starts a background QrCodeLoadTask only when no status
 * exists yet or the last one was ERROR. onStart and onStop pause or resume the loading animation
 * and forward page start and stop to the view model.
 */
package com.jalrovik.account.signin2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.jalrovik.av.TraceableFragment;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.account.viewmodel.LoginRegisterGlobalViewModel;
import com.jalrovik.task.QrCodeLoadTask;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.scanlogin.ScanLoginViewModel;
import com.oplus.account.R;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.login.scan.bean.UIStatus;

import java.util.Collections;
import java.util.HashMap;

/**
 * 扫描登录界面-二维码界面.
 */
public class ScanLoginFragment extends TraceableFragment {

    /**
     * These view fields are null until onViewCreated binds them; onStart and onStop read
     * loadingAnimView, so they rely on the view existing by then.
     */
    public COUIRoundImageView qrCodeView;
    public LinearLayoutCompat statusLayout;
    public EffectiveAnimationView errorAnimView;
    public TextView errorDescView;
    public EffectiveAnimationView loadingAnimView;

    /**
     * Set in onCreate; the global store is scoped to the hosting activity, so other fragments of
     * that activity see the same instance and its sourceInfo.
     */
    public ScanLoginViewModel scanViewModel;
    public LoginRegisterGlobalViewModel loginSourceStore;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TraceManager traceManager = TraceManager.Holder.INSTANCE;
        AcSourceInfo sourceInfo = getSourceInfo();
        HashMap map = AuthCallbackHelper.newMapWithEntries("log_tag", "account_login_register", 3,
            "event_id", "scan_page");
        // The event map ends up with log_tag, event_id and type=view, and is reported as a
        // read-only view.
        map.put("type", "view");
        traceManager.reportEvent(sourceInfo, null, Collections.unmodifiableMap(map));
        scanViewModel = ViewModelProviders.of(this).get(ScanLoginViewModel.class);
        loginSourceStore = ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_scan_login, container, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The loading animation is gone in the SUCCESS and ERROR states, so it is resumed only
        // while it is actually shown.
        if (loadingAnimView.getVisibility() == View.VISIBLE) {
            loadingAnimView.resumeAnimation();
        }
        scanViewModel.onPageStart(getSourceInfo(), loginSourceStore.sourceInfo);
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (loadingAnimView.getVisibility() == View.VISIBLE) {
            loadingAnimView.pauseAnimation();
        }
        scanViewModel.onPageStop();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        qrCodeView = view.findViewById(R.id.iv_qr_code);
        statusLayout = view.findViewById(R.id.ll_status_layout);
        errorAnimView = view.findViewById(R.id.error_anim);
        errorDescView = view.findViewById(R.id.tv_error_desc);
        loadingAnimView = view.findViewById(R.id.loading_anim);

        // Bound to the view lifecycle, so updates stop when the view is destroyed and resume with
        // a new view.
        scanViewModel.uiStatus.observe(getViewLifecycleOwner(), status -> {
            if (status.getPageStatus() == UIStatus.Status.SUCCESS) {
                statusLayout.setVisibility(View.GONE);
                qrCodeView.setVisibility(View.VISIBLE);
                qrCodeView.setImageBitmap(status.getData());
            } else {
                // INVISIBLE rather than GONE keeps the QR image's layout space while the status
                // layout covers it.
                qrCodeView.setVisibility(View.INVISIBLE);
                statusLayout.setVisibility(View.VISIBLE);
                if (status.getPageStatus() == UIStatus.Status.ERROR) {
                    errorAnimView.setVisibility(View.VISIBLE);
                    errorDescView.setVisibility(View.VISIBLE);
                    // Pause before hiding so a running loading animation does not keep going off
                    // screen.
                    if (loadingAnimView.getVisibility() == View.VISIBLE) {
                        loadingAnimView.pauseAnimation();
                    }
                    loadingAnimView.setVisibility(View.GONE);
                    errorDescView.setText(status.getErrMsg());
                    // Tapping the error animation or text retries; refreshQrCode reloads because
                    // the current status is ERROR.
                    errorAnimView.setOnClickListener(v -> refreshQrCode());
                    errorDescView.setOnClickListener(v -> refreshQrCode());
                } else if (status.getPageStatus() == UIStatus.Status.LOADING) {
                    loadingAnimView.setVisibility(View.VISIBLE);
                    if (loadingAnimView.getVisibility() == View.VISIBLE) {
                        loadingAnimView.resumeAnimation();
                    }
                    errorAnimView.setVisibility(View.GONE);
                    errorDescView.setVisibility(View.GONE);
                }
            }
        });

        // The emitted value is ignored; the refresh still obeys refreshQrCode's guard, so it does
        // nothing while a QR code is showing or loading.
        scanViewModel.refreshEvent.observe(getViewLifecycleOwner(), qrBitmap -> {
            refreshQrCode();
        });

        //刷新二维码
        refreshQrCode();
    }

    /**
     * Example: with status SUCCESS or LOADING the call returns without work; with status null or
     * ERROR it clears qrCodeInfo, posts LOADING and queues a QrCodeLoadTask.
     */
    public final void refreshQrCode() {
        ScanLoginViewModel viewModel = this.scanViewModel;
        AcSourceInfo sourceInfo = getSourceInfo();
        LoginRegisterSourceInfo loginRegisterSourceInfo = loginSourceStore.sourceInfo;
        MutableLiveData statusData = viewModel.uiStatus;
        // only reload when nothing is shown yet or the last attempt failed
        if (statusData.getValue() == null
            || ((UIStatus) statusData.getValue()).getPageStatus() == UIStatus.Status.ERROR) {
            // Drops the previous QR data before the new load fills it.
            viewModel.qrCodeInfo = null;
            // postValue delivers LOADING to observers later on the main thread, so the observer
            // shows the loading state asynchronously.
            statusData.postValue(new UIStatus<>(UIStatus.Status.LOADING));
            // The load runs off the main thread on the shared executor, with the view model and
            // both source infos handed to the task.
            ExecutorProvider.Holder.INSTANCE.executor.execute(
                new QrCodeLoadTask(viewModel, sourceInfo, loginRegisterSourceInfo));
        }
    }
}
