package com.jalrovik.loginui;

import androidx.lifecycle.LiveData;

import com.jalrovik.common.r;
import com.jalrovik.common.CommonHelper;
import com.jalrovik.ipc.ProcessFinishListener;
import com.jalrovik.task.TaskCallback;

public final class ResultCallback implements ProcessFinishListener {
    public final Object payload;

    public final int type;

    // Type 0 marks the observed result as done; any other type runs the wrapped callback.
    public ResultCallback(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public final void onFinish(String id) {
        // For type 0, payload must be an r. For any other type it must be a TaskCallback, or the
        // cast throws ClassCastException.
        switch (this.type) {
            case 0:
                CommonHelper.logInfo("notifyIpcProcessResult finish, id: ", id, "AcLoginNotifyHelper");
                LiveData liveData = (r) this.payload;
                // Boolean.TRUE is passed only while d() is null, so repeated finishes do nothing
                // more.
                if (liveData.d() == null) {
                    liveData.i(Boolean.TRUE);
                    return;
                }
                return;
            default:
                ((TaskCallback) this.payload).onComplete();
                return;
        }
    }
}
