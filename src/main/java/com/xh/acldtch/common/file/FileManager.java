/*
 * Static entry points for file transfers and their database records. The upload and download
 * methods only forward to the matching Single, MultiQueue or MultiBatch classes. The other methods
 * read and rewrite DownloadFileBean and UploadFileBean rows through DBUtil, where state 0 marks a
 * transfer as not started, 1 as in progress and, for a download, 2 as finished. init puts
 * in-progress rows back to 0, and getPathByUrl and deleteFile keep a download record in line with
 * whether its file is still on disk.
 */
package com.xh.acldtch.common.file;

import android.text.TextUtils;

import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.bean.CheckDownloadFileBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.FileUtil;
import com.xh.acldtch.common.file.download.DownloadFileBean;
import com.xh.acldtch.common.file.download.DownloadMultiBatch;
import com.xh.acldtch.common.file.download.DownloadMultiQueue;
import com.xh.acldtch.common.file.download.DownloadSingle;
import com.xh.acldtch.common.file.upload.UploadFileBean;
import com.xh.acldtch.common.file.upload.UploadMultiBatch;
import com.xh.acldtch.common.file.upload.UploadMultiQueue;
import com.xh.acldtch.common.file.upload.UploadSingle;
import com.xh.acldtch.greendao.DownloadFileBeanDao;
import com.xh.acldtch.greendao.UploadFileBeanDao;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

public class FileManager {

    /**
     * The deprecated download wrappers still work and pass their arguments through unchanged.
     */
    @Deprecated
    public static DownloadSingle downloadSingle(String url) {
        return DownloadSingle.download(url);
    }

    @Deprecated
    public static DownloadMultiQueue downloadMultiQueue(String... urls) {
        return DownloadMultiQueue.download(urls);
    }

    @Deprecated
    public static DownloadMultiQueue downloadMultiQueue(List<String> urls) {
        return DownloadMultiQueue.download(urls);
    }

    @Deprecated
    public static DownloadMultiBatch downloadMultiBatch(String... urls) {
        return DownloadMultiBatch.download(urls);
    }

    @Deprecated
    public static DownloadMultiBatch downloadMultiBatch(Collection<String> urls) {
        return DownloadMultiBatch.download(urls);
    }

    public static UploadSingle uploadSingle(String path) {
        return UploadSingle.upload(path);
    }

    public static UploadMultiQueue uploadMultiQueue(String... paths) {
        return UploadMultiQueue.upload(paths);
    }

    public static UploadMultiQueue uploadMultiQueue(List<String> paths) {
        return UploadMultiQueue.upload(paths);
    }

    public static UploadMultiBatch uploadMultiBatch(String... paths) {
        return UploadMultiBatch.upload(paths);
    }

    public static UploadMultiBatch uploadMultiBatch(List<String> paths) {
        return UploadMultiBatch.upload(paths);
    }

    /**
     * 判断多任务中是否全部成功
     *
     * @param map    成功的map
     * @param failed 失败的list
     * @return 全部成功返回true
     */
    public static boolean isAllSuccess(Map<String, String> map, List<String> failed) {
        // A null map, an empty map or any failed entry gives false, while a null failed list
        // counts as no failures: a map of one entry with failed null returns true.
        if (null == map || map.size() <= 0 || (null != failed && failed.size() > 0)) {
            return false;
        }
        return true;
    }

    /**
     * 初始化，把处于进行中(1)的下载、上传记录重置为未开始(0)
     */
    public static void init() {
        // Only rows in state 1 are touched; each gets state 0 and a fresh modify time, then the
        // whole list is written back in one insertOrUpdate call.
        QueryBuilder<DownloadFileBean> downBuilder = DBUtil.getDownloadFileBeanService().queryBuilder();
        List<DownloadFileBean> downloadingList = downBuilder.where(DownloadFileBeanDao.Properties.State.eq(1)).list();
        if (null != downloadingList && downloadingList.size() > 0) {
            for (DownloadFileBean bean : downloadingList) {
                bean.setState(0);
                bean.setModifyTime(System.currentTimeMillis());
            }
            DBUtil.getDownloadFileBeanService().insertOrUpdate(downloadingList);
        }

        // Uploads get the same reset, so a transfer left marked as running is treated as not
        // started.
        List<UploadFileBean> uploadingList = DBUtil.getUploadFileBeanService().queryBuilder().where(UploadFileBeanDao.Properties.State.eq(1)).list();
        if (null != uploadingList && uploadingList.size() > 0) {
            for (UploadFileBean bean : uploadingList) {
                bean.setState(0);
                bean.setModifyTime(System.currentTimeMillis());
            }
            DBUtil.getUploadFileBeanService().insertOrUpdate(uploadingList);
        }
    }

    /**
     * 设置文件状态为未更新
     */
    public static void setFileStatusToUpdate(String path) {
        // Nothing changes unless the path is non-empty and a file exists there; the record is then
        // looked up by that path.
        if (TextUtils.isEmpty(path) || !FileUtil.isFileExist(path)) {
            return;
        }

        UploadFileBean fileBean = DBUtil.getUploadFileBeanService().query(path);
        if (null != fileBean) {
            fileBean.setState(0);
            fileBean.setModifyTime(System.currentTimeMillis());
            DBUtil.getUploadFileBeanService().insertOrUpdate(fileBean);
        }
    }

    /**
     * 设置文件状态为未更新
     */
    public static void setFileStatusToUpdate(List<String> paths) {
        if (null == paths || paths.size() <= 0) {
            return;
        }

        // Unlike the single-path overload this does not check the disk; one IN query fetches every
        // record whose path is listed, and listed paths with no record are ignored.
        List<UploadFileBean> list = DBUtil.getUploadFileBeanService().queryBuilder().where(UploadFileBeanDao.Properties.Path.in(paths)).list();
        if (null != list && list.size() > 0) {
            for (UploadFileBean fileBean : list) {
                fileBean.setState(0);
                fileBean.setModifyTime(System.currentTimeMillis());
            }
            DBUtil.getUploadFileBeanService().insertOrUpdate(list);
        }
    }

    /**
     * 获取已下载完成的文件路径
     *
     * @param url 下载地址
     * @return 已下载完成的文件路径
     */
    public static String getPathByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        DownloadFileBean fileBean = DBUtil.getDownloadFileBeanService().query(url);
        // Only state 2 counts; if that record's file is gone from disk the record is deleted, so
        // later calls also find nothing, and null is returned.
        if (null != fileBean && fileBean.getState() == 2) {
            if (FileUtil.isFileExist(fileBean.getPath())) {
                return fileBean.getPath();
            } else {
                DBUtil.getDownloadFileBeanService().delete(fileBean);
                return null;
            }
        } else {
            return null;
        }
    }

    public static void deleteFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        DownloadFileBean fileBean = DBUtil.getDownloadFileBeanService().query(url);
        if (null != fileBean) {
            String path = fileBean.getPath();
            // The file on disk is removed first, then the check record for the same path,
            // addressed by a bean that holds only that path.
            FileUtil.deleteFile(path);
            if (!TextUtils.isEmpty(path)) {
                CheckDownloadFileBean checkDownloadBean = new CheckDownloadFileBean();
                checkDownloadBean.setFilePath(path);
                DBUtil.getCheckDownloadFileService().delete(checkDownloadBean);
            }

            // The download record is kept but reset to state 0 with an empty path, so getPathByUrl
            // returns null for this url until it is downloaded again.
            fileBean.setState(0);
            fileBean.setModifyTime(System.currentTimeMillis());
            fileBean.setPath("");
            DBUtil.getDownloadFileBeanService().insertOrUpdate(fileBean);
        }
    }

    public static void setPath(List<String> paths, String path) {
        // Adds path to paths only when a file exists there; paths must not be null.
        if (FileUtil.isFileExist(path)) {
            paths.add(path);
        }
    }

    public static void setPath(List<String> paths, List<String> pathList) {
        // Each entry is checked on disk on its own, so missing files are skipped and the rest are
        // appended in their original order.
        if (Utils.isListEmpty(pathList)) {
            return;
        }
        for (String path : pathList) {
            if (FileUtil.isFileExist(path)) {
                paths.add(path);
            }
        }
    }

}
