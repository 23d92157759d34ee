package com.platform.account.trustdevice.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalrovik.trustdevice.TrustDeviceCodeViewModel;
import com.platform.account.trustdevice.api.bean.TrustDeviceCodeBean;

/**
 * Hosts AcTrustDeviceCodeFragment on the code that a trusted-device code push hands on
 * (START_TRUST_DEVICE_CODE_ACTIVITY); the FINISH broadcast of a CLOSE push closes it.
 */
public class AcTrustDeviceCodeActivity extends AppCompatActivity {

    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            show(intent);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(new AcTrustDeviceCodeFragment(), "trust_device_code").commitNow();
            show(getIntent());
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver,
                new IntentFilter("com.usercenter.action.receiver.FINISH_TRUST_DEVICE_CODE_ACTIVITY"));
    }

    /** The fragment shows the bundle's code, or closes the page when the bundle marks the CLOSE. */
    private void show(Intent intent) {
        new ViewModelProvider(this).get(TrustDeviceCodeViewModel.class).codeData.setValue(
                new TrustDeviceCodeBean(intent.getExtras(), intent.getBooleanExtra("isDialogDismiss", false)));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        super.onDestroy();
    }
}
