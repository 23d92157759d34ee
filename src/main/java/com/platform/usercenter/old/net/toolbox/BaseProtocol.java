/*
 * Runs one old-protocol call from start to finish. sendRequest builds a POST from the INetParam,
 * and OkHttp runs it off the main thread. The answer is parsed with Gson into the type read from
 * the subclass's generic superclass and posted to the main looper. The callback gets either
 * onSuccess with the parsed object or onError with a code.
 */
package com.platform.usercenter.old.net.toolbox;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.jalrovik.network.NetworkCallback;
import com.jalrovik.network.NetworkClient;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One old protocol: posts the param's JSON to its URL, tagged with the requester's tag, and hands
 * the parsed response of type T to the callback on the main thread. T is given by the subclass's
 * type argument.
 */
public abstract class BaseProtocol<T> {
    public static final int ERROR_NETWORK = -1;
    public static final int ERROR_PARSE = -2;
    /** The header that carries the request's extra value (the caller's package, nonce or version). */
    public static final String HEADER_EXTRA = "X-Protocol-Extra";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * extra is optional, and null sends no extra header. tag is boxed and stored as the request's
     * tag under the Object.class key.
     */
    public void sendRequest(int tag, INetParam param, NetworkCallback callback, String extra) {
        Request.Builder builder = new Request.Builder().url(param.getUrl()).tag(Object.class, tag)
                .post(RequestBody.create(JSON, param.toJson()));
        if (extra != null) {
            builder.header(HEADER_EXTRA, extra);
        }
        NetworkClient.getInstance().client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onError(ERROR_NETWORK));
            }

            @Override
            public void onResponse(Call call, Response response) {
                Object result = null;
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        result = GSON.fromJson(body.string(), responseType());
                    }
                } catch (Exception e) {
                    result = null;
                }
                // A final copy is needed because the lambda cannot capture result, which is
                // reassigned.
                Object answer = result;
                // An HTTP 500 gives onError(500). An HTTP 200 with no body or bad JSON gives
                // onError(-2).
                int code = response.isSuccessful() ? ERROR_PARSE : response.code();
                MAIN.post(() -> {
                    if (answer == null) {
                        callback.onError(code);
                    } else {
                        callback.onSuccess(answer);
                    }
                });
            }
        });
    }

    /**
     * For SafeQueryValidateResultProtocol this is CommonResponse<QueryValidateResultResult>. A
     * class whose direct superclass has no type arguments gets Object, which Gson fills with plain
     * maps and lists.
     */
    private Type responseType() {
        Type type = getClass().getGenericSuperclass();
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
    }
}
