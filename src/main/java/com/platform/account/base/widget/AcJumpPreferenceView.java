package com.platform.account.base.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberex.appcompat.reddot.COUIHintRedDot;

/**
 * A preference row drawn as a plain view, for lists held by a RecyclerView: title and summary,
 * an assignment text on the right, an optional widget, a red dot and the jump arrow, and a divider
 * under the row. Subclasses put their own widget in by getWidgetLayoutResId and find its views in
 * initView.
 */
public class AcJumpPreferenceView extends LinearLayout {

    private TextView mTitleView;
    private TextView mSummaryView;
    private TextView mAssignmentView;
    private FrameLayout mWidgetFrame;
    private COUIHintRedDot mRedDot;
    private ImageView mJumpIcon;
    private View mDivider;

    public AcJumpPreferenceView(Context context) {
        this(context, null);
    }

    public AcJumpPreferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        initView();
    }

    /** The layout put into the widget area, or 0 for none. */
    protected int getWidgetLayoutResId() {
        return 0;
    }

    protected void initView() {
        Context context = getContext();
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        mTitleView = new TextView(context);
        mTitleView.setTextSize(16);
        texts.addView(mTitleView);
        mSummaryView = new TextView(context);
        mSummaryView.setTextSize(13);
        mSummaryView.setVisibility(GONE);
        texts.addView(mSummaryView);
        row.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mAssignmentView = new TextView(context);
        mAssignmentView.setTextSize(13);
        row.addView(mAssignmentView);
        mWidgetFrame = new FrameLayout(context);
        if (getWidgetLayoutResId() != 0) {
            LayoutInflater.from(context).inflate(getWidgetLayoutResId(), mWidgetFrame, true);
        }
        row.addView(mWidgetFrame);
        mRedDot = new COUIHintRedDot(context);
        row.addView(mRedDot);
        mJumpIcon = new ImageView(context);
        row.addView(mJumpIcon);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mDivider = new View(context);
        mDivider.setBackgroundColor(0x1F000000);
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        dividerParams.setMarginStart(padding);
        addView(mDivider, dividerParams);
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setSummary(CharSequence summary) {
        mSummaryView.setText(summary);
        mSummaryView.setVisibility(summary == null || summary.length() == 0 ? GONE : VISIBLE);
    }

    public void setAssignment(CharSequence assignment) {
        mAssignmentView.setText(assignment);
    }

    /** A null icon hides the arrow. */
    public void setJumpIcon(Drawable icon) {
        mJumpIcon.setImageDrawable(icon);
        mJumpIcon.setVisibility(icon == null ? GONE : VISIBLE);
    }

    public void setJumpRedDot(boolean show) {
        mRedDot.setPointMode(show ? 1 : 0);
        mRedDot.requestLayout();
    }

    /**
     * Places the row in its group: a row that follows one without a divider joins it with no gap
     * above (first false), and showDivider draws the line under this row.
     */
    public void setPositionInGroup(boolean first, boolean showDivider) {
        setPadding(0, first ? (int) (4 * getResources().getDisplayMetrics().density) : 0, 0, 0);
        mDivider.setVisibility(showDivider ? VISIBLE : GONE);
    }
}
