package com.platform.usercenter.support.ui;

import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the user centre's web pages: the replies of other processes reach the page through handleMessage. */
public class WebviewBaseActivity extends AppCompatActivity {
    /** The what of the messages that a page's handler passes to handleMessage. */
    public static final int HANDLER_FLAG = 1;

    /** Handles one reply message; pages override it for the replies they wait for. */
    public void handleMessage(Message message) {
    }
}
