/*
 * Creates the record DAO once per session and registers it under RecordBean, so the session's
 * generic methods reach it by entity class. The Session identity scope means that within one
 * session, loading the same key gives back the same cached RecordBean object.
 */
package ia;

import com.evnovo.bilibili.dbbean.RecordBean;
import com.evnovo.bilibili.greendao.RecordBeanDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The greenDAO session over the app's database; it holds the one DAO, RecordBeanDao.
 */
public class DaoSession extends AbstractDaoSession {

    private final RecordBeanDao recordBeanDao;

    public DaoSession(Database db) {
        super(db);
        DaoConfig recordBeanDaoConfig = new DaoConfig(db, RecordBeanDao.class);
        recordBeanDaoConfig.initIdentityScope(IdentityScopeType.Session);
        recordBeanDao = new RecordBeanDao(recordBeanDaoConfig, this);
        registerDao(RecordBean.class, recordBeanDao);
    }

    public RecordBeanDao getRecordBeanDao() {
        return recordBeanDao;
    }
}
