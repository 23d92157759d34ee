package com.platform.account.family.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.family.FamilyGuideFragment;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.family.viewmodel.FamilyShareViewModel;

/**
 * The host of the family share pages: it shows the page its view model asks for (fragmentClass),
 * the guide first; ResultDispatcher kind 22 picks the guide or the invite list from the invites.
 */
public class AcFamilyMainActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public static final int DEFAULT_CODE = 0;

    public FamilyShareViewModel viewModel;
    private int containerResId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        containerResId = View.generateViewId();
        container.setId(containerResId);
        setContentView(container);
        viewModel = ViewModelProviders.of(this).get(FamilyShareViewModel.class);
        viewModel.fragmentClass.observe(this, this::showFragment);
        if (savedInstanceState == null) {
            showFragment(FamilyGuideFragment.class);
        }
    }

    public int getContainerResId() {
        return containerResId;
    }

    public AcSourceInfo getSourceInfo() {
        return AcSourceInfo.getByActivity(this);
    }

    /** Replaces the shown page with one of the given class, unless that page is already shown. */
    public void showFragment(Class<? extends Fragment> cls) {
        String tag = cls.getName();
        if (getSupportFragmentManager().findFragmentByTag(tag) != null) {
            return;
        }
        getSupportFragmentManager().beginTransaction().replace(containerResId, cls, null, tag).commitAllowingStateLoss();
    }
}
