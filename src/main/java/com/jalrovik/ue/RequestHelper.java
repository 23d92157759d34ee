package com.jalrovik.ue;

import com.heytap.cloudkit.libcommon.netrequest.CloudCommonService;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.jalrovik.log.Logger2;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/** Sends the cloud kit's init request (register, after a push, check) and logs its answer. */
public final class RequestHelper {

    private RequestHelper() {
    }

    /** Returns whether the server took the init; failures are logged and never thrown. */
    public static boolean requestInit(String tag, CloudCommonService service, boolean fromPush) {
        Map<String, Object> body = new HashMap<>();
        body.put("fromPush", fromPush);
        try {
            Response<CloudBaseResponse<Object>> response = service.requestInit(body).execute();
            CloudBaseResponse<Object> result = response.body();
            boolean success = result != null && result.code == 200;
            Logger2.info(tag, "requestInit fromPush=" + fromPush + " result=" + result);
            return success;
        } catch (Exception e) {
            Logger2.info(tag, "requestInit error " + e.getMessage());
            return false;
        }
    }
}
