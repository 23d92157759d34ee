// Stand-in for the feedback SDK's server address (the maker's feedback SDK is not served by any
// registry). No server is named here: the host is empty until a setting points it at one.
package com.jalrovik.feedbackapi;

/** Where the feedback SDK uploads a log file: host + path. */
public final class FeedbackServer {
    /** The feedback server, such as the local stand-in; empty until set. */
    public static volatile String host = "";
    public static final String path = "/feedback/file/upload";

    private FeedbackServer() {
    }
}
