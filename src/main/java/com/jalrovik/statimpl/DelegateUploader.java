package com.jalrovik.statimpl;

import com.jalrovik.statdelegate.StatisticsDelegate;
import com.jalrovik.statupload.StatisticsUploader;
import com.platform.account.base.data.AcSourceInfo;

import java.util.Map;

public final class DelegateUploader implements StatisticsUploader {
    public final StatisticsDelegate delegate;

    public DelegateUploader(StatisticsDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void upload(AcSourceInfo sourceInfo, String eventId, Map<String, String> values) {
        delegate.record(sourceInfo, eventId, values);
    }
}
