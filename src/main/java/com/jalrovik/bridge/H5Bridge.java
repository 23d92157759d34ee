package com.jalrovik.bridge;

/** The bridge of an H5 page to the app: resultListener is told the result code of the page's request. */
public class H5Bridge {
    public ResultListener resultListener;

    /** Told the result code of a request of the page. */
    public interface ResultListener {
        void onCode(String code);
    }

    /** Answers one request of its bridge's page. */
    public static class ResponseHandler {
        public final H5Bridge owner;

        public ResponseHandler(H5Bridge owner) {
            this.owner = owner;
        }
    }
}
