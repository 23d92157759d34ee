package com.jalrovik.config;

import android.net.Uri;

/**
 * The addresses of the telemetry upload records under an authority named after dbName: the
 * activity start count, the inserted batches and the upload results.
 */
public final class TrackUploadUris {
    public static TrackUploadUris instance;
    public final Object uri;
    public final Uri insertUri;
    public final Uri recordUri;

    public TrackUploadUris(String dbName) {
        String base = "content://" + dbName + ".nearx.track.upload/";
        this.uri = Uri.parse(base + "activity_started_count");
        this.insertUri = Uri.parse(base + "insert_upload_record");
        this.recordUri = Uri.parse(base + "record_upload_result");
    }
}
