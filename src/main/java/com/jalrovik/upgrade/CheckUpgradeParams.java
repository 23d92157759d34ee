package com.jalrovik.upgrade;

import com.heytap.upgrade.model.UpgradeInfo;

/** One upgrade check: the package asked about, its options and who gets the answer. */
public final class CheckUpgradeParams {
    /** What the check carries besides the package: the signed-in account's open ID. */
    public static final class Options {
        public String openId;
    }

    /** Gets the answer: the offered upgrade (null when there is none), or the failure code. */
    public interface CheckUpgradeListener {
        void onCheckResult(UpgradeInfo upgradeInfo);

        void onCheckError(int code);
    }

    public final String packageName;
    public final Options options;
    public final CheckUpgradeListener listener;

    private CheckUpgradeParams(String packageName, Options options, CheckUpgradeListener listener) {
        this.packageName = packageName;
        this.options = options == null ? new Options() : options;
        this.listener = listener;
    }

    public static CheckUpgradeParams create(String packageName, Options options, CheckUpgradeListener listener) {
        return new CheckUpgradeParams(packageName, options, listener);
    }
}
