/*
 * Shows one of two single-choice lists of time chips in a flow layout and reports the chosen time
 * to a listener. initSubmitDate builds four publish-day chips, each set to 22:00, plus an optional
 * fifth chip. initAnswerTime builds manual, 15-minute, 1-hour and 3-hour chips plus an optional
 * fifth chip. Each init first removes every child, so only one list is on screen at a time.
 * Holders draw each bean's checked or normal style and send taps to setCheckedDateItem or
 * setCheckedAnswerTimeItem, which toggle the tapped chip, uncheck the rest and notify the
 * listener. Set the listener before calling an init method, because a chip that starts checked is
 * reported while it is being bound.
 */
package com.xh.acldtch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.DateTimeUtil;
import com.xh.acldlib.utils.DensityHelper;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.module.questionlibfragment.bean.SubmitTimeBean;
import com.xh.acldtch.utils.CommonUtil;
import com.pribelio.component.base.widget.flowlayout.FlowLayout;
import com.pribelio.component.base.wrapper.DateExtendKt;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Flow layout offering selectable publish dates and answer time limits.
 */
public class FlowSubmitTimeView extends FlowLayout {
    /**
     * Number of fixed chips in each list. An appended extra chip gets position MAX_COUNT, which is
     * 4, and in the answer time switch that position falls through to default.
     */
    private final static int MAX_COUNT = 4;

    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Day-chip holders, where each holder's index equals its item position. initSubmitDate
     * rebuilds this list, and setCheckedDateItem walks it by index.
     */
    private List<SubmitDateViewHolder> mHolders = null;
    /**
     * Answer-time holders with the same index rule. initAnswerTime rebuilds this list, and
     * setCheckedAnswerTimeItem walks it.
     */
    private List<AnswerTimeViewHolder> mAnswerTimeHolders = null;
    /**
     * May stay null. Every place that fires it checks for null first, so a missing listener only
     * means no notifications.
     */
    private OnSubmitTimeChangedListener mOnSubmitTimeChangedListener = null;


    public FlowSubmitTimeView(Context context) {
        this(context, null);
    }

    public FlowSubmitTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here. The inflater is cached because each init call inflates
     * one view per chip.
     */
    public FlowSubmitTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Trace markers from the Matrix library. Each i call is matched by an o call with the same
        // id on every exit path, so any new early return needs its own o call.
        AppMethodBeat.i(26450);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // horizontal
        setOrientation(0);
        setGravity(Gravity.CENTER_VERTICAL);
        AppMethodBeat.o(26450);
    }

    public void setOnSubmitTimeChangedListener(OnSubmitTimeChangedListener onSubmitTimeChangedListener) {
        mOnSubmitTimeChangedListener = onSubmitTimeChangedListener;
    }

    /**
     * Builds the publish date items.
     */
    public void initSubmitDate(long selectTime, boolean useSelectTime) {
        AppMethodBeat.i(26472);
        // clear old items
        removeAllViews();
        // The list is reused once created. Holders from an earlier call are dropped because their
        // views were just removed.
        if (mHolders == null) {
            mHolders = new ArrayList<>();
        } else {
            mHolders.clear();
        }

        // With useSelectTime false, the selection is matched to one of the four days. With it
        // true, a fifth exact-time chip may be appended, so the list holds four or five beans.
        List<SubmitTimeBean> submitDateBeans = getSubmitDateDefaultData(selectTime, useSelectTime);
        int size = submitDateBeans.size();
        for (int i = 0; i < size; i++) {
            // Inflating with this view as root, but not attaching, gives the item layout params
            // from this layout. setValue later casts those params to FlowLayout.LayoutParams.
            View view = mInflater.inflate(R.layout.view_submit_time_layout, this, false);
            addView(view);
            SubmitTimeBean submitTimeBean = submitDateBeans.get(i);
            SubmitDateViewHolder holder = new SubmitDateViewHolder(view);
            // If this bean is checked, setValue calls the listener at once, so the initial day
            // choice is reported during the build.
            holder.setValue(i, submitTimeBean);
            mHolders.add(holder);
        }
        AppMethodBeat.o(26472);
    }

    /**
     * Builds the answer time limit items.
     */
    public void initAnswerTime(long selectTime) {
        AppMethodBeat.i(26475);
        // clear old items
        removeAllViews();
        if (mAnswerTimeHolders == null) {
            mAnswerTimeHolders = new ArrayList<>();
        } else {
            mAnswerTimeHolders.clear();
        }
        // Four fixed chips, plus a checked fifth chip only when selectTime is still in the future.
        List<SubmitTimeBean> submitDateBeans = getAnswerTimeDefaultData(selectTime);
        int size = submitDateBeans.size();
        for (int i = 0; i < size; i++) {
            View view = mInflater.inflate(R.layout.view_submit_time_layout, this, false);
            addView(view);
            SubmitTimeBean submitTimeBean = submitDateBeans.get(i);
            AnswerTimeViewHolder holder = new AnswerTimeViewHolder(view);
            holder.setValue(i, submitTimeBean);
            mAnswerTimeHolders.add(holder);
        }
        AppMethodBeat.o(26475);
    }


    /**
     * Toggles the clicked date item and unchecks the others.
     *
     * @param checkedPosition
     */
    private void setCheckedDateItem(int checkedPosition) {
        AppMethodBeat.i(26481);
        // Walks every holder. The tapped one flips its checked state, and all others are forced
        // unchecked without any notification. Example: with chip 1 checked, tapping chip 1
        // unchecks everything and reports -1, while tapping chip 2 checks chip 2, unchecks chip 1
        // and reports chip 2's 22:00 time once.
        if (mHolders != null) {
            int size = mHolders.size();
            int i = 0;
            while (i < size) {
                SubmitDateViewHolder holder = mHolders.get(i);
                SubmitTimeBean submitDateBean = holder.mSubmitTimeBean;
                if (checkedPosition == i) {
                    if (!submitDateBean.isChecked()) {
                        submitDateBean.setChecked(true);
                        holder.mView.setBackgroundResource(R.drawable.shape_checked_stroke_bg);
                        holder.tvTime.setTextColor(getResources().getColor(R.color.app_primary));
                        holder.ivCheck.setVisibility(View.VISIBLE);
                        if (mOnSubmitTimeChangedListener != null) {
                            // Reports the bean's stored time: 22:00 of that day for the four fixed
                            // chips, or the exact time given to the fifth chip.
                            mOnSubmitTimeChangedListener.onSubmitTimeChanged(TimeType.DATE_OR_WEEK, submitDateBean.getTime());
                        }
                    } else {
                        submitDateBean.setChecked(false);
                        holder.mView.setBackgroundResource(R.drawable.shape_normal_stroke_bg);
                        holder.tvTime.setTextColor(getResources().getColor(R.color.black_dark));
                        holder.ivCheck.setVisibility(View.GONE);
                        if (mOnSubmitTimeChangedListener != null) {
                            // -1 tells the listener that nothing in the day list is selected now.
                            mOnSubmitTimeChangedListener.onSubmitTimeChanged(TimeType.DATE_OR_WEEK, -1);
                        }
                    }
                } else {
                    // Items that were not tapped are restyled unconditionally, so at most one chip
                    // is checked after any tap.
                    submitDateBean.setChecked(false);
                    holder.mView.setBackgroundResource(R.drawable.shape_normal_stroke_bg);
                    holder.tvTime.setTextColor(getResources().getColor(R.color.black_dark));
                    holder.ivCheck.setVisibility(View.GONE);
                }
                i++;
            }
        }
        AppMethodBeat.o(26481);
    }

    /**
     * Toggles the clicked answer time item and unchecks the others.
     *
     * @param checkedPosition
     */
    private void setCheckedAnswerTimeItem(int checkedPosition) {
        AppMethodBeat.i(26489);
        if (mAnswerTimeHolders != null) {
            int size = mAnswerTimeHolders.size();
            int i = 0;
            while (i < size) {
                AnswerTimeViewHolder holder = mAnswerTimeHolders.get(i);
                SubmitTimeBean submitDateBean = holder.mSubmitTimeBean;
                if (checkedPosition == i) {
                    if (!submitDateBean.isChecked()) {
                        submitDateBean.setChecked(true);
                        holder.mView.setBackgroundResource(R.drawable.shape_checked_stroke_bg);
                        holder.tvTime.setTextColor(getResources().getColor(R.color.app_primary));
                        holder.ivCheck.setVisibility(View.VISIBLE);
                        long answerTime=0;
                        // The time is measured from the tap, not from when the list was built.
                        // Example: a tap at 10:00:00 on position 1 reports 900,000 ms later
                        // (10:15:00), position 2 adds 3,600,000 ms and position 3 adds 10,800,000
                        // ms.
                        long currentTime=System.currentTimeMillis();
                        // manual, 15 minutes, 1 hour and 3 hours from now; otherwise the item's own time
                        switch (checkedPosition){
                            case 0:
                                answerTime=0;
                                break;
                            case 1:
                                // 15 minutes
                                answerTime=currentTime+ 15 * 60 * 1000;
                                break;
                            case 2:
                                // 1 hour
                                answerTime=currentTime+1 * 60 * 60 * 1000;
                                break;
                            case 3:
                                answerTime=currentTime+3 * 60 * 60 * 1000;
                                break;
                           // Only the fifth chip, at position 4, reaches here, and it reports the
                           // future time it was built with.
                           default:
                                answerTime = holder.mSubmitTimeBean.getTime();
                                break;
                        }
                        if (mOnSubmitTimeChangedListener != null) {
                            mOnSubmitTimeChangedListener.onSubmitTimeChanged(TimeType.MINUTE_OR_HOUR, answerTime);
                        }
                    } else {
                        submitDateBean.setChecked(false);
                        holder.mView.setBackgroundResource(R.drawable.shape_normal_stroke_bg);
                        holder.tvTime.setTextColor(getResources().getColor(R.color.black_dark));
                        holder.ivCheck.setVisibility(View.GONE);
                        if (mOnSubmitTimeChangedListener != null) {
                            mOnSubmitTimeChangedListener.onSubmitTimeChanged(TimeType.MINUTE_OR_HOUR, -1);
                        }
                    }
                } else {
                    submitDateBean.setChecked(false);
                    holder.mView.setBackgroundResource(R.drawable.shape_normal_stroke_bg);
                    holder.tvTime.setTextColor(getResources().getColor(R.color.black_dark));
                    holder.ivCheck.setVisibility(View.GONE);
                }
                i++;
            }
        }
        AppMethodBeat.o(26489);
    }

    /**
     * Default publish date items.
     * <p>
     * Defaults to tomorrow.
     */
    private List<SubmitTimeBean> getSubmitDateDefaultData(long selectTime, boolean useSelectTime) {
        AppMethodBeat.i(26500);
        // Each fixed chip stands for 22:00 local time on today and the next three days. The
        // checked state depends on selectTime and useSelectTime, as traced below.
        List<SubmitTimeBean> submitTimeBeans = new ArrayList<>();

        long currentTime = System.currentTimeMillis();
        GregorianCalendar calendar;
        boolean isAlreadySelect = false;
        Date date;
        SubmitTimeBean submitTimeBean;
        for (int i = 0; i < MAX_COUNT; i++) {
            // date i days from now
            calendar = new GregorianCalendar(TimeZone.getDefault());
            // Days are added as i times 86,400,000 ms in int arithmetic. The largest product, for
            // i equal to 3, is 259,200,000, which fits in an int.
            date = new Date(currentTime + i * (24 * 60 * 60 * 1000));
            calendar.setTime(date);
            // fixed at 22:00:00.000
            calendar.set(Calendar.HOUR_OF_DAY, 22);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            submitTimeBean = new SubmitTimeBean();
            // Today's chip also stores 22:00, even when that moment has already passed.
            submitTimeBean.setTime(calendar.getTimeInMillis());
            submitTimeBean.setChecked(false);
            submitTimeBean.setPosition(i);

            if (i == 0) {
                submitTimeBean.setText(mContext.getString(R.string.today));
            } else if (i == 1) {
                submitTimeBean.setText(mContext.getString(R.string.tomorrow));
            } else {
                // day of week label
                String weekStr;
                // Calendar numbers the days from 1 for Sunday to 7 for Saturday, which matches
                // these cases.
                switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                    case 1:
                        weekStr = mContext.getString(R.string.sunday);
                        break;
                    case 2:
                        weekStr = mContext.getString(R.string.monday);
                        break;
                    case 3:
                        weekStr = mContext.getString(R.string.tuesday);
                        break;
                    case 4:
                        weekStr = mContext.getString(R.string.wednesday);
                        break;
                    case 5:
                        weekStr = mContext.getString(R.string.thursday);
                        break;
                    case 6:
                        weekStr = mContext.getString(R.string.friday);
                        break;
                    case 7:
                        weekStr = mContext.getString(R.string.saturday);
                        break;
                    default:
                        weekStr = "";
                        break;
                }

                submitTimeBean.setText(weekStr);
            }

            // Matching happens only when useSelectTime is false, and isAlreadySelect stops a
            // second match. Example: a selectTime at 15:00 two days ahead checks item 2, a
            // selectTime of 0 or in the past checks item 1, and a future selectTime more than
            // three days ahead checks nothing.
            if (!isAlreadySelect && !useSelectTime) {
                if (selectTime > 0 && DateExtendKt.isSameDay(Long.valueOf(submitTimeBean.getTime()), Long.valueOf(selectTime))) {
                    submitTimeBean.setChecked(true);
                    isAlreadySelect = true;
                } else if (i == 1 && (selectTime <= 0 || selectTime <= System.currentTimeMillis())) {
                    // no valid selection: check "tomorrow"
                    submitTimeBean.setChecked(true);
                    isAlreadySelect = true;
                }
            }
            submitTimeBeans.add(submitTimeBean);
        }

        // In useSelectTime mode the loop never checks a chip, so this branch always runs in that
        // mode. It appends at most one chip at position 4.
        if (!isAlreadySelect && useSelectTime) {
            // previously selected time
            if (selectTime > 0) {
                submitTimeBean = new SubmitTimeBean();
                submitTimeBean.setTime(selectTime);
                submitTimeBean.setChecked(true);
                submitTimeBean.setPosition(MAX_COUNT);
                // When DateTimeUtil.isZeroTime reports true for selectTime, the label leaves out
                // hours and minutes. Otherwise the same date pattern gets HH:mm appended.
                if (DateTimeUtil.isZeroTime(selectTime)) {
                    submitTimeBean.setText(DateTimeUtil.format(selectTime, "M\u6708d\u65e5"));
                } else {
                    submitTimeBean.setText(DateTimeUtil.format(selectTime, "M\u6708d\u65e5 HH:mm"));
                }
                submitTimeBeans.add(submitTimeBean);
            } else {
                // last saved submit time
                long lastTime = ConstConfigHelper.getLongValue(Constants.LAST_SELECT_SUBIMT_TIME_SELECT_TIME);
                // lastTime is used only for the age check, and lastSubmitTime is the time the chip
                // shows. The one-week limit, 604,800,000 ms, fits in an int.
                long lastSubmitTime = ConstConfigHelper.getLongValue(Constants.LAST_SELECT_SUBMIT_TIME_KEY);
                if (lastSubmitTime != 0 && // a time was saved
                        lastSubmitTime > System.currentTimeMillis() &&// it is still in the future
                        System.currentTimeMillis() - lastTime <= 7 * 24 * 60 * 60 * 1000) {// saved within the last week

                    submitTimeBean = new SubmitTimeBean();
                    submitTimeBean.setTime(lastSubmitTime);
                    // Added unchecked, so no initial report is sent for it, and the user must tap
                    // it to choose it.
                    submitTimeBean.setChecked(false);
                    submitTimeBean.setPosition(MAX_COUNT);
                    submitTimeBean.setText(DateTimeUtil.format(lastSubmitTime, "M\u6708d\u65e5 HH:mm"));
                    submitTimeBeans.add(submitTimeBean);
                }
            }
        }

        AppMethodBeat.o(26500);
        return submitTimeBeans;
    }


    /**
     * Default answer time limit items.
     */
    private List<SubmitTimeBean> getAnswerTimeDefaultData(long selectTime) {
        AppMethodBeat.i(26501);
        // The first four beans are always manual, 15 minutes, 1 hour and 3 hours, in that order,
        // because setCheckedAnswerTimeItem maps positions 0 to 3 to those offsets.
        List<SubmitTimeBean> submitTimeBeans = new ArrayList<>();

        long currentTime = System.currentTimeMillis();
        GregorianCalendar calendar;
        SubmitTimeBean submitTimeBean;
        for (int i = 0; i < MAX_COUNT; i++) {
            calendar = new GregorianCalendar(TimeZone.getDefault());
            // This calendar time, i days ahead, stays in the bean only for positions 1 to 3. Taps
            // on those chips compute their own time, and position 0 overwrites it with 0.
            calendar.setTime(new Date(currentTime + i * (24 * 60 * 60 * 1000)));

            submitTimeBean = new SubmitTimeBean();
            submitTimeBean.setTime(calendar.getTimeInMillis());
            submitTimeBean.setChecked(false);
            submitTimeBean.setPosition(i);
            switch (i) {
                case 0:
                    // manual publish
                    submitTimeBean.setText(mContext.getString(R.string.manual_publish));
                    submitTimeBean.setTime(0);
                    // Manual is the default whenever there is no future selection. As a result
                    // exactly one chip is checked: this one, or the fifth chip added below.
                    if (selectTime <= 0 || selectTime <= System.currentTimeMillis()) {
                        submitTimeBean.setChecked(true);
                    }
                    break;
                case 1:
                    // 15 minutes later
                    submitTimeBean.setText(mContext.getString(R.string.fifteen_minutes_later));
                    break;
                case 2:
                    // 1 hour later
                    submitTimeBean.setText(mContext.getString(R.string.a_hours_later));
                    break;
                case 3:
                    // 3 hours later
                    submitTimeBean.setText(mContext.getString(R.string.three_hours_later));
                    break;
            }

            submitTimeBeans.add(submitTimeBean);
        }

        if (selectTime > 0) {
            // a past selection is not shown
            if (selectTime <= System.currentTimeMillis()) {
                // This early return repeats the trace exit call so the enter and exit stay paired.
                AppMethodBeat.o(26501);
                return submitTimeBeans;
            }
            submitTimeBean = new SubmitTimeBean();
            submitTimeBean.setTime(selectTime);
            // Checked so that its holder reports selectTime to the listener while initAnswerTime
            // binds it.
            submitTimeBean.setChecked(true);
            submitTimeBean.setPosition(MAX_COUNT);


            submitTimeBean.setText(DateTimeUtil.format(selectTime, "M\u6708d\u65e5 HH:mm"));
            submitTimeBeans.add(submitTimeBean);
        }
        AppMethodBeat.o(26501);
        return submitTimeBeans;
    }


    /**
     * Binds one answer-time chip view. It finds the text and check icon, starts in the normal
     * style, and passes taps to setCheckedAnswerTimeItem with its list index.
     */
    private class AnswerTimeViewHolder implements View.OnClickListener {

        private final View mView;
        private final TextView tvTime;
        private final ImageView ivCheck;

        private SubmitTimeBean mSubmitTimeBean;
        private int mPosition;

        AnswerTimeViewHolder(View view) {
            AppMethodBeat.i(26447);
            mView = view;
            tvTime = CommonUtil.findView(view, R.id.tvTime);
            ivCheck = CommonUtil.findView(view, R.id.ivCheck);

            mView.setBackgroundResource(R.drawable.shape_normal_stroke_bg);
            tvTime.setTextColor(getResources().getColor(R.color.black_dark));
            ivCheck.setVisibility(View.GONE);

            mView.setOnClickListener(this);
            AppMethodBeat.o(26447);
        }

        /**
         * position must equal this holder's index in mAnswerTimeHolders, because the click handler
         * compares it with loop indices and switches on it.
         */
        void setValue(int position, SubmitTimeBean bean) {
            AppMethodBeat.i(26468);
            mPosition = position;
            mSubmitTimeBean = bean;

            tvTime.setText(mSubmitTimeBean.getText());

            // The cast depends on the params created at inflation by this layout. The margins are
            // converted from dp, so spacing scales with screen density.
            FlowLayout.LayoutParams params = (FlowLayout.LayoutParams) mView.getLayoutParams();
            params.gravity = Gravity.CENTER;
            params.topMargin = DensityHelper.dp2px(14);
            params.rightMargin = DensityHelper.dp2px(22);

            mView.setLayoutParams(params);

            // A checked bean fires the listener here, which is how the initial answer time reaches
            // the caller. For the manual chip that time is 0.
            if (mSubmitTimeBean.isChecked()) {
                mView.setBackgroundResource(R.drawable.shape_checked_stroke_bg);
                tvTime.setTextColor(getResources().getColor(R.color.app_primary));
                ivCheck.setVisibility(View.VISIBLE);
                if (mOnSubmitTimeChangedListener != null) {
                    mOnSubmitTimeChangedListener.onSubmitTimeChanged(TimeType.MINUTE_OR_HOUR, mSubmitTimeBean.getTime());
                }
            } else {
                mView.setBackgroundResource(R.drawable.shape_normal_stroke_bg);
                tvTime.setTextColor(getResources().getColor(R.color.black_dark));
                ivCheck.setVisibility(View.GONE);
            }
            AppMethodBeat.o(26468);
        }

        @Override
        public void onClick(View v) {
            AppMethodBeat.i(26471);
            // When the helper reports a repeated tap, the tap is dropped without touching the
            // selection.
            if (OnClickHelper.isFastDoubleClickShowTips(400)) {
                AppMethodBeat.o(26471);
                return;
            }
            setCheckedAnswerTimeItem(mPosition);
            AppMethodBeat.o(26471);
        }
    }

    /**
     * Same binding as AnswerTimeViewHolder, but it reports DATE_OR_WEEK and toggles through
     * setCheckedDateItem. Its repeated-tap check calls the helper variant that takes no argument.
     */
    private class SubmitDateViewHolder implements View.OnClickListener {

        private final View mView;
        private final TextView tvTime;
        private final ImageView ivCheck;

        private SubmitTimeBean mSubmitTimeBean;
        private int mPosition;

        SubmitDateViewHolder(View view) {
            AppMethodBeat.i(26488);
            mView = view;
            tvTime = CommonUtil.findView(view, R.id.tvTime);
            ivCheck = CommonUtil.findView(view, R.id.ivCheck);

            mView.setBackgroundResource(R.drawable.shape_normal_stroke_bg);
            tvTime.setTextColor(getResources().getColor(R.color.black_dark));
            ivCheck.setVisibility(View.GONE);

            mView.setOnClickListener(this);
            AppMethodBeat.o(26488);
        }

        void setValue(int position, SubmitTimeBean bean) {
            AppMethodBeat.i(26496);
            mPosition = position;
            mSubmitTimeBean = bean;

            tvTime.setText(mSubmitTimeBean.getText());

            FlowLayout.LayoutParams params = (FlowLayout.LayoutParams) mView.getLayoutParams();
            params.gravity = Gravity.CENTER;
            params.topMargin = DensityHelper.dp2px(14);
            params.rightMargin = DensityHelper.dp2px(22);

            mView.setLayoutParams(params);

            // A checked bean reports its stored 22:00 or exact time. The fixed chip or fifth chip
            // picked by getSubmitDateDefaultData is reported this way.
            if (mSubmitTimeBean.isChecked()) {
                mView.setBackgroundResource(R.drawable.shape_checked_stroke_bg);
                tvTime.setTextColor(getResources().getColor(R.color.app_primary));
                ivCheck.setVisibility(View.VISIBLE);
                if (mOnSubmitTimeChangedListener != null) {
                    mOnSubmitTimeChangedListener.onSubmitTimeChanged(TimeType.DATE_OR_WEEK, mSubmitTimeBean.getTime());
                }
            } else {
                mView.setBackgroundResource(R.drawable.shape_normal_stroke_bg);
                tvTime.setTextColor(getResources().getColor(R.color.black_dark));
                ivCheck.setVisibility(View.GONE);
            }
            AppMethodBeat.o(26496);
        }

        @Override
        public void onClick(View v) {
            AppMethodBeat.i(26498);
            if (OnClickHelper.isFastDoubleClick()) {
                AppMethodBeat.o(26498);
                return;
            }
            setCheckedDateItem(mPosition);
            AppMethodBeat.o(26498);
        }
    }

    /**
     * Called when an item is toggled, with the type and the selected time.
     */
    public interface OnSubmitTimeChangedListener {

        /**
         * @param type {@link TimeType}
         * @param time selected time, 0 for manual publish, -1 when unchecked
         */
        void onSubmitTimeChanged(int type, long time);
    }

    /**
     * Type passed to the listener.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TimeType {
        /**
         * Tags which list produced the value: day chips send 1 and answer-time chips send 2.
         * SOURCE retention keeps the annotation out of compiled classes, so only these int
         * constants matter at run time.
         */
        int DATE_OR_WEEK = 1;
        int MINUTE_OR_HOUR = 2;
    }
}
