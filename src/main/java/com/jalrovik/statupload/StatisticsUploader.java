/*
 * Receives each statistics event that StatisticsManager hands on, with its source info, event id
 * and values.
 */
package com.jalrovik.statupload;

import com.platform.account.base.data.AcSourceInfo;

import java.util.Map;

public interface StatisticsUploader {
    void upload(AcSourceInfo sourceInfo, String eventId, Map<String, String> values);
}
