// Stand-in for the maker's push SDK (com.heytap.msp.push), which no registry serves: the base of
// every message the push service delivers.
package com.heytap.msp.push.mode;

public abstract class BaseMode {
}
