/*
 * Keeps a local greenDAO table of a teacher's homework rows for one student in step with the
 * server, and controls which of those rows are checked for a trend chart, with a cap of 300.
 * getWorkList and getMore fetch work on a Task executor and store it. They then delete rows in
 * state 2, clear the checked flag on rows in state 1, and return those state-1 rows. The selection
 * methods either clear existing checks through setNormalRightWorkDataState or count them, then
 * mark a new set, so the checked flag in the database is the state shared between calls. The other
 * methods post to statistics endpoints and pass parsed results or failure messages to a
 * RequestCallback.
 */
package com.xh.acldtch.statistic.model.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.bean.StudentDataStatisticWorkBean;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.StudentDataWorkBeanDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.statistic.StudentDataWorkResponse;
import com.xh.acldtch.statistic.bean.MultipleStatisticBean;
import com.xh.acldtch.statistic.bean.StudentDataWorkBean;
import com.xh.acldtch.statistic.model.IStudentDataStaticModel;
import com.xh.acldtch.widget.selecttime.GetTimeUtil;
import com.pribelio.component.base.consts.ErrorCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StudentDataStaticModel implements IStudentDataStaticModel {
    private final static String MOTH_WEEK="本月作业";
    private final static String WEEK_WROK="本周的作业";
    private final static String RECENTLY_MOTH_WORK="最近30天作业";
    private final static String TWO_WEEK_WROK="最近两周的作业";
    private final static String THIS_TERM="本学期作业";
    private final static String APPOINT_TERM="指定时间段作业";
    /**
     * This is the only label compared against, in setStudentDataWorkChecked(String, long); any
     * other type string takes the branch that clears checks and selects by time.
     */
    private final static String CUSTOM_WORK_COUNT="自定义作业数量";
    /**
     * Set once at construction. The local selection queries use it to match rows whose StudentId
     * equals it or whose StudentIds text contains it. The network methods take their ids as
     * arguments instead.
     */
    private long studentId;
    public StudentDataStaticModel(long studentId){
        this.studentId=studentId;
    }
    @Override
    public void updateFocusOn(long userId, int focusOn, final RequestCallback<String> callback) {
//        /v2/t/userStatistical/{userId}/focusOn 设置关注接口
        long teacherId = XhTchApplication.getXhApplication().getUserIdLong();
        String url = String.format(Locale.getDefault(), "/v2/t/userStatistical/%s/focusOn", teacherId);
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.PUT).putParams("teacherId",teacherId).putParams("userId",userId)
                .putParams("focusOn",focusOn).sendRequest(new HTTPRequest.ICallback() {
            @Override
            public void onSuccess(String data) {
                if(callback!=null){
                    callback.callbackSuccess("操作成功");
                }
            }
            @Override
            public void onFailed(int errorCode, String errorMsg, String failedInfo) {
                if(callback!=null){
                    callback.callbackFail(errorCode,errorMsg,failedInfo,"操作失败");
                }
            }
        });
    }

    @Override
    public void getWorkList(long stuId, final RequestCallback<List<StudentDataWorkBean>> callback) {
        // The update-time reads and the request are both started inside the Runnable passed to
        // Task's executor, not on the caller's thread.
        Task.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                long teacherId=XhTchApplication.getXhApplication().getUserIdLong();
                long schoolId=XhTchApplication.getXhApplication().getSchoolIdOfApp();
                // examTime is the newest UpdateTime among this student's WorkMode 2 rows, and
                // workTime is the newest among the other rows. Each is 0 when no such row is
                // stored, for example before the first fetch for this student.
                long examTime=getUpdateTime(true,stuId);
                long workTime=getUpdateTime(false,stuId);
//                /v4/pub/s/works/teacher/{teacherId}/students/{studentIds} 获取老师和学生间的作业
                String url= String.format(Locale.CHINA,"/api/v4/pub/s/works/teacher/%s/students/%s",teacherId,stuId);
                HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.GET).putParams("schoolId",schoolId)
                        .putParams("workTime",workTime).putParams("examTime",examTime)
                        .sendRequest(new HTTPRequest.ICallback() {
                            @Override
                            public void onSuccess(String data) {
                                StudentDataWorkResponse response= new Gson()
                                        .fromJson(data,StudentDataWorkResponse.class);
                                // A null response or an empty works list skips storing. The
                                // cleanup and the local query below still run, so the callback
                                // still receives whatever state-1 rows are already stored.
                                if(response!=null&&!Utils.isListEmpty(response.getWorks())){
                                    for(StudentDataWorkBean workBean:response.getWorks()){
                                        // Each row is stamped with the student id and a year-month
                                        // tag from its createTime before storing. This matters
                                        // because the queries below filter on StudentId, and
                                        // setStudentWorkDataAllChoiceState groups rows by
                                        // TimeBelongTag.
                                        workBean.setStudentId(stuId);
                                        workBean.setTimeBelongTag(GetTimeUtil.getYMTime(workBean.getCreateTime()));
                                    }
                                    //把请求到的作业数据本地存储
                                    DBUtil.getStudentDataWorkBeanFunction().insertOrUpdate(response.getWorks());
                                }
                                // State-2 rows for this student are loaded and deleted after the
                                // insert, so rows that just arrived in state 2 are removed
                                // together with any already stored.
                                List<StudentDataWorkBean> list= DBUtil.getStudentDataWorkBeanFunction().queryBuilder()
                                        .where(StudentDataWorkBeanDao.Properties.StudentId.eq(stuId)
                                                ,StudentDataWorkBeanDao.Properties.State.eq(2))
                                        .orderDesc(StudentDataWorkBeanDao.Properties.CreateTime)
                                        .list();

                                if(!Utils.isListEmpty(list)){
                                    DBUtil.getStudentDataWorkBeanFunction().delete(list);
                                }

                                // Only state-1 rows for this student are returned, newest
                                // createTime first. Rows in any other state stay stored but are
                                // not passed on.
                                List<StudentDataWorkBean> getWorkList=DBUtil.getStudentDataWorkBeanFunction().queryBuilder()
                                        .where(StudentDataWorkBeanDao.Properties.StudentId.eq(stuId)
                                                ,StudentDataWorkBeanDao.Properties.State.eq(1))
                                        .orderDesc(StudentDataWorkBeanDao.Properties.CreateTime)
                                        .list();
                                if(!Utils.isListEmpty(getWorkList)){
                                    // Every returned row starts unchecked and is written back that
                                    // way. A new chart selection then has to be made through the
                                    // setStudentDataWorkChecked methods or
                                    // setStudentWorkDataAllChoiceState.
                                    for(StudentDataWorkBean workBean:getWorkList){
                                        //把选中状态数据刷成未选中状态
                                        workBean.setWorkChecked(false);
                                    }
                                    //把清除了选中状态的数据写回数据库
                                    DBUtil.getStudentDataWorkBeanFunction().insertOrUpdate(getWorkList);
                                }
                                // callback is used here without a null check, so callers must pass
                                // one.
                                callback.callbackSuccess(getWorkList);
                            }

                            @Override
                            public void onFailed(int errorCode, String errorMsg, String failedInfo) {
                                callback.callbackFail(errorCode,errorMsg,failedInfo,"更新失败");
                            }
                        });
            }
        });
    }

    /**
     * 获取本地数据库中最早的非考试作业创建时间
     * */
    @Override
    public long getMinCreateTime() {
        // Looks at every stored row regardless of student and skips WorkMode 2. Ascending order
        // puts the oldest first, so the limit of 20 does not change the result. Returns 0 when no
        // such row exists.
        List<StudentDataWorkBean> list= DBUtil.getStudentDataWorkBeanFunction().queryBuilder()
                .where(StudentDataWorkBeanDao.Properties.WorkMode.notEq(2))
                .orderAsc(StudentDataWorkBeanDao.Properties.CreateTime).limit(20).list();
        if(list!=null&&list.size()>0){
            return list.get(0).getCreateTime();
        }else{
            return 0;
        }
    }

    @Override
    public void getMore(long start, long end, final RequestCallback<List<StudentDataWorkBean>> callback) {
        Task.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                long teacherId=XhTchApplication.getXhApplication().getUserIdLong();
//                /v4/pub/t/works/teacher/{teacherId}/cold 老师冷启动拉取作业
                String url= String.format(Locale.CHINA,"/api/v4/pub/t/works/teacher/%s/cold",teacherId);
                // Unlike getWorkList, this request is not scoped to a student. end is sent as
                // localMinTime and start as startTime, and the reply is parsed as a bare JSON
                // array rather than a wrapper object.
                HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.GET)
                        .putParams("localMinTime",end)
                        .putParams("startTime",start)
                        .sendRequest(new HTTPRequest.ICallback() {
                            @Override
                            public void onSuccess(String data) {

                                List<StudentDataWorkBean> workBeanList=new Gson()
                                        .fromJson(data,new TypeToken<List<StudentDataWorkBean>>(){}.getType());
                                if(workBeanList!=null&&!Utils.isListEmpty(workBeanList)){
                                    for(StudentDataWorkBean workBean:workBeanList){
                                        // Rows from this endpoint get only the year-month tag;
                                        // their studentId is kept as parsed from the reply.
                                        workBean.setTimeBelongTag(GetTimeUtil.getYMTime(workBean.getCreateTime()));
                                    }
                                    //把请求到的作业数据本地存储
                                    DBUtil.getStudentDataWorkBeanFunction().insertOrUpdate(workBeanList);
                                }
                                // The cleanup and the returned list here cover the whole table.
                                // All state-2 rows are deleted, and checks are cleared on every
                                // state-1 row, whichever student it belongs to.
                                List<StudentDataWorkBean> list= DBUtil.getStudentDataWorkBeanFunction().queryBuilder()
                                        .where(StudentDataWorkBeanDao.Properties.State.eq(2))
                                        .orderDesc(StudentDataWorkBeanDao.Properties.CreateTime)
                                        .list();

                                if(!Utils.isListEmpty(list)){
                                    DBUtil.getStudentDataWorkBeanFunction().delete(list);
                                }

                                List<StudentDataWorkBean> getWorkList=DBUtil.getStudentDataWorkBeanFunction().queryBuilder()
                                        .where(StudentDataWorkBeanDao.Properties.State.eq(1))
                                        .orderDesc(StudentDataWorkBeanDao.Properties.CreateTime)
                                        .list();
                                if(!Utils.isListEmpty(getWorkList)){
                                    for(StudentDataWorkBean workBean:getWorkList){
                                        //把选中状态数据刷成未选中状态
                                        workBean.setWorkChecked(false);
                                    }
                                    //把清除了选中状态的数据写回数据库
                                    DBUtil.getStudentDataWorkBeanFunction().insertOrUpdate(getWorkList);
                                }
                                // As in getWorkList, callback must be non-null.
                                callback.callbackSuccess(getWorkList);
                            }
                            @Override
                            public void onFailed(int errorCode, String errorMsg, String failedInfo) {
                                callback.callbackFail(errorCode,errorMsg,failedInfo,"更新失败");
                            }
                        });
            }
        });
    }

    /**
     * 获取本地该学生最新的作业更新时间, b为true时只取WorkMode为2的数据, 否则取其余数据
     */
    public long getUpdateTime(boolean b ,long stuId){
        // Descending UpdateTime puts the newest row first, so the first row gives the latest
        // update time and the limit of 20 has no effect on it. For example, stored times 100, 250
        // and 180 give 250. An empty result gives 0.
        List<StudentDataWorkBean> list;
        if(b){
             list=DBUtil.getStudentDataWorkBeanFunction().queryBuilder()
                    .where(StudentDataWorkBeanDao.Properties.WorkMode.eq(2),
                            StudentDataWorkBeanDao.Properties.StudentId.eq(stuId))
                    .orderDesc(StudentDataWorkBeanDao.Properties.UpdateTime).limit(20).list();
        }else{
            list=DBUtil.getStudentDataWorkBeanFunction().queryBuilder()

                    .where(StudentDataWorkBeanDao.Properties.WorkMode.notEq(2),
                    StudentDataWorkBeanDao.Properties.StudentId.eq(stuId))
                    .orderDesc(StudentDataWorkBeanDao.Properties.UpdateTime).limit(20).list();
        }
        if(Utils.isListEmpty(list)){
            return 0;
        }
        return list.get(0).getUpdateTime();
    }


    /**
     * 把作业列表中选择的数据按照选择的状态获取数据库数据组成新的图表走势数据集合
     */
    @Override
    public boolean setStudentDataWorkChecked(long startTime, long endTime) {
        // Clears this student's existing checks first, so only rows inside the new window end up
        // checked.
        setNormalRightWorkDataState();
        List<StudentDataWorkBean> resultList;
        boolean isMax;
        //新的创建的数据长度
        long newLength = 300;
        //当前需要显示数据的长度
        long count = DBUtil.getStudentDataWorkBeanFunction().queryBuilder()
                .where(StudentDataWorkBeanDao.Properties.CreateTime.ge(startTime),
                        StudentDataWorkBeanDao.Properties.CreateTime.lt(endTime))
                .whereOr(
                        StudentDataWorkBeanDao.Properties.StudentId.eq(studentId),
                        StudentDataWorkBeanDao.Properties.StudentIds.like("%"+studentId+"%")
                ).count();
        // The window includes startTime and excludes endTime. greenDAO ANDs the whereOr group with
        // the time conditions. Fewer than 300 matches are all taken in unspecified order with
        // isMax false. 300 or more take the newest 300 with isMax true, so exactly 300 already
        // counts as max.
        if (count < newLength) {
            //数量小于300条以出来过的数据可以直接组成新的数据体了
            List<StudentDataWorkBean> tmp = DBUtil.getStudentDataWorkBeanFunction().queryBuilder()
                    .where(StudentDataWorkBeanDao.Properties.CreateTime.ge(startTime),
                            StudentDataWorkBeanDao.Properties.CreateTime.lt(endTime))
                    .whereOr(
                            StudentDataWorkBeanDao.Properties.StudentId.eq(studentId),
                            StudentDataWorkBeanDao.Properties.StudentIds.like("%"+studentId+"%")
                    )
                    .list();
            resultList = tmp;
            isMax = false;
        } else {
            //数量不少于300条时只取最新的300条
            List<StudentDataWorkBean> tmp = DBUtil.getStudentDataWorkBeanFunction().queryBuilder()
                    .where(StudentDataWorkBeanDao.Properties.CreateTime.ge(startTime),
                            StudentDataWorkBeanDao.Properties.CreateTime.lt(endTime))
                    .whereOr(
                            StudentDataWorkBeanDao.Properties.StudentId.eq(studentId),
                            StudentDataWorkBeanDao.Properties.StudentIds.like("%"+studentId+"%")
                    )
                    .orderDesc(StudentDataWorkBeanDao.Properties.CreateTime)
                    .limit((int) newLength).list();
            resultList = tmp;
            isMax = true;
        }
        // An empty window writes nothing and still returns the flag chosen above, which is false
        // in that case.
        if(resultList!=null&&resultList.size()>0){
            for (StudentDataWorkBean workBean : resultList) {
                // A row is checked only when its createTime is earlier than what
                // GetTimeUtil.getAfterDay returns for the current time. Later rows are written
                // back unchecked even though they were selected.
                if(workBean.getCreateTime()<GetTimeUtil.getAfterDay(System.currentTimeMillis())){
                    workBean.setWorkChecked(true);
                }else{
                    workBean.setWorkChecked(false);
                }
            }
            // One batch write persists every flag set in the loop.
            DBUtil.getStudentDataWorkBeanFunction().insertOrUpdate(resultList);
        }
        return isMax;
    }

    /**
     * 把作业列表中选中的数据组成新的图表走势数据集合
     * @param workIds 作业id集合
     * */
    @Override
    public boolean setStudentDataWorkChecked(List<String> workIds) {
        List<StudentDataWorkBean> resultList;
        // Clears existing checks before selecting the given ids.
        setNormalRightWorkDataState();
        boolean isMax;
        // Both branches fetch at most the 300 newest rows among the given ids and differ only in
        // the returned flag. The flag is true when 300 or more ids were passed, whether or not
        // that many rows are stored. For example, 350 ids with 120 stored matches returns true and
        // checks up to 120 rows.
        if (workIds.size() < 300) {
            //数量小于300条以出来过的数据可以直接组成新的数据体了
            List<StudentDataWorkBean> tmp = DBUtil.getStudentDataWorkBeanFunction().queryBuilder()
                    .where(StudentDataWorkBeanDao.Properties.WorkId.in(workIds))
                    .whereOr(
                            StudentDataWorkBeanDao.Properties.StudentId.eq(studentId),
                            StudentDataWorkBeanDao.Properties.StudentIds.like("%"+studentId+"%")
                    )
                    .orderDesc(StudentDataWorkBeanDao.Properties.CreateTime).limit(300).list();
            resultList = tmp;
            isMax = false;
        } else {
            //数量不少于300条时只取最新的300条
            List<StudentDataWorkBean> tmp = DBUtil.getStudentDataWorkBeanFunction().queryBuilder()
                    .where(StudentDataWorkBeanDao.Properties.WorkId.in(workIds))
                    .whereOr(
                            StudentDataWorkBeanDao.Properties.StudentId.eq(studentId),
                            StudentDataWorkBeanDao.Properties.StudentIds.like("%"+studentId+"%")
                    )
                    .orderDesc(StudentDataWorkBeanDao.Properties.CreateTime)
                    .limit(300).list();
            resultList = tmp;
            isMax = true;
        }
        // Same createTime rule and batch write as the time-window overload.
        if(!Utils.isListEmpty(resultList)){
            for (StudentDataWorkBean workBean : resultList) {
                if(workBean.getCreateTime()<GetTimeUtil.getAfterDay(System.currentTimeMillis())){
                    workBean.setWorkChecked(true);
                }else{
                    workBean.setWorkChecked(false);
                }
            }
            DBUtil.getStudentDataWorkBeanFunction().insertOrUpdate(resultList);
        }
        return isMax;
    }

    /**
     * 把作业列表中选中的数据组成新的图表走势数据集合
     * @param type ： 时间状态类型
     * @return ：是否超过300条数据
     * */
    @Override
    public boolean setStudentDataWorkChecked(String type,long startTime) {
        List<StudentDataWorkBean> list;
        boolean  isMax=false;

        // The custom-count branch keeps existing checks and re-reads only already-checked rows
        // from startTime on. This reapplies the date rule and the cap to the earlier selection.
        // Every other type clears all checks and takes this student's rows from startTime on,
        // matched on StudentId only.
        if(CUSTOM_WORK_COUNT.equals(type)){
//自定义个数查询的时候直接查询所有已经被选中的作业
            list = DBUtil.getStudentDataWorkBeanFunction().queryBuilder()
                    .where(StudentDataWorkBeanDao.Properties.CreateTime.ge(startTime),
                            StudentDataWorkBeanDao.Properties.WorkChecked.eq(true))
                    .whereOr(
                            StudentDataWorkBeanDao.Properties.StudentId.eq(studentId),
                            StudentDataWorkBeanDao.Properties.StudentIds.like("%"+studentId+"%")
                    )
                    .orderDesc(StudentDataWorkBeanDao.Properties.CreateTime)
                    .list();

        }else{
            //非自定义个数查询之前先把选中的数据状态全部都清除  然后根据时间来作为查询条件
            setNormalRightWorkDataState();
            list = DBUtil.getStudentDataWorkBeanFunction().queryBuilder()
                    .where(StudentDataWorkBeanDao.Properties.CreateTime.ge(startTime),
                            StudentDataWorkBeanDao.Properties.StudentId.eq(studentId))
                    .orderDesc(StudentDataWorkBeanDao.Properties.CreateTime)
                    .list();
        }

        if(list!=null&&list.size()>0){
            //判断返回的数量是否大于300
            if(list.size()>300){
                isMax=true;
                //如果大于300就截取最新的前300条数据
                list=list.subList(0,300);
            }else{
                isMax=false;
            }
            for (StudentDataWorkBean workBean : list) {
                if(workBean.getCreateTime()<GetTimeUtil.getAfterDay(System.currentTimeMillis())){
                    workBean.setWorkChecked(true);
                }else{
                    workBean.setWorkChecked(false);
                }
            }
            DBUtil.getStudentDataWorkBeanFunction().insertOrUpdate(list);
        }
        // Returns false when nothing matched, since isMax starts false.
        return isMax;
    }

    /**
     * 把当前学生已选中的作业恢复到未选中状态
     */
    @Override
    public void setNormalRightWorkDataState(){
        // Finds every checked row tied to this student through StudentId or StudentIds and writes
        // them back unchecked. Nothing is written when none are checked. The other selection
        // methods call this to start from an empty selection.
        List<StudentDataWorkBean> resultList = DBUtil.getStudentDataWorkBeanFunction().queryBuilder()
                .where(StudentDataWorkBeanDao.Properties.WorkChecked.eq(true))
                .whereOr(
                        StudentDataWorkBeanDao.Properties.StudentId.eq(studentId),
                        StudentDataWorkBeanDao.Properties.StudentIds.like("%"+studentId+"%")
                )
                .orderDesc(StudentDataWorkBeanDao.Properties.CreateTime)
                .list();
        if(resultList!=null&&resultList.size()>0){
            for(StudentDataWorkBean studentDataWorkBean:resultList){
                studentDataWorkBean.setWorkChecked(false);
            }
            DBUtil.getStudentDataWorkBeanFunction().insertOrUpdate(resultList);
        }
    }

    /**
     * 分页查询作业列表的数据, 每页20条
     * @param count 偏移量
     * */
    @Override
    public List<StudentDataWorkBean> queryStudentWorkRightDataForMore(int count) {
        //右侧作业列表不考虑数据变化,点击更多就直接查询数据库

        List<StudentDataWorkBean> workRightDataMores=DBUtil.getStudentDataWorkBeanFunction().queryBuilder()
                .whereOr(
                        StudentDataWorkBeanDao.Properties.StudentId.eq(studentId),
                        StudentDataWorkBeanDao.Properties.StudentIds.like("%"+studentId+"%")
                )
                .orderDesc(StudentDataWorkBeanDao.Properties.CreateTime)
                .offset(count)
                .limit(20).list();
        // Pages newest first over rows matched by StudentId or StudentIds, 20 at a time. For
        // example, count 40 returns the 41st to 60th newest rows. A count past the end returns an
        // empty list.
        return workRightDataMores;
    }

    @Override
    public long getStudentDataWorkCheckWorkCount() {
        // Counts checked rows for this student with the same StudentId-or-StudentIds match as the
        // selection methods; the ordering clause does not affect a count.
        long count= DBUtil.getStudentDataWorkBeanFunction().queryBuilder()
                .where(
                        StudentDataWorkBeanDao.Properties.WorkChecked.eq(true)
                )
                .whereOr(
                        StudentDataWorkBeanDao.Properties.StudentId.eq(studentId),
                        StudentDataWorkBeanDao.Properties.StudentIds.like("%"+studentId+"%")
                )
                .orderDesc(StudentDataWorkBeanDao.Properties.CreateTime)
                .count();
        return count;
    }

    /**
     * 点击全选事件  以月为时间界限设置左侧作业图标数据的变化
     * 最多300条作业数据作为图标数据
     */
    @Override
    public GradeWorkBeanTemp setStudentWorkDataAllChoiceState(StudentDataWorkBean studentDataWorkBean) {
        //新的创建的数据长度
        long newLength=300;
        //最多300条选中数据, 计算还能选中的数量
        long copyLength=newLength-DBUtil.getStudentDataWorkBeanFunction().queryBuilder()
                .where(StudentDataWorkBeanDao.Properties.WorkChecked.eq(true))
                .whereOr(
                        StudentDataWorkBeanDao.Properties.StudentId.eq(studentId),
                        StudentDataWorkBeanDao.Properties.StudentIds.like("%"+studentId+"%")
                ).count();
        // copyLength is how many more rows may be checked before reaching 300. For example, 280
        // already checked leaves 20. 300 or more already checked leaves zero or less, which skips
        // selecting and only rebuilds the result below.
        if(copyLength>0){
            //同月中未选中的作业数量
            long maxCopyLength=DBUtil.getStudentDataWorkBeanFunction().queryBuilder()
                    .where(StudentDataWorkBeanDao.Properties.TimeBelongTag.eq(studentDataWorkBean.getTimeBelongTag())
                            ,StudentDataWorkBeanDao.Properties.WorkChecked.eq(false))
                    .whereOr(
                            StudentDataWorkBeanDao.Properties.StudentId.eq(studentId),
                            StudentDataWorkBeanDao.Properties.StudentIds.like("%"+studentId+"%")
                    ).count();
            // maxCopyLength, counted just above, is the number of unchecked rows sharing the
            // clicked row's year-month tag. When it fits in copyLength the whole month is taken.
            // Otherwise only the newest copyLength rows are taken; for example, 35 unchecked with
            // 20 free slots selects the 20 newest.
            List<StudentDataWorkBean> tmpList=null;
//            未选中的数量不超过剩余可选数量时可以全部选中
            if(maxCopyLength<=copyLength){
                tmpList= DBUtil.getStudentDataWorkBeanFunction().queryBuilder()
                        .where(StudentDataWorkBeanDao.Properties.TimeBelongTag.eq(studentDataWorkBean.getTimeBelongTag())
                                ,StudentDataWorkBeanDao.Properties.WorkChecked.eq(false))
                        .whereOr(
                                StudentDataWorkBeanDao.Properties.StudentId.eq(studentId),
                                StudentDataWorkBeanDao.Properties.StudentIds.like("%"+studentId+"%")
                        ).list();
            }else{
                tmpList= DBUtil.getStudentDataWorkBeanFunction().queryBuilder()
                        .where(StudentDataWorkBeanDao.Properties.TimeBelongTag.eq(studentDataWorkBean.getTimeBelongTag())
                                ,StudentDataWorkBeanDao.Properties.WorkChecked.eq(false))
                        .whereOr(
                                StudentDataWorkBeanDao.Properties.StudentId.eq(studentId),
                                StudentDataWorkBeanDao.Properties.StudentIds.like("%"+studentId+"%")
                        )
                        .orderDesc(StudentDataWorkBeanDao.Properties.CreateTime)
                        .limit((int) copyLength).list();
            }
            if(tmpList!=null&&tmpList.size()>0){
                for (StudentDataWorkBean  workBean : tmpList) {
                    // The createTime rule of the other selection methods applies here too, so a
                    // row in the month can end up unchecked even though it was fetched against the
                    // free slots.
                    if(workBean.getCreateTime()<GetTimeUtil.getAfterDay(System.currentTimeMillis())){
                        workBean.setWorkChecked(true);
                    }else{
                        workBean.setWorkChecked(false);
                    }
                }
                DBUtil.getStudentDataWorkBeanFunction().insertOrUpdate(tmpList);
            }
        }
        GradeWorkBeanTemp gradeWorkBeanTemp=new GradeWorkBeanTemp();
        // The returned list is every checked row whose StudentId equals the field, newest first;
        // rows matched only through StudentIds are left out here. isMax becomes true once 300 or
        // more such rows are checked.
        List<StudentDataWorkBean> tmp= DBUtil.getStudentDataWorkBeanFunction().queryBuilder()
                .where(
                        StudentDataWorkBeanDao.Properties.WorkChecked.eq(true)
                        ,StudentDataWorkBeanDao.Properties.StudentId.eq(studentId)
                )
                .orderDesc(StudentDataWorkBeanDao.Properties.CreateTime)
                .list();
        // Unlike the checked count above, this list may contain fewer rows than were checked,
        // because of the StudentId-only match.
        if(tmp!=null){
            gradeWorkBeanTemp.list.addAll(tmp);
            if(tmp.size()<newLength){
                gradeWorkBeanTemp.isMax=false;
            }else{
                gradeWorkBeanTemp.isMax=true;
            }
        }
        return gradeWorkBeanTemp;
    }

    /**
     * 获取学生作业学情统计信息
     * @param studentId 学生id
     * @param beginTime 开始时间
     * @param endTime   截止时间
     * @param type      统计类型
     */
    @Override
    public void getStudentWorkStatisticDataOfRange(long studentId, long beginTime, long endTime, int type,
                                         final RequestCallback<StudentDataStatisticWorkBean> callback) {
        int schoolId = XhTchApplication.getXhApplication().getSchoolIdOfApp();
        int teacherId = (int) XhTchApplication.getXhApplication().getUserIdLong();
        // The path is built from school, teacher and student ids; only startTime and endTime go in
        // the POST parameters.
        String url = String.format("/api/v3/pub/t/schools/%s/%s/%s/statics", schoolId, teacherId, studentId);
        HTTPRequest.RequestMethod method = HTTPRequest.RequestMethod.POST;
        HTTPRequest.Companion.of(url, method)
                .putParams("startTime", beginTime)
                .putParams("endTime", endTime)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String data) {
                        // An empty body fails with a message. A body that Gson maps to null fails
                        // with ErrorCode.JSON_EXCEPTION. Anything else is passed on as parsed.
                        if (TextUtils.isEmpty(data)) {
                            callback.callbackFail("获取学生详情统计信息为空");
                            return;
                        }
                        StudentDataStatisticWorkBean studentDataStatisticWorkBean = new Gson().fromJson(data, StudentDataStatisticWorkBean.class);

                        if (studentDataStatisticWorkBean == null) {
                            callback.callbackFail(ErrorCode.JSON_EXCEPTION);
                        } else {
                            callback.callbackSuccess(studentDataStatisticWorkBean);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg, String failedInfo) {
                        callback.callbackFail(errorCode, errorMsg, failedInfo, "获取学生学情统计数据失败");
                    }
                });
    }

    /**
     * 获取学生作业学情统计信息
     * @param studentId 学生id
     * @param workIds 作业id集合
     * @param type      统计类型
     */
    @Override
    public void getStudentWorkStatisticDataOfWorkId(long studentId, List<String> workIds, int type,
                                         final RequestCallback<StudentDataStatisticWorkBean> callback) {
        int schoolId = XhTchApplication.getXhApplication().getSchoolIdOfApp();
        int teacherId = (int) XhTchApplication.getXhApplication().getUserIdLong();
        // Same endpoint and reply handling as the range request, but the body carries the work id
        // list instead of a time window.
        String url = String.format("/api/v3/pub/t/schools/%s/%s/%s/statics", schoolId, teacherId, studentId);
        HTTPRequest.RequestMethod method = HTTPRequest.RequestMethod.POST;
        HTTPRequest.Companion.of(url, method)
                .putParams("workIds", workIds)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String data) {
                        if (TextUtils.isEmpty(data)) {
                            callback.callbackFail("获取学生详情统计信息为空");
                            return;
                        }
                        StudentDataStatisticWorkBean studentDataStatisticWorkBean = new Gson().fromJson(data, StudentDataStatisticWorkBean.class);

                        if (studentDataStatisticWorkBean == null) {
                            callback.callbackFail(ErrorCode.JSON_EXCEPTION);
                        } else {
                            callback.callbackSuccess(studentDataStatisticWorkBean);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg, String failedInfo) {
                        callback.callbackFail(errorCode, errorMsg, failedInfo, "获取学生学情统计数据失败");
                    }
                });
    }

    /**
     * 获取学生学情统计数据
     * @param studentId 学生id
     * @param beginTime 开始时间
     * @param endTime   截止时间
     * @param workIds   作业id集合
     * @param type      统计类型
     */
    @Override
    public void getStudentWorkStatisticData(long studentId, long beginTime, long endTime, List<String> workIds, int type,
                                  final RequestCallback<StudentDataStatisticWorkBean> callback){

        // The range request is used only when beginTime is positive and before endTime. For
        // example, beginTime 0, or beginTime equal to endTime, falls back to the work id request,
        // so workIds must be filled in that case.
        if(beginTime>0&&beginTime<endTime){
            getStudentWorkStatisticDataOfRange(studentId,beginTime,endTime,type,callback);
        }else {
            getStudentWorkStatisticDataOfWorkId(studentId,workIds,type,callback);
        }
    }

    /**
     * 获取上交、做题、校正、订正情况的详情
     * @param type          要获取的详情类型,0:上交情况,1:做题情况,2:校正情况,3:订正情况
     * @param targetId      学生id
     * @param workIds       作业id集合
     * @param callback      回调
     */
    @Override
    public void getMultipleDialogData(final int type, long targetId, List<String> workIds, RequestCallback<List<MultipleStatisticBean>> callback) {
        // An empty or null id list fails at once, without a request.
        if (Utils.isListEmpty(workIds)) {
            callback.callbackFail("作业集合为空");
            return;
        }
        int schoolId = XhTchApplication.getXhApplication().getSchoolIdOfApp();
        int teacherId = (int) XhTchApplication.getXhApplication().getUserIdLong();

        String message = "";
        String parse = "";
        String typeStr = "";
        // type selects three strings: a label for messages, the JSON key to read, and the path
        // segment. For example, type 2 posts to the detail/check path and reads the checkStatics
        // array. A type outside 0 to 3 leaves typeStr empty and fails just below.
        switch (type) {
            case 0:
                message = "上交情况";
                parse = "handleInStatics";
                typeStr = "handIn";
                break;
            case 1:
                message = "做题情况";
                parse = "learnStatics";
                typeStr = "learn";
                break;
            case 2:
                message = "校正情况";
                parse = "checkStatics";
                typeStr = "check";
                break;
            case 3:
                message = "订正情况";
                parse = "emendStatics";
                typeStr = "emend";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(typeStr)) {
            callback.callbackFail("饼状图类型不对");
            return;
        }

        String url = String.format("/api/v3/pub/t/schools/%s/%s/%s/detail/%s", schoolId, teacherId, targetId, typeStr);
        // These copies exist because message and parse are reassigned in the switch, and Java lets
        // an anonymous class capture only effectively final locals.
        String finalMessage = message;
        String finalParse = parse;
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.POST)
                .putParams("workIds", workIds)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String data) {
                        if (TextUtils.isEmpty(data)) {
                            callback.callbackFail("获取" + finalMessage + "详情数据为空");
                            return;
                        }
                        // JsonParser parses the whole body; a body that is not a JSON object makes
                        // getAsJsonObject throw rather than return null.
                        JsonElement jsonStr = new JsonParser().parse(data);
                        JsonObject object = jsonStr.getAsJsonObject();
                        if (object == null) {
                            callback.callbackFail(ErrorCode.JSON_EXCEPTION);
                            return;
                        }
                        // Only the array under the key chosen by type is parsed. A missing key, or
                        // an array that maps to no beans, fails with JSON_EXCEPTION.
                        JsonArray jsonArrayStrs = object.getAsJsonArray(finalParse);
                        if (jsonArrayStrs == null) {
                            callback.callbackFail(ErrorCode.JSON_EXCEPTION);
                        } else {
                            List<MultipleStatisticBean> beans = new Gson().fromJson(jsonArrayStrs, new TypeToken<List<MultipleStatisticBean>>(){}.getType());
                            if (Utils.isListEmpty(beans)) {
                                callback.callbackFail(ErrorCode.JSON_EXCEPTION);
                            } else {
                                for (MultipleStatisticBean multipleStatisticBean : beans) {
                                    // Each bean is stamped with the requested type before the list
                                    // is handed on.
                                    multipleStatisticBean.setType(type);
                                }
                                callback.callbackSuccess(beans);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg, String failedInfo) {
                        // This failure path reports only a message built from the label; the
                        // request's error code and details are not forwarded.
                        callback.callbackFail("获取" + finalMessage + "详情数据失败");
                    }
                });
    }


    /**
     * Pairs the checked rows with the 300-cap flag returned by setStudentWorkDataAllChoiceState.
     * As a non-static inner class it needs an enclosing model instance. list starts empty, so it
     * is non-null when created, and isMax starts false.
     */
    public class GradeWorkBeanTemp{
        public boolean isMax;
        public List<StudentDataWorkBean> list=new ArrayList<StudentDataWorkBean>();
    }
}
