/*
 * Serves a calling app's request to refresh its v1 token. execute parses the JSON parameters,
 * rejects a missing basicInfo or missing parameters, and throttles by app id and package. It then
 * either opens the 1Plus login page or refreshes in the background, and an invalid-token response
 * there leads to the login-token-invalid page. Every exit goes through reportResult, which emits
 * the trace event and records the outcome in frequencyControl; that record feeds the next
 * isAllowed check. frequencyControl is built lazily by whichever of execute or reportResult needs
 * it first.
 */
package com.jalrovik.auth.refresh;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.jalrovik.compat.CallbackAdapter;
import com.jalrovik.api.RefreshExecutor;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.control.ApiControl;
import com.jalrovik.dispatch.Fido2Helper;
import com.jalrovik.log.Logger2;
import com.jalrovik.net.ErrorCodeChecker;
import com.jalrovik.process.BaseProcess;
import com.jalrovik.process.ProcessRegistry;
import com.platform.usercenter.account.ams.ipc.ResultHelper;
import com.jalrovik.util.CommonUtils;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.util.JsonUtils;
import com.platform.account.api.IDiffOverseaOpProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.token.manager.api.bean.AcTokenRefreshResponse;
import com.platform.usercenter.account.ams.ipc.AcAuthLoginRequestBean;
import com.platform.usercenter.account.ams.ipc.AcBasicInfoBean;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RefreshV1Executor implements RefreshExecutor {

	private static final String TAG = "AcRefreshV1Executor";
	/**
	 * Both execute and reportResult create it the same way, with the name "refreshV1ApiControl"
	 * and the success and error strategies, so the throttle and the recorder share one instance
	 * per executor.
	 */
	public ApiControl frequencyControl;

	@Override
	public final void execute(Context context, AcBasicInfoBean basicInfo, String bizTraceId, String paramJson,
							  ResultReceiver resultReceiver) {
		// Parsed before the basicInfo check; a null result is handled below as missing parameters.
		AcAuthLoginRequestBean authLoginBean =
				JsonUtils.stringToObject(AcAuthLoginRequestBean.class, paramJson);

		// Without basicInfo no package is known, so both the entry and exit events use the unknown
		// source. reportResult then returns before recording anything for frequency control.
		if (basicInfo == null) {
			reportBackgroundRefresh(AcSourceInfo.getUnknownSource(), null, null);
			Logger2.info(TAG, "execute refresh but basicInfo == null");
			ResponseEnum responseEnum = ResponseEnum.ERROR_UNKNOWN_INNER_ERROR;
			int errorCode = responseEnum.getCode();
			String errorMsg = responseEnum.getRemark();
			ResultHelper.sendFailResult(resultReceiver, errorCode, errorMsg);
			reportResult(context, AcSourceInfo.getUnknownSource(), null, errorCode, errorMsg);
			return;
		}
		Logger2.info(TAG, "execute AcRefreshV1Executor appId = " + basicInfo.getBizAppId() + " package = " +
				basicInfo.getPkgName() + " bizTraceId = " + bizTraceId);

		if (authLoginBean == null) {
			// No request bean means no appId or appKey, so empty strings stand in for both in the
			// source info.
			BizAppInfo bizAppInfo = new BizAppInfo(basicInfo.getPkgName(), basicInfo.getPkgVersion()
					, "", "", bizTraceId);
			AcSourceInfo sourceInfo = new AcSourceInfo(bizAppInfo);
			// The entry event is sent before the failure reply, so this path still logs both an
			// entry and an exit event.
			reportBackgroundRefresh(sourceInfo, null, basicInfo);
			//未传递入参，没有权限
			ResponseEnum responseEnum = ResponseEnum.AUTH_REQ_PARAMS_NULL;
			int errorCode = responseEnum.getCode();
			String errorMsg = responseEnum.getRemark();
			ResultHelper.sendFailResult(resultReceiver, errorCode, errorMsg);
			reportResult(context, sourceInfo, basicInfo, errorCode, errorMsg);
			return;
		}

		BizAppInfo bizAppInfo = new BizAppInfo(basicInfo.getPkgName(),
				basicInfo.getPkgVersion(),
				authLoginBean.getAppId(),
				authLoginBean.getAppKey(),
				bizTraceId);
		final AcSourceInfo sourceInfo = new AcSourceInfo(bizAppInfo);
		reportBackgroundRefresh(sourceInfo, authLoginBean, basicInfo);
		// This runs after the missing-parameter exit above, whose reportResult call may already
		// have built the control. The key joins appId, package and a suffix; for example appId
		// "A1" and package "com.x" give "A1_com.x_refresh_v1_api".
		if (frequencyControl == null) {
			ApiControl.Builder builder = new ApiControl.Builder(context, "refreshV1ApiControl");
			builder.addStrategy("STRATEGY_SUCCESS");
			builder.addStrategy("STRATEGY_ERROR");
			ArrayList strategies = builder.strategyList;
			frequencyControl = new ApiControl();
			frequencyControl.strategies = strategies;
		}
		boolean isFreq = !frequencyControl.isAllowed(authLoginBean.getAppId() + "_" + basicInfo.getPkgName()
				+ "_refresh_v1_api");
		if (isFreq) {
			Logger2.info(TAG, "refresh token is too frequent");
			ResponseEnum responseEnum = ResponseEnum.REFRESH_V1_TOKEN_FREQUENTLY_ERROR;
			int errorCode = responseEnum.getCode();
			String errorMsg = responseEnum.getRemark();
			// reportResult skips recording for this code, so a rejected call is not counted as
			// another attempt.
			ResultHelper.sendFailResult(resultReceiver, errorCode, errorMsg);
			reportResult(context, sourceInfo, basicInfo, errorCode, errorMsg);
			return;
		}

		IDiffOverseaOpProvider plusProvider = (IDiffOverseaOpProvider)
				Fido2Helper.navigate("/diff_account_oversea/oversea_op");
		// The page path runs only when the provider exists and reports oversea as disabled. A
		// missing provider or oversea enabled goes to the background refresh.
		if (plusProvider != null && !plusProvider.isOverseaEnabled()) {
			String type = "TYPE_1PLUS_LOGIN_AND_AUTH";
			sendJumpIntent(context, bizTraceId, type, basicInfo, sourceInfo, authLoginBean, resultReceiver);
		} else {
			// The network refresh runs off the caller's thread, so the replies below are sent from
			// the background executor.
			ExecutorProvider.Holder.INSTANCE.backgroundExecutor.execute(new Runnable() {
				@Override
				public void run() {
					AcNetResponse<AcTokenRefreshResponse, AcTokenRefreshResponse.ErrorData> acNetResponse =
							AcTokenManager.getInstance().refresh("sdk_refresh_v1_token", sourceInfo);
					// The invalid-token check comes before the success check, so that code always
					// leads to the login page path, whatever the response data holds.
					if (ErrorCodeChecker.isInvalidToken(acNetResponse.getCode())) {
						Logger2.info(TAG, "refresh token net response but token is invalid");
						String type = "TYPE_INVALID_LOGIN_AND_AUTH";
						sendJumpIntent(context, bizTraceId, type, basicInfo, sourceInfo, authLoginBean, resultReceiver);
					} else if (acNetResponse.isSuccess() && acNetResponse.getData() != null) {
						// A null token map is treated like a missing package key, and both produce
						// NETWORK_DATA_NULL.
						String bizToken = acNetResponse.getData().secondaryTokenMap == null ? null
								: acNetResponse.getData().secondaryTokenMap.get(basicInfo.getPkgName());
						if (TextUtils.isEmpty(bizToken)) {
							String errorMsg = "net request refresh success but bizToken is empty";
							Logger2.error(TAG, errorMsg);
							ResponseEnum responseEnum = ResponseEnum.NETWORK_DATA_NULL;
							int errorCode = responseEnum.getCode();
							String error = responseEnum.getRemark();
							reportResult(context, sourceInfo, basicInfo, errorCode, error);
							ResultHelper.sendFailResult(resultReceiver, responseEnum.getCode(), responseEnum.getRemark());
						} else {
							ResponseEnum responseEnum = ResponseEnum.SUCCESS;
							int errorCode = responseEnum.getCode();
							String errorMsg = responseEnum.getRemark();
							reportResult(context, sourceInfo, basicInfo, errorCode, errorMsg);
							ResultHelper.sendSuccessResult(resultReceiver, new Bundle());
						}
					} else {
						String errorMessage = "net request refresh fail code: " + acNetResponse.getCode()
								+ " msg:" + acNetResponse.getErrorMessage();
						Logger2.error(TAG, errorMessage);
						reportResult(context, sourceInfo, basicInfo, acNetResponse.getCode(), acNetResponse.getErrorMessage());
						ResultHelper.sendFailResult(resultReceiver, acNetResponse.getCode(), acNetResponse.getErrorMessage());
					}
				}
			});
		}
	}

	/**
	 * Builds the "entry" trace event for a background refresh. A null bean gives an empty
	 * requestBody and requestType "null", and a null basicInfo gives sdkVersion "null". The body
	 * is a hand-built JSON-like string holding the bean's loginRequest and isForeground values.
	 */
	public static void reportBackgroundRefresh(AcSourceInfo sourceInfo, AcAuthLoginRequestBean bean, AcBasicInfoBean basicInfo) {
		String requestBody = "";
		if (bean != null) {
			requestBody = "{\"loginRequest\": " + bean.loginRequest
					+ ", \"isForeground\": " + bean.isForeground() + "}";
		}
		String requestType = "null";
		if (bean != null && !TextUtils.isEmpty(bean.requestApiName)) {
			requestType = bean.requestApiName;
		}
		String sdkVersion = "null";
		if (basicInfo != null) {
			sdkVersion = basicInfo.getSdkVersion();
		}

		HashMap<String, String> map = AuthCallbackHelper.newMapWithEntries(
				"log_tag", "sdk_refresh_v1_background", 6,
				"event_id", "entry");
		map.put("type", "background");
		map.put("requestType", requestType);
		map.put("requestBody", requestBody);
		map.put("sdkVersion", sdkVersion);
		// The map is wrapped as unmodifiable before it goes to the tracer.
		TraceManager.Holder.INSTANCE.reportEvent(sourceInfo, null, Collections.unmodifiableMap(map));
	}

	public final void sendJumpIntent(Context context, String bizTraceId, String type, AcBasicInfoBean basicInfo,
								AcSourceInfo sourceInfo, AcAuthLoginRequestBean authLoginBean, ResultReceiver resultReceiver) {
		// When the caller does not allow a page, the jump is refused with AUTH_NOT_SHOW_PAGE, and
		// the message combines the requested type with that code's remark.
		if (!authLoginBean.isShowPage()) {
			Logger2.info(TAG, "sendJumpAuthIntent, isShowPage = false ," + "type = " + type);
			ResponseEnum responseEnum = ResponseEnum.AUTH_NOT_SHOW_PAGE;
			int errorCode = responseEnum.getCode();
			String error = CallbackAdapter.concatPair("need , ", type)
					.append(responseEnum.getRemark())
					.toString();

			ResultHelper.sendFailResult(resultReceiver, errorCode, error);
			reportResult(context, sourceInfo, basicInfo, errorCode, error);
			return;
		}

		// execute passes only the two known types; any other type logs an error, reports
		// ERROR_UNKNOWN_INNER_ERROR and replies with a failure.
		BaseProcess process = null;
		if ("TYPE_1PLUS_LOGIN_AND_AUTH".equals(type)) {
			PlusAuthProcess plusAuthProcess = new PlusAuthProcess(resultReceiver);
			plusAuthProcess.sourceInfo = sourceInfo;
			plusAuthProcess.basicInfo = basicInfo;
			process = plusAuthProcess;
		} else if ("TYPE_INVALID_LOGIN_AND_AUTH".equals(type)) {
			LoginTokenInvalidProcess tokenInvalidProcess =
					new LoginTokenInvalidProcess(resultReceiver);
			tokenInvalidProcess.sourceInfo = sourceInfo;
			tokenInvalidProcess.basicInfo = basicInfo;
			process = tokenInvalidProcess;
		} else {
			String error = "sendJumpIntent but process = null";
			Logger2.error(TAG, error);
			ResponseEnum queryStackError = ResponseEnum.ERROR_UNKNOWN_INNER_ERROR;
			reportResult(context, sourceInfo, basicInfo, queryStackError.getCode(), queryStackError.getRemark());
			ResultHelper.sendFailResult(resultReceiver, queryStackError.getCode(), queryStackError.getRemark());
		}

		// The process is registered under bizTraceId before getIntent runs, which for
		// PlusAuthProcess also queues its dispatch task. Whichever branch ran, the method then
		// calls reportResult with -32001; that call skips the exit event but records a non-success
		// outcome for frequency control.
		if (process != null) {
			ProcessRegistry.register(bizTraceId, process);
			Intent intent = process.getIntent();
			ResultHelper.sendJumpAction(resultReceiver, intent);
		}
		//-32001 表示已发送跳转意图，不上报exit埋点
		reportResult(context, sourceInfo, basicInfo, -32001, "send intent");
	}

	/**
	 * Reports the exit event and records the outcome for frequency control. -32001 skips the exit
	 * event but still falls through to recording. AUTH_CALLED_FREQUENTLY_ERROR,
	 * REFRESH_V1_TOKEN_FREQUENTLY_ERROR and a null basicInfo return without recording.
	 */
	public final void reportResult(Context context, AcSourceInfo sourceInfo, AcBasicInfoBean basicInfo,
							  int responseCode, String errorMessage) {
		// sdkVersion falls back to "null" here, although the method returns before recording when
		// basicInfo is null.
		if (responseCode != -32001) {
			String requestResult = responseCode == ResponseEnum.SUCCESS.getCode() ? "success" : "fail";
			String sdkVersion = basicInfo != null ? basicInfo.getSdkVersion() : "null";
			Map<String, String> commonMap = CommonUtils.buildSdkExitEvent(sdkVersion,
					requestResult, responseCode + "", errorMessage);
			TraceManager.Holder.INSTANCE.reportEvent(sourceInfo, null, commonMap);
		}
		Logger2.info(TAG, "refresh exit, response code : " + responseCode);
		if (responseCode == ResponseEnum.AUTH_CALLED_FREQUENTLY_ERROR.getCode()
				|| responseCode == ResponseEnum.REFRESH_V1_TOKEN_FREQUENTLY_ERROR.getCode()) {
			Logger2.info(TAG, "no need refresh freq code = " + responseCode);
			return;
		}
		if (basicInfo == null) {
			return;
		}
		// This is needed when reportResult runs before execute has built the control, as on the
		// missing-parameter path.
		if (frequencyControl == null) {
			ApiControl.Builder builder = new ApiControl.Builder(context, "refreshV1ApiControl");
			builder.addStrategy("STRATEGY_SUCCESS");
			builder.addStrategy("STRATEGY_ERROR");
			ArrayList strategies = builder.strategyList;
			frequencyControl = new ApiControl();
			frequencyControl.strategies = strategies;
		}
		// Only the SUCCESS code is recorded as true; every other code that reaches this point,
		// including -32001, is recorded as false.
		boolean result = responseCode == ResponseEnum.SUCCESS.getCode();
		frequencyControl.recordResult(sourceInfo.getBizAppId() + "_" + basicInfo.getPkgName()
				+ "_refresh_v1_api", result);
	}

}
