/*
 * Builds one user-centre entry row in code: a 30dp icon, a text column that takes the free width,
 * then a subscript on the right, an 8dp red dot and a 16dp jump arrow. The summary, sub-summary
 * and subscript setters go through show(), which hides a text view when its text is null or empty,
 * so unused lines take no space. The title setter does not hide the title. The red dot starts
 * hidden and the arrow starts shown; the page toggles them with showOrHideRedDot, showJumpIcon and
 * hideJumpIcon.
 */
package com.platform.account.userinfo.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.platform.account.userinfo.R;

/**
 * One entry of the user centre: icon, title with summary and sub-summary under it, then on the
 * right a subscript, a red dot for news and the jump arrow.
 */
public class UserCenterItemView extends LinearLayout {

    public final ImageView mIconIv;
    public final TextView mTitle;
    public final TextView mSummary;
    public final TextView mSubSummary;
    public final TextView mRightSubscript;
    public final View mRedDot;
    public final ImageView mJumpIcon;

    public UserCenterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Keeps the row at least 56dp tall, even when only the title shows.
        setMinimumHeight(dp(56));
        setPadding(dp(16), dp(8), dp(16), dp(8));

        mIconIv = new ImageView(context);
        addView(mIconIv, new LayoutParams(dp(30), dp(30)));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        // Leaves 16dp after the icon and 8dp before the right-hand views.
        texts.setPadding(dp(16), 0, dp(8), 0);
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mSummary = new TextView(context);
        mSubSummary = new TextView(context);
        texts.addView(mTitle);
        texts.addView(mSummary);
        texts.addView(mSubSummary);
        // Width 0 with weight 1 makes the texts take what the icon, subscript, dot and arrow
        // leave.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mRightSubscript = new TextView(context);
        addView(mRightSubscript);
        mRedDot = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFE53935);
        mRedDot.setBackground(dot);
        LayoutParams dotParams = new LayoutParams(dp(8), dp(8));
        dotParams.setMarginStart(dp(8));
        addView(mRedDot, dotParams);
        mJumpIcon = new ImageView(context);
        mJumpIcon.setImageResource(R.drawable.coui_btn_next);
        LayoutParams jumpParams = new LayoutParams(dp(16), dp(16));
        jumpParams.setMarginStart(dp(8));
        addView(mJumpIcon, jumpParams);
        // The dot is hidden until showOrHideRedDot(true) is called.
        mRedDot.setVisibility(GONE);
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setSummary(CharSequence summary) {
        show(mSummary, summary);
    }

    public void setSubSummary(CharSequence subSummary) {
        show(mSubSummary, subSummary);
    }

    public void setRightSubscript(CharSequence subscript) {
        show(mRightSubscript, subscript);
    }

    public void setSummaryColor(int color) {
        mSummary.setTextColor(color);
    }

    public void showOrHideRedDot(boolean show) {
        mRedDot.setVisibility(show ? VISIBLE : GONE);
    }

    public void showJumpIcon() {
        mJumpIcon.setVisibility(VISIBLE);
    }

    public void hideJumpIcon() {
        mJumpIcon.setVisibility(GONE);
    }

    private static void show(TextView view, CharSequence text) {
        view.setText(text);
        // Null and empty text both hide the view; any other text, even a space, shows it.
        view.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    private int dp(int value) {
        // Converts dp to pixels with the screen density and truncates the result.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
