/*
 * Checks that raising the text size after a first measure at 20 px gives the same line count as a
 * text view built and measured at 60 px from the start. It runs this once through the hook, where
 * the height must match too, and once through the scaled text view.
 */
package com.platform.account.verify.verifysystembasic.widget;

import static org.junit.Assert.assertEquals;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * A text view whose size the hook scales: text raised after the view was measured is laid out
 * again at the new size, as a view built with that size is.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VerifySysSuitableFontHookTest {
    /**
     * A width of exactly 300 px with no bound on the height, so the measured height follows the
     * number of wrapped lines.
     */
    private static final int WIDTH = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
    private static final int HEIGHT = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

    private static TextView measured(float pixelSize) {
        return measured(new TextView(RuntimeEnvironment.getApplication()), pixelSize);
    }

    /**
     * Sets the text before its size, then measures and lays out at 300 px, so the view holds a
     * layout for this size; the second test passes its own subclass view here.
     */
    private static TextView measured(TextView view, float pixelSize) {
        view.setText("Verify your identity before you continue");
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixelSize);
        view.measure(WIDTH, HEIGHT);
        view.layout(0, 0, 300, view.getMeasuredHeight());
        return view;
    }

    @Test
    public void textRaisedAfterMeasuringIsLaidOutAgain() {
        TextView view = measured(20);
        VerifySysSuitableFontHook hook = new VerifySysSuitableFontHook();
        hook.setTextScale(view, 1);

        hook.setTextSize(view, TypedValue.COMPLEX_UNIT_PX, 60);
        // Measuring again after the size change makes the line count and height below come from
        // the new size.
        view.measure(WIDTH, HEIGHT);

        TextView built = measured(60);
        assertEquals(built.getLineCount(), view.getLineCount());
        assertEquals(built.getMeasuredHeight(), view.getMeasuredHeight());
    }

    @Test
    public void scaledTextViewRaisedAfterMeasuringIsLaidOutAgain() {
        VerifySysSuitableFontTextView view = new VerifySysSuitableFontTextView(RuntimeEnvironment.getApplication());
        measured(view, 20);
        view.setTextScale(1);

        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60);
        view.measure(WIDTH, HEIGHT);

        TextView built = measured(60);
        assertEquals(built.getLineCount(), view.getLineCount());
    }
}
