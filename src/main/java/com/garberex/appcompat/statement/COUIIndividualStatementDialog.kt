/*
 * Switches a bottom-sheet statement dialog between two layouts based on screen width and
 * orientation. updateLayout runs on attach with the context's configuration, and from the O2
 * override with the configuration passed in. It compares the result against two cached flags and
 * only changes views when a flag flips, so textView, confirmButton and contentLayout must be set
 * by then or the !! calls throw.
 */
package com.garberex.appcompat.statement

import android.content.res.Configuration
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.garberex.appcompat.button.COUIButton
import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.jalrovik.window.WindowUtils
import com.support.component.R.dimen

/**
 * 个人信息声明对话框 [COUIIndividualStatementDialog]，此类 [COUIIndividualStatementDialog] 不允许外部实例化。
 *
 */
open class COUIIndividualStatementDialog protected constructor() :
        COUIBottomSheetDialog(null) {

    private var textView: TextView? = null
    private var confirmButton: COUIButton? = null
    private var buttonClickListener: ButtonClickListener? = null
    private var contentLayout: LinearLayout? = null

    /**
     * This starts false, so if the first configuration is not small, no visibility change is made
     * and the views keep their inflated visibility.
     */
    private var smallScreenState: Boolean = false;
    /**
     * 按钮是否使用常规宽度（否则使用大按钮宽度）
     */
    private var wideButtonState = false

    companion object

    interface ButtonClickListener

    /**
     * 获取当前大屏或者小屏
     */
    private fun isSmallScreenWidth(configuration: Configuration): Boolean {
        // smallestScreenWidthDp does not depend on rotation, so a 411dp-wide phone counts as small
        // in both orientations.
        return configuration.smallestScreenWidthDp < 480
    }

    /**
     * 根据是否小屏切换控件可见性
     *
     * @param isSmallScreen 是否在小屏
     */
    private fun updateLayoutVisibility(isSmallScreen: Boolean) {
        /**
         * 非小屏场景可见的控件
         */
        textView!!.visibility = if (isSmallScreen) View.GONE else View.VISIBLE
        confirmButton!!.visibility = if (isSmallScreen) View.GONE else View.VISIBLE
        /**
         * 小屏场景可见的控件
         */
        contentLayout!!.visibility = if (isSmallScreen) View.VISIBLE else View.GONE
    }

    private fun updateLayout(configuration: Configuration) {
        // The small layout needs a narrow screen that is not in landscape. At 411dp in portrait,
        // textView and confirmButton are hidden and contentLayout is shown; rotating to landscape
        // reverses this.
        val isSmallScreen = isSmallScreenWidth(configuration) && !WindowUtils.isLandscape(configuration)
        if (smallScreenState != isSmallScreen) {
            smallScreenState = isSmallScreen
            updateLayoutVisibility(smallScreenState)
        }

        // A narrow screen in landscape selects the regular button width. Every other case,
        // including a 600dp screen, uses the large width.
        val isWideButton = isSmallScreenWidth(configuration) && WindowUtils.isLandscape(configuration)
        if (wideButtonState != isWideButton) {
            wideButtonState = isWideButton
            val layoutParams = confirmButton!!.layoutParams
            if (wideButtonState) {
                layoutParams.width =
                        confirmButton!!.context.resources.getDimensionPixelOffset(dimen.coui_component_statement_button_width)
            } else {
                layoutParams.width =
                        confirmButton!!.context.resources.getDimensionPixelOffset(dimen.coui_component_statement_large_button_width)
            }
            // Assigning layoutParams again is what makes the new width take effect.
            confirmButton!!.layoutParams = layoutParams
        }
    }

    override fun O2(configuration: Configuration) {
        super.O2(configuration)
        updateLayout(configuration)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val configuration = this.context.resources.configuration
        updateLayout(configuration)
    }

    fun setOnButtonClickListener(buttonClickListener: ButtonClickListener?) {
        this.buttonClickListener = buttonClickListener
    }
    
}
