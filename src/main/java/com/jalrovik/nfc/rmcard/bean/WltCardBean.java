package com.jalrovik.nfc.rmcard.bean;

/**
 * One wallet card on the device and the state of its removal ("success", "fail", ...).
 */
public class WltCardBean {
    private String cardName;
    private String cardStatus;

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }
}
