package localserver;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.push.AcPushMessageService;

import org.json.JSONObject;
import org.robolectric.Robolectric;

/** Plays the push platform (a host, not rebuilt): delivers a message by starting the app's push service with its message intent. */
public final class PushPlatform {
    private PushPlatform() {
    }

    /** Starts the manifest's push service with a data message (type 4103) whose data_extra carries the account push body, then waits for the push queue. */
    public static void deliver(Context app, JSONObject body) throws Exception {
        Intent intent = new Intent().setClassName(app, AcPushMessageService.class.getName()).putExtra("type", "4103")
                .putExtra("data_extra", new JSONObject().put("notifyID", 1).put("content", body.toString()).toString());
        assertTrue(app.getPackageManager().resolveService(intent, 0).serviceInfo.exported);
        Robolectric.buildService(AcPushMessageService.class, intent).create().startCommand(0, 1).destroy();
        AccountAppExecutors.get().singleThread().submit(() -> { }).get();
    }
}
