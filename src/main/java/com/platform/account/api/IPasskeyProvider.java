package com.platform.account.api;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.account.login.LoginHelper;
import com.jalrovik.loginverify.PasskeyQrCallback;
import com.jalrovik.loginverify.PasskeyRegisterCallback;
import com.jalrovik.upgrade.dialog.UpgradeHelperAdapter;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.callback.PasskeyAuthCallback;
import com.platform.account.callback.PasskeyCallback;
import com.platform.account.callback.PasskeyQRCallback;

/**
 * Apart from isPasskeySupported, every method returns void. Results come through the given
 * callback or helper, and openPasskeyManager and clearPasskey report nothing back.
 */
public interface IPasskeyProvider extends IProvider {
    /**
     * register passkey
     */
    void registerPasskey(AcSourceInfo sourceInfo, LoginHelper loginHelper);

    /**
     * open system passkey manager
     */
    void openPasskeyManager(Activity activity);

    /**
     * verify passkey
     */
    void verifyPasskey(AcSourceInfo sourceInfo, Fragment fragment, UpgradeHelperAdapter callback);

    /**
     * web login passkey
     */
    void authenticatePasskey(FragmentActivity activity, AcSourceInfo sourceInfo, String origin,
                             PasskeyQrCallback passkeyQrCallback);

    /**
     * create passkey for verified
     */
    void createPasskey(AcSourceInfo sourceInfo, String companyCode, String token, String pkgName, PasskeyRegisterCallback callback);

    /**
     * clear passkey
     */
    void clearPasskey();

    /**
     * @return passkey support or not
     */
    boolean isPasskeySupported(FragmentActivity fragmentActivity);

    /**
     * sign in on another device with a passkey, from the scanned QR code
     */
    void passkeyQrParse(Activity activity, AcSourceInfo sourceInfo, String qrCodeData, PasskeyQRCallback callback);

    /**
     * create a passkey after the identity was verified (the ticket of that verification)
     */
    void passkeyRegistrationSafe(AcSourceInfo sourceInfo, String appId, String businessId, String ticketNo,
                                 PasskeyCallback<String> callback);

    /**
     * sign in with a passkey of this device
     */
    void passkeyAuthentication(AcSourceInfo sourceInfo, Fragment fragment, PasskeyAuthCallback callback);
}
