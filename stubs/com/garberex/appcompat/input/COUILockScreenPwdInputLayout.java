// Stand-in for the COUI UI kit's COUILockScreenPwdInputLayout (no registry serves the kit): holds the
// lock-screen password view and a confirm button that is enabled once the password is long enough.
package com.garberex.appcompat.input;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garberex.appcompat.edittext.COUIInputView;

public class COUILockScreenPwdInputLayout extends LinearLayout {

    /** The password view. */
    public final COUILockScreenPwdInputView b;
    /** The owner's listener, told of every text change. */
    public COUIInputView.e d;
    private final Button confirm;

    public COUILockScreenPwdInputLayout(Context context) {
        this(context, null);
    }

    public COUILockScreenPwdInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        b = new COUILockScreenPwdInputView(context);
        addView(b);
        confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        confirm.setEnabled(false);
        addView(confirm);
    }

    /** Enables the confirm button when the password is long enough. */
    public void g(boolean enough) {
        confirm.setEnabled(enough);
    }

    public Button getConfirmButton() {
        return confirm;
    }
}
