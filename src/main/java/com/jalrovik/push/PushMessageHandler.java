package com.jalrovik.push;

/**
 * @description: 用于push消息分发
 */
public interface PushMessageHandler {
    /**
     * 用于分发push消息，
     * @param message 消息体
     * @return 返回是否已经消费这条消息
     */
    boolean handlePushMessage(String message);
}
