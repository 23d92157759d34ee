package com.platform.account.base.widget;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;

import com.oplus.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The code input of the safe verification pages: resend stays locked while the countdown runs and
 * opens again when it ends; typing reaches the page's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class WaitTimeInputViewTest {

    @Test
    public void resendLockedUntilCountdownEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WaitTimeInputView input = new WaitTimeInputView(activity);
        activity.setContentView(input);
        Button resend = (Button) input.getChildAt(1);
        int[] taps = new int[1];
        input.setWaitTimeBtnClickListener(v -> taps[0]++);
        StringBuilder typed = new StringBuilder();
        input.setInputTextChangeListener(s -> typed.append(s));

        input.StartTimer(60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(resend.isEnabled());
        String resendLabel = activity.getString(R.string.ac_string_ui_activity_register_button_resend);
        assertFalse(resendLabel.contentEquals(resend.getText()));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(resend.isEnabled());
        assertEquals(resendLabel, resend.getText().toString());
        resend.performClick();
        assertEquals(1, taps[0]);

        input.setInputEditText("482913");
        assertEquals("482913", input.getInputEditText());
        assertEquals("482913", typed.toString());
    }
}
