package com.oplus.nearx.track.internal.storage.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;


import com.jalrovik.dao.BalanceEventDao;
import com.jalrovik.dao.TrackEventDao;
import com.jalrovik.dbconfig.DbConfig;
import com.jalrovik.event.TrackEvent;
import com.oplus.nearx.database.TapDatabase;
import com.oplus.nearx.track.TrackApi;
import com.oplus.nearx.track.internal.common.DataType;
import com.oplus.nearx.track.internal.common.UploadType;
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness;
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet;
import com.oplus.nearx.track.internal.storage.db.common.dao.TrackCommonDaoImpl;
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig;
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * Telemetry job: recorded events and their create/upload counts are stored per app id, in the
 * storage that the SDK's TrackApi of that app id hands out once the SDK is set up.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackEventStorageTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private TapDatabase open(String name, Class<?>... entities) {
        return new TapDatabase(context, new DbConfig(name, 5, entities, null));
    }

    private static TrackEventAllNet event(String data, long time, int dataType) {
        return new TrackEventAllNet(0L, data, time, 1, false, UploadType.TIMING.value(), 0, dataType, 0);
    }

    @Test
    public void eventsAreStoredQueriedMarkedAndRemoved() {
        TrackApi.staticInit(context);
        TrackEventDao dao = TrackApi.getInstance(7L).getStorage().getTrackDataDao();
        int biz = DataType.BIZ.value();

        assertEquals(3, dao.insertEvents(Arrays.asList(event("a", 1L, biz), event("b", 2L, biz), event("t", 3L, DataType.TECH.value()))));
        assertEquals(2, dao.countEvents(biz, TrackEventAllNet.class));

        List<TrackEvent> stored = dao.queryEvents(0L, 10, biz, 0, TrackEventAllNet.class);
        assertEquals(2, stored.size());
        assertEquals("a", stored.get(0).getData());
        assertEquals(2L, stored.get(1).getEventTime());
        // reading on from the second row's id skips the first
        assertEquals(1, dao.queryEvents(stored.get(1).get_id(), 10, biz, 0, TrackEventAllNet.class).size());

        assertEquals(2, dao.updateCacheStatus(Arrays.asList(stored.get(0).get_id(), stored.get(1).get_id()), 1, biz, TrackEventAllNet.class));
        assertNull(dao.queryEvents(0L, 10, biz, 0, TrackEventAllNet.class));
        List<TrackEvent> marked = dao.queryEvents(0L, 10, biz, 1, TrackEventAllNet.class);
        assertEquals(2, marked.size());

        assertEquals(2, dao.removeEvents(marked));
        assertEquals(0, dao.countEvents(biz, TrackEventAllNet.class));
        assertEquals(1, dao.countEvents(DataType.TECH.value(), TrackEventAllNet.class));
    }

    @Test
    public void balanceCountsAddUpUntilTakenForUpload() {
        TrackApi.staticInit(context);
        BalanceEventDao dao = TrackApi.getInstance(8L).getStorage().getBalanceDataDao();
        long time = 1000L;
        dao.insertCreateCompleteness(time, 3L, UploadType.TIMING.value());
        dao.insertCreateCompleteness(time, 5L, UploadType.TIMING.value());
        dao.insertUploadCompleteness(time, 2L, UploadType.TIMING.value());
        dao.insertCreateCompleteness(time, 4L, UploadType.HASH.value());

        List<BalanceCompleteness> taken = dao.queryCompleteness();
        assertEquals(1, taken.size());
        assertEquals(8L, taken.get(0).getCreateNum());
        assertEquals(2L, taken.get(0).getUploadNum());
        assertNotEquals("0", taken.get(0).getSequenceId());
        assertEquals(4L, dao.queryHashCompleteness().get(0).getCreateNum());

        // a later count for the same time opens a new row instead of adding to the taken one
        dao.insertCreateCompleteness(time, 1L, UploadType.TIMING.value());
        assertEquals(2, dao.queryCompleteness().size());

        dao.removeCompleteness(java.util.Collections.unmodifiableList(taken));
        List<BalanceCompleteness> left = dao.queryCompleteness();
        assertEquals(1, left.size());
        assertEquals(1L, left.get(0).getCreateNum());
    }

    @Test
    public void appIdsKeepTheirFirstSeenTimeAndConfigsUpdateInPlace() throws Exception {
        TapDatabase db = open("track_test_common", AppConfig.class, AppIds.class);
        TrackCommonDaoImpl dao = new TrackCommonDaoImpl(db);
        dao.saveAppIds(new AppIds(0L, 7L, 0L, 0L));
        long created = db.query(new com.jalrovik.database.WhereQuery("app_id=7"), AppIds.class).get(0).getCreateTime();
        Thread.sleep(5);
        dao.saveAppIds(new AppIds(0L, 7L, 0L, 0L));
        dao.saveAppIds(new AppIds(0L, 9L, 0L, 0L));
        AppIds row = db.query(new com.jalrovik.database.WhereQuery("app_id=7"), AppIds.class).get(0);
        assertEquals(created, row.getCreateTime());
        // a new DAO has no cache yet and reads the table
        assertEquals(Arrays.asList(7L, 9L), Arrays.asList(new TrackCommonDaoImpl(db).queryAppIds()));

        dao.saveAppConfig(new AppConfig(0L, 7L, "head", "store"));
        dao.saveCustomHead(new AppConfig(0L, 7L, "head2", "ignored"));
        AppConfig config = dao.queryAppConfig(7L);
        assertEquals("head2", config.getCustomHead());
        assertEquals("store", config.getChannel());
        assertNull(dao.queryAppConfig(8L));
        db.close();
    }
}
