/*
 * Computes a LiveData value by sending a biometric bind request. It Base64-encodes the signature
 * bytes and builds the request with the SSO id and bind token. It reports a
 * "bio_bind_remote_start" network trace event, then runs the request synchronously through the
 * shared network client. Finally it logs the code and message and returns the raw response as the
 * computed value.
 */
package com.jalrovik.guidance2;

import android.util.Base64;

import com.jalrovik.common.TraceMaps;
import com.jalrovik.log.Logger2;
import com.jalrovik.net.AcNetClient;
import com.platform.account.base.livedata.ComputableLiveData;
import com.jalrovik.trace2.TraceManager;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.login.biometric.bean.AcBindBiometricRequest;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class BindBiometricTask extends ComputableLiveData {

    public final byte[] signData;
    public final AcSourceInfo sourceInfo;
    public final String ssoId;
    public final String bindToken;

    public BindBiometricTask(byte[] bArr, AcSourceInfo acSourceInfo, String str, String str2) {
        this.signData = bArr;
        this.sourceInfo = acSourceInfo;
        this.ssoId = str;
        this.bindToken = str2;
    }

    @Override
    public Object compute() {
        byte[] bArr = this.signData;
        // Flag 0 is Base64.DEFAULT, which wraps the encoded text with line breaks.
        AcBindBiometricRequest acBindBiometricRequest = new AcBindBiometricRequest(Base64.encodeToString(bArr, 0), this.ssoId, this.bindToken);
        String str = TraceManager.bizAppKeyName;
        TraceManager traceManager = TraceManager.TraceManagerHolder.INSTANCE;
        HashMap map = TraceMaps.newMap("log_tag", "account_login_guide", 3, "event_id", "bio_bind_remote_start");
        map.put("type", "network");
        // The start event is reported as an unmodifiable view, so the trace side cannot change it.
        Map startEvent = Collections.unmodifiableMap(map);
        AcSourceInfo acSourceInfo = this.sourceInfo;
        traceManager.reportEvent(acSourceInfo, null, startEvent);
        AcNetClient acNetClient = AcNetClient.Holder.INSTANCE;
        // Blocks until the server answers; the response is returned whether it succeeded or not.
        AcNetResponse response = acNetClient.execute(acNetClient.create(LoginRegisterNetService.class).bindBiometric(acBindBiometricRequest), acSourceInfo);
        Logger2.info("AcBiometricRepo", "bindBiometric, code: " + response.getCode() + ", msg: " + response.getNetMessage());
        return response;
    }
}
