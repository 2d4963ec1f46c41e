/*
 * Helpers for the correct screens. One right-aligns the proofread layout at the top or the bottom
 * chosen in QTConfiguration. The other joins students' names into one styled string.
 */
package com.xh.questiontype.utils;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.xh.questiontype.QTConfiguration;
import com.xh.questiontype.correct.QTStuInfo;
import com.xh.questiontype.other.QTSpannableStringBuilder;

import java.util.List;

public final class QTCorrectUtils {

    private QTCorrectUtils() {
    }

    /** Puts the proofread layout top right or bottom right, as QTConfiguration says. */
    public static void updateCorrectLayoutGravity(View view) {
        if (view == null) {
            return;
        }
        // Any setting other than bottom right puts the view at the top.
        int vertical = QTConfiguration.getCorrectProofreadLayout() == QTConfiguration.PROOFREAD_LAYOUT_BOTTOM_RIGHT
                ? Gravity.BOTTOM : Gravity.TOP;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only FrameLayout and LinearLayout params carry a gravity, so a view under any other
        // parent is left as it is.
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = vertical | Gravity.END;
        } else if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).gravity = vertical | Gravity.END;
        } else {
            return;
        }
        // Setting the params back makes the view request a new layout with the changed gravity.
        view.setLayoutParams(params);
    }

    /** The students' names, separated by spaces ("关注" students marked ★ when withAttention). */
    public static QTSpannableStringBuilder formatStuInfoListBuilder(List<QTStuInfo> stuInfoList, boolean withAttention) {
        QTSpannableStringBuilder sb = new QTSpannableStringBuilder();
        if (stuInfoList == null) {
            return sb;
        }
        for (QTStuInfo stu : stuInfoList) {
            // A space goes only between entries, so there is no leading or trailing space. Watched
            // student A and student B give "★A B".
            if (sb.length() > 0) {
                sb.append(" ");
            }
            if (withAttention && stu.isAttention()) {
                sb.append("★");
            }
            // A null name adds no text.
            sb.append(stu.getStuName() == null ? "" : stu.getStuName());
        }
        return sb;
    }
}
