/*
 * Fixed settings for the auto-correct database: its file name and the DAO classes passed to
 * DbVersionHelper when the schema version changes.
 */
package com.pribelio.widget.autocorrect.db.core;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.pribelio.widget.autocorrect.greendao.PaperQuestionBeanDao;
import com.pribelio.widget.autocorrect.greendao.QuestionBeanDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

class DbConfig {

    static final String DB_NAME = "AutoCorrectWork.db";
    /**
     * 数据库版本变化时需要迁移的 dao
     */
    static final List<Class<? extends AbstractDao<?, ?>>> DAO_CLAZZ;

    static {
        AppMethodBeat.i(31093);
        DAO_CLAZZ = new ArrayList<>();
        DAO_CLAZZ.add(QuestionBeanDao.class);
        // The raw cast is needed because PaperQuestionBeanDao extends raw AbstractDao.
        // QuestionAnswerBeanDao is not in this list.
        DAO_CLAZZ.add((Class) PaperQuestionBeanDao.class);
        AppMethodBeat.o(31093);
    }
}
