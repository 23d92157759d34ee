// Stand-in for the log SDK's upload manager listeners (the SDK is not served by a registry).
package com.oplus.log.uploader;

import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto;

public final class UploadManager {
    private UploadManager() {
    }

    public interface UploaderListener {
        void onUploaderFailed(String errorMessage);

        void onUploaderSuccess();
    }

    public interface UploadCheckerListener {
        void onDontNeedUpload(String msg);

        void onNeedUpload(UserTraceConfigDto dto);
    }

    public interface ReportUploaderListener {
        void onReporterSuccess(ResponseWrapper responseWrapper);

        void onReporterFailed(String msg, ReportBody reportBody);
    }

    /** What a report upload sent. */
    public static class ReportBody {
        public final String business;
        public final String reason;
        public final long startTime;
        public final long endTime;

        public ReportBody(String business, String reason, long startTime, long endTime) {
            this.business = business;
            this.reason = reason;
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }
}
