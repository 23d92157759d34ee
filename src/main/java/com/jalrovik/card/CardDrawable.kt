/*
 * Draws a solid rounded rectangle inset by maxShadowSize on every side, and reports padding from
 * CardMath so content sits clear of the shadow. Radius and shadow size are mutable, and getPadding
 * recomputes on each call, so changes show up on the next layout pass.
 */
package com.jalrovik.card

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

/** A card's rounded background, inset by its shadow. */
class CardDrawable(color: Int, var radius: Float, var maxShadowSize: Float) : Drawable() {
    var useCompatPadding = false
    var preventCornerOverlap = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private val padding = Rect()

    /** Recomputes the shadow padding; the result is copied to out when given. */
    fun updatePadding(out: Rect?) {
        // Each side rounds up to whole pixels, for example radius 8 and shadow 4: without corner
        // overlap prevention h=4 and v=6; with it, h=6.34 becomes 7 and v=8.34 becomes 9.
        val h = Math.ceil(CardMath.horizontalPadding(radius, maxShadowSize, preventCornerOverlap).toDouble()).toInt()
        val v = Math.ceil(CardMath.verticalPadding(radius, maxShadowSize, preventCornerOverlap).toDouble()).toInt()
        padding.set(h, v, h, v)
        out?.set(padding)
    }

    override fun getPadding(out: Rect): Boolean {
        updatePadding(out)
        return true
    }

    override fun draw(canvas: Canvas) {
        val b = bounds
        // The drawn inset is maxShadowSize on all sides whatever the padding flags, while the
        // reported vertical padding is larger.
        val rect = RectF(b.left + maxShadowSize, b.top + maxShadowSize, b.right - maxShadowSize, b.bottom - maxShadowSize)
        canvas.drawRoundRect(rect, radius, radius, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
