/*
 * Runnable posted to the main executor that shows a logout error: mode 0 toasts the response's
 * error message, any other mode opens the protect-account dialog with the guardian-process flag
 * taken from the response data.
 */
package com.jalrovik.logout;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.jalrovik.logout.dialog.ProtectAccountDialogFragment;
import com.jalrovik.session.LogoutContext;
import com.jalrovik.toast.ToastHelper;
import com.platform.account.sign.logout.api.bean.AcProtectStatusResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

public final class LogoutDialogTask implements Runnable {

	public final int mode;
	public final LogoutContext logoutContext;
	public final AcNetResponse response;

	public LogoutDialogTask(final LogoutContext logoutContext, final AcNetResponse response, final int mode) {
		this.mode = mode;
		this.logoutContext = logoutContext;
		this.response = response;
	}

	@Override
	public final void run() {
		final FragmentManager supportFragmentManager;
		final boolean inApplyQuitGuardianProcess;
		Bundle bundle;

		switch (mode) {
			case 0:
				// Mode 0 needs only the error message, not the response data.
				ToastHelper.show(logoutContext.activity, response.getErrorMessage());
				return;
			default:
				supportFragmentManager = logoutContext.activity.getSupportFragmentManager();
				// Other modes require the response data to be an AcProtectStatusResponse.
				inApplyQuitGuardianProcess = ((AcProtectStatusResponse) response.getData()).inApplyQuitGuardianProcess;
				// The tag check stops a second dialog being shown while one is already attached.
				if (supportFragmentManager.findFragmentByTag("AcLogoutProtectAccountDialogFragment") == null) {
					bundle = new Bundle();
					bundle.putBoolean("isApplyQuitGuardianProcess", inApplyQuitGuardianProcess);
					ProtectAccountDialogFragment acExitAccountDialog = new ProtectAccountDialogFragment();
					acExitAccountDialog.setArguments(bundle);
					acExitAccountDialog.show(supportFragmentManager, "AcLogoutProtectAccountDialogFragment");
				}
				return;
		}
	}
}
