package cn.com.chinatelecom.account.api;

/** Stand-in for the China Telecom one-key sign-in SDK's answer callback: the answer as JSON. */
public interface ResultListener {

    void onResult(String json);
}
