/*
 * Reads, saves and deletes ConvertHistory rows keyed by a string work key through greenDAO. Every
 * static helper goes through the one lazily created singleton, and the base class gets the
 * concrete DAO from the session via getDao.
 */
package com.pribelio.widget.question.db;

import android.text.TextUtils;

import com.pribelio.component.base.BaseApplication;
import com.pribelio.component.base.OnApplicationListener;
import com.pribelio.component.base.utils.CommonUtils;
import com.pribelio.widget.question.bean.ConvertHistory;
import com.pribelio.widget.question.db.core.BaseWorkDao;
import com.pribelio.widget.question.greendao.ConvertHistoryDao;
import com.pribelio.widget.question.greendao.DaoSession;

import java.util.Collection;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;

public class ConvertHistoryDaoImpl extends BaseWorkDao {

    /**
     * The JVM initializes this holder, and so INSTANCE, once and thread-safely on first access.
     */
    private static final class InstanceHolder {
        final static ConvertHistoryDaoImpl INSTANCE = new ConvertHistoryDaoImpl();
    }

    public static ConvertHistoryDaoImpl getInstance() {
        return ConvertHistoryDaoImpl.InstanceHolder.INSTANCE;
    }

    @Override
    protected AbstractDao getDao(AbstractDaoSession session) {
        // A session that is not a DaoSession would fail this cast with ClassCastException.
        return getDao((DaoSession) session);
    }

    protected AbstractDao<ConvertHistory, String> getDao(DaoSession daoSession) {
        return daoSession.getConvertHistoryDao();
    }

    public static ConvertHistory readData(String workKey) {
        // A null or empty key returns null without touching the database.
        if (TextUtils.isEmpty(workKey)) return null;
        return (ConvertHistory) getInstance().query(workKey);
    }

    public static List<ConvertHistory> readData(Collection<String> workKeys) {
        // The lambda builds a WorkKey IN query for whatever key group queryList passes it.
        return CommonUtils.INSTANCE.queryList(workKeys, keys ->
                getInstance().builder()
                        .where(ConvertHistoryDao.Properties.WorkKey.in(keys))
                        .list());
    }

    public static void saveData(List<ConvertHistory> convertHistories) {
        // A null or empty list is ignored.
        if (convertHistories == null || convertHistories.size() <= 0) return;
        getInstance().save(convertHistories);
    }

    public static void delete(Collection<String> workKeys) {
        if (workKeys == null || workKeys.size() <= 0) return;
        try {
            // Cached entities stay attached to the session after this bulk delete.
            getInstance().builder().where(ConvertHistoryDao.Properties.WorkKey.in(workKeys)).buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e){
            e.printStackTrace();
            OnApplicationListener application = BaseApplication.getApplication();
            if(application != null){
                application.exitApp();
            }
        }
    }
}
