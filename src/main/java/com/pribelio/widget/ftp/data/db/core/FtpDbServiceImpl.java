/*
 * Opens Ftp.db through greenDAO and hands the resulting session to BaseFtpDao.
 */
package com.pribelio.widget.ftp.data.db.core;

import android.content.Context;

import com.pribelio.component.base.db.IDbService;
import com.pribelio.widget.ftp.greendao.DaoMaster;

/**
 * FTP 上传、下载记录数据库（Ftp.db）
 */
public class FtpDbServiceImpl implements IDbService {

    static final String DB_NAME = "Ftp.db";

    private FtpDbServiceImpl() {
    }

    public static FtpDbServiceImpl newInstance() {
        return new FtpDbServiceImpl();
    }

    /**
     * Opens the database once per process; later calls keep the open session.
     */
    @Override
    public void init(Context context) {
        // The class lock makes the check and the set one step, so concurrent first calls open one
        // session.
        synchronized (FtpDbServiceImpl.class) {
            if (BaseFtpDao.isInit()) {
                return;
            }
            // The application context keeps the helper from holding an activity; the empty body is
            // needed because OpenHelper is abstract.
            DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context.getApplicationContext(), DB_NAME) {
            };
            BaseFtpDao.setDaoSession(new DaoMaster(helper.getWritableDb()).newSession());
        }
    }
}
