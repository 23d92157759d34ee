/*
 * Runs on a worker thread because both steps block: the net client executes the generate call,
 * then Glide's submit().get() waits for the bitmap. Results reach the page only through
 * uiStatus.postValue, while qid and qrCodeInfo are written straight onto the view model. On any
 * failure qid is cleared, so no stale id is left for the status checks.
 */
package com.jalrovik.task;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.jalrovik.log.Logger2;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.scanlogin.ScanLoginViewModel;
import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.login.scan.bean.GenerateQrCodeRequest;
import com.platform.account.sign.login.scan.bean.GenerateQrCodeResult;
import com.platform.account.sign.login.scan.bean.UIStatus;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * Loads a new sign-in QR code for the scan page, off the main thread: the server gives the code's
 * id and picture address, the picture is fetched, and the page's status gets the picture, or the
 * error with its message. The code's id is kept for the status checks.
 */
public final class QrCodeLoadTask implements Runnable {
    public final ScanLoginViewModel viewModel;
    public final AcSourceInfo sourceInfo;
    public final LoginRegisterSourceInfo loginSourceInfo;

    public QrCodeLoadTask(ScanLoginViewModel viewModel, AcSourceInfo sourceInfo, LoginRegisterSourceInfo loginSourceInfo) {
        this.viewModel = viewModel;
        this.sourceInfo = sourceInfo;
        this.loginSourceInfo = loginSourceInfo;
    }

    @Override
    public void run() {
        AcNetClient netClient = AcNetClient.Holder.INSTANCE;
        // The request always carries the same fixed client value, and the source info sent comes
        // from loginSourceInfo.
        AcNetResponse<GenerateQrCodeResult, Object> response = netClient.execute(
                netClient.create(LoginRegisterNetService.class).generateQrCode(new GenerateQrCodeRequest("usercenter-PAD")),
                loginSourceInfo.getSourceInfo());
        if (response == null || !response.isSuccess() || response.getData() == null) {
            viewModel.qid = null;
            // A null response has no message, so the error shows an empty string.
            viewModel.uiStatus.postValue(new UIStatus<>(null, UIStatus.Status.ERROR, response == null ? "" : response.getErrorMessage()));
            return;
        }
        GenerateQrCodeResult result = response.getData();
        try {
            Bitmap bitmap = Glide.with(BizAgent.getInstance().getAppContext()).asBitmap().load(result.getQrcodeUrl()).submit().get();
            // qrCodeInfo and qid are set only after the picture has loaded, so a code the user
            // never saw is not tracked.
            viewModel.qrCodeInfo = result;
            viewModel.qid = result.getQid();
            viewModel.uiStatus.postValue(new UIStatus<>(bitmap, UIStatus.Status.SUCCESS));
        } catch (Exception e) {
            Logger2.error("AccountScanLoginFragment", "load qr code picture fail: " + e.getMessage());
            // A failed picture load also drops the id, even though the server issued a code.
            viewModel.qid = null;
            viewModel.uiStatus.postValue(new UIStatus<>(null, UIStatus.Status.ERROR, e.getMessage()));
        }
    }
}
