/*
 * Builds a small subclass of the account page base that sets a title and names a fragment class.
 * The test finds the toolbar by walking the view tree from the decor view. It checks the toolbar's
 * title and that the container holds a Content fragment. It then clicks the toolbar's navigation
 * child and expects the activity to be finishing.
 */
package com.platform.account.base.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garberex.appcompat.toolbar.COUIToolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The base of the account pages: the toolbar shows the page title, its navigation goes back, and
 * the page's fragment lands in the container.
 */
@RunWith(RobolectricTestRunner.class)
public class AcBaseActivityTest {

    public static class Page extends AcBaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle("Login records");
            // The fragment is named by class name. The base must create it in the container whose
            // id the test reads back through getContainerResId().
            setFragment(Content.class.getName());
        }
    }

    public static class Content extends Fragment {
        @Override
        public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle state) {
            // Returns a plain TextView, so the only thing checked about the fragment is its type
            // in the container.
            TextView text = new TextView(inflater.getContext());
            text.setText("records");
            return text;
        }
    }

    @Test
    public void toolbarTitleNavigationAndContainer() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        COUIToolbar toolbar = findToolbar(page.getWindow().getDecorView());

        assertEquals("Login records", toolbar.getTitle().toString());
        assertTrue(page.getSupportFragmentManager().findFragmentById(page.getContainerResId()) instanceof Content);

        // Keeps the last toolbar child that has a content description or is an ImageButton. If
        // none matches, navigation stays null and the click below throws, which fails the test
        // there.
        View navigation = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i).getContentDescription() != null || toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                navigation = toolbar.getChildAt(i);
            }
        }
        navigation.performClick();
        // Going back from the only activity finishes it, so isFinishing() shows that the
        // navigation click went back.
        assertTrue(page.isFinishing());
    }

    /**
     * Searches depth first and returns the first COUIToolbar in child order, or null if the tree
     * has none.
     */
    private static COUIToolbar findToolbar(View view) {
        if (view instanceof COUIToolbar) {
            return (COUIToolbar) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                COUIToolbar found = findToolbar(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
