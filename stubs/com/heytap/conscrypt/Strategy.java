// Stand-in for the maker's Conscrypt fork (outside SDK no registry serves): how a client session
// cache picks the session to resume.
package com.heytap.conscrypt;

public enum Strategy {
    /** Any cached session of the host may be resumed. */
    OPEN,
    /** Only a session not resumed before is resumed (one-time use, as Google recommends for TLS 1.3). */
    GOOGLE_RECOMMEND
}
