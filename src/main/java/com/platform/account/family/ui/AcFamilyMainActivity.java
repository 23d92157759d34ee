package com.platform.account.family.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.callback.ResultDispatcher;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.servicehost.ServiceHolder;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.livedata.ComputableLiveData;
import com.platform.account.family.viewmodel.FamilyShareViewModel;
import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * The host of the family share pages: it shows the page its view model asks for (fragmentClass),
 * picked from the family's members and the invites waiting.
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
            // The family's members pick the page (ResultDispatcher kind 15): the member list, else
            // the invites waiting (kind 22), else the guide.
            new ComputableLiveData<AcNetResponse>() {
                @Override
                protected AcNetResponse compute() {
                    return AcNetClient.Holder.INSTANCE.execute(new ServiceHolder().service.getFamilyMembers(), getSourceInfo());
                }
            }.getLiveData().observe(this, new ResultDispatcher(15, this));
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
