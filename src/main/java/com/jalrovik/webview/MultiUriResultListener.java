/*
 * Turns a file chooser activity result into the Uri array that WebView's file chooser callback
 * expects. It tries, in order, the single data Uri, then the ClipData items, then the output Uri
 * prepared in IntentInfo, and drops any Uri that UriUtil.isBlocked rejects. Each path ends in
 * exactly one onReceiveValue call, with null meaning nothing was chosen. On any result other than
 * RESULT_OK, the prepared output Uri is deleted.
 */
package com.jalrovik.webview;

import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.ValueCallback;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.jsapi.FileChooserCallback;
import com.jalrovik.intent.IntentInfo;
import com.jalrovik.webtools.UriUtil;

import java.util.ArrayList;
import android.app.Activity;

public final class MultiUriResultListener implements FileChooserCallback {
    public final IntentInfo intentInfo;
    public final ValueCallback filePathCallback;
    public final FragmentActivity activity;

    public MultiUriResultListener(IntentInfo intentInfo, ValueCallback<Uri[]> valueCallback, FragmentActivity fragmentActivity) {
        this.intentInfo = intentInfo;
        this.filePathCallback = valueCallback;
        this.activity = fragmentActivity;
    }

    @Override // com.jalrovik.jsapi.FileChooserCallback
    public final void onActivityResult(Intent intent, int resultCode) {
        IntentInfo intentInfo = this.intentInfo;
        Intrinsics.checkNotNullParameter(intentInfo, "$intentInfo");
        ValueCallback filePathCallback = this.filePathCallback;
        Intrinsics.checkNotNullParameter(filePathCallback, "$filePathCallback");
        FragmentActivity context = this.activity;
        Intrinsics.checkNotNullParameter(context, "$context");
        // outputUri is the location prepared before launch, used when the picker returns neither
        // data nor ClipData.
        Uri uri = (Uri) intentInfo.outputUri;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                Uri data = intent.getData();
                if (data != null) {
                    UriUtil uriUtil = UriUtil.INSTANCE;
                    uriUtil.getClass();
                    // A blocked single Uri yields null rather than an empty array.
                    if (UriUtil.isBlocked(context, data)) {
                        filePathCallback.onReceiveValue(null);
                        return;
                    }
                    filePathCallback.onReceiveValue(new Uri[]{data});
                    return;
                }
            }
            ClipData clipData = null;
            if (intent != null) {
                clipData = intent.getClipData();
            }
            if (clipData != null) {
                int i2 = 0;
                ArrayList arrayList = new ArrayList();
                int itemCount = clipData.getItemCount();
                // The loop keeps only unblocked items. For example, with three clips where the
                // second is blocked, the callback receives an array of two Uris in their original
                // order.
                if (itemCount > 0) {
                    while (true) {
                        int i3 = i2 + 1;
                        UriUtil uriUtil2 = UriUtil.INSTANCE;
                        Uri uri2 = clipData.getItemAt(i2).getUri();
                        uriUtil2.getClass();
                        if (!UriUtil.isBlocked(context, uri2)) {
                            Uri uri3 = clipData.getItemAt(i2).getUri();
                            Intrinsics.checkNotNullExpressionValue(uri3, "this.getItemAt(i).uri");
                            arrayList.add(uri3);
                        }
                        if (i3 >= itemCount) {
                            break;
                        } else {
                            i2 = i3;
                        }
                    }
                }
                // The array may be empty if every item was blocked, and empty is still delivered
                // rather than null.
                filePathCallback.onReceiveValue(arrayList.toArray(new Uri[0]));
            }
            if (clipData == null) {
                if (uri != null) {
                    // The output Uri counts only if the provider reports a positive _size. A null
                    // cursor leaves hasSize false, so the result is null.
                    Cursor cursorQuery = context.getContentResolver().query(uri, null, null, null, null);
                    if (cursorQuery != null) {
                        cursorQuery.moveToFirst();
                    }
                    boolean hasSize = cursorQuery == null ? false : cursorQuery.getLong(cursorQuery.getColumnIndex("_size")) > 0;
                    if (cursorQuery != null) {
                        // The cursor is closed before the callback runs, whichever outcome
                        // follows.
                        cursorQuery.close();
                    }
                    if (hasSize) {
                        UriUtil uriUtil3 = UriUtil.INSTANCE;
                        uriUtil3.getClass();
                        if (UriUtil.isBlocked(context, uri)) {
                            filePathCallback.onReceiveValue(null);
                        } else {
                            filePathCallback.onReceiveValue(new Uri[]{uri});
                        }
                    } else {
                        filePathCallback.onReceiveValue(null);
                    }
                }
                if (uri == null) {
                    filePathCallback.onReceiveValue(null);
                    return;
                }
                return;
            }
            return;
        }
        // A cancelled or failed pick removes the prepared output entry so that no empty
        // placeholder is left behind.
        if (uri != null) {
            context.getContentResolver().delete(uri, null, null);
        }
        filePathCallback.onReceiveValue(null);
    }
}
