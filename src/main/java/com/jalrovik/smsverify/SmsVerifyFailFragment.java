package com.jalrovik.smsverify;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Shown when the SMS verification could not be sent: its dialog (SwitchingCallbackAdapter's
 * createDialog) names the masked number, read from the arguments "country_code" and "phone_number".
 */
public class SmsVerifyFailFragment extends Fragment {
    public String countryCode;
    public String phoneNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            countryCode = args.getString("country_code", "");
            phoneNumber = args.getString("phone_number", "");
        }
    }
}
