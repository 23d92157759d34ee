package com.oplus.nearx.cloudconfig.datasource.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.jalrovik.nd.CloudData;
import com.oplus.nearx.cloudconfig.datasource.CloudDirConfig;
import com.oplus.nearx.cloudconfig.stat.TaskStat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/** Cloud config job: a downloaded config is stored under its name, version and type. */
@RunWith(RobolectricTestRunner.class)
public class CloudConfigStoreTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void downloadedFileConfigIsStoredAndTempRemoved() throws Exception {
        File download = tmp.newFile("download.tmp");
        Files.write(download.toPath(), "{\"switch\":true}".getBytes(StandardCharsets.UTF_8));
        File root = tmp.newFolder("configs");
        CloudData data = new CloudData(new CloudData.ConfigItem("login_switch", 3, 2), download.getAbsolutePath());
        FileHandleCloudTask task = new FileHandleCloudTask(new CloudDirConfig(root), data, new TaskStat());

        CountDownLatch done = new CountDownLatch(1);
        task.executeAsync(() -> {
            done.countDown();
            return Unit.INSTANCE;
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));

        File stored = new File(new File(root, "type2"), "login_switch_3");
        assertEquals("{\"switch\":true}", new String(Files.readAllBytes(stored.toPath()), StandardCharsets.UTF_8));
        assertFalse(download.exists());
    }

    @Test
    public void downloadedDatabaseConfigIsStoredAndOpens() throws Exception {
        File download = new File(tmp.getRoot(), "db.tmp");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(download, null);
        db.execSQL("CREATE TABLE area (code TEXT)");
        db.close();
        CloudData data = new CloudData(new CloudData.ConfigItem("area_db", 1, 1), download.getAbsolutePath());
        File root = tmp.newFolder("db");
        DatabaseHandleCloudTask task = new DatabaseHandleCloudTask(new CloudDirConfig(root), data, new TaskStat());

        kotlin.Pair<Boolean, String> result = task.call();

        assertTrue(result.getFirst());
        assertEquals(new File(new File(root, "type1"), "area_db_1").getAbsolutePath(), result.getSecond());
        assertFalse(download.exists());
    }
}
