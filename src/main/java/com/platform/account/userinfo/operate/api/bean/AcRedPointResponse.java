package com.platform.account.userinfo.operate.api.bean;

import androidx.annotation.Keep;

import java.util.List;

/** The red points the server wants shown: each node and the node it sits under. */
@Keep
public class AcRedPointResponse {
    private List<RedPointNode> redPointNodes;

    public List<RedPointNode> getRedPointNodes() {
        return redPointNodes;
    }

    /** One red point; parentNodeId names the entry (such as id_reddot_my_info) it belongs to. */
    @Keep
    public static class RedPointNode {
        public String nodeId;
        public String parentNodeId;
    }
}
