/*
 * Binds one lecture entry of a list to its row views and shows per-lecture watch statistics read
 * from the local database. bindView must run first, because it looks up every child view and wires
 * click handling; setValue then fills those views from a LectureBean. setValue decides which
 * action icons appear by comparing the bean's creator with the logged-in user. When statistics are
 * enabled, four queries on watch-info records for the current work and lecture count the students
 * who have and have not listened, both overall and among records with State 1. getStudentNames
 * turns each query result into a line of names, and two header labels act as tabs that open one
 * statistics panel at a time.
 */
package com.xh.acldtch.module.lecture;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.DateTimeUtil;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseRecyclerViewHolderOld;
import com.xh.acldtch.base.OnListItemClickListener;
import com.xh.acldtch.bean.LectureBean;
import com.xh.acldtch.bean.WatchInfoBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.WatchInfoBeanDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.TimeUtil;
import com.pribelio.component.base.utils.LogUtils;

import java.util.List;

public class LectureViewHolder extends BaseRecyclerViewHolderOld {

    private static final String TAG = "LectureViewHolder";
    private ImageView ivUpload;
    private ImageView ivShare;
    private TextView tvMicroTitle;
    private TextView tvLectureLength;
    /**
     * Search term highlighted in the title; it is set through setkeyWord and only takes effect on
     * the next setValue.
     */
    private String keyWord;
    private TextView tvLectureAuthor;//作者
    private View line1;
    private View line2;
    private ImageView ivDel;
    private TextView tvLecturePlayCount;
    private LinearLayout llLectureStatistics;
    private LinearLayout llErrorStatistics;
    private TextView tvErrorStatistics;
    private TextView tvLectureStatistics;
    private TextView tvErrorStatisticsUnwatchDetail;
    private TextView tvErrorStatisticsUnwatchNum;
    private TextView tvErrorStatisticsHavewatchDetail;
    private TextView tvErrorStatisticsHavewatchNum;
    private TextView tvLectureStatisticsUnwatchDetail;
    private TextView tvLectureStatisticsUnwatchNum;
    private TextView tvLectureStatisticsHavewatchDetail;
    private TextView tvLectureStatisticsHavewatchNum;
    private ImageView editCwp;
    private LectureBean mLectureBean;
    /**
     * Both ids are read once in the constructor, so every binding compares and queries against the
     * user and work that were current when the holder was created.
     */
    private final long mUserId;
    private final String mWorkId;
    /**
     * When false, setValue hides the statistics labels and skips all database queries.
     */
    private final boolean isShowStuNum;//是否展示统计的人物
    private LinearLayout parent;

    public LectureViewHolder(boolean isShowStuNum, View itemView, int layoutType, OnListItemClickListener onListItemClickListener) {
        super(itemView, layoutType, onListItemClickListener);
        AppMethodBeat.i(24437);
        this.mUserId = XhTchApplication.getXhApplication().getUserIdLong();
        this.mWorkId = XhTchApplication.getXhApplication().getCurWid();
        this.isShowStuNum = isShowStuNum;
        AppMethodBeat.o(24437);
    }

    /**
     * Casts the generic list item to LectureBean, so passing any other type throws
     * ClassCastException here.
     */
    @Override
    public void setValue(int position, Object o) {
        AppMethodBeat.i(24492);
        setValue(position, (LectureBean) o);
        AppMethodBeat.o(24492);
    }

    @Override
    protected void bindCustomView(View itemView, int layoutType) {


    }

    /**
     * Caches every child view in fields because setValue and the tab listeners use them on each
     * binding instead of looking them up again.
     */
    @Override
    protected void bindView(View itemView) {
        AppMethodBeat.i(24444);
        ImageView ivPlay = CommonUtil.findView(itemView, R.id.ivLecturePlay);
        tvLecturePlayCount = CommonUtil.findView(itemView, R.id.tvLecturePlayCount);
        tvLectureLength = CommonUtil.findView(itemView, R.id.tvLectureLength);
        tvMicroTitle = CommonUtil.findView(itemView, R.id.tvMicroTitle);
        tvLectureAuthor = CommonUtil.findView(itemView, R.id.tvLectureAuthor);
        tvLectureStatistics = (TextView) CommonUtil.findView(itemView, R.id.tvLectureStatistics);
        tvErrorStatistics = (TextView) CommonUtil.findView(itemView, R.id.tvErrorStatistics);
        ivUpload = CommonUtil.findView(itemView, R.id.ivUpload);
        ivShare = CommonUtil.findView(itemView, R.id.ivShare);
        ivDel = CommonUtil.findView(itemView, R.id.ivDel);
        llLectureStatistics = CommonUtil.findView(itemView, R.id.llLectureStatistics);
        tvLectureStatisticsUnwatchNum = (TextView) CommonUtil.findView(itemView, R.id.tvLectureStatisticsUnwatchNum);
        tvLectureStatisticsUnwatchDetail = (TextView) CommonUtil.findView(itemView, R.id.tvLectureStatisticsUnwatchDetail);
        tvLectureStatisticsHavewatchNum = (TextView) CommonUtil.findView(itemView, R.id.tvLectureStatisticsHavewatchNum);
        tvLectureStatisticsHavewatchDetail = (TextView) CommonUtil.findView(itemView, R.id.tvLectureStatisticsHavewatchDetail);
        llErrorStatistics = (LinearLayout) CommonUtil.findView(itemView, R.id.llErrorStatistics);
        tvErrorStatisticsUnwatchNum = (TextView) CommonUtil.findView(itemView, R.id.tvErrorStatisticsUnwatchNum);
        tvErrorStatisticsUnwatchDetail = (TextView) CommonUtil.findView(itemView, R.id.tvErrorStatisticsUnwatchDetail);
        tvErrorStatisticsHavewatchNum = (TextView) CommonUtil.findView(itemView, R.id.tvErrorStatisticsHavewatchNum);
        tvErrorStatisticsHavewatchDetail = (TextView) CommonUtil.findView(itemView, R.id.tvErrorStatisticsHavewatchDetail);
        line1 = CommonUtil.findView(itemView, R.id.line1);
        line2 = CommonUtil.findView(itemView, R.id.line2);
        editCwp = CommonUtil.findView(itemView, R.id.modifyCwp);
        parent = CommonUtil.findView(itemView, R.id.parent);
        // Row, upload, share, delete and edit clicks all go to this holder's own OnClickListener,
        // so one handler tells them apart by view.
        parent.setOnClickListener(this);
        ivUpload.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivDel.setOnClickListener(this);
        editCwp.setOnClickListener(this);
        // Tab behaviour: a click marks this label selected and the other not, always hides the
        // error panel, and flips the overall panel. A second click on the same label therefore
        // closes the panel while the label stays selected.
        tvLectureStatistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(24240);
                tvLectureStatistics.setSelected(true);
                tvErrorStatistics.setSelected(false);
                llErrorStatistics.setVisibility(View.GONE);
                if (llLectureStatistics.getVisibility() == View.VISIBLE) {
                    llLectureStatistics.setVisibility(View.GONE);
                } else {
                    llLectureStatistics.setVisibility(View.VISIBLE);
                }
                AppMethodBeat.o(24240);
            }
        });
        // Mirror of the overall tab: it hides the overall panel and flips the error panel.
        tvErrorStatistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(24248);
                tvLectureStatistics.setSelected(false);
                tvErrorStatistics.setSelected(true);
                llLectureStatistics.setVisibility(View.GONE);
                if (llErrorStatistics.getVisibility() == View.VISIBLE) {
                    llErrorStatistics.setVisibility(View.GONE);
                } else {
                    llErrorStatistics.setVisibility(View.VISIBLE);
                }
                AppMethodBeat.o(24248);
            }
        });
        AppMethodBeat.o(24444);
    }

    public void setValue(int position, LectureBean lectureBean) {
        AppMethodBeat.i(24478);
        setPosition(position);
        // A null or empty id is normalised to "" both in the bean and locally, so the later checks
        // and isLocalLecture see an empty string rather than null.
        String lectureId = lectureBean.getLectureId();
        if (TextUtils.isEmpty(lectureId)) {
            lectureBean.setLectureId("");
            lectureId ="";
        }
        this.mLectureBean = lectureBean;
        // Play count text is the total play count followed by a fixed suffix, so 12 plays shows as
        // 12 plus that suffix.
        String lecturePlayCount = lectureBean.getTotalPlayTimes() + "次";
        tvLecturePlayCount.setText(lecturePlayCount);

        // With no user name, the author falls back to the logged-in user's name when the lecture
        // is theirs, and otherwise to a fixed placeholder name.
        String lectureAuthor = lectureBean.getUserName();
        if (TextUtils.isEmpty(lectureAuthor)) {
            if(mUserId == lectureBean.getCreateUserId()){
                lectureAuthor = XhTchApplication.getXhApplication().getUserName();
            }else{
                lectureAuthor = "佚名";
            }
        }
        // Editing is offered only on lectures created by the current user; the delete icon below
        // follows the same rule.
        if (mUserId == lectureBean.getCreateUserId()) {
            editCwp.setVisibility(View.VISIBLE);
        } else {
            editCwp.setVisibility(View.GONE);
        }


        tvLectureAuthor.setText(lectureAuthor);
        String lectureName = lectureBean.getLectureName();
        // Without a lecture name, the title is built from the creation time formatted as
        // yyyy-MM-dd, a space and the resolved author. The keyword is then highlighted in
        // whichever title is used.
        String micTitle = TextUtils.isEmpty(lectureName) ? DateTimeUtil.format(lectureBean.getCreateTime(), "yyyy-MM-dd") + " " + lectureAuthor : lectureName;
        tvMicroTitle.setText(CommonUtil.highLightKeyWord(micTitle, keyWord));
        tvLectureLength.setText(TimeUtil.getFormatTimeLength(lectureBean.getLectureLength()));
        // A lecture judged local from its URL, id and path gets the upload icon; otherwise it gets
        // the share icon, so exactly one of the two is visible.
        final boolean isLocal = LectureHelper.isLocalLecture(lectureBean.getLectureUrl(), lectureId, lectureBean.getLecturePath());
        if (isLocal) {
            ivUpload.setVisibility(View.VISIBLE);
            ivShare.setVisibility(View.GONE);
        } else {
            ivUpload.setVisibility(View.GONE);
            ivShare.setVisibility(View.VISIBLE);
        }
        if (mUserId == lectureBean.getCreateUserId()) {
            ivDel.setVisibility(View.VISIBLE);
        } else {
            ivDel.setVisibility(View.GONE);
        }
        lectureBean.getStudentTotalNum();
        // When statistics are off, both labels and the overall panel are hidden and no database
        // work is done.
        if(!isShowStuNum){
            tvLectureStatistics.setVisibility(View.GONE);
            llLectureStatistics.setVisibility(View.GONE);
            tvErrorStatistics.setVisibility(View.GONE);
        }else{
            tvLectureStatistics.setVisibility(View.VISIBLE);
            tvErrorStatistics.setVisibility(View.VISIBLE);
            // Any exception from the queries or view updates is caught and logged at debug level,
            // so a failure leaves the statistic texts as they were instead of breaking the bind.
            try{
                // Four lists are filled: WatchState 0 and WatchState 1 for this work and lecture,
                // and the same two restricted to records with State 1. Each query also requires
                // non-null WorkId and LectureId.
                List<WatchInfoBean> unwatchList = null;
                List<WatchInfoBean> havewatchList = null;
                List<WatchInfoBean> errorUnwatchList = null;
                List<WatchInfoBean> errorHavewatchList = null;
                // With an empty lecture id or no current work the four lists stay null, so every
                // count below becomes 0, giving 0/0 labels and empty name lines.
                if (!TextUtils.isEmpty(lectureId) && !TextUtils.isEmpty(mWorkId)) {
                    //未听讲人数
                    unwatchList = DBUtil.getWatchInfoService().queryBuilder().where(WatchInfoBeanDao.Properties.WatchState.eq(0),
                            WatchInfoBeanDao.Properties.WorkId.isNotNull(),
                            WatchInfoBeanDao.Properties.WorkId.eq(mWorkId),
                            WatchInfoBeanDao.Properties.LectureId.isNotNull(),
                            WatchInfoBeanDao.Properties.LectureId.eq(lectureId)).list();
                    //已听列表
                    havewatchList = DBUtil.getWatchInfoService().queryBuilder().where(WatchInfoBeanDao.Properties.WatchState.eq(1),
                            WatchInfoBeanDao.Properties.WorkId.isNotNull(),
                            WatchInfoBeanDao.Properties.WorkId.eq(mWorkId),
                            WatchInfoBeanDao.Properties.LectureId.isNotNull(),
                            WatchInfoBeanDao.Properties.LectureId.eq(lectureId)).list();
                    //错题未听列表
                    errorUnwatchList = DBUtil.getWatchInfoService().queryBuilder().where(WatchInfoBeanDao.Properties.WatchState.eq(0),
                            WatchInfoBeanDao.Properties.WorkId.isNotNull(),
                            WatchInfoBeanDao.Properties.WorkId.eq(mWorkId),
                            WatchInfoBeanDao.Properties.State.eq(1),
                            WatchInfoBeanDao.Properties.LectureId.isNotNull(),
                            WatchInfoBeanDao.Properties.LectureId.eq(lectureId)).list();
                    //错题已听列表
                    errorHavewatchList = DBUtil.getWatchInfoService().queryBuilder().where(WatchInfoBeanDao.Properties.WatchState.eq(1),
                            WatchInfoBeanDao.Properties.WorkId.isNotNull(),
                            WatchInfoBeanDao.Properties.WorkId.eq(mWorkId),
                            WatchInfoBeanDao.Properties.State.eq(1),
                            WatchInfoBeanDao.Properties.LectureId.isNotNull(),
                            WatchInfoBeanDao.Properties.LectureId.eq(lectureId)).list();
                }

                // A null list counts as zero here and in the counts below.
                int havewatchNum = havewatchList != null ? havewatchList.size() : 0;
                int unwatchNum = unwatchList == null ? 0 : unwatchList.size();

                // The overall label is listened over total: 3 listened and 2 not gives 3/5,
                // followed by two spaces and a marker character.
                String lectureStatistics = havewatchNum + "/" + (havewatchNum + unwatchNum) + "  全";
                tvLectureStatistics.setText(lectureStatistics);

                // The State 1 subset uses the same format, so 1 listened and 1 not gives 1/2 with
                // its own marker.
                int errorHavewatchNum = errorHavewatchList != null ? errorHavewatchList.size() : 0;
                int errorUnwatchNum = errorUnwatchList == null ? 0 : errorUnwatchList.size();

                String errorStatistics = errorHavewatchNum + "/" + (errorHavewatchNum + errorUnwatchNum)+ "  错";
                tvErrorStatistics.setText(errorStatistics);

                // Each count line is paired with a name line built by getStudentNames; an empty
                // list yields an empty name line.
                String lectureUnwatchNum = "未听" + unwatchNum + "人";
                tvLectureStatisticsUnwatchNum.setText(lectureUnwatchNum);
                String unwatchNames = getStudentNames(unwatchList);
                tvLectureStatisticsUnwatchDetail.setText(unwatchNames);

                String lectureErrorUnwatchNum = "做错未听" + errorUnwatchNum+ "人";
                tvErrorStatisticsUnwatchNum.setText(lectureErrorUnwatchNum);
                String errorUnwatchNames = getStudentNames(errorUnwatchList);
                tvErrorStatisticsUnwatchDetail.setText(errorUnwatchNames);

                // Only the lecture's creator sees who has not listened. For anyone else the
                // not-listened count and name views are hidden in both panels, while the listened
                // lines stay visible.
                if(lectureBean.getCreateUserId() != XhTchApplication.getXhApplication().getUserIdLong()){
                    tvLectureStatisticsUnwatchNum.setVisibility(View.GONE);
                    tvLectureStatisticsUnwatchDetail.setVisibility(View.GONE);
                    tvErrorStatisticsUnwatchNum.setVisibility(View.GONE);
                    tvErrorStatisticsUnwatchDetail.setVisibility(View.GONE);
                }else{
                    tvLectureStatisticsUnwatchNum.setVisibility(View.VISIBLE);
                    tvLectureStatisticsUnwatchDetail.setVisibility(View.VISIBLE);
                    tvErrorStatisticsUnwatchNum.setVisibility(View.VISIBLE);
                    tvErrorStatisticsUnwatchDetail.setVisibility(View.VISIBLE);
                }

                // This counts straight from the list again and gives the same value as
                // havewatchNum.
                String lectureHaveWatchNum = "已听" + (havewatchList == null ? 0 : havewatchList.size()) + "人";
                tvLectureStatisticsHavewatchNum.setText(lectureHaveWatchNum);

                String havewatchNames = getStudentNames(havewatchList);
                tvLectureStatisticsHavewatchDetail.setText(havewatchNames);

                String errorLectureHaveWatchNum = "做错已听" + (errorHavewatchList == null ? 0 : errorHavewatchList.size()) + "人";
                tvErrorStatisticsHavewatchNum.setText(errorLectureHaveWatchNum);

                String errorHavewatchNames = getStudentNames(errorHavewatchList);
                tvErrorStatisticsHavewatchDetail.setText(errorHavewatchNames);
            }catch (Exception e){
                LogUtils.INSTANCE.d(TAG, "没有微课统计数据");
            }
        }
        AppMethodBeat.o(24478);
    }

    /**
     * Joins the user names in list order with single spaces, so three records named A, B and C
     * give "A B C"; a null or empty list gives "".
     */
    private String getStudentNames( List<WatchInfoBean> list){
        AppMethodBeat.i(24483);
        String names = "";
        if(!Utils.isListEmpty(list)){
            StringBuilder sb = new StringBuilder();
            int len = list.size();
            for(int i  =0;i<len;i++){
                WatchInfoBean bean = list.get(i);
                // The last name is appended without a separator, which keeps the result free of a
                // trailing space.
                if(i == len -1){
                    sb.append(bean.getUserName());
                }else{
                    sb.append(bean.getUserName());
                    sb.append(" ");
                }
            }
            names = sb.toString();
        }
        AppMethodBeat.o(24483);
        return names;
    }



    /**
     * 把水平线去掉
     */
    public void setLineGone() {
        // Nothing in this class makes the dividers visible again, so once hidden they stay hidden
        // for every later binding of this holder.
        AppMethodBeat.i(24487);
        this.line1.setVisibility(View.GONE);
        this.line2.setVisibility(View.GONE);
        AppMethodBeat.o(24487);
    }

    /**
     * Only stores the highlight term; rows already bound keep their old highlighting until
     * setValue runs again.
     */
    public void setkeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
