package com.jalrovik.stdid

/** The standard device ids that telemetry sends: the VAID and the OUID. */
data class StdId(val vaid: String?, val ouid: String?)
