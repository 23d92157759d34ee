/*
 * Reads the calling app's package, scene, process token and result messenger from the intent, then
 * publishes the configured URL through linkUrl. The order matters: the dispatcher observes linkUrl
 * before the value is set, and LiveData delivers the value once the activity is started, by which
 * time every field is filled. TeenageResultHandler later takes the result, logs a non-success
 * code, sends the result to resultMessenger and finishes the page.
 */
package com.platform.account.verify.teenage.ui;

import android.os.Bundle;
import android.os.Messenger;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.jalrovik.callback2.ResultDispatcher;
import com.jalrovik.config.ConfigCenter;
import com.jalrovik.log.Logger2;
import com.jalrovik.verifyresult.VerifyResultSender;
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData;

import java.lang.ref.WeakReference;

/**
 * Teenage verification: opens the configured link page ("teenageLinkUrl") with the asking app's
 * package and scene (ResultDispatcher kind 14); the page's answer goes back to the caller's
 * messenger (key_messenger) through MessengerCallback and TeenageResultHandler.
 */
public class TeenageLinkInfoActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    private static final String TAG = "TeenageLinkInfoActivity";

    public String appPkg;
    public String appScene;
    public String processToken;
    public Messenger resultMessenger;
    public final MutableLiveData<String> linkUrl = new MutableLiveData<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appPkg = getIntent().getStringExtra("appPkg");
        appScene = getIntent().getStringExtra("appScene");
        processToken = getIntent().getStringExtra("processToken");
        resultMessenger = getIntent().getParcelableExtra("key_messenger");
        // The observer is registered before setValue, so the value is delivered with this
        // activity's lifecycle and stops when the activity is destroyed.
        linkUrl.observe(this, new ResultDispatcher(14, this));
        linkUrl.setValue(ConfigCenter.InstanceHolder.INSTANCE.getValue(String.class, "", "teenageLinkUrl"));
    }

    /**
     * Only logs; the result itself still reaches the caller through the send that follows in
     * handleResult.
     */
    public void onVerifyFailed(String code, String message, boolean cancel) {
        Logger2.info(TAG, "verify failed code=" + code + ", message=" + message + ", cancel=" + cancel);
    }

    /** Hands the link page's answer back to the caller and closes the page, while it is alive. */
    public static final class TeenageResultHandler {
        /**
         * Held weakly so a pending result does not keep a closed activity alive. A result that
         * arrives after the activity is gone is dropped.
         */
        private final WeakReference<TeenageLinkInfoActivity> activityRef;

        public TeenageResultHandler(WeakReference<TeenageLinkInfoActivity> activityRef) {
            this.activityRef = activityRef;
        }

        public void handleResult(InnerVerifyResultData resultData) {
            TeenageLinkInfoActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Any code other than the success string, null included, is logged as a failure, with
            // cancel passed as false.
            if (!"TEENAGE_VERIFY_RESULT_CODE_SUCCESS".equals(resultData.getCode())) {
                activity.onVerifyFailed(resultData.getCode(), resultData.getMsg(), false);
            }
            // Success and failure are both sent to the caller's messenger before the page closes.
            VerifyResultSender.send(activity.resultMessenger, resultData, null, null, null, null);
            activity.finish();
        }
    }
}
