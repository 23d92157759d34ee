package com.jalrovik.apiservice;

import com.jalrovik.userinfoapi.SettingConfigApi;

/**
 * The account server's API that AccountController builds through AcNetClient (as its delegate):
 * the settings page's config, which AccountDataTask asks it for.
 */
public interface AccountService extends SettingConfigApi {
}
