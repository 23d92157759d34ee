package com.platform.account.sign.chain.sendvalidcode.bean;

/**
 * What the screen is told after a valid code was sent: whether it went out, the tip to show when
 * it did not, and the length of the code when the server gave one.
 */
public class SendCodeResult {
    private final boolean success;
    private final String tip;
    private int codeLength;

    public SendCodeResult(boolean success, String tip) {
        this.success = success;
        this.tip = tip;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getTip() {
        return tip;
    }

    public int getCodeLength() {
        return codeLength;
    }

    public void setCodeLength(int codeLength) {
        this.codeLength = codeLength;
    }

    @Override
    public String toString() {
        return "SendCodeResult{success=" + success + ", tip='" + tip + "', codeLength=" + codeLength + "}";
    }
}
