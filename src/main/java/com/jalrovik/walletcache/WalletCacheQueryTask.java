package com.jalrovik.walletcache;

import android.app.Activity;

import com.jalrovik.cardcache.CardCache;
import com.jalrovik.log.Logger2;
import com.jalrovik.nfc.rmcard.bean.WltDealConfig;
import com.jalrovik.nfc.rmcard.bean.WltQueryResult;
import com.jalrovik.walletcard.WalletCardQueryHandler;

/**
 * The logout's pre-query of the wallet app's NFC cards, run on the wallet-card helper's timer. The
 * wallet app answers through its own service, which this tree has only as a stand-in without a
 * query, so the answer is the wallet-service error result ("Wlt service is error", code 50003).
 */
public final class WalletCacheQueryTask implements Runnable {
    public final CardCache cache;
    public final WalletCardQueryHandler handler;
    public final Activity activity;

    public WalletCacheQueryTask(CardCache cache, WalletCardQueryHandler handler, Activity activity) {
        this.cache = cache;
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void run() {
        Logger2.info("AcWalletCardHelper", "queryCards from wallet service");
        WltQueryResult result = new WltQueryResult();
        result.setCode(50003);
        result.setMsg("Wlt service is error");
        result.setStatus("fail");
        WltDealConfig dealConfig = new WltDealConfig();
        dealConfig.setMinDealSeconds(-1);
        dealConfig.setMaxDealSeconds(-1);
        dealConfig.setWalletLink("");
        result.setConfig(dealConfig);
        handler.onQueryResult(result);
    }
}
