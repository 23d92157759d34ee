package com.jalrovik.verifyui;

import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeType;
import com.platform.account.sign.widget.VerificationCodeCardSingleInputView;

/**
 * A verify page that sends a code (ResultDispatcher kind 1 shows the send result): the code input,
 * the resend text and the type of the last code sent.
 */
public abstract class BaseVerifyFragment extends Fragment {
    private static final long COUNTDOWN_MILLIS = 60_000L;

    public SendValidCodeType sendValidCodeType;
    public VerificationCodeCardSingleInputView codeInput;
    public TextView operateText;
    private CountDownTimer countDownTimer;

    /** The resend text counts the seconds down and can't be tapped until they are over. */
    public void startCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        operateText.setEnabled(false);
        countDownTimer = new CountDownTimer(COUNTDOWN_MILLIS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                operateText.setText((millisUntilFinished / 1000L) + "s");
            }

            @Override
            public void onFinish() {
                operateText.setEnabled(true);
                operateText.setText(com.oplus.account.R.string.ac_string_protect_resend);
            }
        }.start();
    }

    @Override
    public void onDestroyView() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }
}
