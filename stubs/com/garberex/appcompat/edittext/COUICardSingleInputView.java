// Stand-in for the COUI UI kit's COUICardSingleInputView (no registry serves the kit): an input view
// on a card.
package com.garberex.appcompat.edittext;

import android.content.Context;
import android.util.AttributeSet;

public class COUICardSingleInputView extends COUIInputView {

    public COUICardSingleInputView(Context context) {
        super(context);
    }

    public COUICardSingleInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
