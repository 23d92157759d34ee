package com.jalrovik.gslb

/**
 * One command the DNS server sends back in a response header: its action (see
 * GslbCommandHandler), its version, and its parameters.
 */
data class CommandInfo(val action: Int, val version: Long, val params: List<String>)
