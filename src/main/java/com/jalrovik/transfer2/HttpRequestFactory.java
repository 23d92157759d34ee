/*
 * Performs a blocking HttpURLConnection request described by a CloudTransferStore and returns the
 * outcome as a TransferTask. Both public entry points share one path. It opens the url, sets the
 * method and headers, uploads the file or byte body when present, then reads the status, the body
 * text and the first value of each header. An IOException puts its text into the task's name in
 * place of a response body.
 */
package com.jalrovik.transfer2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Sends a cloud transfer request (its method, url, headers and a file or byte body) and answers
 * with a task holding the response code, the response text, its headers and the file sent.
 */
public final class HttpRequestFactory {
    /**
     * Case-insensitive: an http or https scheme, then a first host character that is not
     * whitespace, slash, $, dot, ? or #, and no whitespace anywhere after it.
     */
    public static final Pattern urlPattern = Pattern.compile("^https?://[^\\s/$.?#].[^\\s]*$", Pattern.CASE_INSENSITIVE);

    private HttpRequestFactory() {
    }

    /**
     * Goes through the same request path as requestHttp, so the scheme comes from store.url alone.
     */
    public static TransferTask requestHttps(CloudTransferStore store) {
        return request(store);
    }

    public static TransferTask requestHttp(CloudTransferStore store) {
        return request(store);
    }

    /** A failed connection leaves the task's state at -1. */
    private static TransferTask request(CloudTransferStore store) {
        TransferTask task = new TransferTask();
        task.file = store.file;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(store.url).openConnection();
            conn.setRequestMethod(store.getRequestMethod());
            if (store.headers != null) {
                for (Map.Entry<String, String> header : store.headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // Output is switched on only when there is something to send; when both are set, the
            // file is sent and body is ignored.
            if (store.file != null || store.body != null) {
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    if (store.file != null) {
                        copy(new FileInputStream(store.file), out);
                    } else {
                        out.write(store.body);
                    }
                }
            }
            task.state = conn.getResponseCode();
            // Codes of 400 and above are read from the error stream, which may be null when the
            // server sent no body; that leaves name empty.
            InputStream in = task.state >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            if (in != null) {
                copy(in, text);
            }
            task.name = new String(text.toByteArray(), StandardCharsets.UTF_8);
            Map<String, Object> extras = new HashMap<>();
            // The status line is listed under a null key and is skipped; for a repeated header,
            // only its first value is kept.
            for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    extras.put(header.getKey(), header.getValue().get(0));
                }
            }
            task.extras = extras;
        } catch (IOException e) {
            task.name = e.toString();
        } finally {
            // Runs on success and on failure alike, but only once a connection was opened.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return task;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // The source stream is closed here, so callers hand over ownership of it; the target stays
        // open.
        try (InputStream source = in) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = source.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
