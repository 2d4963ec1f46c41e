/*
 * Builds the list of ready-made reply messages for one message tab and hands it to the attached
 * view. The tab is read once from the constructor's Bundle, and initMsgList picks the matching
 * list builder. The common-remind tab adds words cached under "CONFIG_LIST_WORD" after its fixed
 * entries. deleteWord removes one such word through a request and, only on success, rewrites that
 * same cache entry and tells the view which row to drop, so the cache and the displayed list stay
 * in step.
 */
package com.xh.acldtch.module.work.presenter.impl;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.module.arespunc.ResponseMsgTabEnum;
import com.xh.acldtch.module.book.model.impl.CommonModel;
import com.xh.acldtch.module.work.bean.SentMsgBean;
import com.xh.acldtch.module.work.presenter.ISentResponseMsgPresenter;
import com.xh.acldtch.module.work.ui.ISentResponseMsgView;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.JsonUtil;
import com.pribelio.component.base.manager.MMKVCacheManager;

import java.util.ArrayList;
import java.util.List;

public class SentResponseMsgPresenter extends XhBasePresenter<ISentResponseMsgView> implements ISentResponseMsgPresenter {

    /**
     * Set only in the constructor and never changed, so every call to initMsgList on one presenter
     * builds the same tab's list.
     */
    private ResponseMsgTabEnum mResponseMsgTabEnum;

    /**
     * Defaults to MSG_OTHER, and a Bundle without "intentTabEnumValue" also falls back to
     * MSG_OTHER's value, so a null or empty Bundle gives the MSG_OTHER tab.
     */
    public SentResponseMsgPresenter(Bundle bundle){
        mResponseMsgTabEnum = ResponseMsgTabEnum.MSG_OTHER;
        if (bundle != null) {
            mResponseMsgTabEnum = ResponseMsgTabEnum.valueOf(bundle.getInt("intentTabEnumValue",
                    ResponseMsgTabEnum.MSG_OTHER.getValue()));
        }
    }

    /**
     * Builds a fresh list on each call. The switch has no branch for MSG_OTHER or any other
     * unlisted value, so those tabs leave dataList null and null is what the view receives.
     */
    @Override
    public void initMsgList() {
        List<SentMsgBean> dataList = null;
        switch (mResponseMsgTabEnum){
            case MSG_COMMON_REMIND:
                dataList = getCommonRemindMsg();
                break;
            case MSG_GOOD_JOB:
                dataList = getGoodJobMsg();
                break;
            case MSG_PROGRESS:
                dataList = getProgressMsg();
                break;
            case MSG_POOR_TO_DO:
                dataList = getPoorToDoMsg();
                break;
            case MSG_A_RETREAT:
                dataList = getRetreatMsg();
                break;
        }
        if (mView != null) {
            mView.setMsgDataList(dataList);
        }
    }

    @Override
    public ResponseMsgTabEnum getResponseMsgTabEnum(){
        return mResponseMsgTabEnum;
    }

    /**
     * Returns the five fixed reminders first and then one entry per cached word, each flagged with
     * setNet(true). That flag separates deletable cached words from the fixed ones.
     */
    private List<SentMsgBean> getCommonRemindMsg(){
        List<SentMsgBean> dataList = new ArrayList<>();
        SentMsgBean sentMsgBean = new SentMsgBean();
        sentMsgBean.setContent("作业做得很棒，给你32个赞！");
        dataList.add(sentMsgBean);

        sentMsgBean = new SentMsgBean();
        sentMsgBean.setContent("作业做完了以后别忘了订正哦！");
        dataList.add(sentMsgBean);

        sentMsgBean = new SentMsgBean();
        sentMsgBean.setContent("做题的时候要好好思考，答案可不能乱猜。");
        dataList.add(sentMsgBean);

        sentMsgBean = new SentMsgBean();
        sentMsgBean.setContent("作业不会做可以求助老师和同学，千万不要抄哦！");
        dataList.add(sentMsgBean);

        sentMsgBean = new SentMsgBean();
        sentMsgBean.setContent("作业不仅要做得认真，校对也要认真。");
        dataList.add(sentMsgBean);

        // The cache holds a JSON array of strings. A missing key reads as the empty-string
        // default, and the emptiness check then skips the loop, leaving only the five fixed
        // entries.
        List<String> ws=JsonUtil.parseToList(MMKVCacheManager.get("CONFIG_LIST_WORD",""), new TypeToken<List<String>>(){}.getType());
        if (!Utils.isListEmpty(ws)){
            // Cached words keep their stored order and follow the fixed entries. For example, the
            // first cached word lands at index 5 of the returned list.
            for (String content:ws){
                sentMsgBean = new SentMsgBean();
                sentMsgBean.setContent(content);
                sentMsgBean.setNet(true);
                dataList.add(sentMsgBean);
            }
        }
        return dataList;
    }

    /**
     * Five fixed messages only, with no cached words added and none flagged as net.
     */
    private List<SentMsgBean> getGoodJobMsg(){
        List<SentMsgBean> dataList = new ArrayList<>();
        SentMsgBean sentMsgBean = new SentMsgBean();
        sentMsgBean.setContent("作业做得很棒，给你32个赞！");
        dataList.add(sentMsgBean);

        sentMsgBean = new SentMsgBean();
        sentMsgBean.setContent("棒棒棒！继续加油！");
        dataList.add(sentMsgBean);

        sentMsgBean = new SentMsgBean();
        sentMsgBean.setContent("你怎么这么优秀！继续保持哦！");
        dataList.add(sentMsgBean);

        sentMsgBean = new SentMsgBean();
        sentMsgBean.setContent("作业很棒！好好干，继续努力");
        dataList.add(sentMsgBean);

        sentMsgBean = new SentMsgBean();
        sentMsgBean.setContent("再接再厉，我看好你哦");
        dataList.add(sentMsgBean);
        return dataList;
    }

    /**
     * Five fixed messages only, with no cached words, the same shape as the good-job list.
     */
    private List<SentMsgBean> getProgressMsg(){
        List<SentMsgBean> dataList = new ArrayList<>();
        SentMsgBean sentMsgBean = new SentMsgBean();
        sentMsgBean.setContent("作业有进步，值得鼓励，加油");
        dataList.add(sentMsgBean);

        sentMsgBean = new SentMsgBean();
        sentMsgBean.setContent("继续加油，你每一次的进步，老师都记在心里～");
        dataList.add(sentMsgBean);

        sentMsgBean = new SentMsgBean();
        sentMsgBean.setContent("每次提高一点点，成功就在最高点！");
        dataList.add(sentMsgBean);

        sentMsgBean = new SentMsgBean();
        sentMsgBean.setContent("Good job!");
        dataList.add(sentMsgBean);

        sentMsgBean = new SentMsgBean();
        sentMsgBean.setContent("作业进步一小步，考试成功一大步，坚持！");
        dataList.add(sentMsgBean);
        return dataList;
    }

    /**
     * Five fixed messages only, with no cached words.
     */
    private List<SentMsgBean> getPoorToDoMsg(){
        List<SentMsgBean> dataList = new ArrayList<>();
        SentMsgBean sentMsgBean = new SentMsgBean();
        sentMsgBean.setContent("作业表现不好，下次请好好证明自己！");
        dataList.add(sentMsgBean);

        sentMsgBean = new SentMsgBean();
        sentMsgBean.setContent("仔细些，满分就差这一点!");
        dataList.add(sentMsgBean);

        sentMsgBean = new SentMsgBean();
        sentMsgBean.setContent("有不懂的及时找我哦，作业情况我可都看到啦！");
        dataList.add(sentMsgBean);

        sentMsgBean = new SentMsgBean();
        sentMsgBean.setContent("用来写作业的脑袋瓜现在装什么呢？还不快动起来！");
        dataList.add(sentMsgBean);

        sentMsgBean = new SentMsgBean();
        sentMsgBean.setContent("作业做得实在是不够用心啊！");
        dataList.add(sentMsgBean);
        return dataList;
    }

    /**
     * Five fixed messages only, with no cached words.
     */
    private List<SentMsgBean> getRetreatMsg(){
        List<SentMsgBean> dataList = new ArrayList<>();
        SentMsgBean sentMsgBean = new SentMsgBean();
        sentMsgBean.setContent("最近作业在退步，什么时候准备好好进步一下？");
        dataList.add(sentMsgBean);

        sentMsgBean = new SentMsgBean();
        sentMsgBean.setContent("不要灰心，我看到了你努力的样子，会越来越好的。");
        dataList.add(sentMsgBean);

        sentMsgBean = new SentMsgBean();
        sentMsgBean.setContent("保持队形一致，不要掉队哈！作业质量要跟上哦！");
        dataList.add(sentMsgBean);

        sentMsgBean = new SentMsgBean();
        sentMsgBean.setContent("最近作业在走下坡路哦，有问题要及时和我沟通哦！");
        dataList.add(sentMsgBean);

        sentMsgBean = new SentMsgBean();
        sentMsgBean.setContent("最近老是掉陷阱喔？快快站起来~");
        dataList.add(sentMsgBean);
        return dataList;
    }

    /**
     * content identifies the word for the request and the cache, while position is the row the
     * view removes. In the common-remind list, cached words start after the five fixed rows.
     */
    public void deleteWord(String content,int position) {
        if (mView!=null){
            mView.showProgress("删除常用提醒中。。。");
        }
        // The callback runs after the request returns, by which time the view may be gone, so
        // every view use inside it is null-checked.
        CommonModel.requestWord(content, false, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                super.onSuccess(s);
                ToastHelper.showShort("删除常用提醒成功");
                // Re-reads the cache here rather than reusing the list built in
                // getCommonRemindMsg, so the removal applies to the latest stored words. A null
                // parse becomes an empty list before the write-back.
                List<String> ws=JsonUtil.parseToList(MMKVCacheManager.get("CONFIG_LIST_WORD",""), new TypeToken<List<String>>(){}.getType());
                if (ws == null){
                    ws = new ArrayList<>();
                }
                // List.remove(Object) drops only the first equal string, so a word stored twice
                // leaves one copy in the cache.
                ws.remove(content);
                MMKVCacheManager.put("CONFIG_LIST_WORD",JsonUtil.toJsonString(ws));
                if (mView!=null){
                    mView.hideProgress();
                    // The view removes the row only after the cache is rewritten and only on
                    // success. On failure, both the cache and the list stay unchanged.
                    mView.deletePosition(position);
                }
            }
            @Override
            protected void onFail(String[] message) {
                super.onFail(message);
                ToastHelper.showShort("删除常用提醒失败");
                if (mView!=null){
                    mView.hideProgress();
                }
            }
        });
    }
}
