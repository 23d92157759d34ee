/*
 * Sends one switch state to the server through CloudSwitchService as a body map. It then turns the
 * envelope that CloudHttpProxy returns into a SetSwitchStateResult, so callers get a result object
 * and never an exception from the call.
 */
package com.heytap.cloudkit.libsync.cloudswitch.datasource.http;

import com.heytap.cloudkit.libcommon.netrequest.CloudHttpProxy;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.cloudswitch.bean.CloudSwitchState;
import com.heytap.cloudkit.libsync.cloudswitch.bean.SetSwitchStateResult;
import com.jalrovik.we.ServiceFactory;

import java.util.HashMap;
import java.util.Map;

/** Uploads switch states to the cloud kit server. */
public final class CloudHttpSwitchRepository {

    private CloudHttpSwitchRepository() {
    }

    /** Code 200 is success; any other code, or a failed call (-1), comes back as the error. */
    public static SetSwitchStateResult uploadSwitchState(CloudSwitchState cloudSwitchState) {
        // cloudSwitchState must not be null, and each of its three fields goes into the body under
        // its own key.
        Map<String, Object> body = new HashMap<>();
        body.put("switchName", cloudSwitchState.getSwitchName());
        body.put("state", cloudSwitchState.getState());
        body.put("updateTime", cloudSwitchState.getUpdateTime());
        CloudBaseResponse<Object> response =
                CloudHttpProxy.execute(ServiceFactory.create(CloudSwitchService.class).setSwitchState(body));
        // On success this hands back the shared NO_ERROR instance. Example: an HTTP 500 with no
        // body reaches here as code 500 with the HTTP reason phrase, because CloudHttpProxy copies
        // response.code() and response.message() into an empty envelope.
        CloudKitError error = response.code == 200 ? CloudKitError.NO_ERROR
                : new CloudKitError(response.code, response.errmsg);
        return new SetSwitchStateResult(error);
    }
}
