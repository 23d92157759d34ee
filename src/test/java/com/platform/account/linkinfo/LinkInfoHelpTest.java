package com.platform.account.linkinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.platform.account.acwebview.WebPages;
import com.platform.account.acwebview.activity.AccountLinkInfoActivity;
import com.platform.account.acwebview.activity.AccountWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import localserver.AccountServer;

/**
 * A page's link opens through the link container in a new account page.
 * Choosing the link of a server link info: a native page of an installed, new enough app first,
 * else the web page; nothing when no link can be opened.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkInfoHelpTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static AcLinkInfoResponse.LinkDetail link(String type, String url, String pkg, String version) {
        AcLinkInfoResponse.LinkDetail detail = new AcLinkInfoResponse.LinkDetail();
        detail.linkType = type;
        detail.linkUrl = url;
        detail.packageName = pkg;
        detail.appVersion = version;
        return detail;
    }

    private static AcLinkInfoResponse response(AcLinkInfoResponse.LinkDetail... details) {
        AcLinkInfoResponse response = new AcLinkInfoResponse();
        response.trackId = "t-1";
        response.linkDetail = new ArrayList<>(Arrays.asList(details));
        return response;
    }

    private void install(String pkg, long versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.setLongVersionCode(versionCode);
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.enabled = true;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void prefersInstalledNativePageElseWebPage() {
        AcLinkInfoResponse.LinkDetail web = link("WEBVIEW", "https://h5.example/page", null, null);
        AcLinkInfoResponse.LinkDetail nativePage = link("NATIVE", "wallet://home", "com.example.wallet", "300");

        assertEquals("WEBVIEW", LinkInfoHelp.getLinkInfoFromAccount(context, response(web, nativePage)).linkType);

        install("com.example.wallet", 200);
        assertEquals("WEBVIEW", LinkInfoHelp.getLinkInfoFromAccount(context, response(web, nativePage)).linkType);

        install("com.example.wallet", 300);
        AcLinkInfoResponse.LinkDetail picked = LinkInfoHelp.getLinkInfoFromAccount(context, response(web, nativePage));
        assertEquals("wallet://home", picked.linkUrl);
        assertEquals("t-1", picked.trackId);

        assertNull(LinkInfoHelp.getLinkInfoFromAccount(context, response(link("WEBVIEW", "", null, null))));
    }

    @Test
    public void pageLinkOpensInTheLinkContainer() throws Exception {
        FragmentActivity container = WebPages.openPage("h5/help");
        String url = AccountServer.start().baseUrl() + "h5/linked";
        assertEquals(0, WebPages.call(WebPages.page(container), "vip.openWebView",
                "{\"url\":" + org.json.JSONObject.quote(url) + "}", "cb-1").getInt("code"));
        AccountLinkInfoActivity link = WebPages.open(container);
        AccountWebViewActivity page = WebPages.open(link);
        assertEquals(url, shadowOf(WebPages.page(page).getWebView(WebView.class)).getLastLoadedUrl());
    }
}
