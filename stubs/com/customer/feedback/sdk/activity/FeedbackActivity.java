// Stand-in for the feedback SDK's screen (the SDK is not served by a registry): an activity that
// holds a ContainerView, asks for the permissions its checker names and is told when they are
// granted. A0 is its log tag.
package com.customer.feedback.sdk.activity;

import android.app.Activity;
import android.os.Bundle;

import com.customer.feedback.sdk.widget.ContainerView;

public class FeedbackActivity extends Activity {
    public static final String A0 = "FeedbackActivity";

    public boolean permissionRequesting;
    public boolean permissionsGranted;
    public ContainerView containerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        containerView = new ContainerView(this);
        setContentView(containerView);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionRequesting = false;
    }

    public void onPermissionsGranted() {
        permissionsGranted = true;
        permissionRequesting = false;
    }

    /** The granted-permission listener that the permission checker is handed; it reports to its activity. */
    public static class PermissionCallback {
        public final FeedbackActivity feedbackActivity;

        public PermissionCallback(FeedbackActivity feedbackActivity) {
            this.feedbackActivity = feedbackActivity;
        }
    }
}
