package com.jalrovik.cloudlog;

import android.util.Log;

import com.oplus.log.Logger;
import com.oplus.log.uploader.UploadManager;
import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto;

/**
 * Answer of the daily cloud kit log check: when the server asks for logs, the buffered lines are
 * written out and the asked time range is uploaded, over Wi-Fi only when forced.
 */
public final class CheckUploadCallback implements UploadManager.UploadCheckerListener {
    private static final String TAG = "CloudNearLog";

    @Override
    public void onDontNeedUpload(String msg) {
        Log.w(TAG, "checkUpload onDontNeedUpload msg:" + msg);
    }

    @Override
    public void onNeedUpload(UserTraceConfigDto dto) {
        Logger logger = CloudNearLogger.Holder.INSTANCE.logger;
        if (logger == null || dto == null) {
            Log.e(TAG, "upload logger or userTraceConfigDto is null");
            return;
        }
        logger.flush(true);
        logger.upload("cloudkit", String.valueOf(dto.getTraceId()), dto.getBeginTime(), dto.getEndTime(),
                dto.getForce() == 1, "");
    }
}
