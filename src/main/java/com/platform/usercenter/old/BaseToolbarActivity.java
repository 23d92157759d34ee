package com.platform.usercenter.old;

import android.os.Bundle;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.account.R;
import com.platform.account.support.ui.BaseCommonActivity;

/**
 * Base of the old account pages: a toolbar above the container (R.id.container) that the page
 * fills with its fragments. dialogId holds the id of the dialog the page shows with
 * showDialog(int), so that the page can remove it again.
 */
public class BaseToolbarActivity extends BaseCommonActivity {
    public COUIToolbar toolbar;
    public int dialogId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_layout_old_base_toolbar);
        toolbar = findViewById(R.id.old_base_toolbar);
    }
}
