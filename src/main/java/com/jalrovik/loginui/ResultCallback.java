package com.jalrovik.loginui;

import androidx.lifecycle.MutableLiveData;

import com.jalrovik.common.CommonHelper;
import com.platform.account.sign.ipc.process.IAcProcessCallback;
import com.jalrovik.dialog.TaskCallback;

public final class ResultCallback implements IAcProcessCallback {
    public final Object payload;

    public final int type;

    // Type 0 marks the observed result as done; any other type runs the wrapped callback.
    public ResultCallback(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public final void onFinish(String id) {
        // For type 0, payload must be a MutableLiveData. For any other type it must be a TaskCallback, or the
        // cast throws ClassCastException.
        switch (this.type) {
            case 0:
                CommonHelper.logInfo("notifyIpcProcessResult finish, id: ", id, "AcLoginNotifyHelper");
                MutableLiveData liveData = (MutableLiveData) this.payload;
                // Boolean.TRUE is passed only while the value is null, so repeated finishes do
                // nothing more.
                if (liveData.getValue() == null) {
                    liveData.postValue(Boolean.TRUE);
                    return;
                }
                return;
            default:
                ((TaskCallback) this.payload).onComplete();
                return;
        }
    }
}
