/*
 * Base for transports that send one request to an authenticator and wait for a
 * CommunicationResponse. It keeps the caller's context weakly, builds the base intent once by
 * calling the subclass's createIntent, and holds the reply timeout. It also offers a helper that
 * picks a component from a list of candidates.
 */
package com.jalrovik.fido2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ComponentInfo;

import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.osec.communication.Operation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class Fido2Communication {
    public final WeakReference<Context> context;
    public final Intent intent;
    /**
     * Upper bound on how long sendRequest waits for a reply, in seconds.
     */
    public long timeoutSeconds = 60;


    public Fido2Communication(WeakReference<Context> weakReference) {
        this.context = weakReference;
        // This call runs before any subclass constructor body, so createIntent must not depend on
        // subclass state.
        this.intent = createIntent();
    }

    public abstract CommunicationResponse sendRequest(int requestId, String str, Operation operation) throws Fido2Exception;

    public abstract Intent createIntent();

    /**
     * Returns the last system-app component in the list, or null if the list is empty or none
     * qualifies. For example, [user A, system B, system C] gives C.
     */
    public static ComponentName extractComponent(ArrayList arrayList) {
        ComponentName componentName = null;
        if (arrayList.isEmpty()) {
            return null;
        }
        Fido2Utils.logInfo("Fido2Communication", "extractComponent debug false");
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ComponentInfo componentInfo = (ComponentInfo) it.next();
            // keep only components of system applications
            if ((componentInfo.applicationInfo.flags & 1) != 0) {
                componentName = new ComponentName(componentInfo.packageName, componentInfo.name);
            } else {
                new ComponentName(componentInfo.packageName, componentInfo.name);
            }
        }
        return componentName;
    }

    /**
     * Takes effect for later calls to sendRequest that read the field.
     */
    public final void setTimeoutSeconds(long j) {
        Fido2Utils.logInfo("Fido2Communication", "setTimeoutSeconds timeoutSeconds=" + j);
        this.timeoutSeconds = j;
    }
}
