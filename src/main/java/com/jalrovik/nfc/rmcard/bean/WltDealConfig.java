/*
 * A plain holder that the wallet's query answer carries through WltQueryResult.getConfig. Its
 * fields start null and stay null when the answer leaves them out.
 */
package com.jalrovik.nfc.rmcard.bean;

/**
 * The wallet's time limits for removing cards, in seconds, and its page link.
 */
public class WltDealConfig {
    /**
     * Boxed, so an absent limit reads as null rather than 0, and callers must check before
     * unboxing.
     */
    private Integer minDealSeconds;
    private Integer maxDealSeconds;
    private String walletLink;

    public Integer getMinDealSeconds() {
        return minDealSeconds;
    }

    public void setMinDealSeconds(Integer minDealSeconds) {
        this.minDealSeconds = minDealSeconds;
    }

    public Integer getMaxDealSeconds() {
        return maxDealSeconds;
    }

    public void setMaxDealSeconds(Integer maxDealSeconds) {
        this.maxDealSeconds = maxDealSeconds;
    }

    public String getWalletLink() {
        return walletLink;
    }

    public void setWalletLink(String walletLink) {
        this.walletLink = walletLink;
    }
}
