package com.jalrovik.buffers;

/** Makes the empty buffer that a queue of pending items is kept in. */
public interface BufferFactory {
    Object createDequeBuffer();
}
