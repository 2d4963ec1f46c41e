/*
 * Binds one recommended paper into a list row. The constructor binds views with ButterKnife, sets
 * fonts and installs a click listener. setData then fills the text, the like area and a styled
 * title from a BookRollPaperBean. setData also stores the bean and position in fields that the
 * click listener reads at click time, so a click reports whatever was last bound. Clicks go to the
 * listener set by setOnItemClickListener and, when a bean is bound, also log a statistics event
 * with the paper id, name and position.
 */
package com.xh.acldtch.module.book.adapter.holder;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.adapter.BaseCustomAdapter;
import com.xh.acldlib.base.adapter.baseholder.BaseCustomHolder;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.module.book.bean.BookRollPaperBean;
import com.xh.acldtch.module.book.utils.RollSpanUtils;
import com.xh.acldtch.module.book.widget.RecommendLayout;
import com.xh.xhcore.common.statistic.DataCollectionUtil;
import com.zalnerex.provider.core.font.FontProvider;
import com.zalnerex.provider.core.font.FontType;

import java.util.HashMap;
import java.util.Map;

public class RecommendRollHolder extends BaseCustomHolder {
    @BindView(R.id.item_rollName)
    TextView rollName;
    @BindView(R.id.item_rollUseInfo)
    TextView rollUserInfo;
    @BindView(R.id.item_rollDiffculty)
    TextView rollDiffculty;
    @BindView(R.id.users_info)
    TextView userInfo;
    @BindView(R.id.rollLickInfo)
    RecommendLayout recommendLayout;
    @BindView(R.id.item_diffculty_num)
    TextView diffcultyNum;
    /**
     * Set by setData and read by the click listener; it is null until the first non-null bind, and
     * until then clicks still reach the listener but log no event.
     */
    private BookRollPaperBean paperBean;
    private int pos;
    private BaseCustomAdapter.OnItemClickListener onItemClickListener;
    /**
     * Shared by the difficulty number and the topic-count span of the title.
     */
    private Typeface dinRegularType;
    private Typeface sansBold;

    public RecommendRollHolder(View itemView) {
        super(itemView);
        AppMethodBeat.i(14530);
        // Must run before the font lines below, which dereference the bound diffcultyNum view.
        ButterKnife.bind(this, itemView);
        if (itemView != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppMethodBeat.i(14489);
                    // With no listener set, a click does nothing at all, not even the statistics
                    // event.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(itemView, paperBean, pos);
                        if (paperBean == null) {
                            // Closes the trace pair before the early return so each i call has a
                            // matching o.
                            AppMethodBeat.o(14489);
                            return;
                        }
                        //添加埋点
                        Map<String, Object> map = new HashMap<>();
                        map.put("type", "推荐作业卷");
                        map.put("paperId", paperBean.getPaperId());
                        map.put("paperName", paperBean.getPaperName());
                        map.put("position", pos);
                        DataCollectionUtil.setBury("推荐作业卷", map);
                    }
                    AppMethodBeat.o(14489);
                }
            });
        }
        dinRegularType = FontProvider.getTypeface(FontType.DIN_REGULAR);
        diffcultyNum.setTypeface(dinRegularType);
        sansBold = FontProvider.getTypeface(FontType.SANS_MEDIUM);
        AppMethodBeat.o(14530);
    }

    public void setOnItemClickListener(BaseCustomAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(BookRollPaperBean paperBean, int pos) {
        AppMethodBeat.i(14540);
        // A null bean returns without touching the views or the stored bean and position, so the
        // row keeps whatever it showed before.
        if (null == paperBean) {
            AppMethodBeat.o(14540);
            return;
        }
        this.paperBean = paperBean;
        this.pos = pos;
        String catalogName = paperBean.getCatalogName();
        int topicCount = paperBean.getTopicCount();
        rollUserInfo.setText(paperBean.getCatalogName());
        rollDiffculty.setText("难度");
        diffcultyNum.setText(String.format("%s", paperBean.getDifficulty()));
        // %d needs an integral count; a count of 35 gives "35人用过".
        userInfo.setText(String.format("%d人用过", paperBean.getTeacherNum()));
        boolean emptyTch = Utils.isListEmpty(paperBean.getLikeDetails());
        boolean emptySchool = Utils.isListEmpty(paperBean.getSameSchoolLikeDetails());
        int likeNum = paperBean.getLikeNum();
        // The like area is hidden only when both like lists are empty and the like count is zero
        // or below; any one of the three shows it.
        if (emptyTch && emptySchool && likeNum <= 0) {
            recommendLayout.setVisibility(View.GONE);
        } else {
            recommendLayout.setVisibility(View.VISIBLE);
            recommendLayout.setLikeTchList(paperBean.getLikeDetails(), paperBean.getSameSchoolLikeDetails(), likeNum);
        }
        // The title is the catalog name, two spaces, then the topic count. For "Unit 1" and 12 the
        // text is "Unit 1  12" (length 10), so the name span covers 0 to 6 and the count span
        // covers 8 to 10.
        String stringText = catalogName + "  " + topicCount;
        SpannableString string = new SpannableString(stringText);
        RollSpanUtils.INSTANCE.setTitleNameSpan(string, 0, catalogName.length(), sansBold);
        // The count span starts back from the end by the length of the count's digits, including a
        // minus sign for a negative count.
        int start = stringText.length() - (topicCount + "").length();
        int end = stringText.length();
        RollSpanUtils.INSTANCE.setTopicNumSpan(string, start, end, dinRegularType);
        rollName.setText(string);
        AppMethodBeat.o(14540);
    }

}
