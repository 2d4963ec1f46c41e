/*
 * Static helpers that read and write DownloadFileBean rows through the greenDAO session handled by
 * BaseFtpDao, with this subclass choosing the DownloadFileBeanDao. Each helper creates a fresh
 * instance and returns early on null or empty input. Rows are looked up by url, either singly or
 * as a batch that is turned into a map keyed by url.
 */
package com.pribelio.widget.ftp.data.db;

import android.text.TextUtils;

import com.pribelio.widget.ftp.data.bean.DownloadFileBean;
import com.pribelio.widget.ftp.data.db.core.BaseFtpDao;
import com.pribelio.widget.ftp.greendao.DaoSession;
import com.pribelio.widget.ftp.greendao.DownloadFileBeanDao;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.query.QueryBuilder;

public class DownloadFileDaoImpl extends BaseFtpDao {

    @Override
    protected AbstractDao getDao(AbstractDaoSession session) {
        return getDao((DaoSession) session);
    }

    /**
     * The DAO's key type is String, which matches the url that readData passes to query.
     */
    protected AbstractDao<DownloadFileBean, String> getDao(DaoSession session) {
        return session.getDownloadFileBeanDao();
    }

    /**
     * 保存单个数据
     *
     * @param data
     */
    public static void saveData(DownloadFileBean data) {
        if (data == null) {
            return;
        }
        new DownloadFileDaoImpl().save(data);
    }

    /**
     * 保存多个数据
     *
     * @param data
     */
    public static void saveData(List<DownloadFileBean> data) {
        // An empty list returns at once, so no DAO instance is created for it.
        if (data == null || data.size() <= 0) {
            return;
        }
        new DownloadFileDaoImpl().save(data);
    }

    /**
     * 获取单个数据
     */
    public static DownloadFileBean readData(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return (DownloadFileBean) new DownloadFileDaoImpl().query(url);
    }

    /**
     * 获取多个数据
     */
    private static List<DownloadFileBean> readData(Collection<String> urls) {
        if (urls == null || urls.size() <= 0) {
            return null;
        }
        // A null builder from the base class is treated as no result.
        QueryBuilder<DownloadFileBean> builder = new DownloadFileDaoImpl().builder();
        if (builder == null) {
            return null;
        }
        // A single IN query over all given urls; urls with no stored row are simply missing from
        // the list.
        return builder.where(DownloadFileBeanDao.Properties.Url.in(urls)).list();
    }

    /**
     * 获取多个数据
     */
    public static Map<String, DownloadFileBean> readDataMap(Collection<String> urls) {
        // Returns null rather than an empty map when nothing matches; if two rows share a url, the
        // later one overwrites the earlier in the map.
        List<DownloadFileBean> list = readData(urls);
        if (list == null || list.size() <= 0) {
            return null;
        }
        Map<String, DownloadFileBean> map = new HashMap<>(list.size());
        for (DownloadFileBean data : list) {
            map.put(data.getUrl(), data);
        }
        return map;
    }


}
