/*
 * Fetches operation data for a module and request path from the cloud host service and hands the
 * result to a callback. getOperationData runs fetchOperationData on TaskExecutor, so the callback
 * fires on that worker thread. The static fetchOperationData can also be called directly, and then
 * it blocks the caller on the HTTP request. A code of 200 passes response.data to onSuccess; any
 * other code becomes a GET_OPERATION_ERROR that carries the code and server message, and it goes
 * to onError along with the request path.
 */
package com.heytap.cloudkit.libsync.ext;

import com.jalrovik.webext.TaskExecutor;
import com.jalrovik.log.Logger2;
import com.jalrovik.we.ServiceFactory;
import com.heytap.cloudkit.libcommon.netrequest.CloudHttpProxy;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.netrequest.CloudHostService;

public class CloudOperationManager {
    public static final String TAG = "CloudOperationManager";
    private volatile static CloudOperationManager sINSTANCE;

    private CloudOperationManager() {

    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the locked second check stops two threads from each creating one.
     */
    public static CloudOperationManager getInstance() {
        if (sINSTANCE == null) {
            synchronized (CloudOperationManager.class) {
                if (sINSTANCE == null) {
                    sINSTANCE = new CloudOperationManager();
                }
            }
        }
        return sINSTANCE;
    }

    public void getOperationData(final String module, final String requestPath, final String requestData, final ICloudOperationsCallback cloudOperationsCallback) {
        // With no callback, nothing is requested at all.
        if (cloudOperationsCallback == null) {
            return;
        }
        TaskExecutor.execute(() -> fetchOperationData(module, requestPath, requestData, cloudOperationsCallback));

    }


    public static void fetchOperationData(String module, String requestPath, String requestData, ICloudOperationsCallback cloudOperationsCallback) {
        Logger2.info(TAG, "getOperationData module:" + module + " requestPath:"
                + requestPath + " requestData:" + requestData);

        CloudHostService cloudHostService = ServiceFactory.create(CloudHostService.class);
        CloudBaseResponse<String> response =
                CloudHttpProxy.execute(cloudHostService.getOperationData(module, requestPath, requestData));

        // Success is decided only by the code in the parsed response, so for example code 500 with
        // a data body still goes to onError.
        final int code = response.code;
        if (code == 200) {
            cloudOperationsCallback.onSuccess(response.data);
        } else {
            CloudKitError operationError =
                    CloudKitError.createByFormat(CloudKitError.GET_OPERATION_ERROR, String.valueOf(code), response.errmsg);
            // Copies the server response details into the error, so the callback sees more than
            // the formatted message.
            CloudKitError.setServerRspInfo(operationError, response);
            Logger2.error(TAG, "getOperationData error" + operationError);

            cloudOperationsCallback.onError(requestPath, operationError);
        }
    }


    public interface ICloudOperationsCallback {
        void onSuccess(String data);

        void onError(String requestPath, CloudKitError error);
    }
}
