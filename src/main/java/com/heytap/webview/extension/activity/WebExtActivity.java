/*
 * Hosts a stack of web fragments in the window's content area. onCreate reads the fragment class
 * name and URL from the launching intent, builds the first fragment through WebExtFragment.Builder
 * and pushes it. push adds each fragment onto the back stack, while pop and popBack step back one
 * page or close the activity when at most one is left.
 */
package com.heytap.webview.extension.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.heytap.webview.extension.fragment.WebExtFragment;
import com.jalrovik.navigation.FragmentHost;
import com.jalrovik.navigation.PageLauncher;
import com.platform.account.webview.api.WebViewManager;

/** The activity that hosts the web fragments, one above the other. */
public class WebExtActivity extends AppCompatActivity implements FragmentHost {

    /** A page that PageLauncher opened shows in the fragment of its style. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String fragmentClass = getIntent().getStringExtra(PageLauncher.KEY_FRAGMENT_CLASS);
        // After a recreation the fragment manager restores the stack itself, so pushing again
        // would add a duplicate page; without a class name there is nothing to show.
        if (savedInstanceState != null || TextUtils.isEmpty(fragmentClass)) {
            return;
        }
        try {
            String url = getIntent().getStringExtra(WebViewManager.KEY_URL);
            push(new WebExtFragment.Builder().setBundle(getIntent().getExtras())
                    .setUri(url == null ? null : Uri.parse(url))
                    .build(this, Class.forName(fragmentClass).asSubclass(WebExtFragment.class)));
        } catch (ClassNotFoundException | ClassCastException e) {
            // A name that is not a loadable WebExtFragment subclass closes the activity rather
            // than leaving it empty.
            finish();
        }
    }

    @Override
    public void push(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).addToBackStack(null).commitAllowingStateLoss();
    }

    @Override
    public void pop(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        // With a single entry, popping would leave an empty activity, so it finishes instead.
        if (manager.getBackStackEntryCount() > 1) {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            manager.popBackStack();
        } else {
            finish();
        }
    }

    /** Steps back one page; the last page closes the activity. */
    public void popBack() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 1) {
            manager.popBackStack();
        } else {
            finish();
        }
    }
}
