package com.jalrovik.client;

/**
 * One of the transaction handlers that TingleProvider registers in HandlerRegistry when the process starts; it is kept there in registration order.
 */
public final class ClientHandler {
}
