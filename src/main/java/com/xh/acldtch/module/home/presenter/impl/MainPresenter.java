/*
 * Fetches the teacher's excellent-answer strings through CommonModel and caches them in MMKV as a
 * JSON string array under EXCELLENTANSWERS. init starts the request. On success, the body is
 * parsed into TeacherExcellentAnswerVO and its list is copied out. A one-item default is used when
 * the body or the list is missing. The cache is written only from onSuccess, so a failed request
 * leaves any earlier value in place.
 */
package com.xh.acldtch.module.home.presenter.impl;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.module.book.model.impl.CommonModel;
import com.xh.acldtch.module.home.presenter.IMainPresenter;
import com.xh.acldtch.module.home.ui.IMainView;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.JsonUtil;
import com.pribelio.component.base.manager.MMKVCacheManager;

import java.util.ArrayList;
import java.util.List;

public class MainPresenter extends XhBasePresenter<IMainView> implements IMainPresenter {
      /**
       * MMKV key shared with readers of the cached list; its value is a JSON array string, e.g.
       * ["优秀回答"] for the fallback.
       */
      public static final String EXCELLENTANSWERS = "EXCELLENTANSWERS";
      /**
       * Not called from this class; each successful call overwrites the stored value.
       */
      public void init() {
            CommonModel.getExcellentAnswers(new RequestCallback<String>() {

                  @Override
                  protected void onSuccess(String data) {
                        // Runs the base callback's success handling before the cache write.
                        super.onSuccess(data);
                        TeacherExcellentAnswerVO t = JsonUtil.parseObject(data,TeacherExcellentAnswerVO.class);
                        List<String> excellentAnswers = new ArrayList<>();
                        // A non-null but empty list skips the fallback, so [] is cached as-is
                        // rather than the default entry.
                        if(t ==null || t.excellentAnswers == null){
                              excellentAnswers.add("优秀回答");
                        }else {
                              excellentAnswers.addAll(t.excellentAnswers);
                        }
                        // Serialised to one JSON string for MMKV; readers must parse it back into
                        // a list.
                        MMKVCacheManager.put(EXCELLENTANSWERS, JsonUtil.toJsonString(excellentAnswers));
                  }

            });
      }
      /**
       * Mirrors the excellent-answers response; init reads only excellentAnswers, and the other
       * fields are parsed but unused here.
       */
      public class TeacherExcellentAnswerVO {
            private long createTime;
            private String id;
            private long teacherId;
            private long updateTime;
            /**
             * Null when the response lacks the field, which makes init cache the single default
             * entry.
             */
            private List<String> excellentAnswers;
            public long getCreateTime() {
                  return createTime;
            }
            public void setCreateTime(long createTime) {
                  this.createTime = createTime;
            }
            public String getId() {
                  return id;
            }
            public void setId(String id) {
                  this.id = id;
            }
            public long getTeacherId() {
                  return teacherId;
            }
            public void setTeacherId(long teacherId) {
                  this.teacherId = teacherId;
            }
            public long getUpdateTime() {
                  return updateTime;
            }
            public void setUpdateTime(long updateTime) {
                  this.updateTime = updateTime;
            }
            public List<String> getExcellentAnswers() {
                  return excellentAnswers;
            }
            public void setExcellentAnswers(List<String> excellentAnswers) {
                  this.excellentAnswers = excellentAnswers;
            }
      }
}
