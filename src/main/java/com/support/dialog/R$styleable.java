/*
 * Defines five styleable id groups, each filled once in the static block at class initialization;
 * the private constructor keeps the class a static holder, and an id's position in its array is
 * the index used to read that attribute.
 */
package com.support.dialog;

import com.oplus.account.R;

public final class R$styleable {
    public static final int[] COUIAlertDialog;
    public static final int[] COUIAlertDialogBuilder;
    public static final int[] COUIAlertDialogClipCornerLinearLayout;
    public static final int[] COUIAlertDialogMaxLinearLayout;
    public static final int[] COUIButtonBarLayout;

    private R$styleable() {
    }

    static {
        // A raw id sits at index 0, so the named attributes start at 1: buttonIconDimen reads at
        // index 1, showTitle at 7 and singleChoiceItemLayout at 8.
        COUIAlertDialog = new int[]{16842994, R.attr.buttonIconDimen, R.attr.buttonPanelSideLayout, R.attr.layoutBackgroundTint, R.attr.listItemLayout, R.attr.listLayout, R.attr.multiChoiceItemLayout, R.attr.showTitle, R.attr.singleChoiceItemLayout};
        // Same layout as above: eleven entries, the raw id at index 0, contentMaxHeight at 1 and
        // windowAnimStyle last at index 10.
        COUIAlertDialogBuilder = new int[]{16842927, R.attr.contentMaxHeight, R.attr.contentMaxWidth, R.attr.customContentLayout, R.attr.hasLoading, R.attr.isAssignMentLayout, R.attr.isCustomStyle, R.attr.isForceCenterStyleInLargeScreen, R.attr.isNeedToAdaptMessageAndList, R.attr.isTinyDialog, R.attr.windowAnimStyle};
        COUIAlertDialogClipCornerLinearLayout = new int[]{R.attr.clip_radius};
        COUIAlertDialogMaxLinearLayout = new int[]{R.attr.clip_radius_root, R.attr.maxHeight, R.attr.maxWidth};
        COUIButtonBarLayout = new int[]{R.attr.buttonBarDividerSize, R.attr.buttonBarShowDivider, R.attr.forceVertical, R.attr.verNegButVerPaddingOffset};
    }
}
