/*
 * Watches a view's layout. Only when its width or height differs from the previous layout does it
 * call a, then com.jalrovik.n0.k.a, then getViewPort on the held PreviewView.
 */
package com.jalrovik.dispatch;

import android.view.View;

import androidx.camera.view.PreviewView;

public final class PreviewLayoutListener implements View.OnLayoutChangeListener {
    public final PreviewView previewView;

    public PreviewLayoutListener(PreviewView previewView) {
        this.previewView = previewView;
    }

    /**
     * Sizes are compared as differences, so a pure move does nothing: left 0→10 with right 100→110
     * keeps the width at 100.
     */
    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        PreviewView.ImplementationMode implementationMode = PreviewView.m_2;
        PreviewView previewView = this.previewView;
        // Only react when the size of the view changed
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            previewView.a();
            com.jalrovik.n0.k.a();
            previewView.getViewPort();
        }
    }
}
