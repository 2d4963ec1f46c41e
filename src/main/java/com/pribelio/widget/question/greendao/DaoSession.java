/*
 * Holds one instance of each of the seven DAOs for a single session over the database. The
 * constructor gives every DAO its own copy of the config from DaoMaster, with an identity scope of
 * the requested type. It then registers each DAO under its entity class, so the base session's
 * entity-level calls find the right DAO. clear and the getters work on these fixed instances.
 */
package com.pribelio.widget.question.greendao;

import com.pribelio.widget.question.bean.AiChineseJsonBean;
import com.pribelio.widget.question.bean.AiJsonBean;
import com.pribelio.widget.question.bean.ConvertHistory;
import com.pribelio.widget.question.bean.EmptyDataBean;
import com.pribelio.widget.question.bean.HandwritingBean;
import com.pribelio.widget.question.bean.ReviseState;
import com.pribelio.widget.question.bean.TopicDataBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    private final AiJsonBeanDao aiJsonBeanDao;
    private final AiChineseJsonBeanDao aiChineseJsonBeanDao;
    private final ConvertHistoryDao convertHistoryDao;
    private final EmptyDataBeanDao emptyDataBeanDao;
    private final HandwritingBeanDao handwritingBeanDao;
    private final ReviseStateDao reviseStateDao;
    private final TopicDataBeanDao topicDataBeanDao;

    /**
     * daoConfigMap must hold an entry for each of the seven DAO classes; DaoMaster's constructor
     * registers exactly these.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        aiJsonBeanDao = new AiJsonBeanDao(config(daoConfigMap, AiJsonBeanDao.class, type), this);
        aiChineseJsonBeanDao = new AiChineseJsonBeanDao(config(daoConfigMap, AiChineseJsonBeanDao.class, type), this);
        convertHistoryDao = new ConvertHistoryDao(config(daoConfigMap, ConvertHistoryDao.class, type), this);
        emptyDataBeanDao = new EmptyDataBeanDao(config(daoConfigMap, EmptyDataBeanDao.class, type), this);
        handwritingBeanDao = new HandwritingBeanDao(config(daoConfigMap, HandwritingBeanDao.class, type), this);
        reviseStateDao = new ReviseStateDao(config(daoConfigMap, ReviseStateDao.class, type), this);
        topicDataBeanDao = new TopicDataBeanDao(config(daoConfigMap, TopicDataBeanDao.class, type), this);
        // Registration pairs each entity class with its DAO. A session-level insert, load or
        // delete of, say, a ConvertHistory object is then routed to convertHistoryDao.
        registerDao(AiJsonBean.class, aiJsonBeanDao);
        registerDao(AiChineseJsonBean.class, aiChineseJsonBeanDao);
        registerDao(ConvertHistory.class, convertHistoryDao);
        registerDao(EmptyDataBean.class, emptyDataBeanDao);
        registerDao(HandwritingBean.class, handwritingBeanDao);
        registerDao(ReviseState.class, reviseStateDao);
        registerDao(TopicDataBean.class, topicDataBeanDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map, Class<? extends AbstractDao<?, ?>> dao, IdentityScopeType type) {
        // The map's configs are shared by every session the master creates. Cloning before
        // initIdentityScope keeps each session's entity cache separate; without the clone,
        // sessions would reuse and replace one cache.
        DaoConfig config = map.get(dao).clone();
        config.initIdentityScope(type);
        return config;
    }

    /**
     * Empties the identity-scope caches, so rows deleted by query are not served from memory.
     */
    public void clear() {
        // Each detachAll empties only that DAO's in-memory cache; rows in the database are
        // untouched.
        aiJsonBeanDao.detachAll();
        aiChineseJsonBeanDao.detachAll();
        convertHistoryDao.detachAll();
        emptyDataBeanDao.detachAll();
        handwritingBeanDao.detachAll();
        reviseStateDao.detachAll();
        topicDataBeanDao.detachAll();
    }

    public AiJsonBeanDao getAiJsonBeanDao() {
        return aiJsonBeanDao;
    }

    public AiChineseJsonBeanDao getAiChineseJsonBeanDao() {
        return aiChineseJsonBeanDao;
    }

    /**
     * Each getter returns the same instance for the whole life of the session, so the cache held
     * by a DAO persists across calls.
     */
    public ConvertHistoryDao getConvertHistoryDao() {
        return convertHistoryDao;
    }

    public EmptyDataBeanDao getEmptyDataBeanDao() {
        return emptyDataBeanDao;
    }

    public HandwritingBeanDao getHandwritingBeanDao() {
        return handwritingBeanDao;
    }

    public ReviseStateDao getReviseStateDao() {
        return reviseStateDao;
    }

    public TopicDataBeanDao getTopicDataBeanDao() {
        return topicDataBeanDao;
    }
}
