/*
 * Serves three unrelated click handlers through one View.OnClickListener, with the branch chosen
 * by the integer mode fixed at construction. target and payload are untyped and are cast to
 * whatever the chosen branch expects. Mode 0 forwards a login-history row click to the record
 * panel fragment. Mode 1 handles the neutral button of the token-invalid dialog: it records a
 * trace event, then routes to logout, relogin or the self-freeze page. Any other mode clears a
 * country search field and hides the soft keyboard.
 */
package com.jalrovik.login.history;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.config.ConfigCenter;
import com.jalrovik.dispatch.SwitchingCallbackAdapter;
import com.jalrovik.log.Logger2;
import com.jalrovik.record.RecordItemClickCallback;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.trace2.TraceManager;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.country.ui.CountrySearchView;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.sign.invalid.AcLoginTokenInvalidActivity;
import com.platform.account.sign.login.record.AcLoginRecordPanelFragment;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.account.support.newnet.bean.TokenStatusBean;

import java.util.Collections;
import java.util.HashMap;

public final class ClickActionListener implements View.OnClickListener {

    public final Object target;
    public final Object payload;
    /**
     * mode picks the branch in onClick, and target and payload must match that branch's casts or a
     * ClassCastException is thrown. For example, mode 0 needs a HistoryViewHolder and an
     * AcLoginRecord, and mode 1 needs an AcLoginTokenInvalidActivity and a Button.
     */
    public final int mode;

    public ClickActionListener(int mode, Object target, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                // 历史账号条目点击
                HistoryAccountAdapter.HistoryViewHolder viewHolder =
                        (HistoryAccountAdapter.HistoryViewHolder) target;
                // The holder carries its own copy of the adapter's listener. When it is null the
                // click is silently ignored.
                HistoryAccountAdapter.OnItemClickListener listener = viewHolder.listener;
                if (listener != null) {
                    int viewType = viewHolder.viewType;
                    // The listener is cast to RecordItemClickCallback to reach its fragment, so
                    // any other OnItemClickListener implementation fails here.
                    AcLoginRecordPanelFragment.onRecordItemClick(
                            (AcLoginRecordPanelFragment) ((RecordItemClickCallback) listener).fragment,
                            v, viewType, ((AcLoginRecord) payload));
                }
                break;
            }

            case 1: {
                // token失效弹窗 [知道了]
                AcLoginTokenInvalidActivity activity = (AcLoginTokenInvalidActivity) target;
                TraceManager traceManager = TraceManager.Holder.INSTANCE;
                AcSourceInfo sourceInfo = activity.getSourceInfo();
                String buttonText = ((Button) payload).getText().toString();
                // The trace map starts with the log tag and event id from the helper, then gets
                // the click type and the button's visible text before it is passed on read-only.
                HashMap map = AuthCallbackHelper.newMapWithEntries("log_tag", "account_login_register", 4, "event_id",
                        "relogin_dialog_logout_konw_btn");
                map.put("type", "click");
                map.put("btn_text", buttonText);
                traceManager.track(sourceInfo, null, Collections.unmodifiableMap(map));
                Logger2.i("AcLoginTokenInvalidActivity", "onNeutralButtonButtonClick");
                // expiredCauseCode must be non-null, since equals is called on it directly.
                String expiredCauseCode = activity.tokenStatus.expiredCauseCode;
                // There are three routes: VIA_SELF_FREEZE opens the freeze link, OTHER_RELOGIN
                // relogs with the bound contact prefilled, and any other cause logs out.
                if (!expiredCauseCode.equals("VIA_SELF_FREEZE")) {
                    if (!expiredCauseCode.equals("OTHER_RELOGIN")) {
                        activity.jumpToLogout();
                    } else {
                        Logger2.i("AcLoginTokenInvalidActivity", "jump to relogin");
                        // resultCode is set before the jump so the activity reports the relogin
                        // outcome.
                        activity.resultCode = LoginRegisterErrorConstants.CODE_RELOGIN;
                        TokenStatusBean.Response tokenStatus = activity.tokenStatus;
                        activity.jumpToLogin(new AcLoginExtra.TokenInvalidExtra(tokenStatus.boundMobile,
                                tokenStatus.boundEmail, tokenStatus.countryCallingCode));
                    }
                } else {
                    Logger2.i("AcLoginTokenInvalidActivity", "jump to freeze");
                    activity.resultCode = LoginRegisterErrorConstants.CODE_SELF_FREEZE;
                    AcSourceInfo freezeSourceInfo = activity.getSourceInfo();
                    // The freeze link URL comes from the config center and is observed with the
                    // activity as owner. The result is handled by a SwitchingCallbackAdapter bound
                    // to the same activity.
                    ConfigCenter.Holder.INSTANCE.getConfig(freezeSourceInfo, "selfFreezeLinkUrl")
                            .observe(activity, new SwitchingCallbackAdapter(18, activity));
                }
                break;
            }

            default: {
                // 清空搜索框并收起键盘
                EditText searchInput = ((CountrySearchView) target).searchText;
                // Focus is dropped before the text is emptied, and the keyboard is then hidden
                // using the field's window token.
                searchInput.clearFocus();
                searchInput.setText("");
                ((InputMethodManager) ((Context) payload).getSystemService("input_method"))
                        .hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                break;
            }
        }
    }
}
