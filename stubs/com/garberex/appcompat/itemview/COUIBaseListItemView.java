// Stand-in for the COUI UI kit's COUIBaseListItemView (no registry serves the kit): a list row with
// an icon, a title and summary, a red dot, an assignment text and an assignment icon.
package com.garberex.appcompat.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberex.appcompat.reddot.COUIHintRedDot;

public class COUIBaseListItemView extends LinearLayout {

    private final ImageView iconView;
    private final TextView titleView;
    private final TextView summaryView;
    /** The row's red dot. */
    public final COUIHintRedDot g;
    private final TextView assignmentView;
    private final ImageView assignIconView;

    public COUIBaseListItemView(Context context) {
        this(context, null);
    }

    public COUIBaseListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        addView(iconView);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        summaryView = new TextView(context);
        summaryView.setVisibility(GONE);
        texts.addView(titleView);
        texts.addView(summaryView);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        g = new COUIHintRedDot(context);
        addView(g);
        assignmentView = new TextView(context);
        addView(assignmentView);
        assignIconView = new ImageView(context);
        addView(assignIconView);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleColor(android.content.res.ColorStateList color) {
        titleView.setTextColor(color);
    }

    public void setSummary(CharSequence summary) {
        summaryView.setText(summary);
        summaryView.setVisibility(summary == null || summary.length() == 0 ? GONE : VISIBLE);
    }

    public void setAssignment(CharSequence assignment) {
        assignmentView.setText(assignment);
    }

    public ImageView getIconView() {
        return iconView;
    }

    public ImageView getAssignIconView() {
        return assignIconView;
    }
}
