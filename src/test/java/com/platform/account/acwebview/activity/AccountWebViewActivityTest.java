package com.platform.account.acwebview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.jalrovik.webview2.PlainWebViewFragment;
import com.platform.account.acwebview.fragment.AccountWebViewPanelFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account web container asked for a panel shows the page in a bottom panel with no drag handle. */
@RunWith(RobolectricTestRunner.class)
public class AccountWebViewActivityTest {

    @Test
    public void panelShowsThePageWithoutDragHandle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountWebViewActivity.class)
                .putExtra("is_panel", true);
        AccountWebViewActivity activity = Robolectric.buildActivity(AccountWebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        AccountWebViewPanelFragment panel = (AccountWebViewPanelFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("AccountWebViewActivity");
        Dialog dialog = panel.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, panel.getDraggableLinearLayout().getDragView().getVisibility());
        Fragment page = panel.getChildFragmentManager().findFragmentById(panel.getContentResId());
        assertTrue(page instanceof PlainWebViewFragment);
        assertTrue(page.requireArguments().getBoolean("is_panel"));
    }
}
