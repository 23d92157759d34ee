package com.jalrovik.dialog2;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.platform.account.acwebview.executor.showdialog.DialogParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The statement panel that the web page's showDialog opens: shown with the page's texts, agreed or
 * refused, and the choice handed back to the activity under the request key.
 */
@RunWith(RobolectricTestRunner.class)
public class StatementDialogFragmentTest {

    private AppCompatActivity activity;
    private final String[] clickEvent = new String[1];

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().setFragmentResultListener("fragment_correspond_request_key",
                activity, (key, result) -> clickEvent[0] = result.getString("clickEvent"));
    }

    private StatementDialogFragment show(String json) {
        Bundle args = new Bundle();
        args.putParcelable("fragment_bundle_param_key", new Gson().fromJson(json, DialogParam.class));
        StatementDialogFragment fragment = new StatementDialogFragment();
        fragment.setArguments(args);
        FragmentManager manager = activity.getSupportFragmentManager();
        fragment.show(manager, "statement");
        manager.executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void agreeHandsBackPositive() {
        StatementDialogFragment fragment = show("{\"title\":\"Privacy\",\"message\":\"We keep your data safe.\","
                + "\"positiveBtnText\":\"Agree\",\"negativeBtnText\":\"Refuse\"}");
        Dialog dialog = fragment.requireDialog();
        View root = dialog.getWindow().getDecorView();
        assertNotNull(findText(root, "Privacy"));
        assertNotNull(findText(root, "We keep your data safe."));

        findText(root, "Agree").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("btnPositive", clickEvent[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void refuseHandsBackNegativeAndBackKeyCanBeBarred() {
        StatementDialogFragment fragment = show("{\"title\":\"Privacy\",\"positiveBtnText\":\"Agree\","
                + "\"negativeBtnText\":\"Refuse\",\"backCancel\":false}");
        Dialog dialog = fragment.requireDialog();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertNull(clickEvent[0]);
        View root = dialog.getWindow().getDecorView();

        findText(root, "Refuse").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("btnNegative", clickEvent[0]);
    }

    @Test
    public void closingWithoutChoiceHandsBackCancel() {
        StatementDialogFragment fragment = show("{\"title\":\"Privacy\"}");
        assertTrue(fragment.requireDialog().isShowing());

        fragment.dismiss();
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("btnCancel", clickEvent[0]);
    }
}
