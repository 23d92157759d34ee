package com.heytap.okhttp.extension.tlsreuse;

/** The TLS session reuse setting of the HTTP client, as the cloud config hands it on. */
public class TlsConfigEntity {
}
