// Stand-in for the wallet app's NFC card-removal SDK helper (not in the tree, not served by a
// registry): it opens the wallet app through the wallet's service. This machine has no wallet app,
// so binding fails and every open answers "fail" to the open listener.
package com.jalrovik.nfc.rmcard;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.jalrovik.nfc.rmcard.bean.WltOpenResult;

public class WltRemoveNfcHelper {
    public static final String WALLET_PACKAGE = "com.jalrovik.wallet";
    public static final String ACTION_WALLET_SERVICE = "com.jalrovik.wallet.action.NFC_CARD_SERVICE";

    /** Told how opening the wallet went. */
    public interface OpenListener {
        void onOpenResult(WltOpenResult result);
    }

    public final String tag = "WltRemoveNfcHelper";
    public Activity activity;
    public OpenListener openListener;
    public String walletLink;
    public IBinder walletService;
    public OpenTask openTask;

    /** Opens the wallet app for the action once the wallet's service is there. */
    public class OpenTask implements Runnable {
        public int action;

        public OpenTask(int action) {
            this.action = action;
        }

        @Override
        public void run() {
            WltOpenResult result = new WltOpenResult();
            if (walletService == null) {
                result.setStatus("fail");
                result.setMsg("wallet service not connected");
            } else {
                result.setStatus("start");
                result.setMsg("action " + action);
            }
            dispatchResult(result);
        }
    }

    /** Binds the wallet's service, then runs the open task for the action; a failed bind answers "fail". */
    public void bindWalletService(int action, String callerPackage) {
        openTask = new OpenTask(action);
        Intent intent = new Intent(ACTION_WALLET_SERVICE).setPackage(WALLET_PACKAGE).putExtra("caller", callerPackage);
        boolean bound = activity != null && activity.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                walletService = service;
                new Thread(openTask, "goToWalletHandler").start();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                walletService = null;
            }
        }, Context.BIND_AUTO_CREATE);
        if (!bound) {
            openTask.run();
        }
    }

    public void dispatchResult(WltOpenResult result) {
        if (openListener != null) {
            openListener.onOpenResult(result);
        }
    }
}
