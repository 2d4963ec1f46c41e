/*
 * Shows a board of student work rows in a RecyclerView, one SheetShowTopicBoardViewHolder per
 * item, all inflated from the same layout. Display settings and listeners are stored through
 * setters and pushed into each holder on bind, along with the row's SheetStudentWork and the
 * combination bean looked up by its student work id. Only setAllStuRowBeans and clearAll notify
 * the RecyclerView; the other setters take effect the next time a row is bound. When a row is
 * recycled, a coroutine Job stored in its view tag is cancelled.
 */
package com.xh.acldtch.module.answersheet.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.sheet.bean.SheetQuestionType;
import com.xh.acldlib.sheet.bean.SheetRecordingAudioBean;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.module.answersheet.bean.ScanTopicsRequestBean;
import com.xh.acldtch.module.answersheet.bean.SheetStuTopicCombinationBean;
import com.xh.acldtch.module.answersheet.bean.SheetStudentWork;
import com.xh.acldtch.module.answersheet.bean.StuScanTopics;
import com.xh.acldtch.module.answersheet.callback.SheetExcellentListener;
import com.xh.acldtch.module.answersheet.holder.SheetShowTopicBoardViewHolder;
import com.pribelio.component.base.wrapper.ViewExtendKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.Job;

public class SheetShowTopicBoardAdapter extends RecyclerView.Adapter<SheetShowTopicBoardViewHolder> {

  private final Context context;
  /**
   * Owned by the adapter: entries are copied in, so later changes to the caller's list do not
   * reach it until it is set again.
   */
  private final List<ItemEntity> datas = new ArrayList<>();
  /**
   * Keyed by student work id; it must be set before any row is bound, because onBindViewHolder
   * calls get on it without a null check.
   */
  private Map<String, SheetStuTopicCombinationBean> combinationBeanMap;
  private Point point;
  private int handWidth;
  private boolean scrolling;
  private int level;
  private SheetExcellentListener mSheetExcellentListener  = null;
  private CallBack onCallBack;
  private ChoiceAdapter.OnCorrectNameClickListener onCorrectNameClickListener;
  private SheetQuestionType questionType;
  private boolean  isSurportSmallTopic = false;//是否支持小题

  public SheetShowTopicBoardAdapter(Context context) {
    this.context = context;
  }

  public boolean isScrolling() {
    return scrolling;
  }

  public void setOnCallBack(CallBack onCallBack) {
    this.onCallBack = onCallBack;
  }

  public void setSupportSmallTopic(boolean supportSmallTopic) {
    isSurportSmallTopic = supportSmallTopic;
  }

  private ScanTopicsRequestBean topicBean;

  /**
   * The question type changes only for a non-null bean, so passing null clears topicBean but keeps
   * the previous type for the holders.
   */
  public void setTopicBean(ScanTopicsRequestBean topicBean) {
    AppMethodBeat.i(17114);
    this.topicBean = topicBean;
    if (topicBean!=null){
      this.questionType = topicBean.getQuestionType();
    }
    AppMethodBeat.o(17114);
  }

    public void setCombinationBeanMap(Map<String, SheetStuTopicCombinationBean> combinationBeanMap) {
    this.combinationBeanMap = combinationBeanMap;
  }

  public void setPoint(Point point) {
    this.point = point;
  }

  /**
   * handWidth reaches each holder through setWidth and level through setLevel.
   */
  public void setSpanParams(int handWidth, int level) {
    this.handWidth = handWidth;
    this.level = level;
  }

  public void setSheetExcellentListener(SheetExcellentListener sheetExcellentListener) {
    this.mSheetExcellentListener = sheetExcellentListener;
  }

  public void setAllStuRowBeans(List<ItemEntity> entities) {
    AppMethodBeat.i(17120);
    this.datas.clear();
    this.datas.addAll(entities);
    notifyDataSetChanged();
    AppMethodBeat.o(17120);
  }

  public void clearAll() {
    AppMethodBeat.i(17122);
    this.datas.clear();
    notifyDataSetChanged();
    AppMethodBeat.o(17122);
  }

  @Override
  public int getItemViewType(int position) {
    AppMethodBeat.i(17124);
    // The view type is the ordinal of the item's type enum, but onCreateViewHolder ignores it and
    // inflates the same layout for every type.
    int itemViewType = datas.get(position).type.ordinal();
    AppMethodBeat.o(17124);
    return itemViewType;
  }

  @Override
  public SheetShowTopicBoardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    AppMethodBeat.i(17125);
    View inflate = ViewExtendKt.inflate(parent, R.layout.item_sheet_show_topic_board_layout);
    SheetShowTopicBoardViewHolder holder = new SheetShowTopicBoardViewHolder(inflate);
    AppMethodBeat.o(17125);
    return holder;
  }

  @Override
  public void onBindViewHolder(SheetShowTopicBoardViewHolder holder, int position) {
    AppMethodBeat.i(17126);
    holder.setPoint(point);
    holder.setLevel(level);
    holder.setWidth(handWidth);
    holder.setQuestionType(questionType);

    holder.setSheetExcellentListener(mSheetExcellentListener);
    holder.setOnCallBack(onCallBack);

    // Every entity's data must be a SheetStudentWork, or this cast throws ClassCastException.
    SheetStudentWork data = (SheetStudentWork) datas.get(position).data;
    // A work id missing from the map passes null as the combination bean to the holder.
    holder.setData(scrolling,isSurportSmallTopic, combinationBeanMap.get(data.getStudentWorkId()),
            data,correctArea);
    AppMethodBeat.o(17126);
  }

  @Override
  public void onViewRecycled(@NonNull SheetShowTopicBoardViewHolder holder) {
    AppMethodBeat.i(17129);
    // A holder may keep its running Job in the item view's tag; cancelling it here ends the old
    // row's work once the view is reused, and any exception is printed and swallowed.
    Object tag = holder.itemView.getTag();
    if (tag instanceof Job) {
      Job job = (Job) tag;
      try {
        job.cancel(null);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    AppMethodBeat.o(17129);
  }

  @Override
  public int getItemCount() {
    AppMethodBeat.i(17131);
    int size = datas.size();
    AppMethodBeat.o(17131);
    return size;
  }

  /**
   * Passed to every holder in setData; it starts at 0 until setCorrectArea is called.
   */
  private int correctArea  =   0;
  public void setCorrectArea(int correctArea) {
    this.correctArea = correctArea;
  }

  public void setScrolling(boolean scrolling) {
  }

  /**
   * Holders call onPlay with the topic and audio bean to play; the adapter only passes the
   * listener along.
   */
  public  interface   CallBack{
    //音频的播放回调
    void  onPlay(StuScanTopics work , SheetRecordingAudioBean  mAudioBean);
  }
}
