package com.platform.account.userinfo.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import android.content.ComponentName;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;

import androidx.appcompat.app.AlertDialog;

import com.oplus.exsystemservice.removableapp.aidl.IRemovableApp;
import com.oplus.exsystemservice.removableapp.aidl.IRemovableAppClient;
import com.jalrovik.router.ArouterRouter;
import com.platform.account.recovery.ui.RecoveryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import localserver.PlainProvider;
import localserver.SignedInStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The recovery page, opened by its route ("/user_info/recovery", as an app that wants a removed
 * app back asks for it): it tells the asking app by broadcast how its request ends.
 */
@RunWith(RobolectricTestRunner.class)
public class RecoveryJobTest {

    @After
    public void closeDatabase() {
        SignedInStart.closeDatabase();
    }

    @Test
    public void recoveryAnswersTheAskingApp() {
        Application app = RuntimeEnvironment.getApplication();
        SignedInStart.consented(app);
        // The member app is one the recovery may bring back, and it is still installed.
        AvatarPickJobTest.installApp(app, "com.heytap.member", new Intent("com.example.MEMBER"));
        assertEquals(2002, recover(app, "member"));
        // An app the recovery has no entry for.
        assertEquals(2001, recover(app, "com.example.game"));
    }

    /**
     * A removed member app: the system's removable-app list (its provider) knows it, the page asks
     * the system's removable-app service to restore it once the user confirms, and the asking app
     * hears that the dialog shows, that the install runs, and that it succeeded.
     */
    @Test
    public void removedAppIsRestoredOnceTheUserConfirms() {
        Application app = RuntimeEnvironment.getApplication();
        SignedInStart.consented(app);
        ProviderInfo removable = new ProviderInfo();
        removable.authority = "com.oplus.provider.removableapp";
        Robolectric.buildContentProvider(RemovableApps.class).create(removable);
        List<String> restoring = new ArrayList<>();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.oplus.exsystemservice",
                "com.oplus.exsystemservice.removableapp.service.RemovableAppService"), new IRemovableApp.Stub() {
                    @Override
                    public void restoreRemovableApp(String packageName, IRemovableAppClient client, Bundle extras)
                            throws RemoteException {
                        restoring.add(packageName + " by " + extras.getString("installer"));
                        // The service answers later, once the app is installed again.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            try {
                                client.onRestoreFinished(1, packageName, new Intent());
                            } catch (RemoteException e) {
                                throw new AssertionError(e);
                            }
                        });
                    }
                });

        RecoveryActivity page = openPage(app, "member");
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog); i++) {
            SystemClock.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList("com.heytap.member by " + app.getPackageName()), restoring);
        assertTrue(page.isFinishing());
        List<Integer> codes = new ArrayList<>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.usercenter.action.receiver.recovery".equals(sent.getAction())) {
                codes.add(sent.getIntExtra("resultCode", 0));
            }
        }
        // (Robolectric also calls onServiceDisconnected on unbinding, which the platform does not;
        // its 2008 after the end is left out.)
        assertEquals(Arrays.asList(1003, 1001, 1000), codes.subList(0, 3));
    }

    /** The system's list of removable apps: the member app, removed, at version 300. */
    public static class RemovableApps extends PlainProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (Arrays.asList(args).contains("com.heytap.member")) {
                cursor.addRow(new Object[] {"com.heytap.member", 300L, "3.0", "", "", "en", "Member", null, 1L});
            }
            return cursor;
        }
    }

    /** Opens the page by its route for the package, and returns the result code broadcast to the asking app. */
    private static int recover(Application app, String recoveryPkg) {
        RecoveryActivity page = openPage(app, recoveryPkg);
        assertTrue(page.isFinishing());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent answer = sent.get(sent.size() - 1);
        assertEquals("com.usercenter.action.receiver.recovery", answer.getAction());
        assertEquals("com.example.caller", answer.getPackage());
        return answer.getIntExtra("resultCode", 0);
    }

    /** Opens the page by its route for the package, as the asking app "com.example.caller". */
    private static RecoveryActivity openPage(Application app, String recoveryPkg) {
        Bundle args = new Bundle();
        args.putString("from_pkg", "com.example.caller");
        args.putString("recovery_pkg", recoveryPkg);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ArouterRouter.getInstance().build("/user_info/recovery").withBundle("args", args).navigation(caller);
        Intent open = shadowOf(caller).getNextStartedActivity();
        assertEquals(RecoveryActivity.class.getName(), open.getComponent().getClassName());
        RecoveryActivity page = Robolectric.buildActivity(RecoveryActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }
}
