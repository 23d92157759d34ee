// Stand-in for the maker's push SDK (com.heytap.msp.push), which no registry serves: one
// statistics record of a push message, handed to the push service as JSON.
package com.heytap.msp.push.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageStat {
    private final int messageType;
    private final String appPackage;
    private final String globalId;
    private final String taskID;
    private final String eventId;
    private final String property;
    private final String statisticsExtra;
    private final String dataExtra;

    public MessageStat(String appPackage, String eventId) {
        this(0, appPackage, null, null, eventId, null, null, null);
    }

    public MessageStat(int messageType, String appPackage, String globalId, String taskID, String eventId,
                       String property, String statisticsExtra, String dataExtra) {
        this.messageType = messageType;
        this.appPackage = appPackage;
        this.globalId = globalId;
        this.taskID = taskID;
        this.eventId = eventId;
        this.property = property;
        this.statisticsExtra = statisticsExtra;
        this.dataExtra = dataExtra;
    }

    public String toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("messageType", messageType);
            json.putOpt("appPackage", appPackage);
            json.putOpt("globalID", globalId);
            json.putOpt("taskID", taskID);
            json.putOpt("eventID", eventId);
            json.putOpt("property", property);
            json.putOpt("statistics_extra", statisticsExtra);
            json.putOpt("data_extra", dataExtra);
            json.put("eventTime", System.currentTimeMillis());
        } catch (JSONException e) {
            return "";
        }
        return json.toString();
    }
}
