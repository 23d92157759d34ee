/*
 * Hosts a web page in a fragment and connects the page's scripts to native account flows. In
 * onCreateView it subscribes to title and finish events on LiveEventBus, and acts on an event only
 * when its subscribeHash equals this fragment's WebView hashCode. Title events rebuild the host
 * toolbar so that its menu runs the page's validate() function, and finish events become
 * onVerifyResult calls on a FragmentHost. Prompt messages from the page go to the JS method
 * classes registered in initData, but only while the current URL passes UrlChecker. Country
 * requests arrive as handler messages 946 and 947, and the picker's result under request 950 is
 * sent back as a local RECEIVE_DEFAULT_COUNTRY broadcast.
 */
package com.platform.usercenter.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalrovik.bn.FragmentHost;
import com.jalrovik.bn.ToolbarHost;
import com.jalrovik.vn.UrlChecker;
import com.jalrovik.xn.ActivityCallback;
import com.jalrovik.xn.CountryCallback;
import com.jalrovik.yn.JsMethodDispatcher;
import com.jalrovik.yn.JsMethodRegistry;
import com.jalrovik.yn.JsWebChromeClient;
import com.paltform.usercenter.webview.R;
import com.platform.account.base.data.Country;
import com.platform.account.base.livedata.LiveEventBus;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.os.NetworkUtil;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.support.eventbus.JSFinishEvent;
import com.platform.usercenter.support.eventbus.JSClientTitleEvent;
import com.platform.usercenter.support.js.Data2JSMethod;
import com.platform.usercenter.support.js.JSCommondMethod;
import com.platform.usercenter.support.observer.SelectCountryH5Observer;
import com.platform.usercenter.support.webview.FragmentWebLoadingBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络加载Webview通用页面
 *
 */
public class FragmentSecurityWebViewLoading extends FragmentWebLoadingBase {
    /**
     * Last title event whose subscribeHash matched this fragment's WebView.
     */
    private JSClientTitleEvent titleEvent;
    /**
     * Static, so it is shared by every instance and holds the value from whichever fragment ran
     * initData last.
     */
    private static String jsShowInfo;
    /**
     * Host activity cast in initView; if it stays null, initView finishes the page and returns
     * early.
     */
    private ActivityCallback activityCallback;
    /**
     * Created once in onCreate and added as a lifecycle observer; handleMessage relies on it being
     * non-null.
     */
    private SelectCountryH5Observer countryObserver;

    /**
     * Receives events from every WebView page, so the hash check below keeps this fragment from
     * reacting to another page's title.
     */
    private void onTitleEvent(JSClientTitleEvent event) {
        if (getWebView() == null) {
            AccountLogUtil.e("FragmentSecurityWebViewLoading", "LiveEventBus.observe getWebView() == null");
            return;
        }
        if (event != null && event.subscribeHash == getWebView().hashCode()) {
            titleEvent = event;
            // Tapping the toolbar's menu item asks the page to validate itself instead of acting
            // natively.
            MenuItem.OnMenuItemClickListener menuClickListener = new MenuItem.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    validateWebPage();
                    return true;
                }
            };
            // When the fragment is detached or the host is not a ToolbarHost, the event is still
            // stored but the toolbar is left unchanged.
            if (isAdded() && getActivity() instanceof ToolbarHost) {
                ((ToolbarHost) getActivity()).setToolbar(event.title, event.isNeedBackIcon,
                    event.backText, event.nextText, menuClickListener);
            }
        }
    }

    /**
     * Puts the country into an extra keyed the same as the action, which is the layout
     * onActivityResult also uses for request 950.
     */
    private void broadcastDefaultCountry(Country country) {
        //发送广播
        Intent intent = new Intent("RECEIVE_DEFAULT_COUNTRY");
        intent.putExtra("RECEIVE_DEFAULT_COUNTRY", country);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    public static FragmentSecurityWebViewLoading newInstance() {
        return new FragmentSecurityWebViewLoading();
    }

    private final Runnable callbackRunnable = new Runnable() {

        @Override
        public void run() {
            activityCallback.onCallback();
        }
    };

    // 注册到JS方法表的空类
    @SuppressWarnings({"unused"})
    public static class SecurityJsMethod {

    }

    /**
     * Writes the static field, so the value outlives this instance.
     */
    private static void setJsShowInfo(String info) {
        jsShowInfo = info;
    }

    /**
     * The guard makes this a no-op on pages that do not define window.validate.
     */
    private void validateWebPage() {
        loadJavascript("javascript:if(window.validate){validate()}");
    }

    /**
     * This runs from onCreateView, so the view lifecycle owner is already available here.
     */
    private void initEvent() {
        // Bound to the view lifecycle, so both observers are removed when the view is destroyed
        // and added again on the next onCreateView.
        LiveEventBus.get().with("JSClientTitleEvent", JSClientTitleEvent.class)
            .observe(getViewLifecycleOwner(), this::onTitleEvent);

        LiveEventBus.get().with("type_JsFinish", JSFinishEvent.class)
            .observe(getViewLifecycleOwner(), event -> handleJsFinish(event));
    }

    /**
     * The host is resolved first so a cancel can still be reported when the event does not match.
     * Any event that fails the match, including one carrying another WebView's hash, sends
     * VERIFY_RESULT_CODE_CANCEL to the host.
     */
    private void handleJsFinish(JSFinishEvent event) {
        FragmentHost fragmentHost = getActivity() instanceof FragmentHost ? (FragmentHost) getActivity() : null;
        if (event != null && getWebView() != null && event.subscribeHash == getWebView().hashCode()
            && isAdded() && getActivity() instanceof FragmentHost) {

            if (fragmentHost != null) {
                handleVerifyResult(event, fragmentHost);
            }

        } else {
            if (fragmentHost != null) {
                fragmentHost.onVerifyResult(false, null, "VERIFY_RESULT_CODE_CANCEL");
            }
        }
    }

    /**
     * With needResult false the host always gets a cancel. With needResult true, only a successful
     * verifySystem operation calls the host; a null operate, a failed one or any other type
     * returns without a callback.
     */
    public void handleVerifyResult(JSFinishEvent event, FragmentHost fragmentHost) {
        if (event.needResult) {
            JSFinishEvent.JSFinishOperate operate = event.operate;
            if (operate != null && operate.operateSuccess) {
                if ("verifySystem".equals(operate.operateType)) {
                    try {
                        // Success depends only on ticketNo: for example a result with an empty
                        // ticketNo and message "x" gives onVerifyResult(false, ticketNo, "x"). If
                        // operateResult is not valid JSON, a cancel is reported instead.
                        JSONObject jsonObject = new JSONObject(operate.operateResult);
                        String ticketNo = JsonUtil.getjsonString(jsonObject, "ticketNo"); // 验证票据
                        String message = JsonUtil.getjsonString(jsonObject, "message");
                        fragmentHost.onVerifyResult(!TextUtils.isEmpty(ticketNo), ticketNo, message);
                    } catch (JSONException e) {
                        fragmentHost.onVerifyResult(false, null, "VERIFY_RESULT_CODE_CANCEL");
                        AccountLogUtil.e(e);
                    }
                }
            }
        } else {
            fragmentHost.onVerifyResult(false, null, "VERIFY_RESULT_CODE_CANCEL");
        }
    }

    /**
     * When offline, a toast is shown and neither saveLastUrl nor super.onPageStarted runs for this
     * URL.
     */
    @Override
    protected void onPageStarted(WebView webView, String url) {
        boolean isConnectNetWork = NetworkUtil.isConnectNet(getContext());
        if (!isConnectNetWork) {
            CustomToast.showToast(getActivity(), R.string.ac_string_network_status_tips_no_connect);
        } else {
            saveLastUrl(url);
            super.onPageStarted(webView, url);
        }
    }

    /**
     * getArguments() must be non-null here. The three JS method classes are registered and
     * committed before super.initData, so they can be dispatched to by the time the base class
     * starts loading.
     */
    @Override
    protected void initData() {
        String jsShowInfo = getArguments().getString("key_js_show_info");
        setJsShowInfo(jsShowInfo); 
        JsMethodRegistry.getInstance().register(JSCommondMethod.class)
            .register(Data2JSMethod.class).register(SecurityJsMethod.class).commit();
        super.initData();

    }

    /**
     * super.initView comes first because webView and webSettings are used below. The cast throws
     * ClassCastException if the host does not implement ActivityCallback.
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        if (isAdded()) {
            activityCallback = (ActivityCallback) getActivity();
        }
        if (null == activityCallback) {
            finishPage();
            return;
        }
        if (webSettings != null) {
            // Caching is turned off, so every page load goes to the network.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        if (null != webView) {
            // Page scripts talk to native code through prompt(); each message is treated as a
            // method call rather than shown as a dialog.
            webView.setWebChromeClient(new JsWebChromeClient() {
                @Override
                public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                          JsPromptResult result) {
                    // Confirming right away lets the page's prompt() return at once, whether or
                    // not the message is dispatched.
                    result.confirm();
                    AccountLogUtil.d(message);
                    //判断有效URL
                    if (null != webView && UrlChecker.isValidUrl(view.getContext(), webView.getUrl())) {
                        // Reached only when the WebView's current URL passes UrlChecker; otherwise
                        // the message is logged and dropped, but the prompt still counts as
                        // handled by returning true.
                        JsMethodDispatcher.getInstance().dispatch(view, jsTarget, message);
                    }
                    return true;
                }
            });
        }

    }


    /**
     * super.handleMessage runs first, so the base class sees every message before the country
     * cases here.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 打开选择国家页面
            case 946:
                // The transition override comes after the picker is started, so it applies to that
                // launch; with openInModal false the default animation is kept.
                boolean openInModal = msg.getData().getBoolean("EXTRA_OPEN_IN_MODAL");
                countryObserver.startSelectCountry(requireContext());
                if (openInModal) {
                    getActivity().overridePendingTransition(R.anim.coui_push_up_enter_activitydialog,
                            R.anim.ac_anim_res_heytap_zoom_fade_exit);
                }
                break;
            // 获取国家信息
            case 947:
                // Looks up country info with the device's exp flag and current region; the answer
                // goes back through the observer's CountryCallback.
                countryObserver.queryCountryInfo(DeviceUtil.isExp(), DeviceUtil.getCurRegion());
                break;
        }
    }

    /**
     * Only request code 950 is handled here; every other code goes just to super.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择国家页面返回
        if (requestCode == 950) {
            Intent intent = new Intent("RECEIVE_DEFAULT_COUNTRY");
            if (resultCode == Activity.RESULT_OK) {
                // If data or the country extra is null, the exception is logged and the broadcast
                // still goes out without a country extra.
                try {
                    Country country = data.getParcelableExtra("EXTRA_SELECT_COUNTRYCODE");
                    AccountLogUtil.d("country = " + country.toString());
                    intent.putExtra("RECEIVE_DEFAULT_COUNTRY", country);
                } catch (Exception e) {
                    AccountLogUtil.e("FragmentSecurityWebViewLoading", e);
                }
            } else {
                //如果是退出，向js告知取消
                intent.putExtra("RESULT_CANCELED", true);
            }
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        }
    }

    /**
     * The null check makes sure the country observer is created and added to the lifecycle only
     * once per instance.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null == countryObserver) {
            countryObserver = new SelectCountryH5Observer(requireActivity(), this, new CountryCallback(this));
            getLifecycle().addObserver(countryObserver);
        }
    }

    /**
     * With a ToolbarHost, the toolbar shows titleText and a back icon with no texts or menu
     * listener, and super is skipped; otherwise the default menu handling runs.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (isAdded() && getActivity() instanceof ToolbarHost) {
            ToolbarHost toolbarHost = (ToolbarHost) getActivity();
            if (toolbarHost != null) {
                toolbarHost.setToolbar(titleText, true, "", "",
                    null);
            }
        } else {
            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    /**
     * Observers are registered before super builds the view, so no title or finish event is missed
     * once the page starts loading.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initEvent();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Static entry point that lets other classes broadcast a country through a given instance; the
     * fragment must still be attached for getActivity() to be valid.
     */
    public static void notifyCountryChanged(FragmentSecurityWebViewLoading fragmentSecurityWebViewLoading, Country country) {
        fragmentSecurityWebViewLoading.broadcastDefaultCountry(country);
    }
}
