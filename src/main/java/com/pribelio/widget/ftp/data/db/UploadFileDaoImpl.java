/*
 * Static helpers for UploadFileBean rows in the greenDAO store handled by BaseFtpDao, with this
 * subclass choosing the UploadFileBeanDao. Rows are read by path through query, by url through a
 * query on the Url column, or in batches by path, and old rows are purged by their modify time.
 * Null or empty input returns early, and each call builds its own UploadFileDaoImpl instances.
 */
package com.pribelio.widget.ftp.data.db;

import android.text.TextUtils;

import com.xh.photoplus.util.Utils;
import com.pribelio.widget.ftp.data.bean.UploadFileBean;
import com.pribelio.widget.ftp.data.db.core.BaseFtpDao;
import com.pribelio.widget.ftp.greendao.DaoSession;
import com.pribelio.widget.ftp.greendao.UploadFileBeanDao;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;

public class UploadFileDaoImpl extends BaseFtpDao {

    @Override
    protected AbstractDao getDao(AbstractDaoSession session) {
        return getDao((DaoSession) session);
    }

    /**
     * The DAO's key type is String; readData(String) passes the path to query under this key type.
     */
    protected AbstractDao<UploadFileBean, String> getDao(DaoSession session) {
        return session.getUploadFileBeanDao();
    }

    /**
     * 保存单个数据
     *
     * @param data
     */
    public static void saveData(UploadFileBean data) {
        if (data == null) {
            return;
        }
        new UploadFileDaoImpl().save(data);
    }

    /**
     * 保存多个数据
     *
     * @param data
     */
    public static void saveData(List<UploadFileBean> data) {
        if (data == null || data.size() <= 0) {
            return;
        }
        new UploadFileDaoImpl().save(data);
    }

    /**
     * 获取单个数据
     */
    public static UploadFileBean readData(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return (UploadFileBean) new UploadFileDaoImpl().query(path);
    }

    /**
     * 获取通过url获取对应的数据
     */
    public static UploadFileBean readDataByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Filters on the Url column rather than the key; unique() yields null when no row has this
        // url.
        return (UploadFileBean) new UploadFileDaoImpl().builder().where(UploadFileBeanDao.Properties.Url.eq(url)).unique();
    }

    /**
     * 清除所有七天前的数据
     */
    public static void clearOneWeekAgo() {
        // 7*24*60*60*1000 = 604,800,000 ms, which fits in int; le is inclusive, so a row modified
        // exactly seven days ago is also deleted.
        Long sevenDayTimeWeekAgo = System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000;
        List<UploadFileBean> list = new UploadFileDaoImpl().builder().where(UploadFileBeanDao.Properties.ModifyTime.le(sevenDayTimeWeekAgo)).list();
        // Delete runs only when something matched, on a second instance separate from the one that
        // queried.
        if (!Utils.isListEmpty(list)) {
            new UploadFileDaoImpl().delete(list);
        }
    }

    /**
     * 清除所有14天前的数据
     */
    public static void clearTwoWeekAgo() {
        // 14 days = 1,209,600,000 ms, still below the int maximum of 2,147,483,647, so the product
        // does not overflow before the subtraction.
        Long twoWeeksAgo = System.currentTimeMillis() - 14 * 24 * 60 * 60 * 1000;
        List<UploadFileBean> list = new UploadFileDaoImpl().builder().where(UploadFileBeanDao.Properties.ModifyTime.le(twoWeeksAgo)).list();
        if (!Utils.isListEmpty(list)) {
            new UploadFileDaoImpl().delete(list);
        }
    }


    /**
     * 获取多个数据
     */
    private static List<UploadFileBean> readData(Collection<String> urls) {
        // Although the parameter is named urls, its values are matched against the Path column.
        if (urls == null || urls.size() <= 0) {
            return null;
        }
        return new UploadFileDaoImpl().builder().where(UploadFileBeanDao.Properties.Path.in(urls)).list();
    }

    /**
     * 获取多个数据
     */
    public static Map<String, UploadFileBean> readDataMap(Collection<String> urls) {
        // The map is keyed by getPath, matching the column used in the query; it is null when
        // nothing is found, and a repeated path keeps the later row.
        List<UploadFileBean> list = readData(urls);
        if (list == null || list.size() <= 0) {
            return null;
        }
        Map<String, UploadFileBean> map = new HashMap<>(list.size());
        for (UploadFileBean data : list) {
            map.put(data.getPath(), data);
        }
        return map;
    }

}
