package com.jalrovik.statimpl;

import com.jalrovik.statupload.StatisticsUploader;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;

import java.util.Map;

/** Writes each statistics event to the account log. */
public final class DefaultUploader implements StatisticsUploader {
    @Override
    public void upload(AcSourceInfo sourceInfo, String eventId, Map<String, String> values) {
        AccountLogUtil.i("Statistics", "event " + eventId + " " + values);
    }
}
