/*
 * Hosts a WebView inside a fragment. onCreateView inflates the layout, then initView builds and
 * configures the WebView (clients, JS interface, settings and a long custom user-agent string),
 * and loadInitialUrl reads the start URL from the arguments and either loads it or shows the
 * offline error. The nested PageClient reaches the fragment through a SoftReference and drives the
 * shared container/errorView pair: a starting page hides the container, a finished page reveals it
 * after 200 ms, and errors hide it and show a status code. Link navigations are routed back
 * through loadUrlWithParams, which re-reads the back-key and dark-mode query flags before loading.
 * Back presses, pause, resume and destroy are forwarded to the WebView, and releaseWebView runs
 * before any replacement WebView is made.
 */
package com.platform.usercenter.support.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.net.http.SslError;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.account.controller.AccountController;
import com.jalrovik.apputil.GrayState;
import com.jalrovik.codec.StringCodec;
import com.jalrovik.config.ConfigCenter;
import com.jalrovik.darkmode.DarkModeUtil;
import com.jalrovik.dispatch.SwitchRunnable;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.format.ColorFormat;
import com.jalrovik.helper.IndexedHelper;
import com.jalrovik.identity.ConfigUtils;
import com.jalrovik.identity.DeviceInfoUtil;
import com.jalrovik.identity.NetworkChecker;
import com.jalrovik.log.Logger2;
import com.jalrovik.settings.BaseFragment;
import com.jalrovik.theme.AttrColorUtil;
import com.jalrovik.useragent.DefaultUserAgentBuilder;
import com.jalrovik.useragent.UserAgentBuilder;
import com.jalrovik.web.BackPressHandler;
import com.jalrovik.web.ErrorRetryListener;
import com.jalrovik.web.GrayHttpClient;
import com.jalrovik.web.GrayRequestHelper;
import com.heytap.webview.extension.theme.H5ThemeHelper;
import com.oplus.account.R;
import com.jalrovik.session.AccountSession;
import com.platform.account.base.utils.AcScreenUtils;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.handler.WeakHandlerHelper;
import com.platform.account.base.utils.os.OSVersionUtil;
import com.platform.account.base.utils.ui.DensityUtil;
import com.platform.account.base.utils.ui.DeviceStatusDispatcher;
import com.platform.account.base.widget.NetStatusErrorView;
import com.platform.usercenter.user.credits.BussnissPreLoadWebActivity;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class WebViewFragment extends BaseFragment implements BackPressHandler {
    /**
     * Parent of the WebView. It is hidden while a page loads or an error is shown, and made
     * visible again by the delayed reveal in showContentAfterLoad.
     */
    public LinearLayout container;
    /**
     * Title read from the "web_view_default_title" argument and set as the activity title when the
     * options menu is created.
     */
    public String defaultTitle;
    /**
     * Delivers messages to onMessageReceived through WebViewHandlerCallback and runs the delayed
     * reveal in showContentAfterLoad. Its queue is emptied in onDestroy so no reveal runs after
     * the fragment is gone.
     */
    public final WeakHandlerHelper.WeakHandler<WebViewFragment> handler = WeakHandlerHelper.getWeakHandler(this, new WebViewHandlerCallback());
    /**
     * Wall-clock time of the last runJavascript call that passed the throttle; any call within 200
     * ms of it is dropped.
     */
    public long lastJsCallTime;
    /**
     * Status view whose showStatus codes are used here as -1 for content shown, 2 for timeout, 3
     * for network or general failure and 4 for an SSL date error.
     */
    public NetStatusErrorView errorView;
    /**
     * Null when construction fails in initView or after releaseWebView, so the methods below check
     * it before use.
     */
    public TimeoutCheckWebView webView;
    /**
     * Settings of the current WebView, captured in initView; releaseWebView does not clear it.
     */
    public WebSettings webSettings;

    /**
     * Set from the "interruptbackkey" query parameter of each URL passed through parseBackKeyFlag;
     * when true, handleBackPress consumes the back key.
     */
    public boolean interruptBackKey = false;

    /**
     * Finds the container and error view, replaces any existing WebView with a new
     * TimeoutCheckWebView, attaches the clients and JS interface, then configures settings and the
     * user agent. If creating the WebView throws, the exception is swallowed and the method
     * returns with webView null and the container empty.
     */
    @SuppressLint("JavascriptInterface")
    public void initView(View view) {
        this.container = (LinearLayout) view.findViewById(R.id.wv_container);
        this.errorView = view.findViewById(R.id.web_error_view);
        try {
            // The old WebView is released first so its device-status registration and parent link
            // are dropped before the field is overwritten.
            if (this.webView != null) {
                releaseWebView();
            }
            this.webView = new TimeoutCheckWebView(getActivity());
        } catch (Exception unused) {
        }
        if (this.webView == null) {
            return;
        }
        this.webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.container.addView(this.webView);
        this.webView.setNestedScrollingEnabled(true);
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.webView.setFadingEdgeLength(0);
        // The client holds the fragment only softly, so each of its callbacks checks the reference
        // before use.
        PageClient pageClient = new PageClient();
        pageClient.activityRef = new SoftReference<>(this);
        this.webView.setWebViewClient(pageClient);
        this.webView.setWebChromeClient(createChromeClient());
        this.webView.addJavascriptInterface(new DefaultJsInterface(), "defaultIntf");
        TimeoutCheckWebView timeoutCheckWebView = this.webView;
        if (timeoutCheckWebView != null) {
            this.webSettings = timeoutCheckWebView.getSettings();
            WebSettings webSettings = this.webSettings;
            webSettings.setJavaScriptEnabled(true);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            webSettings.setSupportZoom(false);
            // The user agent starts from the WebView's default string, and each segment below is
            // appended as " key/value". The result is the default string followed by
            // space-separated tokens, e.g. " DayNight/1 ... Business/account".
            String userAgentString = webSettings.getUserAgentString();
            FragmentActivity activity = requireActivity();
            if (activity == null) {
                throw new RuntimeException("UaBuilder context should not be null!");
            }
            UserAgentBuilder userAgentBuilder = new DefaultUserAgentBuilder(activity, userAgentString);
            StringBuilder sb = userAgentBuilder.sb;
            sb.append(" DayNight/");
            // Gives "0" in night mode and "1" otherwise.
            sb.append(DarkModeUtil.isNightMode(activity) ? "0" : "1");
            sb.append(" ColorOSVersion/");
            sb.append(DeviceInfoUtil.getOsVersionProp());
            sb.append(" language/");
            sb.append(Locale.getDefault().getLanguage());
            sb.append(" AcLanguageTag/");
            sb.append(Locale.getDefault().toLanguageTag());
            sb.append(" AcLegacyLanguageTag/");
            sb.append(DeviceInfoUtil.getLanguageTag(activity));
            sb.append(" locale/");
            sb.append(Locale.getDefault());
            sb.append(" timeZone/");
            sb.append(Calendar.getInstance().getTimeZone().getID());
            sb.append(" model/");
            sb.append(Build.MODEL);
            sb.append(" appPackageName/");
            sb.append(activity.getPackageName());
            sb.append(" appVersion/");
            sb.append(AppInfoUtil.getAppVersion(activity, activity.getPackageName()));
            sb.append(" foldMode/");
            sb.append(DeviceInfoUtil.getFoldingMode(activity));
            sb.append(" largeScreen/");
            int sdkInt = Build.VERSION.SDK_INT;
            // True only on API 30 or later when the package manager reports the large-screen
            // feature; it is appended as "true" or "false".
            sb.append(sdkInt >= 30 && activity.getPackageManager().hasSystemFeature("oplus.feature.largescreen"));
            sb.append(" displayWidth/");
            sb.append(DensityUtil.getScreenWidth(activity));
            sb.append(" displayHeight/");
            sb.append(DensityUtil.getScreenHeight(activity));
            sb.append(" realScreenWidth/");
            // On R and later the real size comes from the maximum window metrics, otherwise from
            // the display's real size. Unlike displayWidth and displayHeight, it includes the
            // system bars.
            WindowManager windowManager = (WindowManager) activity.getApplicationContext().getSystemService("window");
            int width;
            if (OSVersionUtil.hasR()) {
                width = windowManager.getMaximumWindowMetrics().getBounds().width();
            } else {
                Point point = new Point();
                windowManager.getDefaultDisplay().getRealSize(point);
                width = point.x;
            }
            Logger2.debug("AcScreenUtils", "realScreenWidth = $realScreenWidth");
            sb.append(width);
            sb.append(" realScreenHeight/");
            WindowManager windowManager1 = (WindowManager) activity.getApplicationContext().getSystemService("window");
            int height;
            if (OSVersionUtil.hasR()) {
                height = windowManager1.getMaximumWindowMetrics().getBounds().height();
            } else {
                Point point = new Point();
                windowManager1.getDefaultDisplay().getRealSize(point);
                height = point.y;
            }
            Logger2.debug("AcScreenUtils", "realScreenHeight = $realScreenHeight");
            sb.append(height);
            sb.append(" isGesture/true");
            // navHeight is added only on API 31 or later. It is read from the system
            // "navigation_bar_height" dimension and falls back to 0 when that resource id is 0.
            if (sdkInt >= 31) {
                sb.append(" navHeight/");
                Resources system = Resources.getSystem();
                int identifier = system.getIdentifier("navigation_bar_height", "dimen", "android");
                sb.append(identifier != 0 ? system.getDimensionPixelSize(identifier) : 0);
            }
            sb.append(" IsExp/");
            sb.append(DeviceInfoUtil.isOverseas() ? "1" : "0");
            sb.append(" hardwareType/");
            String hardwareType;
            // The hardware type is cached in a static field of DefaultUserAgentBuilder, so the
            // feature checks run only while that field is empty. The checks go in order: watch,
            // television mode, PC, tablet, foldable, and otherwise "Mobile".
            if (!TextUtils.isEmpty(DefaultUserAgentBuilder.hardwareType)) {
                hardwareType = DefaultUserAgentBuilder.hardwareType;
            } else {
                if (activity.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                    DefaultUserAgentBuilder.hardwareType = "Watch";
                } else {
                    UiModeManager uiModeManager = (UiModeManager) activity.getSystemService("uimode");
                    // mode type 4 is a television
                    boolean isTelevision = false;
                    // If getCurrentModeType throws, the failure is logged and the device is
                    // treated as not a television.
                    try {
                        isTelevision = uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
                    } catch (Exception e) {
                        Logger2.exception(e);
                    }
                    if (isTelevision) {
                        DefaultUserAgentBuilder.hardwareType = "";
                    } else if (activity.getPackageManager().hasSystemFeature("android.hardware.type.pc")) {
                        DefaultUserAgentBuilder.hardwareType = "";
                    } else if (DeviceInfoUtil.isTabletDevice()) {
                        DefaultUserAgentBuilder.hardwareType = "";
                    } else if (DeviceInfoUtil.isFoldable()) {
                        DefaultUserAgentBuilder.hardwareType = "foldPhone";
                    } else {
                        DefaultUserAgentBuilder.hardwareType = "Mobile";
                    }
                }
                hardwareType = DefaultUserAgentBuilder.hardwareType;
            }
            sb.append(hardwareType);
            String businessSystem = DeviceInfoUtil.isBrandMatch() ? StringCodec.decode("")
                    : AccountSession.isOnePlus(activity) ? StringCodec.decode("") : StringCodec.decode("");
            sb.append(" X-BusinessSystem/");
            sb.append(businessSystem);
            String jsBridgeVersion = String.valueOf(1);
            sb.append(" JSBridge/");
            sb.append(jsBridgeVersion);
            // ClientType is non-empty only when the app type is 1 and this package equals the user
            // center package name. A failed package lookup is logged and leaves it empty.
            int appType = AccountController.getInstance().getAppType(activity);
            String clientType = "";
            if (appType == 1) {
                try {
                    PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                    if (packageInfo != null) {
                        String packageName = packageInfo.packageName;
                        if (AppInfoUtil.getUserCenterPackageName(activity).equals(packageName)) {
                            clientType = "UserCenter";
                        }
                    }
                } catch (Exception e) {
                    Logger2.exception(e);
                }
            }
            sb.append(" ClientType/");
            sb.append(clientType);
            sb.append(" opColorStyle");
            // The version token is versionName_versionCommit_versionDate, built from the version
            // name and the app's metadata. If a metadata key is missing, its toString throws, the
            // exception is logged, and the text appended so far is used, e.g. "versionName_" when
            // the commit key is absent.
            StringBuilder versionBuilder = new StringBuilder();
            try {
                BaseBundle metaData = ConfigUtils.getMetaData(activity, activity.getPackageName());
                versionBuilder.append(AppInfoUtil.getVersionName(activity, activity.getPackageName(), "0"));
                versionBuilder.append("_");
                versionBuilder.append(metaData.get("versionCommit").toString());
                versionBuilder.append("_");
                versionBuilder.append(metaData.get("versionDate").toString());
                if (TextUtils.isEmpty(versionBuilder.toString())) {
                    versionBuilder.append(AppInfoUtil.getVersionName(activity, activity.getPackageName(), "0"));
                    versionBuilder.append("_");
                    versionBuilder.append(DeviceInfoUtil.getBuildDisplayId());
                }
            } catch (Exception e) {
                Logger2.error("WebViewHelper", e);
            }
            sb.append(" usercenter/");
            sb.append(versionBuilder.toString());
            sb.append(" WebFitMethod/");
            sb.append("1");
            sb.append(" switchHost/");
            sb.append("1");
            sb.append(" localstorageEncrypt/");
            sb.append("1");
            // The deepThemeColor lookup is not guarded, so a failure there aborts initView. The
            // themeColor lookup is wrapped so a missing attribute only skips that key.
            userAgentBuilder.append("isMagicWindow", AcScreenUtils.isMagicWindows(activity) ? "1" : "0");
            userAgentBuilder.append("X-App-AcAarVersion", "");
            userAgentBuilder.append("deepThemeColor", ColorFormat.toHexString(AttrColorUtil.getAttrColor(activity, R.attr.couiColorContainerTheme)));
            try {
                userAgentBuilder.append("themeColor", ColorFormat.toHexString(AttrColorUtil.getAttrColor(activity, R.attr.couiColorContainerThemeHalftone)));
            } catch (Exception unused) {
            }
            // The extra magic-window and panel keys are added only when the host activity is
            // UcLoadingWebActivity; isPanel is "0" when panel mode is off.
            if (requireActivity() instanceof UcLoadingWebActivity) {
                userAgentBuilder.append("isMagicWindow", AcScreenUtils.isMagicWindows(requireActivity()) ? "1" : "0");
                userAgentBuilder.append("isPanel", !((UcLoadingWebActivity) requireActivity()).panelMode ? "0" : "");
            }
            // " Business/account" is appended last, and the completed string becomes the WebView's
            // user agent.
            webSettings.setUserAgentString(sb.append(" Business/").append("account").toString());
            // File and content URL access are turned off, while DOM storage and a database in a
            // private app directory are turned on.
            webSettings.setAllowFileAccess(false);
            webSettings.setAllowContentAccess(false);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setDatabasePath(this.webView.getContext().getDir("database", Context.MODE_PRIVATE).getPath());
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            // Third-party cookies are accepted for this WebView.
            CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
            H5ThemeHelper.rememberNightMode(this.webView);
            // On API 29 and later force dark starts off; loadUrlWithParams can turn it on for each
            // URL.
            if (Build.VERSION.SDK_INT >= 29) {
                applyForceDark(false);
            }
        }
        this.webView.setOnLongClickListener(new WebViewLongClickListener());
    }

    /**
     * Receives every message posted to handler through WebViewHandlerCallback. It does nothing
     * here, so subclasses can override it.
     */
    public void onMessageReceived(Message message) {
    }

    /**
     * Requires non-null arguments and must run after initView, since it uses errorView, container
     * and webSettings. An empty "web_view_init_url" finishes the activity unless this is the
     * preload fragment subclass, which may continue with an empty URL.
     */
    public void loadInitialUrl() {
        Bundle arguments = getArguments();
        String string = arguments.getString("web_view_init_url", "");
        this.defaultTitle = arguments.getString("web_view_default_title");
        if (!(this instanceof BussnissPreLoadWebActivity.PreLoadWebFragment) && TextUtils.isEmpty(string)) {
            Logger2.warn("url is empty or null.");
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.finish();
            return;
        }
        setHasOptionsMenu(true);
        parseBackKeyFlag(string);
        boolean zE = false;
        if (!TextUtils.isEmpty(string)) {
            try {
                // Only the literal "true" for isbigfont, in any case, sets the flag; a parse
                // failure leaves it false.
                zE = "true".equalsIgnoreCase(new UrlQuerySanitizer(string).getValue("isbigfont"));
            } catch (Exception unused) {
            }
        }
        // Text zoom is pinned to 100% unless the URL asks for big font and the language-tag check
        // also passes. If webSettings was never set, the text zoom is left alone.
        if ((!zE || !"".equalsIgnoreCase(DeviceInfoUtil.getLanguageTag(getContext()))) && this.webSettings != null) {
            this.webSettings.setTextZoom(100);
        }
        // Tapping the error view retries through ErrorRetryListener with the same initial URL.
        this.errorView.setOnClickListener(new ErrorRetryListener(this, string));
        boolean zD = NetworkChecker.isNetworkAvailable(getContext());
        Locale.getDefault().getCountry();
        Locale.getDefault().getLanguage();
        DeviceInfoUtil.getLanguageTag(getContext());
        // When offline, the page is not loaded; status 3 is shown and the container is hidden, the
        // same state handleBackPress uses for no network.
        if (zD) {
            hashCode();
            loadUrlOrShowError(string);
        } else {
            this.errorView.showStatus(3, false);
            this.container.setVisibility(View.GONE);
        }
    }

    /**
     * Only a non-empty URL that parses updates the flag. An empty URL or a parse failure keeps the
     * previous value, so a navigation can turn the flag off only by carrying the parameter with a
     * value other than "true".
     */
    public final void parseBackKeyFlag(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                this.interruptBackKey = "true".equalsIgnoreCase(new UrlQuerySanitizer(url).getValue("interruptbackkey"));
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Unregisters the WebView's device-status listener (keyed by the string form of its hashCode),
     * detaches it from its parent, stops loading, disables JavaScript, and clears its tag, history
     * and content before dropping the field. A second call does nothing because the field is
     * already null.
     */
    public final void releaseWebView() {
        if (this.webView != null) {
            DeviceStatusDispatcher.getInstance(this.webView.getContext()).unregister(String.valueOf(this.webView.hashCode()));
            ViewParent parent = this.webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(this.webView);
            }
            this.webView.stopLoading();
            if (this.webSettings != null) {
                this.webSettings.setJavaScriptEnabled(false);
            }
            this.webView.setTag(null);
            this.webView.clearHistory();
            this.webView.clearView();
            this.webView.removeAllViews();
            this.webView = null;
        }
    }

    /**
     * Loads the URL when the network is available. Otherwise it chooses a status and passes it to
     * showError: 0 when airplane mode is on without Wi-Fi, 1 when mobile data is off, and 3 in all
     * other cases. For example, airplane mode off with mobile data off gives 1.
     */
    public void loadUrlOrShowError(String url) {
        TimeoutCheckWebView timeoutCheckWebView = this.webView;
        if (timeoutCheckWebView != null) {
            PageClient pageClient = new PageClient();
            pageClient.activityRef = new SoftReference<>(this);
            if (NetworkChecker.isNetworkAvailable(timeoutCheckWebView.getContext())) {
                timeoutCheckWebView.loadUrl(url);
            } else {
                Context context = timeoutCheckWebView.getContext();
                int errorType = NetworkChecker.isNetworkAvailable(context) ? -1
                        : NetworkChecker.isAirplaneModeOn(context).booleanValue() && !NetworkChecker.isWifiConnected(context) ? 0
                        : !NetworkChecker.isMobileDataEnabled(context) ? 1 : 3;
                SoftReference<WebViewFragment> fragmentRef = pageClient.activityRef;
                if (fragmentRef != null && fragmentRef.get() != null) {
                    fragmentRef.get().showError(errorType);
                }
            }
        }
    }

    /**
     * Throttles calls: a call less than 200 ms after the last accepted one is dropped, so calls at
     * 1000 and 1150 ms run only the first. The timestamp is updated before the script is checked,
     * so a rejected script still starts a new 200 ms window.
     */
    public final void runJavascript(String script) {
        long now = System.currentTimeMillis();
        if (now - this.lastJsCallTime < 200) {
            return;
        }
        this.lastJsCallTime = now;
        if (TextUtils.isEmpty(script) || !script.startsWith("javascript:") || !isAdded() || this.webView == null) {
            return;
        }
        // Only "javascript:" scripts run, and only while the fragment is added and has a WebView.
        // Execution is handed to the shared executor as a SwitchRunnable with code 12.
        ExecutorProvider.Holder.INSTANCE.executor.execute(new SwitchRunnable(12, this, script));
    }

    /**
     * WebView client for the fragment's page. It reaches the fragment through activityRef and
     * records startTime so it can log how long each load took.
     */
    public static final class PageClient extends TimeoutCheckWebView.BaseWebViewClient {
        public SoftReference<WebViewFragment> activityRef;
        public long startTime;

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            // Ignored when the fragment is gone, detached or has no WebView.
            if (this.activityRef == null || this.activityRef.get() == null || !this.activityRef.get().isAdded() || this.activityRef.get().webView == null) {
                return;
            }
            this.startTime = System.currentTimeMillis();
            Logger2.info("start url = " + url + " , start time = " + this.startTime);
            // Records the URL on the TimeoutCheckWebView, switches to the loading state with the
            // container hidden, and lets FragmentWebLoadingBase subclasses react.
            this.activityRef.get().webView.setmCurShowUrl(url);
            WebViewFragment webViewFragment = this.activityRef.get();
            webViewFragment.errorView.startLoading();
            webViewFragment.container.setVisibility(View.GONE);
            if (webViewFragment instanceof FragmentWebLoadingBase) ((FragmentWebLoadingBase) webViewFragment).onPageStarted(webView, url);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            if (this.activityRef == null || this.activityRef.get() == null || !this.activityRef.get().isAdded() || this.activityRef.get().webView == null) {
                return;
            }
            Logger2.info("onPageFinished url = " + url + " , cost time = " + (System.currentTimeMillis() - this.startTime));
            // Hands the page to showContentAfterLoad, which reveals the container after 200 ms.
            this.activityRef.get().showContentAfterLoad(webView, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Returns false, leaving the WebView to load the URL itself, only when the fragment is
            // gone.
            if (this.activityRef == null || this.activityRef.get() == null) {
                return false;
            }
            // The fragment loads the URL itself so the per-URL back-key and dark-mode flags are
            // re-read, and true tells the WebView not to load it as well.
            this.activityRef.get().loadUrlWithParams(webView, url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            if (this.activityRef == null || this.activityRef.get() == null) {
                return;
            }
            // The super call settles the handler. The page then shows status 4 for a certificate
            // date error and status 3 for any other SSL error.
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
            Logger2.info("" + sslError.toString());
            int i = SslError.SSL_DATE_INVALID == sslError.getPrimaryError() ? 4 : 3;
            WebViewFragment webViewFragment = this.activityRef.get();
            sslError.getUrl();
            webViewFragment.showError(i);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            if (this.activityRef == null || this.activityRef.get() == null || !this.activityRef.get().isAdded() || this.activityRef.get().webView == null) {
                return;
            }
            WebViewFragment webViewFragment = this.activityRef.get();
            // Only http and https failures change the UI; failures for other schemes are ignored.
            // A timeout shows status 2 and any other error shows status 3.
            if (URLUtil.isHttpsUrl(failingUrl) || URLUtil.isHttpUrl(failingUrl)) {
                if (webViewFragment.webView != null) {
                    webViewFragment.webView.stopLoading();
                }
                webViewFragment.container.setVisibility(View.GONE);
                if (errorCode == ERROR_TIMEOUT) {
                    webViewFragment.errorView.showStatus(2, false);
                } else {
                    webViewFragment.errorView.showStatus(3, false);
                }
            }
        }

        // GET requests to gray-listed hosts are fetched through the gray HTTP client
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            // Interception happens only when gray mode is on and the request is a GET. A network
            // URL is reduced to its host, which is empty when parsing fails or the URL carries
            // user info. A non-network URL is compared whole.
            if (GrayState.grayEnabled && webResourceRequest != null && webResourceRequest.getUrl() != null
                    && webResourceRequest.getMethod().equalsIgnoreCase("get")) {
                String host = webResourceRequest.getUrl().toString();
                if (!TextUtils.isEmpty(host)) {
                    if (URLUtil.isNetworkUrl(host)) {
                        URL url;
                        try {
                            url = new URL(host);
                        } catch (MalformedURLException | IllegalArgumentException e) {
                            IndexedHelper.logException(e, new StringBuilder("getHost error, exception:"), "GrayHelper");
                            url = null;
                        }
                        if (url == null || url.getUserInfo() != null) {
                            host = "";
                        } else {
                            host = url.getHost();
                        }
                    }
                    // Only hosts in the configured "key_gray_domain_set" with an http or https
                    // scheme are fetched through the gray client. Every other request falls
                    // through to the default loading.
                    HashSet grayDomains = ConfigCenter.Holder.INSTANCE.getStringSet("key_gray_domain_set");
                    if (grayDomains != null && !grayDomains.isEmpty() && grayDomains.contains(host)) {
                        String scheme = webResourceRequest.getUrl().getScheme().trim();
                        if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
                            GrayRequestHelper grayRequestHelper = GrayRequestHelper.Holder.INSTANCE;
                            webView.getContext();
                            GrayHttpClient grayHttpClient = grayRequestHelper.client;
                            String grayUrl = webResourceRequest.getUrl().toString();
                            // The marker parameter is added once. For example, "/p?x=1" becomes
                            // "/p?x=1&UCGRAYLINK=true", and a URL that already contains the marker
                            // is left unchanged.
                            if (grayUrl != null && GrayState.grayEnabled && URLUtil.isNetworkUrl(grayUrl)
                                    && !grayUrl.contains("UCGRAYLINK")) {
                                Uri.Builder builder = Uri.parse(grayUrl).buildUpon();
                                builder.appendQueryParameter("UCGRAYLINK", "true");
                                grayUrl = builder.build().toString();
                            }
                            Map<String, String> requestHeaders = webResourceRequest.getRequestHeaders();
                            Response response;
                            WebResourceResponse resourceResponse;
                            String reasonPhrase;
                            try {
                                Request.Builder requestBuilder = new Request.Builder();
                                requestBuilder.url(grayUrl);
                                GrayHttpClient.addHeaders(requestBuilder, requestHeaders);
                                Request request = requestBuilder.build();
                                // A blocking request built with the original request headers. An
                                // IOException is logged and returns null, so the WebView loads the
                                // resource itself.
                                response = grayHttpClient.okHttpClient.newCall(request).execute();
                                MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                                // file extension of the url path, without fragment and query
                                String path = grayUrl.toLowerCase();
                                String extension;
                                if (!TextUtils.isEmpty(path)) {
                                    // The character codes are '#', '?', '/' and '.'. For example,
                                    // "/js/app.min.js?v=2#top" loses "#top" and "?v=2", keeps
                                    // "app.min.js" after the last slash, and yields the extension
                                    // "js". A '#' or '?' at index 0 is not cut.
                                    int fragmentIndex = path.lastIndexOf(35);
                                    if (fragmentIndex > 0) {
                                        path = path.substring(0, fragmentIndex);
                                    }
                                    int queryIndex = path.lastIndexOf(63);
                                    if (queryIndex > 0) {
                                        path = path.substring(0, queryIndex);
                                    }
                                    int slashIndex = path.lastIndexOf(47);
                                    if (slashIndex >= 0) {
                                        path = path.substring(slashIndex + 1);
                                    }
                                    if (!path.isEmpty()) {
                                        int dotIndex = path.lastIndexOf(46);
                                        if (dotIndex >= 0) {
                                            extension = path.substring(dotIndex + 1);
                                        } else {
                                            extension = "";
                                        }
                                    } else {
                                        extension = "";
                                    }
                                } else {
                                    extension = "";
                                }
                                // An empty or unknown extension yields a null MIME type.
                                String mimeType = mimeTypeMap.getMimeTypeFromExtension(extension);
                                resourceResponse = new WebResourceResponse(mimeType, "", response.body().byteStream());
                                String message = response.message();
                                // An empty reason phrase falls back to "OK" because
                                // setStatusCodeAndReasonPhrase rejects empty phrases.
                                reasonPhrase = TextUtils.isEmpty(message) ? "OK" : message;
                            } catch (IOException e) {
                                Logger2.warn(e.getMessage());
                                return null;
                            }
                            try {
                                // The platform throws for status codes it does not accept, such as
                                // redirects. In that case the response is closed and null is
                                // returned, so the WebView fetches the resource itself.
                                resourceResponse.setStatusCodeAndReasonPhrase(response.code(), reasonPhrase);
                            } catch (Exception e) {
                                response.close();
                                return null;
                            }
                            // OkHttp's multi-valued headers are converted by
                            // NetworkChecker.toHeaderMap into the single-valued map that
                            // WebResourceResponse takes.
                            resourceResponse.setResponseHeaders(NetworkChecker.toHeaderMap(response.headers().toMultimap()));
                            return resourceResponse;
                        }
                    }
                }
            }
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }
    }

    /**
     * Unless the error view reports its finish tag, after 200 ms it shows status -1 and the
     * container becomes visible. The url and webView arguments are not used.
     */
    public void showContentAfterLoad(WebView webView, String url) {
        if (!this.errorView.getFinishTag()) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    WebViewFragment.this.errorView.showStatus(-1, true);
                    WebViewFragment.this.container.setVisibility(View.VISIBLE);
                }
            }, 200L);
        }
    }

    /**
     * Stops any load in progress before hiding the content, so a failing page cannot keep drawing
     * behind the error status.
     */
    public final void showError(int errorCode) {
        if (this.webView != null) {
            this.webView.stopLoading();
        }
        this.container.setVisibility(View.GONE);
        this.errorView.showStatus(errorCode, false);
    }

    @Override
    public final boolean handleBackPress() {
        if (this.interruptBackKey) {
            if (!NetworkChecker.isNetworkAvailable(getContext())) {
                if (this.errorView.getVisibility() == View.VISIBLE) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                } else {
                    this.errorView.showStatus(3, false);
                    this.container.setVisibility(View.GONE);
                }
            } else if (this.errorView.getVisibility() == View.VISIBLE) {
                Activity activity2 = getActivity();
                if (activity2 != null) {
                    activity2.finish();
                }
            } else {
                runJavascript("javascript:if(window.back){back()}");
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Recreates the activity when the night-mode setting in the new configuration changes.
        H5ThemeHelper.recreateOnNightModeChange(getActivity(), configuration);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The default title is applied only while attached and when the argument was non-empty.
        if (isAdded() && !TextUtils.isEmpty(this.defaultTitle)) {
            getActivity().setTitle(this.defaultTitle);
        }
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    /**
     * Default video poster falls back to the app's launcher drawable when the platform provides
     * none.
     */
    public WebChromeClient createChromeClient() {
        return new WebChromeClient() {
            @Override
            public Bitmap getDefaultVideoPoster() {
                if (super.getDefaultVideoPoster() == null) {
                    return BitmapFactory.decodeResource(WebViewFragment.this.getResources(),
                            R.drawable.ic_launcher_nearme_usercenter);
                }
                return super.getDefaultVideoPoster();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View viewInflate = layoutInflater.inflate(R.layout.ac_layout_activity_diff_webview_none_ref, viewGroup, false);
        // initView must run before loadInitialUrl, which needs the views and settings it sets up.
        initView(viewInflate);
        loadInitialUrl();
        return viewInflate;
    }

    @Override
    public void onDestroy() {
        // The WebView is released before super.onDestroy, and pending handler posts are removed so
        // the delayed reveal cannot touch the views afterwards.
        releaseWebView();
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        TimeoutCheckWebView timeoutCheckWebView = this.webView;
        if (timeoutCheckWebView != null) {
            timeoutCheckWebView.onPause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.webView != null) {
            // Resumes the WebView, takes focus and calls the page's resume() if it defines one.
            // That call goes through runJavascript and is dropped if it comes within 200 ms of the
            // previous script.
            this.webView.onResume();
            this.webView.requestFocus();
            runJavascript("javascript:if(window.resume){resume()}");
        }
    }

    /**
     * Re-reads interruptbackkey, then on API 29 and later sets force dark from isHTSystemDarkMode:
     * "true" turns it on and any other value or a missing parameter turns it off. A parse failure
     * leaves force dark unchanged.
     */
    public void loadUrlWithParams(WebView webView, String url) {
        parseBackKeyFlag(url);
        if (Build.VERSION.SDK_INT >= 29 && !TextUtils.isEmpty(url)) {
            try {
                boolean darkMode = "true".equalsIgnoreCase(new UrlQuerySanitizer(url).getValue("isHTSystemDarkMode"));
                if (Build.VERSION.SDK_INT >= 29) {
                    applyForceDark(darkMode);
                }
            } catch (Exception unused) {
            }
        }
        webView.loadUrl(url);
    }

    /**
     * Exposed to pages as "defaultIntf"; its only method does nothing.
     */
    public final class DefaultJsInterface {
        @JavascriptInterface
        public void empty() {
        }
    }

    /**
     * Acts only on Q and later with a WebView. It makes the background transparent, then sets both
     * the view-level and settings-level force dark, which needs webSettings from initView.
     */
    public final void applyForceDark(boolean forceDarkAllowed) {
        if (OSVersionUtil.hasQ() && this.webView != null) {
            if (getActivity() != null) {
                this.webView.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
            }
            if (Build.VERSION.SDK_INT >= 29) {
                this.webView.setForceDarkAllowed(forceDarkAllowed);
                this.webSettings.setForceDark(forceDarkAllowed ? WebSettings.FORCE_DARK_AUTO : WebSettings.FORCE_DARK_OFF);
            }
        }
    }
}
