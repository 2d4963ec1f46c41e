/*
 * Shows up to four paper cards from a list, hides unused slots, and reports which card was tapped.
 * setPapersBeanList stores the list and refreshes the cards. A tap maps the card id to a slot
 * index, looks up that slot's bean, and passes the index, the catalog ids of the whole list and
 * the bean's book id to the registered listener, then records a data-collection event. Taps are
 * ignored while no listener is set, and only the two-argument constructor inflates the layout and
 * binds the cards.
 */
package com.xh.acldtch.module.book.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.module.book.bean.BookRollPaperBean;
import com.xh.xhcore.common.statistic.DataCollectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkRollLayout extends LinearLayout {
    private Context mContext;
    private List<BookRollPaperBean> papersBeanList;
    /**
     * Slot of the most recent tap; a click id outside the four cards keeps the previous value.
     */
    private int clickIndex = 0;
    @BindView(R.id.partTwoLayout)
    LinearLayout partTwoLayout;
    @BindView(R.id.oneBookLayout)
    WorkRollItemLayout oneCardLayout;
    @BindView(R.id.secBookLayout)
    WorkRollItemLayout secBookLayout;
    @BindView(R.id.thirdBookLayout)
    WorkRollItemLayout thirdBookLayout;
    @BindView(R.id.fourBookLayout)
    WorkRollItemLayout fourBookLayout;


    public List<BookRollPaperBean> getPapersBeanList() {
        return papersBeanList;
    }

    /**
     * One entry per bean in list order, taken from getCatalogId, so position i matches slot i for
     * the first four beans. The list must be set before this is called.
     */
    public ArrayList<String> getPaperIds() {
        AppMethodBeat.i(15229);
        ArrayList<String> paperIds = new ArrayList<>();
        for (BookRollPaperBean bean : papersBeanList) {
            paperIds.add(bean.getCatalogId());
        }
        AppMethodBeat.o(15229);
        return paperIds;
    }

    /**
     * Slot indexes, equal to list positions 0 to 3.
     */
    private final int NUM_ONE = 0;
    private final int NUM_TWO = 1;
    private final int NUM_THREE = 2;
    private final int NUM_FOUR = 3;

    public void setWorkRollClick(IWorkRollItemClick workRollClick) {
        this.workRollClick = workRollClick;
    }

    private IWorkRollItemClick workRollClick;

    public interface IWorkRollItemClick {
        /**
         * clickIndex is the 0-based slot; paperIds holds the catalog ids of the full list.
         */
        void onCallbackRollInfo(int clickIndex,ArrayList<String> paperIds,String bookId);
    }

    public WorkRollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        AppMethodBeat.i(15234);
        mContext = context;
        initView();
        AppMethodBeat.o(15234);
    }


    public WorkRollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public void setPapersBeanList(List<BookRollPaperBean> papersBeanList) {
        AppMethodBeat.i(15238);
        this.papersBeanList = papersBeanList;
        //设置数据
        initLayout();
        invalidate();
        AppMethodBeat.o(15238);
    }


    /**
     * Uses the current parent as inflation root only when one exists, then adds the inflated view
     * filling this layout and binds the annotated fields against it.
     */
    public void initView() {
        AppMethodBeat.i(15243);
        ViewGroup parent = (ViewGroup) getParent();
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.view_work_roll_layout, parent,
                parent != null);
        addView(convertView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ButterKnife.bind(this, convertView);
        AppMethodBeat.o(15243);
    }

    /**
     * ButterKnife routes taps on all four cards to this one handler.
     */
    @OnClick({R.id.oneBookLayout, R.id.secBookLayout, R.id.thirdBookLayout, R.id.fourBookLayout})
    public void onClick(View view) {
        AppMethodBeat.i(15254);
        if(workRollClick == null){
            AppMethodBeat.o(15254);
            return;
        }
        switch (view.getId()) {
            case R.id.oneBookLayout:
                clickIndex = NUM_ONE;
                break;
            case R.id.secBookLayout:
                clickIndex = NUM_TWO;
                break;
            case R.id.thirdBookLayout:
                clickIndex = NUM_THREE;
                break;
            case R.id.fourBookLayout:
                clickIndex = NUM_FOUR;
                break;
            default:
                break;
        }
        // The index comes from the tapped slot, so the list needs an entry at that position.
        BookRollPaperBean bean = papersBeanList.get(clickIndex);
        // A null bean at that slot skips both the callback and the event below.
        if(bean != null){
            String bookId = bean.getBookId();
            workRollClick.onCallbackRollInfo(clickIndex, getPaperIds(),bookId);
        }
        if(bean == null){
            AppMethodBeat.o(15254);
            return;
        }
        // Event payload: a fixed type label, the bean's paper id and name, and the 0-based
        // position; the same label names the event.
        Map<String, Object> map = new HashMap<>();
        map.put("type", "云教辅作业卷");
        map.put("paperId",bean.getPaperId());
        map.put("paperName",bean.getPaperName());
        map.put("position",clickIndex);
        DataCollectionUtil.setBury("云教辅作业卷", map);
        AppMethodBeat.o(15254);
    }

    private void initLayout() {
        AppMethodBeat.i(15259);
        // A null list returns early and leaves the cards' visibility unchanged; an empty one hides
        // every card.
        if (papersBeanList == null) {
            AppMethodBeat.o(15259);
            return;
        }
        // The second row appears only for more than two beans, e.g. size 3 shows it with the
        // fourth slot left invisible, while size 2 hides it.
        partTwoLayout.setVisibility(papersBeanList.size() > 2 ? VISIBLE : GONE);
        // All four start invisible, keeping their space, and the loop then reveals one per bean.
        oneCardLayout.setVisibility(INVISIBLE);
        secBookLayout.setVisibility(INVISIBLE);
        thirdBookLayout.setVisibility(INVISIBLE);
        fourBookLayout.setVisibility(INVISIBLE);
        for (int i = 0; i < papersBeanList.size(); i++) {
            BookRollPaperBean bean = papersBeanList.get(i);
            // Positions past 3 match no case, so a fifth bean and any after it are not shown.
            switch (i) {
                case NUM_ONE:
                    oneCardLayout.setVisibility(VISIBLE);
                    oneCardLayout.setPapersBean(bean);
                    break;
                case NUM_TWO:
                    secBookLayout.setVisibility(VISIBLE);
                    secBookLayout.setPapersBean(bean);
                    break;
                case NUM_THREE:
                    thirdBookLayout.setVisibility(VISIBLE);
                    thirdBookLayout.setPapersBean(bean);
                    break;
                case NUM_FOUR:
                    fourBookLayout.setVisibility(VISIBLE);
                    fourBookLayout.setPapersBean(bean);
                    break;
            }
        }
        AppMethodBeat.o(15259);
    }

}
