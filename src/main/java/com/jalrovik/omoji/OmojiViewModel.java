package com.jalrovik.omoji;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalrovik.redpoint.RedPointManager;
import com.platform.account.userinfo.operate.api.bean.AcRedPointResponse;

/** The omoji entry of the user centre: its data, and the red point that opening it clears. */
public final class OmojiViewModel extends ViewModel {
    public final MutableLiveData<Object> omojiData = new MutableLiveData<>();

    /** The node is read: its red point is no longer shown. */
    public static void markNodeRead(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            return;
        }
        for (AcRedPointResponse.RedPointNode node : RedPointManager.Holder.INSTANCE.redPointNodes) {
            if (nodeId.equals(node.nodeId)) {
                RedPointManager.Holder.INSTANCE.redPointNodes.remove(node);
            }
        }
    }
}
