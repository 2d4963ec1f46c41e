/*
 * Orders student work statistics by the Hanyu Pinyin spelling of the user name. Null entries go
 * before non-null ones, and exam-absent rows go after present ones, with two absent rows equal.
 * Sort state 1 compares names in ascending pinyin order, and every other state in descending
 * order. One output format object is built per comparator and reused by each conversion.
 */
package com.xh.acldtch.module.work.widget.comparator;

import android.text.TextUtils;

import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldtch.bean.StudentWorkStatistic;

import java.io.Serializable;
import java.util.Comparator;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;

public class StudentNameComparator implements Comparator<StudentWorkStatistic>, Serializable {

        private static final long serialVersionUID = 5317053589958505134L;
        private final int mSortState;
        /**
         * Created once in the constructor and passed to every PinyinHelper call.
         */
        private HanyuPinyinOutputFormat format;

        public StudentNameComparator(final int sortState) {
            mSortState = sortState;
            format = new HanyuPinyinOutputFormat();
        }

        @Override
        public int compare(final StudentWorkStatistic lhs, final StudentWorkStatistic rhs) {
            if (lhs == null || rhs == null)
                return lhs == null ? (rhs == null ? 0 : -1) : 1;

            if (lhs.isExamAbsent() && rhs.isExamAbsent()) {
                return 0;
            } else if (lhs.isExamAbsent()) {
                return 1;
            } else if (rhs.isExamAbsent()) {
                return -1;
            } else {
                return NumberUtil.compare(mSortState == 1 ? toHanyuPinyinString(lhs.getUserName()).compareTo(toHanyuPinyinString(rhs.getUserName())) : toHanyuPinyinString(rhs.getUserName()).compareTo(toHanyuPinyinString(lhs.getUserName())));
            }
        }

        /**
         * Converts a name to pinyin with an empty separator between syllables. An empty or null
         * name is returned unchanged. If the conversion throws, the original name is used, so the
         * comparison still has a key.
         */
        private String toHanyuPinyinString(String chineseString) {
            if (TextUtils.isEmpty(chineseString)) {
                return chineseString;
            } else {
                try {
                    return PinyinHelper.toHanyuPinyinString(chineseString, this.format, "");
                } catch (Exception e) {
                    return chineseString;
                }
            }
        }

    }
