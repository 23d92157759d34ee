/*
 * Base activity for account pages that, while resumed, listens for local token broadcasts, an
 * optional login-result LiveData and an "ACCOUNT_UNUSUAL" push, and copies its source info into
 * activities started through startActivityForResult. onCreate fills the action filter and the
 * handler list from getBroadcastHandlers. onResume clears the handled flag and registers the
 * receiver, the observer and the push handler, and onPause undoes each of these. A received
 * broadcast goes to the handlers in list order until one returns true, and later broadcasts are
 * ignored until the next resume. Source info is parsed lazily from the launching intent or
 * replaced through setSourceInfo.
 */
package com.platform.account.support.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalrovik.router.ServiceRouter;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.interfaces.IAcSource;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.ui.AcBaseActivity;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.push.AcPushManager;
import com.platform.account.push.beans.AcAccountPushBody;
import com.platform.account.push.interfaces.IAcPushHandler;
import com.platform.account.signin.entity.AcLoginResult;
import com.platform.account.support.help.AcOldTokenBroadcastHandler;
import com.platform.account.support.help.AcTokenBroadcastHandler;
import com.platform.account.support.help.ITokenBroadcastHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 业务类 Activity 基类
 */
public class AcBaseBizActivity extends AcBaseActivity implements IAcSource {

    private static final String TAG = "AcBaseBizActivity";

    private final IntentFilter mIntentFilter = new IntentFilter();
    /**
     * Each broadcast is handled on delivery and the time it took is logged in milliseconds.
     */
    private final BroadcastReceiver mAccountTokenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long begin = System.currentTimeMillis();
            onBroadcastReceive(context, intent);
            AccountLogUtil.i(TAG, "onBroadcastReceive cost = " + (System.currentTimeMillis() - begin));
        }
    };
    /**
     * Subscribed only while resumed and only when isNeedAccountUnusualPush returns true; it opens
     * the login-token-invalid page and returns true to mark the message handled.
     */
    private final IAcPushHandler mPushHandler = new IAcPushHandler() {
        @Override
        public boolean handleMessage(AcAccountPushBody msg) {
            AccountLogUtil.i(TAG, "handle account unusual msg!");
            Intent intent = new Intent();
            intent.setAction("com.platform.account.intent.action.LOGIN_TOKEN_INVALID");
            // The package restriction keeps this implicit intent to components of this same app.
            intent.setPackage(getPackageName());
            startActivity(intent);
            return true;
        }

        @Override
        public String getPushType() {
            return "ACCOUNT_UNUSUAL";
        }
    };

    /**
     * Set once a handler accepts a broadcast and cleared in onResume, so at most one broadcast is
     * acted on per resume.
     */
    private boolean isProceedTokenBroadcast; // is the broadcast proceed true or false

    private List<ITokenBroadcastHandler> mBroadcastHandlers;
    private AcSourceInfo mSourceInfo;
    private Observer<AcLoginResult> mLoginResultObserver;
    /** The view that holds the page (the window's content), there from onCreate on. */
    protected ViewGroup mListContainer;

    private void onBroadcastReceive(Context context, Intent intent) {
        AccountLogUtil.i(TAG, getClass().getSimpleName() + " onBroadcastReceive isProceedTokenBroadcast = " + isProceedTokenBroadcast);
        if (isProceedTokenBroadcast) {
            return;
        }

        String packageName = context.getPackageName();
        String action = intent.getAction();
        // Missing extras become an empty Bundle, so handlers never receive null.
        Bundle bundle = intent.getExtras() == null ? new Bundle() : intent.getExtras();

        AccountLogUtil.i(TAG, "onBroadcastReceive packageName=" + packageName + ",action=" + action + ",bundle=" + bundle);

        // The first handler returning true wins and later handlers are not asked; with the default
        // list the old-token handler is tried before the newer one. The list is built in onCreate,
        // before onResume registers the receiver.
        for (ITokenBroadcastHandler broadcastHandler : mBroadcastHandlers) {
            if (broadcastHandler.proceed(action, bundle)) {
                isProceedTokenBroadcast = true;
                break;
            }
        }
    }

    /**
     * 获取广播的处理类
     * @return null 表示不需要处理的广播；not null 表示处理的广播
     */
    @Nullable
    protected List<ITokenBroadcastHandler> getBroadcastHandlers() {
        // Subclasses may override to change the handlers or return null for none.
        List<ITokenBroadcastHandler> handlers = new ArrayList<>();
        handlers.add(new AcOldTokenBroadcastHandler(this));
        handlers.add(new AcTokenBroadcastHandler(this));
        return handlers;
    }

    @NonNull
    @Override
    public AcSourceInfo getSourceInfo() {
        // Parsed once from the launching intent; after that only setSourceInfo changes the cached
        // value.
        if (mSourceInfo == null) {
            mSourceInfo = AcSourceInfo.parseByIntent(getIntent());
        }
        return mSourceInfo;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListContainer = findViewById(android.R.id.content);
        // Only these three actions reach onBroadcastReceive.
        mIntentFilter.addAction("com.account.action.broadcast.token_expired");
        mIntentFilter.addAction("com.account.action.broadcast.token_expired_old");
        mIntentFilter.addAction("com.account.action.broadcast.convert_token_old");

        mBroadcastHandlers = new ArrayList<>();

        // A null result leaves the list empty, so broadcasts are still logged but none is handled.
        List<ITokenBroadcastHandler> handlers = getBroadcastHandlers();
        if (handlers != null) {
            mBroadcastHandlers.addAll(handlers);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so no broadcasts arrive while paused.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mAccountTokenReceiver);

        if (mLoginResultObserver != null) {
            // The detach goes through the provider. The field is not cleared here and is fetched
            // again on the next resume.
            IAcSignInProvider accountSignInService = ServiceRouter.getInstance().getService(IAcSignInProvider.class);
            if (accountSignInService != null) {
                accountSignInService.removeLoginResultLiveData();
            }
        }

        // isNeedAccountUnusualPush is asked again here, so an override must return the same value
        // in onResume and onPause or the subscription is left in place.
        if (isNeedAccountUnusualPush()) {
            AcPushManager.getInstance().unsubscribe(mPushHandler);
        }
        AccountLogUtil.i(TAG, "onPause isNeedAccountUnusualPush = " + isNeedAccountUnusualPush());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Allows one new token broadcast to be handled after each resume.
        isProceedTokenBroadcast = false;
        LocalBroadcastManager.getInstance(this).registerReceiver(mAccountTokenReceiver, mIntentFilter);

        mLoginResultObserver = getLoginResultObserver();
        if (mLoginResultObserver != null) {
            IAcSignInProvider accountSignInService = ServiceRouter.getInstance().getService(IAcSignInProvider.class);
            if (accountSignInService != null) {
                accountSignInService.getLoginResultLiveData().observe(this, mLoginResultObserver);
            }
        }

        if (isNeedAccountUnusualPush()) {
            AcPushManager.getInstance().subscribe(mPushHandler);
        }
        AccountLogUtil.i(TAG, "isNeedSubscribePush = " + isNeedAccountUnusualPush());
    }

    public void setSourceInfo(@NonNull AcSourceInfo sourceInfo) {
        // The info is kept both as a JSON extra on this activity's own intent and in the cached
        // field.
        String json = JsonUtil.toJson(sourceInfo);
        getIntent().putExtra("extra_source_info", json);
        mSourceInfo = sourceInfo;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // getSourceInfo is used here, so the extra is always written, even when it is parsed only
        // at this moment.
        String sourceInfoStr = JsonUtil.toJson(getSourceInfo());
        intent.putExtra("extra_source_info", sourceInfoStr);
        super.startActivityForResult(intent, requestCode, options);
    }

    /**
     * 获取登录观察者
     *
     * @return 登录结果观察者
     */
    protected Observer<AcLoginResult> getLoginResultObserver() {
        // The default of null means no login-result observer is attached.
        return null;
    }


    /**
     * 是否需要订阅push：账号异动行为
     *
     * @return true标识订阅， false标识不订阅
     */
    protected boolean isNeedAccountUnusualPush(){
        // The default subscribes to the account-unusual push.
        return true;
    }
}
