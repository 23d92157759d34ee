// Stand-in for the log kit's KitBrdcast (com.heytap.log.brd; no registry serves the kit): the
// receiver through which the kit hears its broadcasts. The account code only registers one
// (NotificationUtils.registerKitReceiver); what it does on a broadcast is the kit's own subclass.
package com.heytap.log.brd;

import android.content.BroadcastReceiver;

public abstract class KitBrdcast extends BroadcastReceiver {
}
