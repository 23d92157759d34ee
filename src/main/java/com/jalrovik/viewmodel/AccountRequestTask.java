/*
 * Background computation with two jobs chosen by kind. Kind 0 reads the raw license resource into
 * a string through the open-source view model, and any other kind requests the settings safe list
 * for the red-point manager. The source field is cast according to kind, to
 * AccountOpenSourceViewModel or to AcSourceInfo.
 */
package com.jalrovik.viewmodel;

import com.jalrovik.log.Logger2;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.redpoint.RedPointManager;
import com.platform.account.base.livedata.ComputableLiveData;
import com.jalrovik.userinfo.UserInfoRepo;
import com.jalrovik.identity.FileToBase64Helper;
import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import com.platform.account.base.constant.CodeConstant;

public final class AccountRequestTask extends ComputableLiveData {
	public final Object source;
	public final int kind;

	public AccountRequestTask(int kind, Object source) {
		this.kind = kind;
		this.source = source;
	}

	@Override // com.platform.account.base.livedata.ComputableLiveData
	public final Object compute() {
		int i = this.kind;
		Object obj = this.source;
		switch (i) {
			case 0:
				InputStream openRawResource = ((AccountOpenSourceViewModel) obj).getApplication().getResources().openRawResource(R.raw.ac_raw_userinfo_version_license);
				String str = null;
				try {
					str = FileToBase64Helper.readStream(openRawResource);
				} catch (IOException e) {
					Logger2.error("AccountOpenSourceViewModel", "getOpenSourceContent " + e.getMessage());
				}
				// Returns null when reading fails, so observers must handle missing text.
				return str;
			default:
				RedPointManager instance = RedPointManager.Holder.INSTANCE;
				AcNetResponse acNetResponse = null;
				// Without a primary token no request is sent, and a token-null error response is
				// returned.
				if (AcTokenDbManager.queryPrimaryToken() == null) {
					Logger2.info("AcRedPointManager", "requestUserInfo primaryTokenInfo is null");
					return AcNetResponse.createError(CodeConstant.Token.ACCOUNT_TOKEN_NULL, "primaryTokenInfo is null", "");
				}
				UserInfoRepo userInfoRepo = instance.userInfoRepo;
				AcNetClient acNetClient = AcNetClient.Holder.INSTANCE;
				AcNetResponse send = acNetClient.execute(userInfoRepo.api.requestSettingSafeList(new HashMap<>()), (AcSourceInfo) obj);
				// The server's own code is only logged; callers receive a generic response-error
				// code instead.
				if (!send.isSuccess()) {
					Logger2.warn("AcRedPointManager", "requestSettingSafeList response is error code=" + send.getCode());
					return AcNetResponse.createError(CodeConstant.Token.RESPONSE_ERROR_NULL, "response error is null", "");
				} else if (send.getData() != null) {
					return send;
				} else {
					Logger2.warn("AcRedPointManager", "requestSettingSafeList response.data is null");
					acNetResponse = AcNetResponse.createError(CodeConstant.Token.RESPONSE_DATA_NULL, "response.data is null", "");
					return acNetResponse;
				}
		}
	}
}
