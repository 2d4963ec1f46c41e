/*
 * Opens the question-work database and hands its session to BaseWorkDao.
 */
package com.pribelio.widget.question.db.core;

import android.content.Context;

import com.pribelio.component.base.db.IDbService;
import com.pribelio.widget.question.greendao.DaoMaster;

/**
 * 题目控件的作业数据库（手写、空、题目数据）
 */
public class WorkDbServiceImpl implements IDbService {

    static final String DB_NAME = "QuestionWork.db";

    private WorkDbServiceImpl() {
    }

    public static WorkDbServiceImpl newInstance() {
        return new WorkDbServiceImpl();
    }

    /**
     * Opens the database once per process; later calls keep the open session.
     */
    @Override
    public void init(Context context) {
        // Locking on the class makes the isInit check and the session assignment happen together,
        // so concurrent calls open the database once.
        synchronized (WorkDbServiceImpl.class) {
            if (BaseWorkDao.isInit()) {
                return;
            }
            // The helper gets the application context because the session it feeds lives in a
            // static field for the whole process.
            DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context.getApplicationContext(), DB_NAME) {
            };
            BaseWorkDao.setDaoSession(new DaoMaster(helper.getWritableDb()).newSession());
        }
    }
}
