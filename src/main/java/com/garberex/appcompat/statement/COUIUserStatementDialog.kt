/*
 * Chooses one of five panel states for a bottom-sheet user statement dialog from the configuration
 * and the expanded flag, and reports the choice to panelStateListener. Both show() and the O2
 * override end in dispatchPanelState; for the expanded states it calls super.b2 and Z1 before
 * notifying. updatePanelStatus calls two listener methods per state, passing the previous state to
 * the first, then records the new state. panelStateListener is lateinit and must be set before any
 * dispatch.
 */
package com.garberex.appcompat.statement

import android.content.res.Configuration
import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.garberex.appcompat.statement.COUIStatementPanelStateChangeListener.PanelStatusTypeEnum
import com.jalrovik.screen.ScreenSizeUtils
import com.jalrovik.window.WindowUtils

/**
 * 用户声明对话框 [COUIUserStatementDialog]，此类 [COUIUserStatementDialog] 不允许外部实例化。
 *
 */
open class COUIUserStatementDialog protected constructor() :
    COUIBottomSheetDialog(null) {

    private var itemClickListener: ItemClickListener? = null
    private var buttonClickListener: UserButtonClickListener? = null

    /**
     * Only the b2 override updates this; calls made directly to super.b2 leave it unchanged.
     */
    private var expanded = false

    /**
     * Holds the last width and height handled by O2; starting at 0 lets the first matching
     * configuration through.
     */
    private var lastScreenWidth = 0

    private var lastScreenHeight = 0

    /**
     * This is null until the first dispatch, so the first listener call receives null as the
     * previous state.
     */
    private var panelStatusType: PanelStatusTypeEnum? = null

    private lateinit var panelStateListener :COUIStatementPanelStateChangeListener

    companion object

    interface ItemClickListener

    interface UserButtonClickListener


    private fun updatePanelStatus(statusTypeEnum: PanelStatusTypeEnum, config: Configuration) {
        when (statusTypeEnum) {
            PanelStatusTypeEnum.NORMAL -> {
                panelStateListener.i(config, panelStatusType)
                panelStateListener.a(config)
            }
            PanelStatusTypeEnum.SPLIT_SCREEN -> {
                panelStateListener.h(config, panelStatusType)
                panelStateListener.c(config)
            }
            PanelStatusTypeEnum.TINY -> {
                panelStateListener.j(config, panelStatusType)
                panelStateListener.f(config)
            }
            PanelStatusTypeEnum.SMALL_LAND -> {
                panelStateListener.g(config, panelStatusType)
                panelStateListener.d(config)
            }
            else -> {
                // MINI from dispatchPanelState ends up in this branch.
                panelStateListener.e(config, panelStatusType)
                panelStateListener.b(config)
            }
        }
        panelStatusType = statusTypeEnum
    }

    private fun dispatchPanelState(config: Configuration) {
        // The tiny-width check comes first, so it wins whether or not the panel is expanded.
        if (ScreenSizeUtils.isSmallScreen(config.screenWidthDp) && (config.screenWidthDp < COUIStatementPanelStateChangeListener.a.a().value)) {
            updatePanelStatus(PanelStatusTypeEnum.TINY, config)
            return
        }
        if (!expanded) {
            updatePanelStatus(PanelStatusTypeEnum.MINI, config)
            return
        }
        // From here on the panel is expanded. A normal-size, long-layout screen in landscape
        // outside multi-window mode becomes SMALL_LAND before the height is checked.
        if (!WindowUtils.isInMultiWindowMode(WindowUtils.getActivity(context))
            && config.orientation == Configuration.ORIENTATION_LANDSCAPE
            && config.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK == Configuration.SCREENLAYOUT_SIZE_NORMAL
            && config.screenLayout and Configuration.SCREENLAYOUT_LONG_MASK == Configuration.SCREENLAYOUT_LONG_YES
        ) {
            super.b2(expanded)
            Z1(false, false)
            updatePanelStatus(PanelStatusTypeEnum.SMALL_LAND, config)
            return
        }
        // Heights at or below the threshold become SPLIT_SCREEN; taller expanded panels fall
        // through to NORMAL.
        if (config.screenHeightDp <= COUIStatementPanelStateChangeListener.a.b().value) {
            super.b2(expanded)
            Z1(false, false)
            updatePanelStatus(PanelStatusTypeEnum.SPLIT_SCREEN, config)
            return
        }

        super.b2(expanded)
        Z1(false, false)
        updatePanelStatus(PanelStatusTypeEnum.NORMAL, config)
    }

    override fun O2(configuration: Configuration) {
        super.O2(configuration)
        // This skips when the given size differs from the context's resources or equals the last
        // handled size. With 360x780 recorded, a 780x360 configuration that matches the resources
        // is recorded and dispatched.
        val config = context.resources.configuration
        // 仅当尺寸与上次记录的不同时才重新分发面板状态
        if (config.screenWidthDp != configuration.screenWidthDp ||
            config.screenHeightDp != configuration.screenHeightDp || configuration.screenWidthDp == lastScreenWidth && configuration.screenHeightDp == lastScreenHeight
        ) {
            return
        }
        lastScreenWidth = configuration.screenWidthDp
        lastScreenHeight = configuration.screenHeightDp
        dispatchPanelState(configuration)
    }

    override fun b2(expanded: Boolean) {
        super.b2(expanded)
        this.expanded = expanded
    }

    fun setItemClickListener(itemClickListener: ItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    fun setOnButtonClickListener(buttonClickListener: UserButtonClickListener?) {
        this.buttonClickListener = buttonClickListener
    }

    override fun show() {
        // On a tiny screen the panel opens expanded through super.b2, which does not set the
        // expanded field; dispatch still picks TINY because that check comes first.
        if (ScreenSizeUtils.isSmallScreen(context.resources.configuration.screenWidthDp) && context.resources.configuration.screenWidthDp < COUIStatementPanelStateChangeListener.a.a().value) {
            Z1(true, false)
            super.b2(true)
        }
        super.show()

        val config = context.resources.configuration

        dispatchPanelState(config)
    }
}
