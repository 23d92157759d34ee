package com.jalrovik.net;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;

import retrofit2.Call;

/**
 * The glue code's client of the account server, read through {@code AcNetClient.Holder.INSTANCE}:
 * it hands on to {@link AcAppNetManager}.
 */
public final class AcNetClient {
    public static final String TAG = "AcNetClient";

    private AcNetClient() {
    }

    /** The service of the API interface, on the current server URL. */
    public <T> T create(Class<T> service) {
        return AcAppNetManager.getInstance().getAcNetRequestService(service);
    }

    /** Runs the call on this thread; failures become error responses. */
    public <T, E> AcNetResponse<T, E> execute(Call<AcNetResponse<T, E>> call, AcSourceInfo sourceInfo) {
        return AcAppNetManager.getInstance().retrofitCallSync(call, sourceInfo);
    }

    public static void setRegion(String region) {
        AcAppNetManager.getInstance().setRegion(region);
    }

    public static final class Holder {
        public static final AcNetClient INSTANCE = new AcNetClient();
    }
}
