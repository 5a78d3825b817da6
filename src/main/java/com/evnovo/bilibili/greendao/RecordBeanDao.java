/*
 * Maps RecordBean objects to rows of the SQLite table RECORD_BEAN through greenDAO's AbstractDao,
 * which calls the overrides here when it inserts, updates, loads or refreshes entities. Writing
 * runs from an entity through bindValues into statement parameters 1 to 35 in column order.
 * Reading runs from cursor columns offset+0 to offset+34 through readEntity, which either builds a
 * new RecordBean or overwrites an existing one. The column order in createTable, the Property
 * ordinals, the bind indices (ordinal + 1) and the cursor offsets must stay aligned, so adding or
 * moving a field means changing all of them together. createTable has to run before any DAO call
 * touches the table, and the _id key stays null until updateKeyAfterInsert fills it from the row
 * id.
 */
package com.evnovo.bilibili.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evnovo.bilibili.dbbean.RecordBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.internal.DaoConfig;

import ia.DaoSession;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "RECORD_BEAN".
 */
public class RecordBeanDao extends AbstractDao<RecordBean, Long> {

    /**
     * Table name exposed to callers; the CREATE and DROP statements below spell it out again in
     * quotes, so a rename has to change all three places.
     */
    public static final String TABLENAME = "RECORD_BEAN";

    /**
     * Properties of entity RecordBean.
     */
    public static class Properties {
        /**
         * Each Property records ordinal, Java type, field name, whether it is the primary key, and
         * column name. The ordinal equals the cursor offset used in readEntity and is one less
         * than the bind index in bindValues. Id is the only property flagged as key, and it maps
         * to "_id" rather than an upper-case name. Query builders compare against these constants,
         * e.g. Properties.DownloadState.eq(...).
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DownloadId = new Property(1, String.class, "downloadId", false, "DOWNLOAD_ID");
        public final static Property DownloadDate = new Property(2, long.class, "downloadDate", false, "DOWNLOAD_DATE");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property DownloadThumb = new Property(4, String.class, "downloadThumb", false, "DOWNLOAD_THUMB");
        public final static Property Wh = new Property(5, String.class, "wh", false, "WH");
        public final static Property UserName = new Property(6, String.class, "userName", false, "USER_NAME");
        public final static Property UserThumb = new Property(7, String.class, "userThumb", false, "USER_THUMB");
        public final static Property DownVideoUrl = new Property(8, String.class, "downVideoUrl", false, "DOWN_VIDEO_URL");
        public final static Property DownAudioUrl = new Property(9, String.class, "downAudioUrl", false, "DOWN_AUDIO_URL");
        /**
         * Boolean properties such as this one live in INTEGER NOT NULL columns holding 1 or 0; the
         * conversions are in bindValues and readEntity.
         */
        public final static Property MergeVideo = new Property(10, boolean.class, "mergeVideo", false, "MERGE_VIDEO");
        public final static Property VideoFilePath = new Property(11, String.class, "videoFilePath", false, "VIDEO_FILE_PATH");
        public final static Property VideoFileName = new Property(12, String.class, "videoFileName", false, "VIDEO_FILE_NAME");
        public final static Property AudioFilePath = new Property(13, String.class, "audioFilePath", false, "AUDIO_FILE_PATH");
        public final static Property AudioFileName = new Property(14, String.class, "audioFileName", false, "AUDIO_FILE_NAME");
        public final static Property FilePath = new Property(15, String.class, "filePath", false, "FILE_PATH");
        public final static Property FileName = new Property(16, String.class, "fileName", false, "FILE_NAME");
        public final static Property MixFinish = new Property(17, boolean.class, "mixFinish", false, "MIX_FINISH");
        /**
         * Primitive int and long properties can never hold null in Java, which is why their
         * columns are declared NOT NULL and are read without an isNull check.
         */
        public final static Property DownloadState = new Property(18, int.class, "downloadState", false, "DOWNLOAD_STATE");
        public final static Property Progress = new Property(19, int.class, "progress", false, "PROGRESS");
        public final static Property DownTaskId = new Property(20, int.class, "downTaskId", false, "DOWN_TASK_ID");
        public final static Property TotalSize = new Property(21, long.class, "totalSize", false, "TOTAL_SIZE");
        public final static Property CurSize = new Property(22, long.class, "curSize", false, "CUR_SIZE");
        public final static Property AveSpeed = new Property(23, String.class, "aveSpeed", false, "AVE_SPEED");
        public final static Property AddSpeed = new Property(24, String.class, "addSpeed", false, "ADD_SPEED");
        public final static Property Selected = new Property(25, boolean.class, "selected", false, "SELECTED");
        public final static Property ShowFinishToast = new Property(26, boolean.class, "showFinishToast", false, "SHOW_FINISH_TOAST");
        public final static Property SpareStr1 = new Property(27, String.class, "spareStr1", false, "SPARE_STR1");
        public final static Property SpareStr2 = new Property(28, String.class, "spareStr2", false, "SPARE_STR2");
        public final static Property SpareStr3 = new Property(29, String.class, "spareStr3", false, "SPARE_STR3");
        public final static Property SpareStr4 = new Property(30, String.class, "spareStr4", false, "SPARE_STR4");
        public final static Property SpareInt1 = new Property(31, int.class, "spareInt1", false, "SPARE_INT1");
        public final static Property SpareInt2 = new Property(32, int.class, "spareInt2", false, "SPARE_INT2");
        public final static Property SpareInt3 = new Property(33, int.class, "spareInt3", false, "SPARE_INT3");
        public final static Property SpareInt4 = new Property(34, int.class, "spareInt4", false, "SPARE_INT4");
    }


    /**
     * The config carries the table metadata and the session is handed to AbstractDao; this class
     * adds no instance state of its own.
     */
    public RecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table changes nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the positions that bindValues and readEntity rely on, and the
        // trailing comments give each column's ordinal. _id is INTEGER PRIMARY KEY AUTOINCREMENT,
        // so SQLite picks the value when none is bound. Every column backed by a Java primitive is
        // NOT NULL, while the string columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"RECORD_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DOWNLOAD_ID\" TEXT," + // 1: downloadId
                "\"DOWNLOAD_DATE\" INTEGER NOT NULL ," + // 2: downloadDate
                "\"TITLE\" TEXT," + // 3: title
                "\"DOWNLOAD_THUMB\" TEXT," + // 4: downloadThumb
                "\"WH\" TEXT," + // 5: wh
                "\"USER_NAME\" TEXT," + // 6: userName
                "\"USER_THUMB\" TEXT," + // 7: userThumb
                "\"DOWN_VIDEO_URL\" TEXT," + // 8: downVideoUrl
                "\"DOWN_AUDIO_URL\" TEXT," + // 9: downAudioUrl
                "\"MERGE_VIDEO\" INTEGER NOT NULL ," + // 10: mergeVideo
                "\"VIDEO_FILE_PATH\" TEXT," + // 11: videoFilePath
                "\"VIDEO_FILE_NAME\" TEXT," + // 12: videoFileName
                "\"AUDIO_FILE_PATH\" TEXT," + // 13: audioFilePath
                "\"AUDIO_FILE_NAME\" TEXT," + // 14: audioFileName
                "\"FILE_PATH\" TEXT," + // 15: filePath
                "\"FILE_NAME\" TEXT," + // 16: fileName
                "\"MIX_FINISH\" INTEGER NOT NULL ," + // 17: mixFinish
                "\"DOWNLOAD_STATE\" INTEGER NOT NULL ," + // 18: downloadState
                "\"PROGRESS\" INTEGER NOT NULL ," + // 19: progress
                "\"DOWN_TASK_ID\" INTEGER NOT NULL ," + // 20: downTaskId
                "\"TOTAL_SIZE\" INTEGER NOT NULL ," + // 21: totalSize
                "\"CUR_SIZE\" INTEGER NOT NULL ," + // 22: curSize
                "\"AVE_SPEED\" TEXT," + // 23: aveSpeed
                "\"ADD_SPEED\" TEXT," + // 24: addSpeed
                "\"SELECTED\" INTEGER NOT NULL ," + // 25: selected
                "\"SHOW_FINISH_TOAST\" INTEGER NOT NULL ," + // 26: showFinishToast
                "\"SPARE_STR1\" TEXT," + // 27: spareStr1
                "\"SPARE_STR2\" TEXT," + // 28: spareStr2
                "\"SPARE_STR3\" TEXT," + // 29: spareStr3
                "\"SPARE_STR4\" TEXT," + // 30: spareStr4
                "\"SPARE_INT1\" INTEGER NOT NULL ," + // 31: spareInt1
                "\"SPARE_INT2\" INTEGER NOT NULL ," + // 32: spareInt2
                "\"SPARE_INT3\" INTEGER NOT NULL ," + // 33: spareInt3
                "\"SPARE_INT4\" INTEGER NOT NULL );"); // 34: spareInt4
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there is not an error; without it
        // SQLite reports one. Either way every stored row is lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECORD_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared statement through greenDAO's Database abstraction; the overload below does
     * the same for Android's SQLiteStatement, and the two must bind identical indices. Parameter n
     * holds the column with ordinal n-1, e.g. title (ordinal 3) goes to index 4.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, RecordBean entity) {
        // The statement is reused from one entity to the next, so earlier values must be cleared
        // first; otherwise a null field, which is skipped below, would keep the previous entity's
        // value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound and so inserted as NULL, which lets AUTOINCREMENT choose the
        // next key; an id that is set is written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String downloadId = entity.getDownloadId();
        // Nullable strings follow the same pattern: skipping the bind leaves the parameter NULL
        // after clearBindings. Example: title "A" and wh null bind "A" at index 4 and leave index
        // 6 NULL.
        if (downloadId != null) {
            stmt.bindString(2, downloadId);
        }
        // Primitive fields are bound unconditionally, since they cannot be null.
        stmt.bindLong(3, entity.getDownloadDate());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String downloadThumb = entity.getDownloadThumb();
        if (downloadThumb != null) {
            stmt.bindString(5, downloadThumb);
        }
 
        String wh = entity.getWh();
        if (wh != null) {
            stmt.bindString(6, wh);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(7, userName);
        }
 
        String userThumb = entity.getUserThumb();
        if (userThumb != null) {
            stmt.bindString(8, userThumb);
        }
 
        String downVideoUrl = entity.getDownVideoUrl();
        if (downVideoUrl != null) {
            stmt.bindString(9, downVideoUrl);
        }
 
        String downAudioUrl = entity.getDownAudioUrl();
        if (downAudioUrl != null) {
            stmt.bindString(10, downAudioUrl);
        }
        // Booleans become 1 or 0; mergeVideo true puts 1 at index 11, false puts 0.
        stmt.bindLong(11, entity.getMergeVideo() ? 1L: 0L);
 
        String videoFilePath = entity.getVideoFilePath();
        if (videoFilePath != null) {
            stmt.bindString(12, videoFilePath);
        }
 
        String videoFileName = entity.getVideoFileName();
        if (videoFileName != null) {
            stmt.bindString(13, videoFileName);
        }
 
        String audioFilePath = entity.getAudioFilePath();
        if (audioFilePath != null) {
            stmt.bindString(14, audioFilePath);
        }
 
        String audioFileName = entity.getAudioFileName();
        if (audioFileName != null) {
            stmt.bindString(15, audioFileName);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(16, filePath);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(17, fileName);
        }
        // mixFinish, and later selected and showFinishToast, use the same 1/0 encoding; the int
        // and long fields after it are bound unchanged.
        stmt.bindLong(18, entity.getMixFinish() ? 1L: 0L);
        stmt.bindLong(19, entity.getDownloadState());
        stmt.bindLong(20, entity.getProgress());
        stmt.bindLong(21, entity.getDownTaskId());
        // totalSize and curSize are bound as longs, so values beyond the int range are stored
        // without truncation.
        stmt.bindLong(22, entity.getTotalSize());
        stmt.bindLong(23, entity.getCurSize());
 
        String aveSpeed = entity.getAveSpeed();
        if (aveSpeed != null) {
            // aveSpeed and addSpeed are strings, so they are stored exactly as text and this class
            // does no arithmetic on them.
            stmt.bindString(24, aveSpeed);
        }
 
        String addSpeed = entity.getAddSpeed();
        if (addSpeed != null) {
            stmt.bindString(25, addSpeed);
        }
        stmt.bindLong(26, entity.getSelected() ? 1L: 0L);
        stmt.bindLong(27, entity.getShowFinishToast() ? 1L: 0L);
 
        String spareStr1 = entity.getSpareStr1();
        if (spareStr1 != null) {
            stmt.bindString(28, spareStr1);
        }
 
        String spareStr2 = entity.getSpareStr2();
        if (spareStr2 != null) {
            stmt.bindString(29, spareStr2);
        }
 
        String spareStr3 = entity.getSpareStr3();
        if (spareStr3 != null) {
            stmt.bindString(30, spareStr3);
        }
 
        String spareStr4 = entity.getSpareStr4();
        if (spareStr4 != null) {
            stmt.bindString(31, spareStr4);
        }
        // The four spare ints take the last indices, 32 to 35, matching ordinals 31 to 34.
        stmt.bindLong(32, entity.getSpareInt1());
        stmt.bindLong(33, entity.getSpareInt2());
        stmt.bindLong(34, entity.getSpareInt3());
        stmt.bindLong(35, entity.getSpareInt4());
    }

    /**
     * Same mapping as the DatabaseStatement overload, written against Android's own
     * SQLiteStatement; any change to one must be repeated in the other, index for index.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, RecordBean entity) {
        // As above, clearing keeps a null field from inheriting the value bound for the previous
        // entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String downloadId = entity.getDownloadId();
        if (downloadId != null) {
            stmt.bindString(2, downloadId);
        }
        stmt.bindLong(3, entity.getDownloadDate());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String downloadThumb = entity.getDownloadThumb();
        if (downloadThumb != null) {
            stmt.bindString(5, downloadThumb);
        }
 
        String wh = entity.getWh();
        if (wh != null) {
            stmt.bindString(6, wh);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(7, userName);
        }
 
        String userThumb = entity.getUserThumb();
        if (userThumb != null) {
            stmt.bindString(8, userThumb);
        }
 
        String downVideoUrl = entity.getDownVideoUrl();
        if (downVideoUrl != null) {
            stmt.bindString(9, downVideoUrl);
        }
 
        String downAudioUrl = entity.getDownAudioUrl();
        if (downAudioUrl != null) {
            stmt.bindString(10, downAudioUrl);
        }
        stmt.bindLong(11, entity.getMergeVideo() ? 1L: 0L);
 
        String videoFilePath = entity.getVideoFilePath();
        if (videoFilePath != null) {
            stmt.bindString(12, videoFilePath);
        }
 
        String videoFileName = entity.getVideoFileName();
        if (videoFileName != null) {
            stmt.bindString(13, videoFileName);
        }
 
        String audioFilePath = entity.getAudioFilePath();
        if (audioFilePath != null) {
            stmt.bindString(14, audioFilePath);
        }
 
        String audioFileName = entity.getAudioFileName();
        if (audioFileName != null) {
            stmt.bindString(15, audioFileName);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(16, filePath);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(17, fileName);
        }
        stmt.bindLong(18, entity.getMixFinish() ? 1L: 0L);
        stmt.bindLong(19, entity.getDownloadState());
        stmt.bindLong(20, entity.getProgress());
        stmt.bindLong(21, entity.getDownTaskId());
        stmt.bindLong(22, entity.getTotalSize());
        stmt.bindLong(23, entity.getCurSize());
 
        String aveSpeed = entity.getAveSpeed();
        if (aveSpeed != null) {
            stmt.bindString(24, aveSpeed);
        }
 
        String addSpeed = entity.getAddSpeed();
        if (addSpeed != null) {
            stmt.bindString(25, addSpeed);
        }
        stmt.bindLong(26, entity.getSelected() ? 1L: 0L);
        stmt.bindLong(27, entity.getShowFinishToast() ? 1L: 0L);
 
        String spareStr1 = entity.getSpareStr1();
        if (spareStr1 != null) {
            stmt.bindString(28, spareStr1);
        }
 
        String spareStr2 = entity.getSpareStr2();
        if (spareStr2 != null) {
            stmt.bindString(29, spareStr2);
        }
 
        String spareStr3 = entity.getSpareStr3();
        if (spareStr3 != null) {
            stmt.bindString(30, spareStr3);
        }
 
        String spareStr4 = entity.getSpareStr4();
        if (spareStr4 != null) {
            stmt.bindString(31, spareStr4);
        }
        stmt.bindLong(32, entity.getSpareInt1());
        stmt.bindLong(33, entity.getSpareInt2());
        stmt.bindLong(34, entity.getSpareInt3());
        stmt.bindLong(35, entity.getSpareInt4());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column at offset; a NULL there reads as a null Long rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RecordBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset+0 to offset+34, and offset shifts every read so
        // the entity's columns can start part-way along the row: with offset 0, downloadState is
        // column 18. The argument order must match the RecordBean constructor's parameter order
        // exactly, since position, not name, decides which field gets which value. Strings use
        // isNull so NULL stays null; booleans use getShort != 0, so any nonzero stored value reads
        // as true.
        RecordBean entity = new RecordBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // downloadId
            cursor.getLong(offset + 2), // downloadDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // downloadThumb
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // wh
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // userThumb
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // downVideoUrl
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // downAudioUrl
            cursor.getShort(offset + 10) != 0, // mergeVideo
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // videoFilePath
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // videoFileName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // audioFilePath
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // audioFileName
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // filePath
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // fileName
            cursor.getShort(offset + 17) != 0, // mixFinish
            cursor.getInt(offset + 18), // downloadState
            cursor.getInt(offset + 19), // progress
            cursor.getInt(offset + 20), // downTaskId
            cursor.getLong(offset + 21), // totalSize
            cursor.getLong(offset + 22), // curSize
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // aveSpeed
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // addSpeed
            cursor.getShort(offset + 25) != 0, // selected
            cursor.getShort(offset + 26) != 0, // showFinishToast
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // spareStr1
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // spareStr2
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // spareStr3
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // spareStr4
            cursor.getInt(offset + 31), // spareInt1
            cursor.getInt(offset + 32), // spareInt2
            cursor.getInt(offset + 33), // spareInt3
            cursor.getInt(offset + 34) // spareInt4
        );
        return entity;
    }
    
    /**
     * Overwrites every field of an existing entity from the same column layout, the path greenDAO
     * takes when it refreshes an object instead of constructing one. It must read the same offsets
     * as the constructor-based readEntity above, or refreshed and newly loaded entities would
     * differ.
     */
    @Override
    public void readEntity(Cursor cursor, RecordBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDownloadId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDownloadDate(cursor.getLong(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDownloadThumb(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWh(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserThumb(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDownVideoUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDownAudioUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Same 1/0 decoding as the constructor path, so a row written with mergeVideo true reads
        // back true.
        entity.setMergeVideo(cursor.getShort(offset + 10) != 0);
        entity.setVideoFilePath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setVideoFileName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAudioFilePath(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAudioFileName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setFilePath(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setFileName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setMixFinish(cursor.getShort(offset + 17) != 0);
        entity.setDownloadState(cursor.getInt(offset + 18));
        entity.setProgress(cursor.getInt(offset + 19));
        entity.setDownTaskId(cursor.getInt(offset + 20));
        entity.setTotalSize(cursor.getLong(offset + 21));
        entity.setCurSize(cursor.getLong(offset + 22));
        entity.setAveSpeed(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setAddSpeed(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setSelected(cursor.getShort(offset + 25) != 0);
        entity.setShowFinishToast(cursor.getShort(offset + 26) != 0);
        entity.setSpareStr1(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setSpareStr2(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setSpareStr3(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setSpareStr4(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setSpareInt1(cursor.getInt(offset + 31));
        entity.setSpareInt2(cursor.getInt(offset + 32));
        entity.setSpareInt3(cursor.getInt(offset + 33));
        entity.setSpareInt4(cursor.getInt(offset + 34));
    }
    
    /**
     * Called after an insert with the row id SQLite returned; because _id is INTEGER PRIMARY KEY
     * it is that row id, so storing rowId gives the entity its real key. Example: the first insert
     * into a new table returns 1 and the entity's id becomes 1.
     */
    @Override
    public final Long updateKeyAfterInsert(RecordBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Tolerates a null entity by returning a null key instead of dereferencing it.
     */
    @Override
    public Long getKey(RecordBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RecordBean entity) {
        // True once the entity has an id, whether set by the caller or filled in by
        // updateKeyAfterInsert; an entity whose id is still null gives false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
