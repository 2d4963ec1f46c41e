/*
 * Orders handwriting records newest first by modify time, without the shared absence check.
 */
package com.xh.acldtch.module.work.widget.comparator;

import com.pribelio.widget.question.bean.HandwritingBean;

import java.util.Comparator;

/**
 * 类说明：手写笔迹比较器 <br>
 */
public class HandWritingComparator implements Comparator<HandwritingBean> {
    @Override
    public int compare(HandwritingBean o1, HandwritingBean o2) {
        if (o1.getModifyTime() > o2.getModifyTime()) {
            return -1;
        } else if (o1.getModifyTime() == o2.getModifyTime()) {
            return 0;
        }
        return 1;
    }
}
