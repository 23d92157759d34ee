package com.jalrovik.dns;

import com.heytap.httpdns.serverHost.ServerHostManager;
import com.heytap.nearx.tangramconfig.net.IRequest;
import com.jalrovik.httpdns.HttpDnsLogger;

import java.util.Map;

/** The DNS server's answer to a request: its headers, whether it succeeded, its body and a message. */
public class DnsServerResult {
    public final Map<String, String> header;
    public final boolean success;
    public final String body;
    public final String message;

    public DnsServerResult(Map<String, String> header, boolean success, String body, String message) {
        this.header = header;
        this.success = success;
        this.body = body;
        this.message = message;
    }

    public static final class Parser {
        private Parser() {
        }

        /**
         * A 200 answer succeeds with its body; any other status fails with the status as message.
         * With logBody the answer is logged.
         */
        public static DnsServerResult parse(String tag, String url, IRequest.Response response, boolean logBody,
                                            ServerHostManager.HostConfig config, HttpDnsLogger logger) {
            boolean success = response.code == 200;
            if (logBody && logger != null) {
                logger.debug(tag, "region " + config.region + " " + url + " -> " + response.code + ": " + response.body);
            }
            return new DnsServerResult(response.header, success, success ? response.body : null,
                    success ? "" : "http status " + response.code);
        }
    }
}
