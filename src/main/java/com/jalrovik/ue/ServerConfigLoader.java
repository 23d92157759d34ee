package com.jalrovik.ue;

import com.heytap.cloudkit.libcommon.netrequest.CloudCommonService;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudServerConfig;
import com.jalrovik.common2.CommonUtils;
import com.jalrovik.log.Logger2;

import retrofit2.Response;

/** Asks the cloud kit server for its settings and keeps them in CommonUtils. */
public final class ServerConfigLoader {

    private ServerConfigLoader() {
    }

    /** Failures are logged and leave the settings as they were. */
    public static void requestConfig(String tag, CloudCommonService service, String extra) {
        try {
            Response<CloudBaseResponse<CloudServerConfig>> response = service.getServerConfig().execute();
            CloudBaseResponse<CloudServerConfig> result = response.body();
            if (result == null || result.code != 200 || result.data == null) {
                Logger2.info(tag, "requestConfig failed " + extra + " result=" + result);
                return;
            }
            CommonUtils.cloudServerConfig = result.data;
        } catch (Exception e) {
            Logger2.info(tag, "requestConfig error " + e.getMessage());
        }
    }
}
