/*
 * Orders TopicAllV1 entries by getTime, larger values first; equal times compare as 0.
 */
package com.xh.acldtch.module.work.widget.comparator;

import com.xh.acldtch.module.work.bean.TopicAllV1;

import java.util.Comparator;

public class TopicAllV1Comparator implements Comparator<TopicAllV1> {
    @Override
    public int compare(TopicAllV1 lhs, TopicAllV1 rhs) {
        if (lhs.getTime() > rhs.getTime())
            return -1;
        else if (lhs.getTime() == rhs.getTime())
            return 0;
        else
            return 1;
    }
}
