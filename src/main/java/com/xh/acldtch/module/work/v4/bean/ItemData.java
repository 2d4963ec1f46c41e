/*
 * Holds the state of one item in a list: its ResourceBean, order number, question data for the
 * question widget, students' correction results and show-board topics. It also keeps the expand,
 * default-selection and AI-support flags. It only stores what callers set; nothing is computed
 * here.
 */
package com.xh.acldtch.module.work.v4.bean;

import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.module.work.bean.ShowBoardTopicBean;
import com.xh.questiontype.correct.QTCorrectStuResultEntity;
import com.pribelio.widget.question.api.IQuestionData;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 *     desc   : 列表item项
 * </pre>
 */
public class ItemData {

    /**
     * Starts true, so a new item is shown expanded until setExpand(false) is called.
     */
    private boolean isExpand = true;//是否展开
    /**
     * Starts at 0 until set.
     */
    private int defaultSelectIndex;//默认选中项
    private ResourceBean info;
    private String orderNum;//序号
    private IQuestionData initData;//初始化问答题的数据源
    /**
     * Null until setStuResultMap is called; the stored map is the caller's own instance, so later
     * changes to it show through here.
     */
    private Map<Integer, List<QTCorrectStuResultEntity>> stuResultMap;//学生批改结果数据

    /**
     * Null by default; callers must check before reading from it.
     */
    private Map<String, ShowBoardTopicBean> showBoardBeansMap = null;

    /**
     * Defaults to false.
     */
    private boolean canSupportAi;

    /**
     * Only the resource is set here; every other field keeps its default.
     */
    public ItemData(ResourceBean info) {
        this.info = info;
    }

    public ResourceBean getInfo() {
        return info;
    }

    public void setInfo(ResourceBean info) {
        this.info = info;
    }

    public IQuestionData getInitData() {
        return initData;
    }

    public void setInitData(IQuestionData initData) {
        this.initData = initData;
    }

    public Map<Integer, List<QTCorrectStuResultEntity>> getStuResultMap() {
        return stuResultMap;
    }

    public void setStuResultMap(Map<Integer, List<QTCorrectStuResultEntity>> stuResultMap) {
        this.stuResultMap = stuResultMap;
    }

    public int getDefaultSelectIndex() {
        return defaultSelectIndex;
    }

    public void setDefaultSelectIndex(int defaultSelectIndex) {
        this.defaultSelectIndex = defaultSelectIndex;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public Map<String, ShowBoardTopicBean> getShowBoardBeansMap() {
        return showBoardBeansMap;
    }

    public void setShowBoardBeansMap(Map<String, ShowBoardTopicBean> showBoardBeansMap) {
        this.showBoardBeansMap = showBoardBeansMap;
    }

    public boolean isCanSupportAi() {
        return canSupportAi;
    }

    public void setCanSupportAi(boolean canSupportAi) {
        this.canSupportAi = canSupportAi;
    }
}
