package com.jalrovik.redpoint;

import android.text.TextUtils;

import com.jalrovik.userinfo.UserInfoRepo;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.operate.api.bean.AcRedPointResponse;
import com.platform.account.userinfo.operate.repository.AcOperateApiRepository;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The user centre's red points, read through {@code RedPointManager.Holder.INSTANCE}: a node shows
 * its red point while it, or a node under it, is among the marked nodes.
 */
public final class RedPointManager {
    public final CopyOnWriteArrayList<AcRedPointResponse.RedPointNode> redPointNodes = new CopyOnWriteArrayList<>();
    public final UserInfoRepo userInfoRepo = new UserInfoRepo();

    public boolean isShowRedPoint(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            return false;
        }
        for (AcRedPointResponse.RedPointNode node : redPointNodes) {
            if (nodeId.equals(node.nodeId) || (nodeId.equals(node.parentNodeId) && isShowRedPoint(node.nodeId))) {
                return true;
            }
        }
        return false;
    }

    /** Fetches the marked nodes from the server (blocking); a failed call leaves the list empty. */
    public CopyOnWriteArrayList<AcRedPointResponse.RedPointNode> loadRedPointNodes(AcSourceInfo sourceInfo) {
        AcNetResponse<AcRedPointResponse, Object> response = new AcOperateApiRepository().getRedPointConfig(sourceInfo);
        redPointNodes.clear();
        if (response.isSuccess() && response.getData() != null && response.getData().getRedPointNodes() != null) {
            redPointNodes.addAll(response.getData().getRedPointNodes());
        }
        return redPointNodes;
    }

    /** The text shown beside the red point; the marked nodes carry none. */
    public String getRedPointText(String nodeId) {
        return null;
    }

    public static final class Holder {
        public static final RedPointManager INSTANCE = new RedPointManager();
    }
}
