package com.jalrovik.source;

import com.jalrovik.jsapi.JsApiHost;
import com.platform.account.base.data.AcSourceInfo;

/** The source info (calling app and page) of a web page's JS API call: that of its activity. */
public final class SourceInfoProvider {
    private SourceInfoProvider() {
    }

    public static AcSourceInfo getSourceInfo(JsApiHost host) {
        return host == null || host.getActivity() == null ? AcSourceInfo.getUnknownSource() : AcSourceInfo.getByActivity(host.getActivity());
    }
}
