package com.platform.usercenter.user.credits;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.configcenter.UcConfigManager;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.usercenter.support.webview.WebViewFragment;
import com.platform.usercenter.support.webview.WebviewLoadingActivity;

/**
 * A business page whose address is not known up front: the intent names the business by its URL
 * key ("url_key"); the page's fragment asks the server for the URL, then loads it.
 */
public class BussnissPreLoadWebActivity extends WebviewLoadingActivity {
    public static final String EXTRA_URL_KEY = "url_key";

    @Override
    protected WebViewFragment createWebFragment() {
        return new PreLoadWebFragment();
    }

    /** A WebViewFragment that starts without a URL and loads the one the server gives for its key. */
    public static class PreLoadWebFragment extends WebViewFragment {
        public final MutableLiveData<AcApiResponse<String>> urlResponse = new MutableLiveData<>();

        @Override
        public void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            urlResponse.observe(this, new com.jalrovik.callback3.DispatchObserver(9, this));
            String urlKey = requireArguments().getString(EXTRA_URL_KEY);
            if (TextUtils.isEmpty(urlKey)) {
                urlResponse.setValue(AcApiResponse.createError(-1, "url key is empty"));
                return;
            }
            UcConfigManager configManager = UcConfigManager.getInstance();
            AcSourceInfo sourceInfo = getSourceInfo();
            AccountAppExecutors.get().networkThread().execute(() -> {
                Resource<String> url = configManager.getUrlSyc(urlKey, sourceInfo);
                urlResponse.postValue(Resource.isSuccessed(url.status) ? AcApiResponse.createSucceed(url.data)
                        : AcApiResponse.createError(url.code, url.message));
            });
        }

        /** Loads the URL of a successful answer; shows the error view otherwise. */
        public static void handleUrlResponse(PreLoadWebFragment fragment, AcApiResponse response) {
            if (!fragment.isAdded() || fragment.webView == null) {
                return;
            }
            if (response != null && response.isSuccess() && response.getData() instanceof String
                    && !TextUtils.isEmpty((String) response.getData())) {
                String url = (String) response.getData();
                fragment.parseBackKeyFlag(url);
                fragment.loadUrlOrShowError(url);
            } else {
                fragment.showError(-1);
            }
        }
    }
}
