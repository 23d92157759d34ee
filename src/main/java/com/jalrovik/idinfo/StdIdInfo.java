package com.jalrovik.idinfo;

/** The standard device ids that one query of the id provider returned (empty when not asked). */
public final class StdIdInfo {
    public String apid = "";
    public String duid = "";
    public String guid = "";
    public String ouid = "";
    /** Whether the OUID may be kept when the app may not read the OAID now. */
    public boolean ouidCacheable = true;
}
