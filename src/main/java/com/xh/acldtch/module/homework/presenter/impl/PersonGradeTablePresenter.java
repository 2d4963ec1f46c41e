/*
 * Presenter that shows one student's homework records and fetches their files. studentAllWork
 * first shows the rows already in the local database for the student. Unless the app is offline,
 * it then sends a request carrying the update time of the first cached row. On success it re-reads
 * a filtered set of rows, starts a batch download of their content files and shows that set.
 * downloadWork handles one record: it downloads the file if there is no local path, otherwise it
 * opens the record. The view may be detached at any moment, so every view call checks mView first.
 */
package com.xh.acldtch.module.homework.presenter.impl;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.GradeTable;
import com.xh.acldtch.bean.PersonGradeTable;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.file.FileManager;
import com.xh.acldtch.common.file.download.AbstractDownloadResultCallback;
import com.xh.acldtch.common.file.download.DownloadEntity;
import com.xh.acldtch.common.file.download.DownloadFileManager;
import com.xh.acldtch.greendao.PersonGradeTableDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.homework.model.IPersonGradeTableModel;
import com.xh.acldtch.module.homework.model.impl.PersonGradeTableModel;
import com.xh.acldtch.module.homework.presenter.IpersonGradeTablePresenter;
import com.xh.acldtch.module.homework.ui.IpersonGradeTableView;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PersonGradeTablePresenter extends XhBasePresenter<IpersonGradeTableView> implements IpersonGradeTablePresenter {
    private IPersonGradeTableModel model;

    public PersonGradeTablePresenter() {
        model = new PersonGradeTableModel();
    }

    @Override
    public String getClassName(GradeTable gradeTable) {
        return DBUtil.getgetGradeTableGroupService().query(gradeTable.getClassId()).getClazzName();
    }

    @Override
    public void studentAllWork(final GradeTable gradeTable) {
        // Filters only by student, so the first display can include rows that the filtered query
        // in onSuccess leaves out.
        List<PersonGradeTable> list = DBUtil.getPersonGradeTableService().queryBuilder().where(PersonGradeTableDao.Properties.StudentId.eq(gradeTable.getUserId())).list();
        // Stays 0 when nothing is cached, so the request then carries a zero time.
        long currentTime = 0;
        if (list.size() > 0) {
            // No ordering is set on the query, so this is the update time of whichever row the
            // query returns first.
            currentTime = list.get(0).getUpdateTime();
            if (mView != null) {
                mView.setStudentWorkInfo(list);
            }
        }

        // Offline, the cached rows are all the user sees and no request is made.
        if (XhTchApplication.isOffline()) {
            return;
        }

        model.studentAllWorkReq(currentTime, gradeTable, new RequestCallback<List<PersonGradeTable>>() {
            @Override
            protected void onFail(String[] err) {
                super.onFail(err);
                if (mView != null) {
                    mView.requestFailed(err);

                }
            }

            @Override
            public void onSuccess(List<PersonGradeTable> result) {

                // The result list passed to the callback is not used. The rows shown are read
                // again from the database, limited to the student, the class period and the
                // logged-in teacher, and excluding rows whose OpenState or State equals 2.
                List<PersonGradeTable> list = DBUtil.getPersonGradeTableService().queryBuilder()
                        .where(PersonGradeTableDao.Properties.StudentId.eq(gradeTable.getUserId()))
                        .where(PersonGradeTableDao.Properties.OpenState.notEq(2))
                        .where(PersonGradeTableDao.Properties.State.notEq(2))
                        .where(PersonGradeTableDao.Properties.Grade.eq(gradeTable.getPeriod()))
                        .where(PersonGradeTableDao.Properties.TeacherId.eq(XhTchApplication.getXhApplication().getUserIdLong()))
                        .list();
                // Starts the batch download before the list is shown; an empty list returns early
                // and shows no progress.
                downLoadAllWork(list);
                if (mView != null) {
                    mView.setStudentWorkInfo(list);
                }

            }
        });
    }


    /**
     * 作业文件未下载时下载，已下载时打开
     *
     * @param gradeTable
     */
    @Override
    public void downloadWork(final PersonGradeTable gradeTable) {
        if (gradeTable == null) {
            return;
        }
        // A null path means the file is not stored locally yet. Once the download succeeds only a
        // toast is shown, and a later call with the same record finds the path and opens it.
        String filePath = FileManager.getPathByUrl(gradeTable.getContentUrl());
        if (filePath == null) {
            if (mView != null) {
                mView.showProgress("下载中");
            }

            DownloadFileManager.getInstance().download(gradeTable.getContentUrl(), new AbstractDownloadResultCallback() {
                @Override
                public void onSuccess(Map<String, String> paths) {
                    if (mView != null) {
                        mView.hideProgress();
                        mView.showToast("下载成功!");
                    }
                }

                @Override
                public void onFailed(String error) {
                    if (mView != null) {
                        mView.hideProgress();
                        mView.showToast(error);
                    }
                }
            });
        } else {
            if (mView != null) {
                mView.jumpSolveProblem(gradeTable);
            }
        }
    }

    /**
     * 下载所有的作业
     *
     * @param list 所有作业
     */
    private void downLoadAllWork(List<PersonGradeTable> list) {
        // Returning here also avoids showing a progress dialog that nothing would hide.
        if (list == null || list.size() <= 0) {
            return;
        }
        //触发下载子作业
        Set<String> haveLoadFileUrls = new HashSet<>();
        // Collecting URLs in a set drops duplicates, so three records sharing one URL give a
        // single download entry.
        for (PersonGradeTable table : list) {
            haveLoadFileUrls.add(table.getContentUrl());
        }
        if (mView != null) {
            mView.showProgress("下载中");
        }
        DownloadEntity downloadEntity = new DownloadEntity(102, haveLoadFileUrls);
        DownloadFileManager.getInstance().download(downloadEntity, new AbstractDownloadResultCallback() {
            // Success and failure both only hide the progress, so a failed batch gives the user no
            // message.
            @Override
            public void onSuccess(Map<String, String> paths) {
                if (mView != null) {
                    mView.hideProgress();
                }
            }

            @Override
            public void onFailed(String error) {
                if (mView != null) {
                    mView.hideProgress();
                }
            }
        });

    }
}
