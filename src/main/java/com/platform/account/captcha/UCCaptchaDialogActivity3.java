/*
 * Runs one captcha round. onCreate checks the page HTML and shows CaptchaDialog, whose WebView
 * loads the page and exposes Bridge. The page's onSuccess or onFail, a cancel, or leaving through
 * the home key each lead to finishWith. finishWith answers once: it sets this activity's result,
 * hands the same UCCaptchaVerifyResult to UCVerifyCaptcha.deliverToHandler, then finishes. The
 * intent extras written by UCVerifyCaptcha.startCaptchaDialogActivity set the page, its size and
 * the home-key behaviour.
 */
package com.platform.account.captcha;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.ds.DialogClickListener;

/**
 * Shows the server's captcha page in a dialog. The page reports through the JavaScript object
 * "CaptchaBridge": onSuccess(ticket) or onFail(reason). The result goes back as this activity's
 * result ("extra_result_data") and to the handler waiting on the shared UCVerifyCaptcha.
 */
public class UCCaptchaDialogActivity3 extends FragmentActivity {
    public static final String ACTION_CAPTCHA = "com.platform.account.captcha.VERIFY";
    public static final String FAIL_REASON_CANCEL = "CAPTCHA_VERIFY_FAIL_REASON_CANCLE";
    public static final String FAIL_REASON_PARAM_ERROR = "CAPTCHA_VERIFY_FAIL_REASON_PARAM_ERROR";

    /**
     * Set by the first finishWith, so a later answer, such as a page callback racing the user's
     * cancel, cannot overwrite the first one.
     */
    private boolean answered;
    private boolean homeKey2Finish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        homeKey2Finish = intent.getBooleanExtra("EXTRA_CAPTCHA_HOMEKEY_2_FINISH", false);
        if (intent.getBooleanExtra("key_need_hide_navigation_bar", false)) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        String html = intent.getStringExtra("EXTRA_CAPTCHA_HTML");
        // A missing or empty page ends the round at once with FAIL_REASON_PARAM_ERROR, so no
        // dialog or WebView is created.
        if (html == null || html.isEmpty()) {
            finishWith(false, null, FAIL_REASON_PARAM_ERROR);
            return;
        }
        // After recreation the fragment manager restores the existing dialog itself, and showing
        // another here would stack a second one.
        if (savedInstanceState == null) {
            new CaptchaDialog().show(getSupportFragmentManager(), "captcha");
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (homeKey2Finish) {
            cancelCaptcha();
            finish();
        }
    }

    /** Ends the captcha as cancelled by the user. */
    public void cancelCaptcha() {
        finishWith(false, null, FAIL_REASON_CANCEL);
    }

    /** Answers once: the activity result and the waiting handler get the same result. */
    void finishWith(boolean success, String ticket, String failReason) {
        if (answered) {
            return;
        }
        answered = true;
        UCVerifyCaptcha.UCCaptchaVerifyResult result = new UCVerifyCaptcha.UCCaptchaVerifyResult();
        result.success = success;
        result.result = ticket;
        result.failReason = failReason;
        // The result code is RESULT_OK on failure too, so callers read success and failReason from
        // the parcelled result.
        setResult(RESULT_OK, new Intent().putExtra(UCVerifyCaptcha.EXTRA_RESULT_DATA, result));
        // deliverToHandler clears the shared handler as it sends, so a later round cannot reach
        // this caller's handler.
        UCVerifyCaptcha.deliverToHandler(result);
        finish();
    }

    /** The dialog that holds the captcha page, with a cancel button. */
    public static class CaptchaDialog extends DialogFragment {
        public UCCaptchaDialogActivity3 hostActivity;

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // onAttach runs before onCreateDialog, so the bridge below gets the host; the cast
            // means this dialog can only live in UCCaptchaDialogActivity3.
            hostActivity = (UCCaptchaDialogActivity3) context;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Intent intent = requireActivity().getIntent();
            WebView webView = new WebView(requireContext());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.addJavascriptInterface(new Bridge(hostActivity), "CaptchaBridge");
            webView.loadDataWithBaseURL(null, intent.getStringExtra("EXTRA_CAPTCHA_HTML"), "text/html", "utf-8", null);
            CaptchaPageResponse.DialogSize size =
                    (CaptchaPageResponse.DialogSize) intent.getSerializableExtra("EXTRA_CAPTCHA_DIALOG_SIZE");
            if (size != null && size.width > 0 && size.height > 0) {
                // The size extra is in dp and is scaled to pixels, e.g. a width of 300 at density
                // 2.75 gives 825 px. A missing or non-positive width or height leaves the WebView
                // at its own size.
                float density = getResources().getDisplayMetrics().density;
                webView.setMinimumWidth((int) (size.width * density));
                webView.setMinimumHeight((int) (size.height * density));
            }
            // Back presses and taps outside the dialog leave the round open.
            setCancelable(false);
            AlertDialog dialog = new AlertDialog.Builder(requireContext())
                    .setView(webView)
                    .setNegativeButton(android.R.string.cancel, new DialogClickListener(1, this))
                    .create();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            return dialog;
        }
    }

    /** What the page calls; calls arrive off the main thread and are moved onto it. */
    static final class Bridge {
        private final UCCaptchaDialogActivity3 activity;

        Bridge(UCCaptchaDialogActivity3 activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void onSuccess(String ticket) {
            // JavaScript calls arrive on a WebView thread, and posting them to the UI thread keeps
            // answered, setResult and finish on the main thread.
            activity.runOnUiThread(() -> activity.finishWith(true, ticket, null));
        }

        @JavascriptInterface
        public void onFail(String reason) {
            activity.runOnUiThread(() -> activity.finishWith(false, null, reason));
        }
    }
}
