package com.jalrovik.provider;

/** The HTTP DNS service that names the app's package, sent to the DNS server. */
public interface PackageInfoProvider {
    String appPackageName();
}
