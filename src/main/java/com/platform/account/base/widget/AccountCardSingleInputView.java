package com.platform.account.base.widget;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.fragment.app.Fragment;

import com.garberex.appcompat.edittext.COUICardSingleInputView;
import com.platform.account.base.data.Country;

/**
 * The account input of the sign-in pages: a phone number with its country calling code, or an
 * email. The calling code is picked on the country page that the given contract starts.
 */
public class AccountCardSingleInputView extends COUICardSingleInputView {

    public static final int ACCOUNT_TYPE_PHONE = 1;
    public static final int ACCOUNT_TYPE_EMAIL = 2;
    private static final String DEFAULT_CALLING_CODE = "+86";

    /** Told of the country picked or found. */
    public interface CountryCodeListener {
        void onCountry(Country country);
    }

    /** Told of the country whose calling code the input takes. */
    public interface OnCountryCodeListener {
        void onCountryCallingCodeResult(Country country);
    }

    /** Finds the default country of the device for the calling code. */
    public interface CountryCallingCodeDelegate {
        void getCountryCallingCode(Context context, CountryCodeListener listener);
    }

    /** Told when the input's action (at its end) is clicked. */
    public interface OnActionClickListener {
        void onClick(View view);
    }

    /** The icon that opens the login records' drop-down, and the layout that holds it. */
    public ImageView dropDownIcon;
    public View rootView;

    /** The action the end of the input offers; only 1 and 4 pass a click on to the listener. */
    public int actionMode;
    public OnActionClickListener actionClickListener;
    /** The language of the country last picked for the calling code. */
    public String countryLanguage;

    private final TextView mCountryCodeView;
    private int mAccountType = ACCOUNT_TYPE_PHONE;
    private boolean mEnableAutoType;
    private String mCountryCallingCode = DEFAULT_CALLING_CODE;
    private ActivityResultLauncher<Object> mCountryCodeLauncher;

    public AccountCardSingleInputView(Context context) {
        this(context, null);
    }

    public AccountCardSingleInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCountryCodeView = new TextView(context);
        mCountryCodeView.setText(mCountryCallingCode);
        mCountryCodeView.setOnClickListener(v -> {
            if (mCountryCodeLauncher != null) {
                mCountryCodeLauncher.launch(null);
            }
        });
        addView(mCountryCodeView, 0);
        setAccountType(ACCOUNT_TYPE_PHONE);
        getEditText().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(android.text.Editable s) {
                if (mEnableAutoType) {
                    mCountryCodeView.setVisibility(isEmailInput(s.toString()) ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    private static boolean isEmailInput(String text) {
        return text.contains("@") || (!TextUtils.isEmpty(text) && !TextUtils.isDigitsOnly(text));
    }

    /**
     * 1 is a phone number (the calling code shows), 2 an email.
     */
    public void setAccountType(int accountType) {
        mAccountType = accountType;
        boolean phone = accountType == ACCOUNT_TYPE_PHONE;
        mCountryCodeView.setVisibility(phone ? View.VISIBLE : View.GONE);
        getEditText().setInputType(phone ? InputType.TYPE_CLASS_PHONE
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    /**
     * With auto type on, the calling code hides as soon as the text reads as an email.
     */
    public void setEnableAutoType(boolean enableAutoType) {
        mEnableAutoType = enableAutoType;
        if (enableAutoType) {
            getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    public void setHint(CharSequence hint) {
        getEditText().setHint(hint);
    }

    public String getInputText() {
        return getEditText().getText() == null ? "" : getEditText().getText().toString().trim();
    }

    public void setInputText(String text) {
        getEditText().setText(text);
        if (text != null) {
            getEditText().setSelection(text.length());
        }
    }

    /** Limits the input to count characters (the length of a phone number filled in from a record). */
    public void setMaxInputPhoneCount(int count) {
        getEditText().setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(count)});
    }

    public String getCountryCallingCode() {
        return mCountryCallingCode;
    }

    public void setCountryCallingCode(String countryCallingCode) {
        if (TextUtils.isEmpty(countryCallingCode)) {
            return;
        }
        mCountryCallingCode = countryCallingCode.startsWith("+") ? countryCallingCode : "+" + countryCallingCode;
        mCountryCodeView.setText(mCountryCallingCode);
    }

    /**
     * The delegate's country fills the calling code.
     */
    public void setDelegate(CountryCallingCodeDelegate delegate) {
        if (delegate != null) {
            delegate.getCountryCallingCode(getContext(), this::onCountry);
        }
    }

    /**
     * Registers the country page on the fragment; tapping the calling code opens it.
     */
    @SuppressWarnings("unchecked")
    public void setGetCountryCodeContract(Fragment fragment, ActivityResultContract<?, Country> contract) {
        mCountryCodeLauncher = fragment.registerForActivityResult(
                (ActivityResultContract<Object, Country>) contract, this::onCountry);
    }

    private void onCountry(Country country) {
        if (country != null) {
            setCountryCallingCode(country.mobilePrefix);
        }
    }

    /** Lays the input out again, e.g. after the drop-down icon was taken away. */
    public void updateLayout(boolean iconRemoved) {
        requestLayout();
    }

    /** Shows the drop-down icon, so the login records can be opened. */
    public void showDropDown() {
        if (dropDownIcon != null) {
            dropDownIcon.setVisibility(View.VISIBLE);
        }
    }
}
