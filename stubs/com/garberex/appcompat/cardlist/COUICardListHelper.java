// Stand-in for the COUI UI kit's card list helper (no registry serves the kit): rounds a card
// row's corners by its position in its group (1 top, 2 middle, 3 bottom, 4 alone).
package com.garberex.appcompat.cardlist;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.garberex.appcompat.preference.ListSelectedItemLayout;

public final class COUICardListHelper {

    private COUICardListHelper() {
    }

    public static void d(View view, int positionInGroup) {
        if (view instanceof ListSelectedItemLayout) {
            ((ListSelectedItemLayout) view).setPositionInGroup(positionInGroup);
            return;
        }
        float r = 12 * view.getResources().getDisplayMetrics().density;
        float top = positionInGroup == 1 || positionInGroup == 4 ? r : 0;
        float bottom = positionInGroup == 3 || positionInGroup == 4 ? r : 0;
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFFFFFF);
        background.setCornerRadii(new float[]{top, top, top, top, bottom, bottom, bottom, bottom});
        view.setBackground(background);
    }
}
