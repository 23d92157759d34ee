package com.jalrovik.ucrequest;

import com.jalrovik.helper.GeneralHelper;
import com.jalrovik.netinit.AcNetworkManager;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/** Runs a request on the account network client of the init. */
public final class RequestExecutor {
    public final GeneralHelper helper;

    public RequestExecutor(GeneralHelper helper) {
        this.helper = helper;
    }

    public Response execute(Request request) throws IOException {
        return AcNetworkManager.Holder.INSTANCE.client.getClient().newCall(request).execute();
    }
}
