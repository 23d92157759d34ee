/*
 * Background computation whose kind selects one of three jobs: building the feature list from the
 * remote service list, checking whether strong biometrics changed for a key, or reporting a trace
 * event and requesting passkey authentication info. The two untyped fields are cast according to
 * kind, so each kind depends on the constructor that filled them. Kind 0 needs an
 * AccountFeatureManageViewModel target and an AcSourceInfo source. Kind 1 needs a Context source
 * and a String target. Any other kind needs an AuthFragmentHost target and an AcSourceInfo source,
 * and a mismatch surfaces as a ClassCastException inside compute.
 */
package com.jalrovik.viewmodel;

import android.content.Context;

import com.jalrovik.base.BaseHelper;
import androidx.lifecycle.ViewModel;
import com.jalrovik.common.TraceMaps;
import com.jalrovik.account.feature.FeatureSupportManager;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.thirdapi.AcKeyStore;
import com.jalrovik.log.Logger2;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.oauth.ThirdOauthManager;
import com.platform.account.base.livedata.ComputableLiveData;
import com.jalrovik.trace2.TraceManager;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.passkey.api.beans.AcPasskeyAuthInfoRequest;
import com.platform.account.security.bean.ServiceListResultBean;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.security.repository.LoginSecurityRepository;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.settings.entity.AccountFeatureEntity;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.platform.account.third.biometric.constans.BiometricContants;
import androidx.biometric.BiometricManager;

public final class AccountFeatureTask extends ComputableLiveData {
	public final Object source;
	public final Object target;
	public final int kind;

	/**
	 * Kind is chosen by the caller here. Pass 0 for the feature list or a value other than 0 and 1
	 * for the passkey request, since kind 1 expects a Context source.
	 */
	public AccountFeatureTask(ViewModel viewModel, AcSourceInfo acSourceInfo, int kind) {
		this.kind = kind;
		this.target = viewModel;
		this.source = acSourceInfo;
	}

	/**
	 * Fixed to kind 1, the biometric-change check, with the string used as the key passed to that
	 * check.
	 */
	public AccountFeatureTask(Context context, String target) {
		this.kind = 1;
		this.source = context;
		this.target = target;
	}

	@Override // com.platform.account.base.livedata.ComputableLiveData
	public final Object compute() {
		int i = this.kind;
		Object obj = this.target;
		Object obj2 = this.source;
		switch (i) {
			case 0:
				FeatureSupportManager featureSupportManager = ((AccountFeatureManageViewModel) obj).repository;
				ArrayList arrayList = new ArrayList();
				// When not logged in, no request is made and an empty list is returned.
				if (featureSupportManager.coreProvider.isLogin()) {
					Map<String, String> headers = new HashMap<>();
					headers.put("X-Sys-OUID", AccountStdIdUtil.getOUID(featureSupportManager.context));
					AcApiResponse<ServiceListResultBean> response = LoginSecurityRepository.getInstance()
							.queryServiceList(headers, "USER_CENTER", ((AcSourceInfo) obj2).getPackageName());
					Logger2.info("AccountFeatureManageRepository", "getRemoteFeatures " + JsonUtils.toJson(response));
					// A failed response, or one without data, also yields an empty list.
					if (response.isSuccess() && response.data != null) {
						List<ServiceListResultBean.ServiceGroup> serviceGroups = response.data.getServiceGroups();
						// the first two groups are skipped
						if (!BaseHelper.isEmptyList(serviceGroups) && serviceGroups.size() >= 2) {
							// Example: with four groups, only the third and fourth contribute
							// entries; with exactly two groups, the sublist is empty.
							for (ServiceListResultBean.ServiceGroup group : serviceGroups.subList(2, serviceGroups.size())) {
								List<ServiceListResultBean.Server> serviceList = group.getServiceList();
								if (BaseHelper.isEmptyList(serviceList)) {
									continue;
								}
								for (ServiceListResultBean.Server server : serviceList) {
									AccountFeatureEntity entity = new AccountFeatureEntity();
									entity.setKey(server.getServiceMark());
									entity.setTitle(server.getServiceName());
									// Checked state comes from local support for the same service
									// mark, not from the server response.
									entity.setChecked(featureSupportManager.isFeatureSupported(server.getServiceMark()));
									arrayList.add(entity);
								}
							}
						}
					}
				}
				return arrayList;
			case 1:
				Context context = (Context) obj2;
				String str = (String) obj;
				ThirdOauthManager thirdOauthManager = ThirdOauthManager.getInstance(context);
				AcKeyStore biometricApi = thirdOauthManager.getBiometricApi();
				// A missing biometric API counts as no change. TRUE is returned only when the
				// check reports something other than BIOMETRIC_NOT_CHANGE.
				if (biometricApi == null || biometricApi.checkBiometricChange(str, BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricContants.BIOMETRIC_NOT_CHANGE) {
					return Boolean.FALSE;
				}
				return Boolean.TRUE;
			default:
				String str2 = TraceManager.bizAppKeyName;
				// The trace event is reported before the network call, so it is logged even if the
				// request fails.
				TraceManager traceManager = TraceManager.TraceManagerHolder.INSTANCE;
				HashMap map = TraceMaps.newMap("log_tag", "account_login_register", 3, "event_id", "pk_auth_info_request");
				map.put("type", "network");
				Map unmodifiableMap = Collections.unmodifiableMap(map);
				AcSourceInfo acSourceInfo = (AcSourceInfo) obj2;
				traceManager.reportEvent(acSourceInfo, null, unmodifiableMap);
				AcNetClient acNetClient = AcNetClient.Holder.INSTANCE;
				// Returns the network client's response directly, without checking whether it
				// succeeded.
				return acNetClient.execute(((AuthFragmentHost) obj).api.requestAuthenticationInfo(new AcPasskeyAuthInfoRequest()), acSourceInfo);
		}
	}
}
