/*
 * Base fragment for account pages that adds back-press tracing for standalone pages. In onCreate,
 * a standalone page registers a back callback that reports a page_out trace event with the calling
 * activity, the fragment class name and the loading state. The callback then disables itself and
 * passes the back press on. Subclasses can override isLoading and isStandalonePage to change what
 * is reported and whether tracing happens.
 */
package com.jalrovik.av;

import android.os.Bundle;

import com.jalrovik.common.AuthCallbackHelper;
import androidx.activity.OnBackPressedCallback;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.log.Logger2;
import com.jalrovik.settings.BaseFragment;
import com.platform.account.base.utils.activity.ActivityManager;
import com.jalrovik.signin.sms.SmsInputFragment;
import com.platform.account.base.data.AcSourceInfo;

import java.util.Collections;
import java.util.HashMap;

/*
 * 基础追踪碎片
 * 处理页面返回拦截和埋点上报
 */
public abstract class TraceableFragment extends BaseFragment {

    /**
     * Default is false; the value is reported as the is_loading trace field.
     */
    public boolean isLoading() {
        return false;
    }

    /**
     * By default only SmsInputFragment instances, including subclasses, count as standalone pages.
     */
    public boolean isStandalonePage() {
        return this instanceof SmsInputFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 仅处理独立页面
        if (isStandalonePage()) {
            // The callback is bound to this fragment's lifecycle, so the dispatcher drops it when
            // the fragment is destroyed.
            requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    TraceableFragment fragment = TraceableFragment.this;
                    Logger2.debug("AccountBaseTraceFragment", fragment.getClass().getSimpleName() + "——handleOnBackPressed");
                    TraceManager traceManager = TraceManager.Holder.INSTANCE;
                    AcSourceInfo sourceInfo = fragment.getSourceInfo();
                    String callingActivity = ActivityManager.getCallingActivity(fragment.requireActivity());
                    String simpleName = fragment.getClass().getSimpleName();
                    String loading = String.valueOf(fragment.isLoading());
                    // The map is seeded with the log tag and the page_out event id, filled with
                    // the page fields, and wrapped as unmodifiable before it is reported.
                    HashMap map = AuthCallbackHelper.newMapWithEntries("log_tag", "account_login_register", 6, "event_id", "page_out");
                    map.put("type", "out");
                    map.put("calling_activity", callingActivity);
                    map.put("fragment", simpleName);
                    map.put("is_loading", loading);
                    traceManager.reportEvent(sourceInfo, null, Collections.unmodifiableMap(map));
                    // 禁用当前回调，使后续返回键继续传递而非被拦截
                    setEnabled(false);
                    // The repeated back press goes to the next enabled callback or the default
                    // behaviour. The callback stays disabled, so later back presses on this
                    // fragment are not traced again.
                    fragment.requireActivity().onBackPressed();
                }
            });
        }
    }
}
