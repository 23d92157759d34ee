package com.jalrovik.dialog;

/**
 * 回调接口
 */
public interface TaskCallback {
    /**
     * 完成时的动作
     */
    void onComplete();
}
