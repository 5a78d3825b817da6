/*
 * Checks RecordStore against the database file it writes. A record holding a value in every column
 * is saved and updated, then read back through a new read-only SQLiteDatabase and a new
 * DaoSession, so nothing cached in the store's own session can satisfy the check. Every declared
 * RecordBean field is compared by reflection. The paging test saves PAGE_SIZE + 1 records with
 * out-of-order dates and expects pages sorted by date, newest first.
 */
package data;

import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;

import com.evnovo.bilibili.dbbean.RecordBean;
import com.evnovo.bilibili.greendao.RecordBeanDao;

import ia.DaoSession;

import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecordStoreTest {

    @Test
    public void savedAndUpdatedRecordIsReadBackWithEveryColumnAfterARestart() throws Exception {
        // A null id lets the DAO assign one on save; every other argument is distinct and not a
        // default, so a swapped or dropped column shows as a mismatch.
        RecordBean record = new RecordBean(null, "id", 2L, "title", "thumb", "wh", "user", "avatar",
                "video", "audio", true, "vpath", "vname", "apath", "aname", "path", "name", false,
                21, 50, 7, 8L, 9L, "ave", "add", true, false, "s1", "s2", "s3", "s4", 31, 32, 33, 34);
        RecordStore.getInstance().save(record);
        // Changed after the save, so the row read back must reflect update() and not only the
        // insert.
        record.setDownloadState(22);
        RecordStore.getInstance().update(record);

        String path = RuntimeEnvironment.getApplication().getDatabasePath("records.db").getPath();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        // A new session over the raw database avoids any entity cache that the store's session
        // holds.
        RecordBeanDao dao = new DaoSession(new StandardDatabase(db)).getRecordBeanDao();
        List<RecordBean> all = dao.loadAll();
        // refresh fills an empty bean by primary key, giving a second read path alongside loadAll.
        RecordBean refreshed = new RecordBean();
        refreshed.setId(record.getId());
        dao.refresh(refreshed);
        db.close();

        assertEquals(1, all.size());
        // Each declared field is compared, and the field name is the failure message.
        for (Field field : RecordBean.class.getDeclaredFields()) {
            field.setAccessible(true);
            assertEquals(field.getName(), field.get(record), field.get(all.get(0)));
            assertEquals(field.getName(), field.get(record), field.get(refreshed));
        }
    }

    @Test
    public void queryPagePagesNewestFirstAndDeleteRemovesTheRow() {
        int size = RecordStore.PAGE_SIZE;
        for (int i = 0; i <= size; i++) {
            RecordBean record = new RecordBean();
            // Dates are spread out of order; for example, with a page size of 10, i * 5 % 11 gives
            // 0, 5, 10, 4, 9, 3, 8, 2, 7, 1, 6, which covers 0 to 10 once each.
            record.setDownloadDate(i * 5 % (size + 1));
            RecordStore.getInstance().save(record);
        }
        List<RecordBean> first = RecordStore.getInstance().queryPage(0);
        assertEquals(size, first.size());
        for (int i = 0; i < size; i++) {
            // Newest first: position i holds date size - i, down to 1, and date 0 spills onto the
            // second page.
            assertEquals(size - i, first.get(i).getDownloadDate());
        }
        List<RecordBean> second = RecordStore.getInstance().queryPage(1);
        assertEquals(1, second.size());
        assertEquals(0, second.get(0).getDownloadDate());

        RecordStore.getInstance().delete(second.get(0));
        // After the delete, the second page is expected to be empty.
        assertTrue(RecordStore.getInstance().queryPage(1).isEmpty());
    }
}
