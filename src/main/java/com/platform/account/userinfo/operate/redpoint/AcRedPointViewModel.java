package com.platform.account.userinfo.operate.redpoint;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.operate.api.bean.AcRedPointResponse;
import com.platform.account.userinfo.operate.repository.AcOperateApiRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The red points of the user centre: the tree of nodes the server marks as new (a node is shown
 * while it, or a node under it, is marked and not yet opened), and the nodes the user opened,
 * kept on this device.
 */
public class AcRedPointViewModel extends ViewModel {

    private static final String KEY_DISMISSED = "key_user_center_red_point_dismissed";

    private final MutableLiveData<List<AcRedPointResponse.RedPointNode>> mConfigLiveData = new MutableLiveData<>();
    private List<AcRedPointResponse.RedPointNode> mNodes = Collections.emptyList();

    public LiveData<List<AcRedPointResponse.RedPointNode>> getGetRedPointConfigLiveData() {
        return mConfigLiveData;
    }

    /** Asks the server for the marked nodes; the result is published when it comes. */
    public void loadRedPointConfig(AcSourceInfo sourceInfo) {
        AccountAppExecutors.get().networkThread().execute(() -> {
            AcNetResponse<AcRedPointResponse, Object> response = new AcOperateApiRepository().getRedPointConfig(sourceInfo);
            List<AcRedPointResponse.RedPointNode> nodes = response.isSuccess() && response.getData() != null
                    && response.getData().getRedPointNodes() != null
                    ? response.getData().getRedPointNodes() : Collections.emptyList();
            mNodes = nodes;
            mConfigLiveData.postValue(nodes);
        });
    }

    /** Whether the node, or a node under it, is marked and not opened yet. */
    public boolean isVisible(String nodeId) {
        if (nodeId == null || dismissed().contains(nodeId)) {
            return false;
        }
        for (AcRedPointResponse.RedPointNode node : mNodes) {
            if (nodeId.equals(node.nodeId) || (nodeId.equals(node.parentNodeId) && isVisible(node.nodeId))) {
                return true;
            }
        }
        return false;
    }

    /** The user opened the node: its red point is no longer shown. */
    public void setInvisible(String nodeId) {
        if (nodeId == null || !isVisible(nodeId)) {
            return;
        }
        Set<String> dismissed = dismissed();
        dismissed.add(nodeId);
        SPreferenceCommonHelper.put(context(), KEY_DISMISSED, String.join(",", dismissed));
        mConfigLiveData.setValue(mNodes);
    }

    /** The red point's text; the server's nodes carry none. */
    public String getSummary(String nodeId) {
        return null;
    }

    /** The shown nodes right under the parent, comma-separated, e.g. "a,b". */
    public String getRedPointNodeIds(String parentNodeId) {
        List<String> ids = new ArrayList<>();
        for (AcRedPointResponse.RedPointNode node : mNodes) {
            if (parentNodeId != null && parentNodeId.equals(node.parentNodeId) && isVisible(node.nodeId)) {
                ids.add(node.nodeId);
            }
        }
        return String.join(",", ids);
    }

    private Set<String> dismissed() {
        String saved = SPreferenceCommonHelper.get(context(), KEY_DISMISSED, "");
        Set<String> ids = new LinkedHashSet<>(Arrays.asList(saved.split(",")));
        ids.remove("");
        return ids;
    }

    private static Context context() {
        return BizAgent.getInstance().getAppContext();
    }
}
