/*
 * Turns each tick of a ValueAnimator into a visual change on the target, with the branch picked by
 * type: type 0 moves the edges of a COUIPageIndicatorKit's rect z and recomputes its O0 and V0
 * values, and any other type sets a drawable's field b from the animated fraction. The target is
 * cast on every tick, so a type that does not match the target's class throws ClassCastException
 * at the first update.
 */
package com.jalrovik.animation2

import android.animation.ValueAnimator
import com.garberex.appcompat.banner.COUIPageIndicatorKit

class AnimationUpdateListener(
    val type: Int,
    val target: Any
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        target.apply {
            when (type) {
                0 -> {
                    val kit = this as COUIPageIndicatorKit
                    val fraction = animator.animatedValue as Float
                    // The whole update is skipped while kit.t is true, so the rect and O0 keep
                    // their last values for that tick.
                    if (!kit.t) {
                        val leftStart = kit.m_2
                        val leftDistance = leftStart - kit.o
                        val rightStart = kit.n
                        val rightDistance = rightStart - kit.p
                        // Linear interpolation from m_2 toward o: with m_2 = 100, o = 40 and
                        // fraction 0.5, left is 100 - 60 * 0.5 = 70.
                        var left = leftStart - leftDistance * fraction
                        val rect = kit.z
                        val size = kit.a
                        val maxLeft = rect.right - size
                        // Clamps left so the rect never gets narrower than a from its right edge.
                        if (left > maxLeft) {
                            left = maxLeft
                        }
                        var right = rightStart - rightDistance * fraction
                        // Clamps right so it stays at least a past the rect's left edge.
                        if (right < rect.left + size) {
                            right = rect.left + size
                        }
                        // When v is false only one edge moves, the right one if q is set and
                        // otherwise the left one; when v is true both move together.
                        if (!kit.v) {
                            if (kit.q) {
                                rect.right = right
                            } else {
                                rect.left = left
                            }
                        } else {
                            rect.left = left
                            rect.right = right
                        }
                        val scale = kit.M
                        if (kit.q) {
                            // O0 sits size * M inward from whichever edge q selects, matching the
                            // edge chosen above.
                            kit.O0 = rect.right - size * scale
                        } else {
                            kit.O0 = size * scale + rect.left
                        }
                        val offset = size * scale
                        kit.V0 = kit.a(kit.M0, kit.O0, offset + kit.T0.left, offset, false)
                        kit.invalidate()
                    }
                }
                else -> {
                    val drawable = this as com.garberex.appcompat.progressbar.a_2
                    // The fraction is scaled to 0..255 and truncated by toInt, so a fraction of
                    // 0.5 gives 127.
                    drawable.b = (animator.animatedFraction * 255.0f).toInt()
                    drawable.invalidateSelf()
                }
            }
        }
    }
}
