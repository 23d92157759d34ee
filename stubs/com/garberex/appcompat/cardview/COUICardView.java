// Stand-in for the COUI UI kit's COUICardView (no registry serves the kit): an AndroidX CardView
// whose delegate holds its background drawable.
package com.garberex.appcompat.cardview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class COUICardView extends CardView {

    /** The card's delegate: its background drawable and the card it draws. */
    public class a {
        public Drawable a;

        public COUICardView getCardView() {
            return COUICardView.this;
        }

        /** Sets the padding that keeps the card's content clear of its shadow. */
        public void a(int left, int top, int right, int bottom) {
            setContentPadding(left, top, right, bottom);
        }
    }

    public final a delegate = new a();

    public COUICardView(Context context) {
        this(context, null);
    }

    public COUICardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate.a = getBackground();
    }
}
