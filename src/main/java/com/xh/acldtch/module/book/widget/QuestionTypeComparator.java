/*
 * Ranks ItemEntity rows so that lists sorted with this comparator put the question-type setting
 * title before the question-type setting rows, and orders those rows by the system type of their
 * QuestionBean. Each item is turned into an integer rank by getTypeValue, and compare passes the
 * difference of the two ranks to NumberUtil.compare. Null items and items of any other type get
 * rank 0, so they sort ahead of the title rather than after the settings.
 */
package com.xh.acldtch.module.book.widget;

import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.module.book.bean.QuestionBean;

import java.io.Serializable;
import java.util.Comparator;

/**
 * <pre>
 *     desc   : 题目类型排序
 * </pre>
 */
public class QuestionTypeComparator implements Comparator, Serializable {

    private static final long serialVersionUID = -8569540876471234219L;

    @Override
    public int compare(Object o1, Object o2) {
        // The raw Comparator signature casts both arguments to ItemEntity, so passing any other
        // object type throws ClassCastException.
        return compare((ItemEntity) o1, (ItemEntity) o2);
    }

    // 获取题目类型标的
    private int getTypeValue(ItemEntity item) {
        // A null item gets rank 0, the same as unrecognised item types.
        if (item == null) {
            return 0;
        }
        switch (item.type){
            case TYPE_QUESTION_TYPE_SETTING_TITLE: // 第一个肯定标题
                return 1;
            case TYPE_QUESTION_TYPE_SETTING: // 第二个必定题型设置
                int typeValue = 0;
                // A setting row whose data is not a QuestionBean keeps rank 0 and so sorts with
                // null and unrecognised items, ahead of the title.
                if (item.data instanceof QuestionBean) {
                    // System types 1 to 10 map to ranks 2 to 11 (system type plus one), which
                    // keeps every known type after the title's rank 1; for example, system type 3
                    // gives rank 4.
                    switch (((QuestionBean) item.data).getSystemType()) {
                        case 1:
                            typeValue = 2;
                            break;
                        case 2:
                            typeValue = 3;
                            break;
                        case 3:
                            typeValue = 4;
                            break;
                        case 4:
                            typeValue = 5;
                            break;
                        case 5:
                            typeValue = 6;
                            break;
                        case 6:
                            typeValue = 7;
                            break;
                        case 7:
                            typeValue = 8;
                            break;
                        case 8:
                            typeValue = 9;
                            break;
                        case 9:
                            typeValue = 10;
                            break;
                        case 10:
                            typeValue = 11;
                            break;
                        // Any other system type gets 100, which places it after all ten known
                        // types.
                        default :
                            typeValue = 100;
                            break;
                    }
                }
                return typeValue;
            default:
                return 0;
        }
    }

    public int compare(ItemEntity o1, ItemEntity o2) {
        // All ranks lie between 0 and 100, so the subtraction cannot overflow; for example, the
        // title (1) against a system type 2 row (3) passes -2.
        return NumberUtil.compare(this.getTypeValue(o1) - this.getTypeValue(o2));
    }
}
