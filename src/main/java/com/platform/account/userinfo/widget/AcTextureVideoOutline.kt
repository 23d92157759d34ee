/*
 * Clips a view to a rounded rectangle. The rectangle starts mMagginTop pixels down, is as wide as
 * the view's visible area, and reaches further down by radius times 20 pixels. For example, a
 * radius of 12.5f truncates to 12, which adds 240 px.
 */
package com.platform.account.userinfo.widget

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider

class AcTextureVideoOutline(
    private val mRadius: Float,
    magginTop: Int,
) : ViewOutlineProvider() {
    private val mMagginTop: Int = magginTop

    override fun getOutline(view: View, outline: Outline) {
        val rect = Rect()
        // Only the width and height of the on-screen visible area are used. Its screen position is
        // discarded.
        view.getGlobalVisibleRect(rect)
        outline.setRoundRect(
            Rect(
                0,
                mMagginTop,
                rect.right - rect.left,
                rect.bottom - rect.top + mRadius.toInt() * 20
            ),
            mRadius
        )
    }

}
