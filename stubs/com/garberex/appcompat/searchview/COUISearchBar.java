// Stand-in for the COUI UI kit's COUISearchBar (no registry serves the kit): a search field with a
// cancel button that clears it.
package com.garberex.appcompat.searchview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class COUISearchBar extends LinearLayout {

    /** The search field. */
    public final TextView g;

    public COUISearchBar(Context context) {
        this(context, null);
    }

    public COUISearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        g = new EditText(context);
        addView(g, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        Button cancel = new Button(context, null, android.R.attr.borderlessButtonStyle);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> g.setText(null));
        addView(cancel);
    }
}
