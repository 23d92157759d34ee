/*
 * Defines an asynchronous link check. The caller builds a LinkCheckParam from a package name and
 * an optional URL, title and content, then passes it with a Context to checkLink. CheckCallback
 * reports the outcome, either as success or as an error code with a message.
 */
package com.platform.account.deeplink.linkinfo;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 验证
 *
 */
public interface ILinkCheck {

    void checkLink(@NonNull Context context, @NonNull LinkCheckParam param, @NonNull CheckCallback callback);

    interface CheckCallback{
        void onSuccess();
        void onFail(int errorCode, String msg);
    }

    class LinkCheckParam{
        @NonNull String pkgName;
        @Nullable String linkUrl;
        @Nullable String title;
        @Nullable String content;

        public LinkCheckParam(@NonNull String pkgName){
            this.pkgName = pkgName;
        }

        public LinkCheckParam(@NonNull String pkgName, @NonNull String linkUrl){
            this.pkgName = pkgName;
            this.linkUrl = linkUrl;
        }

        public LinkCheckParam(@NonNull String pkgName,@NonNull String linkUrl, String title, String content) {
            this.pkgName = pkgName;
            this.linkUrl = linkUrl;
            this.title = title;
            this.content = content;
        }
    }
}
