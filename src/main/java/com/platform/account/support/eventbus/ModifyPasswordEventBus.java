/*
 * Event with no fields; subscribers react only to its type.
 */
package com.platform.account.support.eventbus;

import androidx.annotation.Keep;

@Keep
public class ModifyPasswordEventBus {
}
