package com.platform.account.passkey.api.beans;

import androidx.annotation.Keep;

/** Asks for the signed-in account's passkey metadata; the access token names the account. */
@Keep
public class AcPasskeyInfoRequest {
}
