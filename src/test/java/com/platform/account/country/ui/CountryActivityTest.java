/*
 * Opens the country picker through CountryCodeContract with the account URL pointed at a fresh
 * AccountServer. The test types "Jap" into the search box and waits for a visible "Japan" row,
 * then clicks the nearest clickable ancestor of that text. The picker must finish, and parsing its
 * result through the same contract must give Japan with prefix "+81".
 */
package com.platform.account.country.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrovik.countrycode.CountryCodeContract;
import com.platform.account.base.data.Country;
import com.platform.account.country.R;
import com.platform.usercenter.ac.env.AccountUrlManager;

import localserver.AccountServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Country picker job: the server's countries are listed, and the picked one is handed back. */
@RunWith(RobolectricTestRunner.class)
public class CountryActivityTest {

    @Test
    public void pickedCountryIsHandedBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountUrlManager.setServerUrl(app, AccountServer.start().baseUrl());
        CountryCodeContract contract = new CountryCodeContract();
        // visible() attaches the window, which the isShown() check in find needs before any row
        // can match.
        CountryActivity picker = Robolectric.buildActivity(CountryActivity.class,
                contract.createIntent(app, "sign-in")).setup().visible().get();
        // Narrowed by the search box, so the row is laid out whatever the screen size.
        ((CountrySearchView) picker.findViewById(R.id.ac_country_search)).searchText.setText("Jap");
        View japan = null;
        // Checks up to 100 times with a 50 ms sleep each time, about 5 seconds, while the list
        // loads and filters. If no row appears, japan stays null and the loop below throws.
        for (int i = 0; i < 100 && (japan = find(picker.getWindow().getDecorView(), "Japan")) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The label has no click listener of its own, so the walk goes up the parents to the row
        // view that has one.
        while (!japan.hasOnClickListeners()) {
            japan = (View) japan.getParent();
        }
        japan.performClick();

        assertTrue(picker.isFinishing());
        ShadowActivity shadow = shadowOf(picker);
        // Decodes the activity's result code and intent the same way a caller of the contract
        // would receive them.
        Country picked = (Country) contract.parseResult(shadow.getResultCode(), shadow.getResultIntent());
        assertEquals("Japan", picked.name);
        assertEquals("+81", picked.mobilePrefix);
    }

    private static View find(View view, String text) {
        // isShown() skips labels that are hidden or not attached, such as rows the search has
        // filtered out.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
