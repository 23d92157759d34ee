// Stand-in for the COUI UI kit's NavigationBarView (no registry serves the kit): a bottom bar of
// menu items, telling its listener which one was picked.
package com.garberex.appcompat.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.view.menu.MenuBuilder;

public class NavigationBarView extends LinearLayout {

    /** Told of the picked item; true keeps it selected. */
    public interface c {
        boolean a(MenuItem item);
    }

    private final MenuBuilder menu;
    private c listener;

    public NavigationBarView(Context context) {
        this(context, null);
    }

    public NavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        menu = new MenuBuilder(context);
    }

    public Menu getMenu() {
        return menu;
    }

    /** Builds the bar's buttons from the menu resource. */
    public void inflateMenu(int menuRes) {
        new androidx.appcompat.view.SupportMenuInflater(getContext()).inflate(menuRes, menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Button button = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
            button.setText(item.getTitle());
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.a(item);
                }
            });
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setOnItemSelectedListener(c listener) {
        this.listener = listener;
    }
}
