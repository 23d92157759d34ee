package com.platform.account.userinfo.ui;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jalrovik.dialog2.DialogClickListener;
import com.jalrovik.family.FamilyInviteListFragment;
import com.jalrovik.family.FamilyInviteMemberFragment;
import com.jalrovik.family.FamilyMemberListHost;
import com.jalrovik.family.InviteSuccessFragment;
import com.jalrovik.router.ArouterRouter;
import com.platform.account.api.IFamilyShareProvider;
import com.platform.account.callback.FamilyCallback;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.family.data.request.FamilyShareGetFamilyMembers;
import com.platform.account.family.ui.AcFamilyMainActivity;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.userinfo.R;

import org.json.JSONArray;
import org.json.JSONObject;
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

import localserver.AccountServer;
import localserver.Screens;
import localserver.SignedInStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Family share, opened by its route ("/family/home", as the deep link's AccountJump.jumpToFamilyShare
 * opens it): the guide's start button leads to inviting a member, and the invite reaches the
 * invited account on its family share page and through the family share provider; accepting it
 * there joins the inviter's family.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyShareJobTest {

    @After
    public void closeDatabase() {
        SignedInStart.closeDatabase();
    }

    @Test
    public void inviteSentFromTheScreensReachesTheInvitedAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedInStart.signedIn(app, "run-erin", "erin@example.com");
        // Erin has no family and no invites: the guide shows, and its start button leads to inviting.
        AcFamilyMainActivity family = openFamilyShare();
        Screens.settle(() -> family.findViewById(R.id.btn_start) != null);
        family.findViewById(R.id.btn_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FamilyInviteMemberFragment invite = (FamilyInviteMemberFragment) family.getSupportFragmentManager()
                .findFragmentByTag(FamilyInviteMemberFragment.class.getName());
        invite.inputView.getEditText().setText("finn@example.com");
        family.findViewById(R.id.btn_invite).performClick();
        Screens.settle(() -> shown(family, InviteSuccessFragment.class));

        // Erin signs out on this device; the invited account signs in.
        AcTokenManager.getInstance().deleteOnLogout(AppInfoUtil.getDefaultSourceInfo());
        SignedInStart.signedIn(app, "run-finn", "finn@example.com");
        // Its family share opens on the invite waiting for it, and the family share provider (as the
        // other modules look it up by its route) counts it.
        AcFamilyMainActivity invited = openFamilyShare();
        Screens.settle(() -> shown(invited, FamilyInviteListFragment.class));
        Screens.waitForText(invited, app.getString(R.string.ac_string_family_invite_title, "erin@example.com"));

        IFamilyShareProvider provider = (IFamilyShareProvider) ArouterRouter.getInstance()
                .build("/family/family_share_provider").navigation();
        List<Integer> counts = new ArrayList<>();
        provider.queryFamilyInvite(AcTokenDbManager.queryPrimaryToken().getPrimaryToken(), new FamilyCallback<Integer>() {
            @Override
            public void onSucceed(Integer count) {
                counts.add(count);
            }

            @Override
            public void onError(int code, String message) {
                counts.add(-code);
            }
        });
        Screens.settle(() -> !counts.isEmpty());
        assertEquals(Collections.singletonList(1), counts);

        // The invited user accepts it: the page tells the family joined, and back opens family share
        // again, which now reads the inviter's family with the invited account in it.
        Screens.click(Screens.waitForText(invited, app.getString(R.string.ac_string_family_accept)));
        Screens.waitForText(invited, app.getString(R.string.ac_string_userinfo_join_family_share_complete_explain,
                "erin@example.com (erin@example.com)"));
        invited.getOnBackPressedDispatcher().onBackPressed();
        AcFamilyMainActivity joined = Robolectric.buildActivity(AcFamilyMainActivity.class,
                shadowOf(invited).getNextStartedActivity()).setup().visible().get();
        Screens.settle(() -> shown(joined, FamilyMemberListHost.FamilyMemberListFragment.class));
        List<FamilyShareGetFamilyMembers.FamilyMember> members = joined.viewModel.getMemberList();
        assertEquals(Arrays.asList(true, false), Arrays.asList(members.get(0).myself, members.get(1).myself));
        assertEquals("erin@example.com", members.get(1).accountName);
    }

    /** Refusing the invite (its refuse control) takes it off the invited account's page and the server. */
    @Test
    public void refusedInviteLeavesThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = SignedInStart.signedIn(app, "run-finn", "finn@example.com");
        server.state.put("family-invites:finn@example.com", new JSONArray().put(new JSONObject()
                .put("messageId", "m1").put("invitorAccountName", "erin@example.com").put("familyId", 7)));
        AcFamilyMainActivity invited = openFamilyShare();
        String refuse = app.getString(R.string.ac_string_ui_refuse);
        Screens.click(Screens.waitForText(invited, refuse));
        Screens.settle(() -> Screens.find(invited.getWindow().getDecorView(), refuse) == null);
        assertEquals(0, ((JSONArray) server.state.get("family-invites:finn@example.com")).length());
    }

    /**
     * A configuration change the activity takes (a wider window) refits the invite button, and
     * leaving with no member list closes its progress dialog again.
     */
    @Test
    public void inviteButtonRefitsAndQuitWithNoMembersLeavesNoProgress() {
        Application app = RuntimeEnvironment.getApplication();
        SignedInStart.signedIn(app, "run-erin", "erin@example.com");
        AcFamilyMainActivity family = openFamilyShare();
        Screens.settle(() -> family.findViewById(R.id.btn_start) != null);
        family.findViewById(R.id.btn_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RuntimeEnvironment.setQualifiers("w800dp");
        family.onConfigurationChanged(family.getResources().getConfiguration());
        shadowOf(Looper.getMainLooper()).idle();
        int density = (int) family.getResources().getDisplayMetrics().density;
        assertEquals(360 * density, ((TextView) family.findViewById(R.id.btn_invite)).getMaxWidth());

        family.showFragment(FamilyMemberListHost.FamilyMemberListFragment.class);
        shadowOf(Looper.getMainLooper()).idle();
        new DialogClickListener(5, family.getSupportFragmentManager().findFragmentByTag(
                FamilyMemberListHost.FamilyMemberListFragment.class.getName())).onClick(null, DialogInterface.BUTTON_POSITIVE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Opens family share by its route, as the deep link does. */
    private static AcFamilyMainActivity openFamilyShare() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ArouterRouter.getInstance().build("/family/home").navigation(caller);
        Intent open = shadowOf(caller).getNextStartedActivity();
        assertEquals(AcFamilyMainActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(AcFamilyMainActivity.class, open).setup().visible().get();
    }

    private static boolean shown(AcFamilyMainActivity family, Class<?> page) {
        return family.getSupportFragmentManager().findFragmentByTag(page.getName()) != null;
    }
}
