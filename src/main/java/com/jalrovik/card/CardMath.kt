/*
 * Pure functions giving a card's shadow padding; only the vertical side scales the shadow by
 * SHADOW_MULTIPLIER.
 */
package com.jalrovik.card

/** Card shadow padding: corners add (1 - cos 45°) of the radius when overlap is prevented. */
object CardMath {
    /**
     * Computed once; 1 - COS_45 is about 0.293, so a 10 px radius adds about 2.93 px.
     */
    private val COS_45 = Math.cos(Math.toRadians(45.0))
    private const val SHADOW_MULTIPLIER = 1.5f

    @JvmStatic
    fun horizontalPadding(radius: Float, maxShadowSize: Float, addPaddingForCorners: Boolean): Float =
        if (addPaddingForCorners) (maxShadowSize + (1 - COS_45) * radius).toFloat() else maxShadowSize

    @JvmStatic
    fun verticalPadding(radius: Float, maxShadowSize: Float, addPaddingForCorners: Boolean): Float =
        if (addPaddingForCorners) (maxShadowSize * SHADOW_MULTIPLIER + (1 - COS_45) * radius).toFloat()
        else maxShadowSize * SHADOW_MULTIPLIER
}
