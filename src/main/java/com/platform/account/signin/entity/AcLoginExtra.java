package com.platform.account.signin.entity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.usercenter.account.ams.bean.AcLoginParam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What a sign-in screen is started with: who asked for it (source), and, when it is started
 * because a token went invalid or from quick register, what that case carries. It travels in
 * the intent's extras under one key.
 */
public class AcLoginExtra implements Serializable {
    public static final String KEY_LOGIN_EXTRA = "ac_login_extra";

    private final SourceExtra sourceExtra;
    private final TokenInvalidExtra tokenInvalidExtra;
    private transient QuickRegisterExtra quickRegisterExtra;

    public AcLoginExtra(SourceExtra sourceExtra) {
        this(sourceExtra, null);
    }

    public AcLoginExtra(SourceExtra sourceExtra, TokenInvalidExtra tokenInvalidExtra) {
        this.sourceExtra = sourceExtra;
        this.tokenInvalidExtra = tokenInvalidExtra;
    }

    /** The extra the intent carries, or null when it carries none. */
    public static AcLoginExtra fromIntent(Intent intent) {
        Serializable extra = intent.getSerializableExtra(KEY_LOGIN_EXTRA);
        return extra instanceof AcLoginExtra ? (AcLoginExtra) extra : null;
    }

    public Bundle toExtras() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_LOGIN_EXTRA, this);
        return bundle;
    }

    public SourceExtra getSourceExtra() {
        return sourceExtra;
    }

    public TokenInvalidExtra getTokenInvalidExtra() {
        return tokenInvalidExtra;
    }

    public QuickRegisterExtra getQuickRegisterExtra() {
        return quickRegisterExtra;
    }

    public void setQuickRegisterExtra(QuickRegisterExtra quickRegisterExtra) {
        this.quickRegisterExtra = quickRegisterExtra;
    }

    /** The calling app and the chain of packages the request passed through. */
    public static class SourceExtra implements Serializable {
        private final String packageName;
        private final String appVersion;
        private final String bizAppId;
        private final String bizAppKey;
        private final String bizTraceId;
        private boolean fromBaseSdk;
        private boolean fromPush;
        private boolean fromBoot;
        private String loginTicket;
        private List<String> sourceList = new ArrayList<>();
        private AcLoginParam loginParam;

        public SourceExtra(String packageName, String appVersion, String bizAppId, String bizAppKey, String bizTraceId) {
            this.packageName = packageName;
            this.appVersion = appVersion;
            this.bizAppId = bizAppId;
            this.bizAppKey = bizAppKey;
            this.bizTraceId = bizTraceId;
        }

        /** With the sign-in params that an app's auth call hands on (AcLoginAuthProcess). */
        public SourceExtra(String packageName, String appVersion, String bizAppId, String bizAppKey, String bizTraceId,
                AcLoginParam loginParam) {
            this(packageName, appVersion, bizAppId, bizAppKey, bizTraceId);
            this.loginParam = loginParam;
        }

        public SourceExtra(BizAppInfo info) {
            this(info.getPackageName(), info.getAppVersion(), info.getBizAppId(), info.getBizAppKey(), info.getBizTraceId());
        }

        public void fromBaseSdk() {
            fromBaseSdk = true;
        }

        public boolean isFromBaseSdk() {
            return fromBaseSdk;
        }

        public boolean isFromPush() {
            return fromPush;
        }

        public boolean isFromBoot() {
            return fromBoot;
        }

        public String getLoginTicket() {
            return loginTicket;
        }

        public void setSourceList(List<String> sourceList) {
            this.sourceList = new ArrayList<>(sourceList);
        }

        public List<String> getSourceList() {
            return sourceList;
        }

        /** Records the calling package, under which an IPC request's process waits for the sign-in's end (once per chain of pages). */
        public void addSelfSource() {
            if (!sourceList.contains(packageName)) {
                sourceList.add(packageName);
            }
        }

        public AcSourceInfo toSourceInfo() {
            return new AcSourceInfo(packageName, appVersion, bizAppId, bizAppKey, bizTraceId);
        }

        public String getPackageName() {
            return packageName;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getBizAppId() {
            return bizAppId;
        }

        public String getBizAppKey() {
            return bizAppKey;
        }

        public String getBizTraceId() {
            return bizTraceId;
        }
    }

    /** The account whose token went invalid: the mobile or e-mail it is bound to. */
    public static class TokenInvalidExtra implements Serializable {
        private final String boundMobile;
        private final String boundEmail;
        private final String phonePrefix;

        public TokenInvalidExtra(String boundMobile, String boundEmail, String phonePrefix) {
            this.boundMobile = boundMobile;
            this.boundEmail = boundEmail;
            this.phonePrefix = phonePrefix;
        }

        public String getBoundMobile() {
            return boundMobile;
        }

        public String getBoundEmail() {
            return boundEmail;
        }

        public String getPhonePrefix() {
            return phonePrefix;
        }
    }

    /** Quick register started by another process, answered through its messenger. */
    public static class QuickRegisterExtra {
        private final Messenger messenger;

        public QuickRegisterExtra(Messenger messenger) {
            this.messenger = messenger;
        }

        public Messenger getMessenger() {
            return messenger;
        }
    }
}
