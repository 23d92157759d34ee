package com.jalrovik.teenage;

import android.os.CountDownTimer;

import androidx.fragment.app.Fragment;

/**
 * The teenage verification page before the birthday edit; its countdown is stopped when the
 * verification answers with a failure (ActionCallback index 2).
 */
public class TeenageVerifyFragment extends Fragment {
    public CountDownTimer countDownTimer;
}
