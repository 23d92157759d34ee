/*
 * Base for events that carry subscribeHash, which JSFinishEvent sets in its constructors.
 */
package com.platform.account.support.eventbus;

import androidx.annotation.Keep;

/**
 * 需要获取结果的event
 */
@Keep
public class SingleSubscribeEvent {
    public int subscribeHash;
}
