/*
 * Per-session holder of the two FTP DAOs, built from DaoMaster's config map so each session gets
 * its own identity scope over the shared database.
 */
package com.pribelio.widget.ftp.greendao;

import com.pribelio.widget.ftp.data.bean.DownloadFileBean;
import com.pribelio.widget.ftp.data.bean.UploadFileBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    private final DaoConfig downloadFileBeanDaoConfig;
    private final DaoConfig uploadFileBeanDaoConfig;
    private final DownloadFileBeanDao downloadFileBeanDao;
    private final UploadFileBeanDao uploadFileBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloned so this session's identity cache stays apart from the master's config and from
        // other sessions.
        downloadFileBeanDaoConfig = daoConfigMap.get(DownloadFileBeanDao.class).clone();
        downloadFileBeanDaoConfig.initIdentityScope(type);
        uploadFileBeanDaoConfig = daoConfigMap.get(UploadFileBeanDao.class).clone();
        uploadFileBeanDaoConfig.initIdentityScope(type);
        downloadFileBeanDao = new DownloadFileBeanDao(downloadFileBeanDaoConfig, this);
        uploadFileBeanDao = new UploadFileBeanDao(uploadFileBeanDaoConfig, this);
        // Registering by entity class lets the base session's generic insert, update and delete
        // calls find the matching DAO.
        registerDao(DownloadFileBean.class, downloadFileBeanDao);
        registerDao(UploadFileBean.class, uploadFileBeanDao);
    }

    /**
     * Returns the DAO built in the constructor; each call gives the same instance.
     */
    public DownloadFileBeanDao getDownloadFileBeanDao() {
        return downloadFileBeanDao;
    }

    public UploadFileBeanDao getUploadFileBeanDao() {
        return uploadFileBeanDao;
    }
}
