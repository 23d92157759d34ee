/*
 * Single-method callback whose onFinished signals that some piece of work has ended.
 */
package com.jalrovik.geometry;

public interface Callback2 {
    void onFinished();
}
