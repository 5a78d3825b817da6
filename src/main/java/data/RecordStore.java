/*
 * Stores download records in a greenDAO SQLite database named records.db, with one RecordStore for
 * each application object. getInstance builds a new store and closes the old helper when the
 * MyApplication instance changes. save, update and delete go straight to the DAO, and queryPage
 * reads pages from newest to oldest.
 */
package data;

import android.content.Context;

import com.evnovo.bilibili.MyApplication;
import com.evnovo.bilibili.dbbean.RecordBean;
import com.evnovo.bilibili.greendao.RecordBeanDao;

import ia.DaoSession;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * 下载记录数据库
 */
public class RecordStore {

    /**
     * Records per page of queryPage.
     */
    public static final int PAGE_SIZE = 20;

    private static RecordStore instance;

    private final Context context;
    private final RecordOpenHelper helper;
    private final RecordBeanDao recordBeanDao;

    /**
     * One store per application instance: a new application (as in a fresh test) opens its own
     * database.
     */
    public static synchronized RecordStore getInstance() {
        MyApplication app = MyApplication.getInstance();
        if (instance == null || instance.context != app) {
            if (instance != null) {
                instance.helper.close();
            }
            instance = new RecordStore(app);
        }
        return instance;
    }

    private RecordStore(Context context) {
        this.context = context;
        helper = new RecordOpenHelper(context);
        // getWritableDb opens the database here, and on first use onCreate creates the table.
        recordBeanDao = new DaoSession(helper.getWritableDb()).getRecordBeanDao();
    }

    public void save(RecordBean record) {
        recordBeanDao.insert(record);
    }

    /**
     * Page 0 holds the newest records.
     */
    public List<RecordBean> queryPage(int page) {
        // Id breaks ties between equal download dates, so the order is stable across pages; e.g.
        // page 2 skips 40 rows and returns up to 20.
        return recordBeanDao.queryBuilder()
                .orderDesc(RecordBeanDao.Properties.DownloadDate, RecordBeanDao.Properties.Id)
                .limit(PAGE_SIZE)
                .offset(page * PAGE_SIZE)
                .list();
    }

    public void update(RecordBean record) {
        recordBeanDao.update(record);
    }

    public void delete(RecordBean record) {
        recordBeanDao.delete(record);
    }

    private static class RecordOpenHelper extends DatabaseOpenHelper {

        RecordOpenHelper(Context context) {
            super(context, "records.db", 1);
        }

        @Override
        public void onCreate(Database db) {
            // true creates the table only if it does not already exist.
            RecordBeanDao.createTable(db, true);
        }
    }
}
