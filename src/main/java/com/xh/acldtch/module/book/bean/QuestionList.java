/*
 * Wraps a list of questions and a catalog count, both filled in lazily so their getters never
 * return null. getSortList can reorder and trim the held list: mode 102 ranks by assignment number
 * and mode 103 by error rate, each dropping weak entries and keeping at most five. Any other mode
 * returns the list unchanged. Sorting and removal act on the list held in the field, which is the
 * same list passed to setTopicInfoList, so the caller's list is changed too. Later calls to
 * getTopicInfoList see the trimmed result.
 */
package com.xh.acldtch.module.book.bean;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuestionList implements Serializable {
    private static final long serialVersionUID = -1L;

    public List<QuestionBean> getTopicInfoList() {
        AppMethodBeat.i(14365);
        // Creating an empty list on first access means callers never receive null.
        if (this.topicInfoList == null) {
            this.topicInfoList = new ArrayList<>();
        }
        List<QuestionBean> list = this.topicInfoList;
        AppMethodBeat.o(14365);
        return list;
    }

    public List<QuestionBean> getSortList(int type) {
        AppMethodBeat.i(14368);
        if (this.topicInfoList == null) {
            this.topicInfoList = new ArrayList<>();
        }
        if (type == 102) {
            Collections.sort(topicInfoList, (o1, o2) -> {
                AppMethodBeat.i(14372);
                // Comparing o2 to o1 puts the highest assignment number first.
                int intValue = o2.getMakeAssignNumber().compareTo(o1.getMakeAssignNumber());
                AppMethodBeat.o(14372);
                return intValue;
            });
            // Walking backward lets remove(index) run without shifting entries not yet checked.
            // For example, sorted numbers [4, 2, 0, 0] lose indices 3 and 2 and leave [4, 2].
            int size = topicInfoList.size();
            if (size > 0) {
                size--;
                for (; size >= 0; size--) {
                    if (topicInfoList.get(size).getMakeAssignNumber() < 1) {
                        topicInfoList.remove(size);
                    }
                }
            }
            if (topicInfoList.size() > 5) {
                // The field becomes a new list holding the first five entries of the old list.
                topicInfoList = new ArrayList<>(topicInfoList.subList(0, 5));
            }
        } else if (type == 103) {
            Collections.sort(topicInfoList, (o1, o2) -> {
                AppMethodBeat.i(14371);
                // Reversing the arguments to Integer.compare puts the highest error rate first.
                int intValue = Integer.compare(o2.getErrorRate(), o1.getErrorRate());
                AppMethodBeat.o(14371);
                return intValue;
            });
            int size = topicInfoList.size();
            if (size > 0) {
                size--;
                for (; size >= 0; size--) {
                    // Only a rate of exactly 0 is dropped, whereas mode 102 drops every number
                    // below 1.
                    if (topicInfoList.get(size).getErrorRate() == 0) {
                        topicInfoList.remove(size);
                    }
                }
            }
            if (topicInfoList.size() > 5) {
                topicInfoList = new ArrayList<>(topicInfoList.subList(0, 5));
            }
        }
        List<QuestionBean> list = this.topicInfoList;
        AppMethodBeat.o(14368);
        return list;
    }

    public void setTopicInfoList(List<QuestionBean> topicInfoList) {
        this.topicInfoList = topicInfoList;
    }

    private List<QuestionBean> topicInfoList;

    public Integer getCatalogCount() {
        AppMethodBeat.i(14369);
        // A null count is replaced with -1 and stored, so a count that was never set reads as -1.
        if (catalogCount == null) catalogCount = -1;
        Integer num = catalogCount;
        AppMethodBeat.o(14369);
        return num;
    }

    public void setCatalogCount(Integer catalogCount) {
        this.catalogCount = catalogCount;
    }

    private Integer catalogCount;

}
