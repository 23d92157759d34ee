/*
 * Shows a QR code for signing in on this device and reacts when another device scans it. After the
 * view is created it wires two LiveData observers and asks ScanViewModel for a code. The
 * generation result switches the layout between loading, success and error; on success Glide loads
 * the code image and the check timer starts. The timer is also started in onStart and cancelled in
 * onStop. When the check result reports SCANNED or CONFIRMED, the current qid goes to
 * AccountScanConfirmFragment through the host activity. Tapping the error overlay uploads a trace
 * event and asks for a new code.
 */
package com.platform.account.sign.login.scan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.platform.account.sign.R;
import com.platform.account.sign.ScanLoginTrace;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.common.fragment.AccountBaseTraceFragment;
import com.jalrovik.account.viewmodel.LoginRegisterGlobalViewModel;
import com.platform.account.sign.login.scan.bean.QrCodeStatus;
import com.platform.account.sign.login.scan.bean.UIStatus;
import com.platform.account.sign.login.scan.viewmodel.ScanViewModel;
import com.platform.account.support.trace.AcTraceManager;

/**
 * 扫码登录
 */
public class AccountScanLoginFragment extends AccountBaseTraceFragment {

    private static final String TAG = "AccountScanLoginFragment";
    /**
     * The view fields are filled in initView during onViewCreated, so any lifecycle method that
     * reads them must run after that point, as onStart and onStop do.
     */
    private COUIRoundImageView mIvQrCode;
    private LinearLayoutCompat mLlStatusLayout;
    private TextView mTvErrorDesc;
    private EffectiveAnimationView mLoadingAnim;
    private EffectiveAnimationView mErrorAnim;
    private ScanViewModel scanViewModel;
    private LoginRegisterGlobalViewModel loginRegisterGlobalViewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_scan_login, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //进入扫码登录扫码界面
        AcTraceManager.getInstance().upload(getSourceInfo(), ScanLoginTrace.scanPage());
        // The scan view model comes from this fragment's own ViewModelStore, so it lives exactly as
        // long as this fragment. The global view model is shared with the host activity.
        scanViewModel = ViewModelProviders.of(this).get(ScanViewModel.class);
        loginRegisterGlobalViewModel = ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        bindLiveData();
        generateQrCode();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The loading animation is resumed only if it is showing, because the success and error
        // states set it to GONE.
        if (mLoadingAnim.getVisibility() == View.VISIBLE) {
            mLoadingAnim.resumeAnimation();
        }

        // The check timer restarts each time the fragment comes back to the foreground and is
        // paired with the cancel in onStop.
        scanViewModel.startCheckTimerSchedule(getSourceInfo(), loginRegisterGlobalViewModel.getSourceInfo());
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mLoadingAnim.getVisibility() == View.VISIBLE) {
            mLoadingAnim.pauseAnimation();
        }

        scanViewModel.cancelCheckTimer();
    }

    private void bindLiveData(){
        // Both observers use the view lifecycle owner, so updates stop when the view is destroyed,
        // and observers from an earlier view do not pile up when the view is recreated.
        scanViewModel.getGenerateQrCodeResultLiveData().observe(getViewLifecycleOwner(), generateQrCodeResultUIStatus -> {
            if (generateQrCodeResultUIStatus.getPageStatus() == UIStatus.Status.LOADING) {
                setQrcodeLoadingStatus();
            } else if (generateQrCodeResultUIStatus.getPageStatus() == UIStatus.Status.SUCCESS) {
                // On SUCCESS the URL is read straight from getData(), so a success status must
                // carry a result.
                setQrcodeSuccessStatus(generateQrCodeResultUIStatus.getData().getQrcodeUrl());
                //启动计时器
                scanViewModel.startCheckTimerSchedule(getSourceInfo(), loginRegisterGlobalViewModel.getSourceInfo());
            } else {
                // Every status other than LOADING and SUCCESS falls through to the error layout.
                setQrcodeErrorStatus();
            }
        });

        scanViewModel.getCirculateCheckResultLiveData().observe(getViewLifecycleOwner(), checkQrcodeResultUIStatus -> {
            QrCodeStatus qrCodeStatus = checkQrcodeResultUIStatus.getPageStatus();
            // Any other check status is ignored here and the code stays on screen.
            if(qrCodeStatus == QrCodeStatus.SCANNED || qrCodeStatus == QrCodeStatus.CONFIRMED){
                jumpScanConfirmPage();
            }
        });
    }

    private void initView(View view) {
        mIvQrCode = view.findViewById(R.id.iv_qr_code);
        mLlStatusLayout = view.findViewById(R.id.ll_status_layout);
        mErrorAnim = view.findViewById(R.id.error_anim);
        mTvErrorDesc = view.findViewById(R.id.tv_error_desc);
        mLoadingAnim = view.findViewById(R.id.loading_anim);
    }

    /**
     * 生成二维码
     */
    private void generateQrCode() {
        // Sends this page's source info, the shared global source info and a fixed client tag
        // string.
        scanViewModel.generateQrCode(getSourceInfo(), loginRegisterGlobalViewModel.getSourceInfo(), "usercenter-PAD");
    }

    /**
     * 跳转扫码确认页
     */
    private void jumpScanConfirmPage(){
        String qid = scanViewModel.getCurrentQid();
        AccountLogUtil.i(TAG, "jumpScanConfirmPage qid = " + qid);
        Bundle bundle = new Bundle();
        // The key "extra_qid" must match the key the receiving fragment reads from its arguments.
        bundle.putString("extra_qid", qid);
        ((AccountSignInBaseActivity) requireActivity()).replaceFragment(AccountScanConfirmFragment.class, false, bundle);
    }
    
    /**
     * 设置二维码错误状态
     */
    private void setQrcodeErrorStatus() {
        mLlStatusLayout.setVisibility(View.VISIBLE);
        mErrorAnim.setVisibility(View.VISIBLE);
        mTvErrorDesc.setVisibility(View.VISIBLE);
        mLoadingAnim.setVisibility(View.GONE);
        mIvQrCode.setVisibility(View.VISIBLE);

        mLoadingAnim.clearAnimation();
        // The fail animation is set and played only when getAnimation() returns null, so showing
        // the error again does not restart it.
        if (null == mErrorAnim.getAnimation()) {
            mErrorAnim.setAnimation(R.raw.ac_raw_signin_complete_page_fail_anim);
            mErrorAnim.playAnimation();
        }

        // The retry listener is set again each time the error state is shown, and the loading
        // state removes it.
        mLlStatusLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //点击二维码错误状态屏幕
                AcTraceManager.getInstance().upload(getSourceInfo(), ScanLoginTrace.generateClick());
                //重新生成二维码
                generateQrCode();
            }
        });
    }
    
    /**
     * 设置二维码加载状态
     */
    private void setQrcodeLoadingStatus() {
        mLlStatusLayout.setVisibility(View.VISIBLE);
        mErrorAnim.setVisibility(View.GONE);
        mTvErrorDesc.setVisibility(View.GONE);
        mLoadingAnim.setVisibility(View.VISIBLE);
        mIvQrCode.setVisibility(View.VISIBLE);
        mErrorAnim.clearAnimation();
        mLoadingAnim.setAnimation(R.raw.ac_raw_common_loading);
        mLoadingAnim.playAnimation();
        // Clearing the listener stops taps during loading from starting another generate request.
        mLlStatusLayout.setOnClickListener(null);
    }

    /**
     * 设置二维码请求成功状态
     * @param url 二维码url
     */
    private void setQrcodeSuccessStatus(String url) {
        //初始化二维码状态
        mLoadingAnim.cancelAnimation();
        // Success cancels both animations and hides the whole status overlay, leaving only the QR
        // image visible.
        mErrorAnim.cancelAnimation();
        mLlStatusLayout.setVisibility(View.GONE);
        mErrorAnim.setVisibility(View.GONE);
        mTvErrorDesc.setVisibility(View.GONE);
        mLoadingAnim.setVisibility(View.GONE);
        mIvQrCode.setVisibility(View.VISIBLE);

        // Glide.with(this) ties the image request to this fragment's lifecycle.
        Glide.with(this)
                .load(url)
                .into(mIvQrCode);
    }
}
