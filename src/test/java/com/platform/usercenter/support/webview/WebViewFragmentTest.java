package com.platform.usercenter.support.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.jalrovik.apputil.GrayState;
import com.jalrovik.router.ArouterRouter;
import com.jalrovik.web.GrayRequestHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import localserver.AccountServer;

/** The inner browser: the route that the user info page and deep links take opens the page in a WebViewFragment. */
@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {

    @Test
    public void innerBrowserRouteLoadsTheServersPage() {
        Application app = RuntimeEnvironment.getApplication();
        String url = AccountServer.start().baseUrl() + "h5/conflict";
        // The device is online.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The capability set is attached to whichever network getActiveNetwork reports, so it is
        // the active network that has internet.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        ArouterRouter.getInstance().build("/webloading/innerbrowser").withString("extra_url", url).navigation(app);
        // Under Robolectric the navigation only records the start, so the recorded intent is taken
        // here to build the activity.
        Intent started = shadowOf(app).getNextStartedActivity();
        // Created and started: on resume the fragment calls the page's own resume script.
        UcLoadingWebActivity activity = Robolectric.buildActivity(UcLoadingWebActivity.class, started).create().start().get();
        // Idling runs the tasks posted during creation, including the load, before the loaded URL
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url, shadowOf(activity.webHelper.webView).getLastLoadedUrl());
        // The user agent the page is sent keeps its fields apart.
        String userAgent = activity.webHelper.webView.getSettings().getUserAgentString();
        // Splitting on spaces makes the check pass only when the token stands alone, not glued to
        // a neighbouring field; the full string is the failure message.
        assertTrue(userAgent, Arrays.asList(userAgent.split(" ")).contains("opColorStyle"));
    }

    /**
     * A gray-listed page's GET answered without a reason phrase (as over HTTP/2) is served from the gray client's
     * answer; one whose reason phrase the web view refuses (not ASCII) is left to the web view, its connection released.
     */
    @Test
    public void grayPageAnswerIsServedOrItsConnectionReleased() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the gray domain set is stored before the interception
        // runs.
        app.getSharedPreferences("ac_config_center", 0).edit()
                .putString("ac_app_config_biz_v1", "{\"key_gray_domain_set\":[\"127.0.0.1\"]}").commit();
        // Port 0 takes any free port, and the backlog of 2 covers the two connections. Binding to
        // loopback makes the URL's host equal the listed gray domain.
        try (ServerSocket server = new ServerSocket(0, 2, InetAddress.getByName("127.0.0.1"))) {
            new Thread(() -> {
                // Connections are served in order, so the first interception gets the empty reason
                // and the second gets the accented one.
                for (String status : new String[] {"200 ", "200 Tr\u00e8s bien"}) {
                    try (Socket socket = server.accept()) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                        while (!in.readLine().isEmpty()) {
                        }
                        // Content-Length 2 matches the body "ok", and Connection: close ends the
                        // exchange after it.
                        socket.getOutputStream().write(("HTTP/1.1 " + status + "\r\nConnection: close\r\nContent-Length: 2\r\n\r\nok")
                                .getBytes(StandardCharsets.UTF_8));
                    } catch (IOException ignored) {
                    }
                }
            }).start();
            Uri url = Uri.parse("http://127.0.0.1:" + server.getLocalPort() + "/h5/page.html");
            WebResourceRequest request = new WebResourceRequest() {
                public Uri getUrl() { return url; }
                public boolean isForMainFrame() { return true; }
                public boolean isRedirect() { return false; }
                public boolean hasGesture() { return false; }
                public String getMethod() { return "GET"; }
                public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
            };
            // The flag is reset in finally, so a failed assertion does not leave gray mode on for
            // other tests.
            GrayState.grayEnabled = true;
            WebResourceResponse response = new WebViewFragment.PageClient().shouldInterceptRequest(new WebView(app), request);
            assertEquals(200, response.getStatusCode());
            assertEquals("ok", new BufferedReader(new InputStreamReader(response.getData(), StandardCharsets.UTF_8)).readLine());

            // Null means the web view is left to fetch the page itself.
            assertNull(new WebViewFragment.PageClient().shouldInterceptRequest(new WebView(app), request));
            // A count of 0 means neither exchange left a connection idle in the shared gray
            // client's pool.
            assertEquals(0, GrayRequestHelper.Holder.INSTANCE.client.okHttpClient.connectionPool().connectionCount());
        } finally {
            GrayState.grayEnabled = false;
        }
    }
}
