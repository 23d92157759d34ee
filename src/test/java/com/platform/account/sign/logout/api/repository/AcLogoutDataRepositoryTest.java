package com.platform.account.sign.logout.api.repository;

import static localserver.Screens.settle;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.sign.logout.api.bean.AcRemindInfoListResponse;

import localserver.AccountServer;
import localserver.SignedInStart;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The logout reminders that the start (UserCenterProvider.initAfterCTA) asks the server for. */
@RunWith(RobolectricTestRunner.class)
public class AcLogoutDataRepositoryTest {

    @After
    public void tearDown() {
        // Drops any override a test put in, so a JSON null answer set here does not reach later
        // tests.
        AccountServer.start().state.remove("logout:remind");
        SignedInStart.closeDatabase();
    }

    @Test
    public void remindersAreFetchedAgainAfterAnAnswerWithoutAList() {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = SignedInStart.signedIn(app, "run-dan", "dan@example.com");
        server.state.put("logout:remind", JSONObject.NULL);
        assertEquals(0, remind().size());

        server.state.remove("logout:remind");
        assertEquals(2, remind().size());
        // The repository now holds the second fetch's two items, so the empty answer was not kept.
        assertEquals(2, AcLogoutDataRepository.getInstance().getRemindInfo().size());
    }

    /** A second request leaves the list that the first one posted, and the UI holds, whole. */
    @Test
    public void aSecondRequestKeepsTheListTheFirstPosted() {
        SignedInStart.signedIn(RuntimeEnvironment.getApplication(), "run-eve", "eve@example.com");
        List<AcRemindInfoListResponse.RemindInfoItem> first = remind();
        // The second result is ignored. Only the first list's size is checked, which would drop if
        // the second request emptied or refilled that list in place.
        remind();
        assertEquals(2, first.size());
    }

    private static List<AcRemindInfoListResponse.RemindInfoItem> remind() {
        List<List<AcRemindInfoListResponse.RemindInfoItem>> answers = new ArrayList<>();
        LiveData<List<AcRemindInfoListResponse.RemindInfoItem>> data =
                AcLogoutDataRepository.getInstance().setRemindInfo(AppInfoUtil.getDefaultSourceInfo());
        data.observeForever(answers::add);
        settle(() -> !answers.isEmpty());
        // Only the first posted value is returned; later posts to the same LiveData are ignored.
        return answers.get(0);
    }
}
