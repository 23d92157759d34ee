/*
 * Lets a web page pick a phone contact and returns the contact's name and number. handleJsApi
 * checks its inputs and launches the system contact picker with a ContactPickCallback.
 * handleActivityResult turns the picker's result code into an answer. It runs getPhoneContact to
 * read the chosen row, then handleContactCallback to build {"name", "phone"} for the callback.
 */
package com.platform.account.acwebview.executor;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.accountcallback.ContactPickCallback;
import com.jalrovik.identity.ContactQuery;
import com.jalrovik.identity.ProviderHelper;
import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.jalrovik.log.Logger2;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择联系人，返回联系人的姓名和号码
 */

@JsApiExecutorInfo(product = "account", method = "pickContact")
@Keep
public class PickContactExecutor extends BaseJsApiExecutor {

    private static final String TAG = "PickContactExecutor";

    private static final String H5_NAME = "name";
    private static final String H5_PHONE = "phone";
    /**
     * Request code for the picker launch.
     */
    private static final int REQUEST_CODE_PICK_CONTACT = 1000;

    @Override
    public void handleJsApi(JsApiHost host, JsApiRequest request, JsApiCallback jsApiCallback) {
        // A missing host, activity or request each fails with no message, and nothing is launched.
        if (host == null) {
            Logger2.warn(TAG, "fragment is null");
            invokeFailed(jsApiCallback);
            return;
        }

        FragmentActivity activity = host.getActivity();
        if (activity == null) {
            Logger2.warn(TAG, "host activity is null");
            invokeFailed(jsApiCallback);
            return;
        }

        if (request == null) {
            Logger2.warn(TAG, "jsApiObject is null");
            invokeFailed(jsApiCallback);
            return;
        }

        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        Intent intent = new Intent(Intent.ACTION_PICK, uri);
        // The picker is launched only if some activity can handle ACTION_PICK on phone numbers.
        // Otherwise the page is told the device or contacts app cannot do it.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            host.startActivityForResult(
                new Intent(Intent.ACTION_PICK, uri),
                REQUEST_CODE_PICK_CONTACT,
                new ContactPickCallback(this,
                    jsApiCallback, activity));
        } else {
            invokeFailed(jsApiCallback, "device is not support PickContact" +
                " or contacts app is disabled.");
        }
    }

    /**
     * Static entry that receives the picker outcome along with the executor, callback and
     * activity. A cancelled pick succeeds with empty strings, {"name":"","phone":""}. RESULT_OK
     * reads the chosen contact, and any other code fails with no message.
     */
    public static void handleActivityResult(PickContactExecutor t,
        JsApiCallback jsApiCallback, FragmentActivity activity, int resultCode, Intent intent) { // according to Uri to query the phone number

        if (resultCode == Activity.RESULT_CANCELED) {
            t.handleContactCallback(jsApiCallback, new String[]{"", ""});
        } else if (resultCode == Activity.RESULT_OK) {
            String[] contact = t.getPhoneContact(activity, intent.getData());
            t.handleContactCallback(jsApiCallback, contact);
        } else {
            t.invokeFailed(jsApiCallback);
        }
    }

    /**
     * Queries the picked URI through ProviderHelper and reads only the first row's display name
     * and number into a two-element array. It returns null when there is no row or any exception
     * occurs. The cursor is closed in every case.
     */
    private String[] getPhoneContact(Activity activity, Uri uri) {
        String[] contact = new String[2];
        Cursor cursor = null;
        try {
            cursor = (Cursor) ProviderHelper.callProvider(activity, null, uri,
                new ContactQuery(uri, null, null, null));
            if (cursor != null && cursor.moveToFirst()) { // get contact name
                contact[0] = cursor
                    .getString(cursor.getColumnIndexOrThrow(
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                // get contact number
                contact[1] = cursor.getString(cursor.getColumnIndexOrThrow(
                    ContactsContract.CommonDataKinds.Phone.NUMBER));
            } else {
                Logger2.info(TAG, "query contact failed!");
                return null;
            }
        } catch (Exception exception) {
            Logger2.error(TAG, "error:" + exception.getMessage());
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contact;
    }

    private void handleContactCallback(JsApiCallback jsApiCallback, String[] phoneContact) {
        // Null means the query found nothing or failed, and it is reported as "contact is null".
        if (phoneContact == null) {
            invokeFailed(jsApiCallback, "contact is null");
            return;
        }
        JSONObject result = new JSONObject();
        try {
            // org.json removes a key when put gets a null value, so a null column leaves that
            // field out of the result.
            result.put(H5_NAME, phoneContact[0]);
            result.put(H5_PHONE, phoneContact[1]);
            invokeSuccess(jsApiCallback, result);
        } catch (JSONException exception) {
            invokeFailed(jsApiCallback, "check error:" + exception.getMessage());
        }
    }

}
