/*
 * Reads stored MP handwriting content from HandwritingDaoImp, using either the whole-work id or a
 * per-question id. Content for a single question falls back to the whole-work record when it is
 * missing or empty.
 */
package com.xh.acldtch.module.work.v4.utils;

import android.text.TextUtils;

import com.xh.acldtch.module.work.v4.bean.HandwritingBean;
import com.xh.acldtch.module.work.v4.dao.HandwritingDaoImp;

/**
 * 作业卡MP手写数据读取(工具类)
 */
public class MpDataUtils {
    public static String getMpByAllCorrect(String workId){
        // Returns the stored content for this id, or null when there is no record.
        HandwritingBean handwritingBean = HandwritingDaoImp.readMpHandwriting(workId);
        String result = null == handwritingBean ? null : handwritingBean.getContent();
        return result;
    }
    public static String getMpBySingleCorrect(String workId,String tMpId){
        // Only tMpId is used for this lookup, and workId is needed only for the fallback.
        HandwritingBean handwritingBean = HandwritingDaoImp.readMpHandwriting(tMpId);
        String result = null == handwritingBean ? null : handwritingBean.getContent();
        // A record with empty content is treated the same as a missing one. For example, if the
        // single-question content is "", the whole-work content is returned instead.
        if (TextUtils.isEmpty(result)){
            /**
             * 单题数据为空时取整题数据
             */
            result = getMpByAllCorrect(workId);
        }
        return result;
    }
}
