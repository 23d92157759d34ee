/*
 * Drives the wallet card removal dialogs. showRemoveCardDialog checks a query outcome, reporting a
 * distinct error code through the callback for each failure, derives a minutes range from the deal
 * config, and shows a dialog listing the cards. handleRemoveResults tallies card statuses after
 * removal and then reports success, shows a dialog of failed cards, or reports a timeout. Both
 * dialogs reset clickedAction first so that isAlreadyClick accepts the first click, and each
 * dialog's listeners share one AtomicReference. Delayed work goes through the main-thread handler,
 * and view events are reported through TraceManager.
 */
package com.jalrovik.walletcard;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Range;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.callback4.RunnableTask;
import com.jalrovik.cardcache.CardCache;
import com.jalrovik.cardlist.FailedCardListAdapter;
import com.jalrovik.cardlist.WalletCardListAdapter;
import com.jalrovik.theme.AttrColorUtil;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.common.CommonHelper;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import android.os.Handler;
import com.jalrovik.log.Logger2;
import com.jalrovik.logout.LogoutCallbackAdapter;
import com.jalrovik.nfc.rmcard.bean.WltCardBean;
import com.jalrovik.nfc.rmcard.bean.WltDealConfig;
import com.jalrovik.nfc.rmcard.bean.WltQueryResult;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.upgrade.dialog.CancelDialogListener;
import com.jalrovik.webview.MultiActionClickListener;
import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 删除钱包卡片辅助类
 */
public final class WalletCardHelper {

    private static final String TAG = "AcWalletCardHelper";

    /**
     * Delay before the task posted by closeDeletingDialogLater runs.
     */
    private static final long DISMISS_DELAY_MS = 700L;

    /**
     * Bound to the main looper, so posted tasks run on the UI thread.
     */
    public final Handler mainHandler;

    /**
     * Always "unknown" from the constructor; sent as from_id in every trace event here.
     */
    public final String fromId;
    public final AcSourceInfo sourceInfo;
    public final CardCache cache;

    /**
     * Empty means no click yet: isAlreadyClick stores the first name here, and each dialog resets
     * it to empty before showing.
     */
    public String clickedAction = "";          // 记录点击操作

    public final AtomicBoolean busy = new AtomicBoolean(false);

    /**
     * Lower and upper bounds, in minutes, that showRemoveCardDialog derives from the deal config
     * and logs.
     */
    public int minMinutes;

    public int maxMinutes;

    public int dealCount;
    public QueryOutcome queryOutcome = null;

    public boolean dismissPending;

    /** The counts and state of one removal run; the logout step resets them before each run. */
    public int successCount;
    public int failCount;
    public int totalCount;
    public String failMessage = "";
    public boolean removeFinished;
    public final AtomicBoolean removeStarted = new AtomicBoolean(false);

    public WalletCardHelper(AcSourceInfo sourceInfo) {
        this.fromId = "unknown";
        this.sourceInfo = sourceInfo;
        this.cache = new CardCache();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    // 删除中的弹窗仍在显示时，延迟关闭
    public static void closeDeletingDialogLater(WalletCardHelper helper, androidx.appcompat.app.AlertDialog dialog) {
        // A dialog that is no longer showing gets no task; otherwise a RunnableTask holding the
        // dialog runs on the main thread after 700 ms.
        if (dialog.isShowing()) {
            Logger2.info(TAG, "Close deleting dialog after 700 milliseconds");
            RunnableTask task = new RunnableTask(26, dialog);
            helper.mainHandler.postDelayed(task, DISMISS_DELAY_MS);
        }
    }

    /**
     * Returns false for the first call after clickedAction was reset, storing its name, and true
     * for every later call whatever the name. A null or empty name stores nothing lasting, so the
     * next call also returns false.
     */
    public final boolean isAlreadyClick(String innerClicked) {
        if (TextUtils.isEmpty(clickedAction)) {
            CommonHelper.logInfo("Clicked ", innerClicked, TAG);
            clickedAction = innerClicked;
            return false;
        }
        Logger2.info(TAG, "Double click.");
        return true;
    }

    /**
     * Checks run in a fixed order, and each failure reports its code with true through the
     * callback and returns before any dialog is built. For example, a failed outcome passes on its
     * own error code and message.
     */
    public final void showRemoveCardDialog(final AppCompatActivity activity, QueryOutcome queryOutcome, final LogoutCallbackAdapter callback) {
        if (queryOutcome == null) {
            callback.reportResult(-322050, true, "please Query first");
            return;
        }
        if (!queryOutcome.success) {
            callback.reportResult(queryOutcome.errorCode, true, queryOutcome.errorMessage);
            return;
        }

        // Shares -322050 with the missing-outcome case; only the message differs.
        final WltQueryResult result = queryOutcome.result;
        if (result == null) {
            callback.reportResult(-322050, true, "Query result is null");
            return;
        }

        // 查询返回该错误码时直接回调结果
        if (result.getCode() == -322054) {
            // Checked before the status, so this code is passed on with the query's own message
            // even when the status is not success.
            Logger2.info(TAG, "removeHandle :" + result.getMsg());
            callback.reportResult(result.getCode(), true, result.getMsg());
            return;
        }

        Logger2.info(TAG, "onQueryResult, result:" + result);
        // Any other status reports -322051 with the query's code and message, with an absent
        // message shown as empty.
        if (!"success".equals(result.getStatus())) {
            callback.reportResult(-322051,
                    true,
                    "code:" + result.getCode() + ",msg:" + (result.getMsg() == null ? "" : result.getMsg()));
            return;
        }

        WltDealConfig config = result.getConfig();
        // Only the maximum is checked here; a missing config or a missing maximum reports -322052.
        if (config == null || config.getMaxDealSeconds() == null) {
            callback.reportResult(-322052,
                    true,
                    "Query succeed, but inner field is null");
            return;
        }

        final List<WltCardBean> list = result.getList();
        // Null and empty lists both report -322053, so the dialog always has at least one card.
        if (list == null || list.isEmpty()) {
            callback.reportResult(-322053,
                    true,
                    "Query succeed, but no card");
            return;
        }

        int minSeconds = config.getMinDealSeconds();
        int maxSeconds = config.getMaxDealSeconds();
        // Seconds round up to whole minutes with float division: 90 s gives 1.5 and so 2, while 0
        // s gives 0.
        int minMinutes = (int) Math.ceil(minSeconds / 60.0f);
        int maxMinutes = (int) Math.ceil(maxSeconds / 60.0f);
        /*
         * 1、不超过1分钟，视为1-2分钟
         * 2、不超过3分钟，视为2-3分钟
         * 3、不超过5分钟，视为3-5分钟
         * 4、超过5分钟，直接使用计算值
         */
        Range<Integer> range = null;
        // Only maxMinutes picks the bucket. A 150 s maximum gives 3 and so 2~3, whatever the
        // minimum. A 400 s maximum gives 7, which is above 5, so the computed values stay; with a
        // 200 s minimum the result is 4~7.
        if (maxMinutes <= 1) {
            range = Range.create(1, 2);
        } else if (maxMinutes <= 3) {
            range = Range.create(2, 3);
        } else if (maxMinutes <= 5) {
            range = Range.create(3, 5);
        }

        if (range == null) {
            this.minMinutes = minMinutes;
            this.maxMinutes = maxMinutes;
        } else {
            this.minMinutes = range.getLower();
            this.maxMinutes = range.getUpper();
        }

        // The 5 in this log line is a literal, not read from any setting.
        Logger2.info(TAG, "The default timeout in host is " + 5 + " minutes. Remove cards need "
                + this.minMinutes + "~" + this.maxMinutes + " minutes");
        Logger2.info(TAG, "Show wallet card dialog");
        // Reset so the first button press in this new dialog is not taken as a double click.
        clickedAction = "";

        // One reference, starting empty, handed to the button, cancel and dismiss listeners of
        // this dialog so they share a value.
        final AtomicReference<String> atomicStringRef = new AtomicReference<>("");
        // The plural form is chosen by the number of cards.
        String content = activity.getResources().getQuantityString(R.plurals.ac_string_delete_wallet_card_content, list.size());

        final WalletCardListAdapter adapter = new WalletCardListAdapter(activity, content, list);
        View view = LayoutInflater.from(activity).inflate(R.layout.ac_layout_dialog_delete_wallet_card, null);
        RecyclerView rc = view.findViewById(R.id.list_view);
        rc.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        rc.setHasFixedSize(true);
        rc.setAdapter(adapter);
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(activity);
        builder.setTitle(R.string.ac_string_delete_wallet_card_title);
        builder.setView(view);
        builder.setPositiveButton(R.string.ac_string_exit_delete_from_device,
                new MultiActionClickListener(4, atomicStringRef));

        builder.setNeutralButton(R.string.ac_string_exit_keep_in_device,
                new NeutralPositiveClickListener(atomicStringRef, 0));

        builder.setNegativeButton(R.string.ac_string_ui_cancel,
                new NegativeClickListener(atomicStringRef, 0));

        CancelDialogListener cancelListener = new CancelDialogListener(4, atomicStringRef);
        builder.setOnCancelListener(cancelListener);

        // The dismiss listener gets this helper, the activity, the shared reference, the card list
        // and the callback, so work after the dialog closes has all of them.
        builder.setOnDismissListener(new WalletCardDismissListener(this, activity,
                atomicStringRef, list, callback));

        // show returns the dialog, which is needed below to find the neutral button; the button
        // exists only once the dialog is shown.
        AlertDialog dialog = builder.show();
        String name = TraceManager.bizAppKeyName;
        TraceManager trace = TraceManager.Holder.INSTANCE;
        // Trace event for the dialog being viewed: log_tag, event_id, type and from_id, sent as an
        // unmodifiable map.
        Map<String, String> obj = AuthCallbackHelper.newMapWithEntries("log_tag", "account_exist", 4, "event_id", "exit_account_nfc_dialog");
        obj.put("type", "view");
        obj.put("from_id", this.fromId);
        trace.reportEvent(this.sourceInfo, null, Collections.unmodifiableMap(obj));

        // button3 is the platform id of the neutral button; it is looked up after show and
        // given the popup primary text color.
        Button button = dialog.findViewById(android.R.id.button3);
        int bc = AttrColorUtil.getAttrColor(activity, R.attr.couiColorPrimaryTextOnPopup);
        button.setTextColor(bc);
    }

    /**
     * Classifies each card by status: "success" and "fail" are counted, failed cards are
     * collected, and any other status counts as neither.
     */
    public final void handleRemoveResults(final AppCompatActivity activity, List<WltCardBean> list, LogoutCallbackAdapter callback) {
        List<WltCardBean> failedList = new ArrayList<>();
        int successCount = 0;
        int failCount = 0;
        int size = list.size();
        for (int index = 0; index < size; index ++) {
            WltCardBean card = list.get(index);
            if ("success".equals(card.getCardStatus())) {
                successCount ++;
            }

            if ("fail".equals(card.getCardStatus())) {
                failCount++;
                failedList.add(card);
            }
        }

        String from = fromId;
        AcSourceInfo info = sourceInfo;

        // If every card succeeded, -322062 is reported. An empty list also lands here, since 0
        // equals 0.
        if (successCount == size) {
            Logger2.info(TAG, "All cards succeed");
            String key = TraceManager.bizAppKeyName;
            TraceManager trace = TraceManager.Holder.INSTANCE;
            // Success trace event, typed as a request.
            Map<String, String> obj = AuthCallbackHelper.newMapWithEntries("log_tag", "account_exist", 4, "event_id", "exit_account_nfc_success");
            obj.put("type", "request");
            obj.put("from_id", from);
            trace.reportEvent(info, null, Collections.unmodifiableMap(obj));
            callback.reportResult(-322062, true, "All cards removed");
        } else if (successCount + failCount == size && failCount > 0) {
            Logger2.info(TAG, "All cards completed, but " + failCount + " is failed");
            Logger2.info(TAG, "Show result dialog");
            // Reset so the first press in this dialog is accepted by isAlreadyClick.
            clickedAction = "";
            final AtomicReference<String> atomicStringRef = new AtomicReference<>("");
            // The title's plural form follows the failed count.
            String titlePat = activity.getResources().getQuantityString(R.plurals.ac_string_delete_wallet_card_some_cards_delete_failed_title, failedList.size());
            String content;
            // When all cards failed, the message uses only the failed count. Otherwise the message
            // takes the succeeded count, which also picks its plural form, and then the failed
            // count.
            if (failedList.size() == size) {
                content = activity.getResources().getQuantityString(
                        R.plurals.ac_string_delete_wallet_card_result_all_failed_content,
                        failedList.size(),
                        failedList.size());
            } else {
                content = activity.getResources().getQuantityString(
                        R.plurals.ac_string_delete_wallet_card_result_content,
                        size - failedList.size(),
                        size - failedList.size(),
                        failedList.size());
            }

            final FailedCardListAdapter adapter = new FailedCardListAdapter(activity, content, failedList);
            View view = LayoutInflater.from(activity).inflate(R.layout.ac_layout_dialog_delete_wallet_card, null);
            RecyclerView rc = view.findViewById(R.id.list_view);
            rc.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
            rc.setHasFixedSize(true);
            rc.setAdapter(adapter);
            COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(activity);
            builder.setTitle(titlePat);
            // Uses the same listener classes as the card dialog, built with 1 where that dialog
            // uses 0.
            builder.setPositiveButton(R.string.ac_string_exit_goto_wallet,
                    new NeutralPositiveClickListener(atomicStringRef, 1));

            builder.setNegativeButton(R.string.ac_string_exit_skip_and_continue,
                    new NegativeClickListener(atomicStringRef, 1));

            // Unlike the card dialog's dismiss listener, this one gets no card list.
            DeleteContinueDismissListener dismissListener = new DeleteContinueDismissListener(this, activity, atomicStringRef, callback);
            builder.setOnDismissListener(dismissListener);
            builder.setView(view);
            // Not cancelable, so back presses and outside touches do not close it, and one of the
            // two buttons must be used.
            builder.setCancelable(false);

            builder.show();
            String key2 = TraceManager.bizAppKeyName;
            TraceManager trace = TraceManager.Holder.INSTANCE;
            // Trace event for the failed-card dialog being viewed, with the same fields as the
            // card dialog's event.
            Map<String, String> obj = AuthCallbackHelper.newMapWithEntries("log_tag", "account_exist", 4, "event_id", "remove_nfc_fail_dialog");
            obj.put("type", "view");
            obj.put("from_id", from);
            trace.reportEvent(info, null, Collections.unmodifiableMap(obj));
        } else {
            // Reached when some card is neither success nor fail; for example, 4 cards with 3
            // success and 1 other status report -322063.
            Logger2.info(TAG, "Remove cards timeout");
            callback.reportResult(-322063, true,
                    "Remove cards timeout");
        }
    }

}
