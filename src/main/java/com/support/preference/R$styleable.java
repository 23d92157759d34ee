/*
 * Fills twenty-one attribute-id tables in one static initializer, which runs once at class
 * initialization and leaves each final field pointing at its array. Two tables are filled slot by
 * slot and the rest are built from array literals. In each table the R.attr ids follow name order,
 * after any literal ids. An id's index therefore depends on where its name sorts, and inserting a
 * name shifts every later index.
 */
package com.support.preference;

import com.oplus.account.R;

public final class R$styleable {
    public static final int[] COUIBaseListItemView;
    public static final int[] COUIButtonPreference;
    public static final int[] COUICardListSelectedItemLayout;
    public static final int[] COUICheckBoxPreference;
    public static final int[] COUICheckBoxPreferenceCategory;
    public static final int[] COUICustomLinearLayoutForPreference;
    public static final int[] COUICustomListSelectedLinearLayout;
    public static final int[] COUIHalfHeightHorizontalPaddingLinearLayout;
    public static final int[] COUIInputPreference;
    public static final int[] COUILoadInstallProgressPreference;
    public static final int[] COUILoadingPreferenceCategory;
    public static final int[] COUIMarkPreference;
    public static final int[] COUIMenuPreference;
    public static final int[] COUIPagerFooterPreference;
    public static final int[] COUIPreference;
    public static final int[] COUIPreferenceCategory;
    public static final int[] COUIRecommendedPreference;
    public static final int[] COUISlideSelectPreference;
    public static final int[] COUIStepperPreference;
    public static final int[] COUISwitchPreference;
    public static final int[] couiEditTextPreference;

    static {
        // Nine slots are filled one by one, 0 to 8, so the size must match the number of stores. A
        // tenth store would throw during class initialization, and a slot left unfilled would stay
        // 0. For example, title lands at index 7 and widgetLayout at 8.
        int[] baseListItemViewAttrs = new int[9];
        baseListItemViewAttrs[0] = R.attr.assignInRightAsMainLayout;
        baseListItemViewAttrs[1] = R.attr.assignment;
        baseListItemViewAttrs[2] = R.attr.assignmentIcon;
        baseListItemViewAttrs[3] = R.attr.icon;
        baseListItemViewAttrs[4] = R.attr.iconMarginDependOnImageView;
        baseListItemViewAttrs[5] = R.attr.itemEnabled;
        baseListItemViewAttrs[6] = R.attr.summary;
        baseListItemViewAttrs[7] = R.attr.title;
        baseListItemViewAttrs[8] = R.attr.widgetLayout;
        // The field is assigned only after all nine stores, so it first points at a complete
        // table.
        COUIBaseListItemView = baseListItemViewAttrs;

        // The four ids go in at 0 to 3, with btnDrawableColor first and btnTextSize last.
        int[] buttonPreferenceAttrs = new int[4];
        buttonPreferenceAttrs[0] = R.attr.btnDrawableColor;
        buttonPreferenceAttrs[1] = R.attr.btnText;
        buttonPreferenceAttrs[2] = R.attr.btnTextColor;
        buttonPreferenceAttrs[3] = R.attr.btnTextSize;
        COUIButtonPreference = buttonPreferenceAttrs;

        COUICardListSelectedItemLayout = new int[]{R.attr.couiCardListHorizontalMargin, R.attr.couiCardRadius, R.attr.listIsTiny};
        // Several tables hold a single id, so that id's index is 0.
        COUICheckBoxPreference = new int[]{R.attr.couiCheckBoxAssignment};
        COUICheckBoxPreferenceCategory = new int[]{R.attr.default_checkbox_state};
        COUICustomLinearLayoutForPreference = new int[]{R.attr.couiAHavePriority, R.attr.couiBStickToC, R.attr.couiMarginEndOfA, R.attr.couiMessageLayoutMarginEnd};
        COUICustomListSelectedLinearLayout = new int[]{R.attr.couiPreferenceWithDividerItem};
        COUIHalfHeightHorizontalPaddingLinearLayout = new int[]{R.attr.fixPaddingEnd};
        COUIInputPreference = new int[]{R.attr.couiContent, R.attr.couiJustShowFocusLine};
        COUILoadInstallProgressPreference = new int[]{R.attr.backgroundColor, R.attr.installBackgroundColor, R.attr.installProgressTextColor, R.attr.progressText, R.attr.progressTextColor, R.attr.progressTextSize};
        COUILoadingPreferenceCategory = new int[]{R.attr.coui_loading_after_layout, R.attr.coui_loading_before_layout, R.attr.text_in_loading};
        COUIMarkPreference = new int[]{R.attr.couiMarkAssignment, R.attr.couiMarkStyle};
        // The three literal ids take indexes 0 to 2, which puts groupIds at 3, maxShowItemCount at
        // 4 and popInputMethod at 5.
        COUIMenuPreference = new int[]{16842788, 16842930, 16843256, R.attr.groupIds, R.attr.maxShowItemCount, R.attr.popInputMethod};
        COUIPagerFooterPreference = new int[]{R.attr.withExtraMarginBottom};
        // This is the largest table here, with 28 ids: assignRedDotMode is index 0 and
        // titleTextColor is index 27. A name added in between moves every id that sorts after it.
        COUIPreference = new int[]{R.attr.assignRedDotMode, R.attr.couiAssignment, R.attr.couiAssignmentColor, R.attr.couiBlurAnimLevel, R.attr.couiClickStyle, R.attr.couiDialogBlurBackground, R.attr.couiDividerDrawable, R.attr.couiEnalbeClickSpan, R.attr.couiIconStyle, R.attr.couiIfFollowHand, R.attr.couiIsCustomIcon, R.attr.couiNormalStyleBackground, R.attr.couiSetDefaultColor, R.attr.couiShowDivider, R.attr.couiSummaryColor, R.attr.couiSummaryLineLimit, R.attr.coui_assign_icon, R.attr.coui_jump_mark, R.attr.coui_jump_status1, R.attr.endRedDotMode, R.attr.endRedDotNum, R.attr.hasBorder, R.attr.iconRedDotMode, R.attr.isBackgroundAnimationEnabled, R.attr.isHeaderView, R.attr.isSupportCardUse, R.attr.preference_icon_radius, R.attr.titleTextColor};
        // Twelve ids, with coui_jump_status at index 0 and top_margin_type at index 11.
        COUIPreferenceCategory = new int[]{R.attr.coui_jump_status, R.attr.icon_in_right, R.attr.icon_in_right_content_description, R.attr.icon_with_title, R.attr.icon_with_title_content_description, R.attr.isFirstCategory, R.attr.isShowIcon, R.attr.text_in_reddot, R.attr.text_in_right, R.attr.title_margin_start_type, R.attr.title_type, R.attr.top_margin_type};
        COUIRecommendedPreference = new int[]{R.attr.recommendedCardBgColor, R.attr.recommendedCardBgRadius, R.attr.recommendedHeaderTitle};
        COUISlideSelectPreference = new int[]{R.attr.coui_select_mark, R.attr.coui_select_status1};
        // couiMaximum sorts before couiMinimum, so it takes index 1 and couiMinimum takes index 2.
        COUIStepperPreference = new int[]{R.attr.couiDefStep, R.attr.couiMaximum, R.attr.couiMinimum, R.attr.couiUnit};
        COUISwitchPreference = new int[]{R.attr.hasTitleRedDot};
        couiEditTextPreference = new int[]{R.attr.couiSupportEmptyInput};
    }

    /**
     * The constructor is private and empty, so the tables are reached through the static fields.
     */
    private R$styleable() {
    }
}
