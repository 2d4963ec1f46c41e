/*
 * Keeps a paged, newest-first list of work rolls of one type, backed by a local greenDAO table and
 * refreshed from the server. setWorkRollType must be called first, because every query, request
 * URL and saved row depends on that type's ordinal. A network fetch saves the returned items into
 * the table, then reloads the first local page (new) or appends the next local page (more) into
 * the in-memory cache. The cache's size gives the next local page offset, and its last item gives
 * the time cursor for the next server page. Share, uncollect, delete and visibility checks are
 * single HTTP calls whose results go straight to the caller's callback.
 */
package com.xh.acldtch.module.workroll.model.impl;

import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.GlJsonUtil;
import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.bean.WorkRollDetail;
import com.xh.acldtch.bean.WorkRollParseBean;
import com.xh.acldtch.common.db.DBCore;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.WorkRollDetailDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.workroll.bean.SetShareWorkRollBean;
import com.xh.acldtch.module.workroll.bean.WorkRollReqBean;
import com.xh.acldtch.module.workroll.enums.WorkRollType;
import com.xh.acldtch.module.workroll.model.IMineWorkRollModel;
import com.xh.acldtch.utils.TimeUtil;
import com.pribelio.component.base.consts.ErrorCode;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MineWorkRollModel implements IMineWorkRollModel {
  /**
   * Picks the server endpoint and filters every local query by ordinal; it is null until
   * setWorkRollType runs.
   */
  private WorkRollType workRollType;
  /**
   * Cache of the local pages loaded so far, newest first. It is replaced by a first-page load and
   * extended by each further page.
   */
  private List<WorkRollDetail> workRollDetails;

  @Override public void setWorkRollType(WorkRollType workRollType) {
    this.workRollType = workRollType;
  }

  @Override
  public List<WorkRollDetail> queryWorkRollDetailListFromLocalForNew() {
    workRollDetails=queryWorkRollDetailList(0);
    return workRollDetails;
  }

  @Override public List<WorkRollDetail> queryWorkRollDetailListFromLocalForMore() {
    // The offset is the number of rows already cached, so after one 20-row page the next query
    // starts at offset 20.
    int size=workRollDetails==null?0:workRollDetails.size();
    List<WorkRollDetail> list=queryWorkRollDetailList(size);
    if(workRollDetails==null){
      workRollDetails=list;
    }else{
      workRollDetails.addAll(list);
    }
    return list;
  }

  /**
   * One page of at most 20 rows of the current type with state 1 and a non-null update time,
   * newest first. The result is not added to the cache here.
   */
  private List<WorkRollDetail> queryWorkRollDetailList(int offset){
    List<WorkRollDetail> data = DBUtil.getWorkRollDetailService()
            .queryBuilder().where(WorkRollDetailDao.Properties.WorkRollType.eq(workRollType.ordinal()))
            .where(WorkRollDetailDao.Properties.UpdateTime.isNotNull())
            .where(WorkRollDetailDao.Properties.State.eq(1))
            .orderDesc(WorkRollDetailDao.Properties.UpdateTime).offset(offset).limit(20).list();
    return data;
  }

  @Override public long getCurOldestTime() {
    // Returns 0 when nothing is cached. Because pages are sorted by descending update time, the
    // last cached item holds the oldest time loaded so far.
    if(Utils.isListEmpty(workRollDetails)){
      return 0;
    }
    return workRollDetails.get(workRollDetails.size()-1).getUpdateTime();
  }

  @Override public long getNewestTime() {
    return getUpdateTime();
  }

  // Latest update time among the valid local records of the current type
  private long getUpdateTime(){
    long value=0;
    try {
      String sql = "SELECT MAX(" + WorkRollDetailDao.Properties.UpdateTime.columnName + ") "
              + " AS " + WorkRollDetailDao.Properties.UpdateTime.columnName
              + " FROM xh_yzy_workRollDetail WHERE "
              + WorkRollDetailDao.Properties.WorkRollType.columnName + " = " + workRollType.ordinal() + " AND "
              + WorkRollDetailDao.Properties.State.columnName + " = " + 1;
      Cursor cursor = DBCore.getDaoSession().getDatabase().rawQuery(sql, null);
      try {
        if (cursor != null) {
          if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
              value= cursor.getLong(cursor.getColumnIndex(WorkRollDetailDao.Properties.UpdateTime.columnName));
            }
          }
        }
      }catch (Exception e){
        e.printStackTrace();
      }finally {
        if (cursor != null) {
          cursor.close();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return value;
  }

  @Override public List<WorkRollDetail> getWorkRollDetailList() {
    // Returns a copy, so callers can change the returned list without touching the cache.
    List<WorkRollDetail> list=new ArrayList<>();
    if(!Utils.isListEmpty(workRollDetails)) {
      list.addAll(workRollDetails);
    }
    return list;
  }

  @Override public void getWorkRollDataFromNetForNew(long newestTime, RequestCallback<List<WorkRollDetail>> callback) {
    getWorkRollDataFromNetForNewIml(1,newestTime,callback);
  }

  /**
   * The type is 1 for a newer-items request and 2 for an older-items request. The time is the
   * cursor the server pages from.
   */
  private void getWorkRollDataFromNetForNewIml(int type,long newestTime, RequestCallback<List<WorkRollDetail>> callback){
    if (XhTchApplication.isOffline()) {
      callback.callbackFail(ErrorCode.getValue(ErrorCode.OFFLINE_STATE));
      return;
    }

    if (XhTchApplication.networkNotConnected()) {
      callback.callbackFail(ErrorCode.getValue(ErrorCode.NETWORK_NOT_CONNECTED));
      return;
    }

    WorkRollReqBean bean=new WorkRollReqBean();
    bean.setType(type);
    bean.setOrderBy("updateTime");
    // With no usable cursor, for example an empty local table, the request is sent as type 2 with
    // time 0. The local reload below still follows the type the method was called with.
    if(newestTime<=0){
      bean.setType(2);
      newestTime=0;
    }
    bean.setTime(newestTime);
    bean.setLimit(20);
    bean.setSubject(XhTchApplication.getXhApplication().getSubjectId());
    bean.setTeacherId(XhTchApplication.getXhApplication().getUserIdLong());
    bean.setSchoolIds(XhTchApplication.getXhApplication().getSchoolIds());
    String url="/v2/t/workVolumes/";
    // MINE keeps the default endpoint. The three share lists use one endpoint told apart by owner
    // type 1, 2 or 3.
    switch (workRollType){
      case MINE:
        url= "/v2/t/workVolumes/";
        break;
      case PUBLIC:
        url= "/v2/t/workVolumeShares/";
        bean.setOwnerType(1);
        break;
      case COLLECTION:
        url= "/v2/t/workVolumeCollects/";
      break;
      case LOCAL_SCHOOL:
        url= "/v2/t/workVolumeShares/";
        bean.setOwnerType(2);
        break;
      case RESPONSE:
        url= "/v2/t/workVolumeShares/";
        bean.setOwnerType(3);
        break;
    }
    LogUtils.INSTANCE.i("作业卷列表界面功能==>",
            "(获取作业卷列表接口)" + "(Get url:" + url + ")" + "(Bean:" + bean.toString() + ")");
    String json=GlJsonUtil.getModelToJson(bean);
    String logTitle3 = "作业卷列表"+ TimeUtil.format(System.currentTimeMillis(),"yyyy年MM月dd日");
    LogManager.Companion.getInstance().write(logTitle3,json);

    HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.GET)
        .setParams(bean)
        .sendRequest(new HTTPRequest.ICallback() {
          @Override
          public void onSuccess(String data) {
            LogUtils.INSTANCE.i("作业卷列表界面功能==>", "(获取作业卷列表接口成功)(data:" + data + ")");
            WorkRollParseBean bean = new Gson().fromJson(data, WorkRollParseBean.class);
            // The callback receives the server's list, not the reloaded local page. An empty or
            // null list still reports success, and then nothing is saved or reloaded.
            if(bean!=null){
             if(!Utils.isListEmpty(bean.getList())) {
               // Items must be saved before the local reload, because the reload reads them back
               // from the table.
               saveInfo(bean);
               if(type==1) {
                 String logTitle3 = "作业卷列表" + TimeUtil.format(System.currentTimeMillis(), "yyyy年MM月dd日");
                 LogManager.Companion.getInstance().write(logTitle3, data);
                 // A newer-items request replaces the cache with the first local page. An
                 // older-items request appends the next page at the current cache size.
                 queryWorkRollDetailListFromLocalForNew();
               }else{
                 queryWorkRollDetailListFromLocalForMore();
               }
             }
              callback.callbackSuccess(bean.getList());
            }else{
              LogUtils.INSTANCE.e("作业卷列表界面功能==>", "(获取作业卷列表接口失败,解析数据失败)");
              callback.callbackFail("获取作业卷列表接口成功，解析数据失败");
            }
          }

          @Override public void onFailed(int code, String msg,String extra) {
            LogUtils.INSTANCE.e("作业卷列表界面功能==>", "(获取作业卷列表接口失败)  code = " + code + "，msg = " + msg);
            callback.callbackFail(code, msg, extra, "获取作业卷列表失败");
          }
        });

  }

  @Override public void getWorkRollDataFromNetForMore(long curOldestTime,
      RequestCallback<List<WorkRollDetail>> callback) {
    // The cursor is normally getCurOldestTime, so the server returns items older than the last
    // cached one.
    getWorkRollDataFromNetForNewIml(2,curOldestTime,callback);
  }

  /**
   * Synchronized so that overlapping responses don't interleave their lookups and their
   * insertOrUpdate writes.
   */
  private synchronized void saveInfo(WorkRollParseBean bean) {
    List<WorkRollDetail> list = bean.getList();

    if (list != null) {
      for (WorkRollDetail item : list) {
        // Items with no volume id skip the lookup and the type and flag settings below, but they
        // stay in the list passed to insertOrUpdate.
        if (item.getWorkVolumeId() == null) {
          continue;
        }

        // A row counts as the same only when both the volume id and the work roll type match, so
        // one volume can have separate rows under different types.
        WorkRollDetail workRollDetail =
            DBUtil.getWorkRollDetailService().queryBuilder().where(WorkRollDetailDao.Properties.WorkVolumeId.eq(item.getWorkVolumeId()))
                .where(WorkRollDetailDao.Properties.WorkRollType.eq(workRollType.ordinal()))
                .unique();
        if (workRollDetail != null) {
          // Reusing the stored id makes insertOrUpdate overwrite the existing row instead of
          // adding a new one. Copying localFilePath keeps the path already held for that row,
          // which the server item lacks.
          item.setId(workRollDetail.getId());
          item.setLocalFilePath(workRollDetail.getLocalFilePath());
        }
        item.setWorkRollType(workRollType.ordinal());
        // A work flag of 2 stores 1; any other flag stores 0.
        item.setIsWrongQuestion(item.getWorkFlag()==2?1:0);//是否是错题本试卷 1:是 0:不是
      }
      DBUtil.getWorkRollDetailService().insertOrUpdate(list);
    }
  }

  @Override
  public void onSetShareWorkRoll(WorkRollDetail workRollDetail,int publicState,int ownerType,
      RequestCallback<String> callback) {
    SetShareWorkRollBean bean=new SetShareWorkRollBean();
    bean.setAuthorId((int) XhTchApplication.getXhApplication().getUserIdLong());
    bean.setAuthorName(XhTchApplication.getXhApplication().getUserName());
    bean.setPeriod(XhTchApplication.getXhApplication().getVersionId());
    bean.setSubject(XhTchApplication.getXhApplication().getSubjectId());
    bean.setPublicState(publicState);
    bean.setOwnerType(ownerType);
    // Owner type 0 sends no share targets. Any other value shares with every school in the
    // comma-separated ids; for example, "3,7" yields two targets, 3 and 7.
    if(ownerType!=0) {
      String schoolIds = XhTchApplication.getXhApplication().getSchoolIds();
      if (!TextUtils.isEmpty(schoolIds)) {
        String[] split = schoolIds.split(",");
        List<SetShareWorkRollBean.BeShareObjectBean> list = new ArrayList<>(split.length);
        for (int i = 0; i < split.length; i++) {
          list.add(new SetShareWorkRollBean.BeShareObjectBean(NumberUtil.toInt(split[i])));
        }
        bean.setBeShareObject(list);
      }else{
        // The request is still sent after this log, just without share targets.
        LogUtils.INSTANCE.e("作业卷列表界面功能==>", "(调用分享作业卷接口失败)，schoolIds为空,无法设置对象");
      }
    }
    bean.setWorkVolumeId(workRollDetail.getWorkVolumeId());
    bean.setFavorite(workRollDetail.getFavorite());
    LogUtils.INSTANCE.i("作业卷列表界面功能==>",
            "(调用分享作业卷接口)" + "(Post url:" + "/v2/t/workVolumeShares/" + ")" + "(Bean:" + bean.toString() + ")");
    HTTPRequest.Companion.of("/v2/t/workVolumeShares/", HTTPRequest.RequestMethod.POST)
        .setParams(bean)
        .sendRequest(new HTTPRequest.ICallback() {
          @Override public void onSuccess(String data) {
            LogUtils.INSTANCE.i("作业卷列表界面功能==>", "(调用分享作业卷接口成功)(data:" + data + ")");
            callback.callbackSuccess("");
          }

          @Override public void onFailed(int code, String msg,String extra) {
            LogUtils.INSTANCE.e("作业卷列表界面功能==>", "(调用分享作业卷接口失败)  code = " + code + "，msg = " + msg);
            callback.callbackFail(code, msg, extra, "应用服务，调用分享作业卷接口失败");
          }
        });
  }

  @Override public void cancelCollectWorkRoll(WorkRollDetail workRollDetail,
      RequestCallback<String> callback) {
    // Uncollecting deletes by the collect record's id, not the volume id.
    String url=String.format("/v2/t/workVolumeCollects/%s/",workRollDetail.getWorkVolumeCollectId());
    HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.DELETE)
        .sendRequest(new HTTPRequest.ICallback() {
          @Override public void onSuccess(String data) {
            LogUtils.INSTANCE.i("作业卷列表界面功能==>", "(取消收藏作业卷接口成功)(data:" + data + ")");
            callback.callbackSuccess("");
          }

          @Override public void onFailed(int code, String msg,String extra) {
            LogUtils.INSTANCE.e("作业卷列表界面功能==>", "(取消收藏作业卷接口失败)  code = " + code + "，msg = " + msg);
            callback.callbackFail(code, msg, extra, "取消收藏作业卷失败");
          }
        });
  }

  @Override public void deleteWorkRoll(WorkRollDetail workRollDetail,
      RequestCallback<String> callback) {
    // The volume id is placed in the path, giving a URL like /v2/t/workVolumes/42/.
    String url="/v2/t/workVolumes/" + workRollDetail.getWorkVolumeId() + "/";
    HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.DELETE)
        .sendRequest(new HTTPRequest.ICallback() {
          @Override public void onSuccess(String data) {
            callback.callbackSuccess("");
            LogUtils.INSTANCE.i("作业卷列表界面功能==>", "(删除作业卷接口成功)(data:" + data + ")");
          }

          @Override public void onFailed(int code, String msg, String httpMsg) {
            callback.callbackFail(code, msg, httpMsg, "删除作业卷失败");
            LogUtils.INSTANCE.e("作业卷列表界面功能==>", "(删除作业卷接口失败)  code = " + code + "，msg = " + msg);
          }
        });
  }

  @Override public void deleteWorkRollSuccess(WorkRollDetail workRollDetail) {
    // Removal from the cache uses the list's equals comparison on the passed object.
    workRollDetails.remove(workRollDetail);

    // Deletes rows matching the volume id under every work roll type, not only the current one.
    List<WorkRollDetail> list =
        DBUtil.getWorkRollDetailService().queryBuilder().where(WorkRollDetailDao.Properties.WorkVolumeId.eq(workRollDetail.getWorkVolumeId())).list();
    if(list!=null&&list.size()>0){
      DBUtil.getWorkRollDetailService().delete(list);
    }
  }

  /**
   * Same table cleanup as deleteWorkRollSuccess, but the in-memory cache is left as it is.
   */
  @Override public void deleteWorkRollSuccessForLocal(WorkRollDetail workRollDetail) {
    List<WorkRollDetail> list =
        DBUtil.getWorkRollDetailService().queryBuilder()
            .where(WorkRollDetailDao.Properties.WorkVolumeId.eq(workRollDetail.getWorkVolumeId())).list();
    if(list!=null&&list.size()>0){
      DBUtil.getWorkRollDetailService().delete(list);
    }
  }

  @Override public void checkWorkVolumeCanLook(String workVolumeId,
      RequestCallback<Integer> callback) {
      String url=String.format("/api/v4/pub/t/workVolume/%s",workVolumeId);
       HTTPRequest.Companion.of(url,HTTPRequest.RequestMethod.GET).sendRequest(new HTTPRequest.ICallback() {
         @Override public void onSuccess(String result) {
             // The response body is read as a bare integer status. An empty or non-numeric body
             // reports success with 0, and a parse failure is written to the exception log.
             int status =0;
             if(!TextUtils.isEmpty(result)) {
               try {
                 status = Integer.parseInt(result);
               } catch (Exception e) {
                 LogManager.Companion.getInstance().writeException("获取作业卷保密状态时转换异常, str is " + result, e);
               }
               callback.callbackSuccess(status);
             }else{
               callback.callbackSuccess(status);
             }
         }
         @Override
         public void onFailed(int code, String errorMsg, String extra) {
           if (callback != null) {
             callback.callbackFail(code, errorMsg, extra, "获取作业卷保密状态失败");
           }
         }
       });
  }
}
