package com.heytap.webview.extension.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jalrovik.navigation.FragmentHost;

/** The activity that hosts the web fragments, one above the other. */
public class WebExtActivity extends AppCompatActivity implements FragmentHost {

    @Override
    public void push(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).addToBackStack(null).commitAllowingStateLoss();
    }

    @Override
    public void pop(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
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
