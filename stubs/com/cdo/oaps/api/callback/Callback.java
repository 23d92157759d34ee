// Stand-in for the app-market "oaps" SDK (com.cdo.oaps), which no registry serves: the callback
// that GCOaps.startOaps answers with the outcome of opening an oaps link.
package com.cdo.oaps.api.callback;

public abstract class Callback {

    public abstract void onResponse(Response response);

    /** Outcome of one start: 1 when a handler opened the link, -9 when no app can open it. */
    public static class Response {
        private final int code;

        public Response(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
