/*
 * Launches an activity for a result through a headless fragment on the caller's activity, so the
 * result comes back through a callback rather than the activity's own onActivityResult. The static
 * startForResult finds the fragment by tag or adds one and forces the add to run at once, then
 * hands it the intent. The fragment holds a single pending callback, delivers the next result to
 * it and clears it.
 */
package com.heytap.cloudsdk.utlis;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jalrovik.log.Logger2;

import java.util.HashMap;
import java.util.Map;

public class CloudActivityResultUtil {
    public interface ResultCallback {
        void onResult(int requestCode, int resultCode, @Nullable Intent data);
    }

    /**
     * Retained through setRetainInstance in onCreate, so this instance and its pending callback
     * can outlive a recreated host activity while the launched activity is open.
     */
    public static class ReportResultFragment extends Fragment {
        private Map<Integer, ResultCallback> callbacks;
        private ResultCallback pendingCallback;

        public void startForResult(Intent intent, int requestCode, ResultCallback resultCallback) {
            if (callbacks == null) {
                callbacks = new HashMap<>();
            }
            // Only one callback is held, so a second launch before the first result arrives
            // replaces the earlier callback.
            pendingCallback = resultCallback;
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Any result is passed on whatever its requestCode, then the callback is cleared, so a
            // later result without a new launch is dropped.
            if (pendingCallback != null) {
                Logger2.log("HandlerResultFragment", "onActivityResult resultCode = " + resultCode);
                pendingCallback.onResult(requestCode, resultCode, data);
                pendingCallback = null;
            }
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Logger2.log("HandlerResultFragment", "onCreate");
            setRetainInstance(true);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            Logger2.log("HandlerResultFragment", "onDestroy");
            // A result arriving after destruction finds no callback and is not delivered.
            pendingCallback = null;
        }
    }

    public static void startForResult(Activity activity, Intent intent, int requestCode, ResultCallback
            resultCallback) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        ReportResultFragment fragment = null;
        // The tag must match the one used in add below, or each call would add another fragment.
        Fragment findFragment = fragmentManager.findFragmentByTag("HandlerResultFragment");
        if (findFragment instanceof ReportResultFragment) {
            fragment = (ReportResultFragment) findFragment;
        }
        if (fragment == null) {
            fragment = new ReportResultFragment();
            fragmentManager.beginTransaction().add(fragment, "HandlerResultFragment").commitAllowingStateLoss();
            // Runs the add synchronously so the fragment is attached before startActivityForResult
            // is called on it; commitAllowingStateLoss lets the add go through even after the
            // activity's state was saved.
            fragmentManager.executePendingTransactions();
        }
        fragment.startForResult(intent, requestCode, resultCallback);
    }
}
