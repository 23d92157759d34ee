package com.jalrovik.cardlist;

import android.content.Context;

import com.jalrovik.nfc.rmcard.bean.WltCardBean;

import java.util.List;

/**
 * The list of the result dialog after removing wallet cards: the result text, then the cards that
 * could not be removed.
 */
public class FailedCardListAdapter extends WalletCardListAdapter {
    public FailedCardListAdapter(Context context, String content, List<WltCardBean> failedCards) {
        super(context, content, failedCards);
    }
}
