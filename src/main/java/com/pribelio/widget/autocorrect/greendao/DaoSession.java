/*
 * Builds the three entity DAOs over a shared database and registers each under its entity class,
 * so generic session calls such as insert or load can route by entity type. initIdentityScope
 * gives each cloned config its own cache of the requested type. As a result, clear empties only
 * this session's caches, and later loads read from the database.
 */
package com.pribelio.widget.autocorrect.greendao;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.pribelio.widget.autocorrect.bean.PaperQuestionBean;
import com.pribelio.widget.autocorrect.bean.QuestionAnswerBean;
import com.pribelio.widget.autocorrect.bean.QuestionBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * One DAO per entity. Each config comes from DaoMaster's map through clone() and gets this
 * session's identity scope type.
 */
public class DaoSession extends AbstractDaoSession {
    private final DaoConfig paperQuestionBeanDaoConfig;
    private final DaoConfig questionAnswerBeanDaoConfig;
    private final DaoConfig questionBeanDaoConfig;
    private final PaperQuestionBeanDao paperQuestionBeanDao;
    private final QuestionAnswerBeanDao questionAnswerBeanDao;
    private final QuestionBeanDao questionBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        AppMethodBeat.i(33524);
        // get returns null for a DAO not registered in DaoMaster, which fails here. Cloning keeps
        // this session's identity scope out of the master's shared config.
        this.paperQuestionBeanDaoConfig = daoConfigMap.get(PaperQuestionBeanDao.class).clone();
        this.paperQuestionBeanDaoConfig.initIdentityScope(type);
        this.questionAnswerBeanDaoConfig = daoConfigMap.get(QuestionAnswerBeanDao.class).clone();
        this.questionAnswerBeanDaoConfig.initIdentityScope(type);
        this.questionBeanDaoConfig = daoConfigMap.get(QuestionBeanDao.class).clone();
        this.questionBeanDaoConfig.initIdentityScope(type);
        // Each DAO receives this session, which it holds as its owning session.
        this.paperQuestionBeanDao = new PaperQuestionBeanDao(this.paperQuestionBeanDaoConfig, this);
        this.questionAnswerBeanDao = new QuestionAnswerBeanDao(this.questionAnswerBeanDaoConfig, this);
        this.questionBeanDao = new QuestionBeanDao(this.questionBeanDaoConfig, this);
        // Without these registrations, session methods given a bean would find no DAO for its
        // class.
        this.registerDao(PaperQuestionBean.class, this.paperQuestionBeanDao);
        this.registerDao(QuestionAnswerBean.class, this.questionAnswerBeanDao);
        this.registerDao(QuestionBean.class, this.questionBeanDao);
        AppMethodBeat.o(33524);
    }

    /**
     * Only cached entities are dropped; rows in the database are untouched.
     */
    public void clear() {
        AppMethodBeat.i(33525);
        this.paperQuestionBeanDaoConfig.clearIdentityScope();
        this.questionAnswerBeanDaoConfig.clearIdentityScope();
        this.questionBeanDaoConfig.clearIdentityScope();
        AppMethodBeat.o(33525);
    }

    public PaperQuestionBeanDao getPaperQuestionBeanDao() {
        return this.paperQuestionBeanDao;
    }

    public QuestionAnswerBeanDao getQuestionAnswerBeanDao() {
        return this.questionAnswerBeanDao;
    }

    public QuestionBeanDao getQuestionBeanDao() {
        return this.questionBeanDao;
    }
}
