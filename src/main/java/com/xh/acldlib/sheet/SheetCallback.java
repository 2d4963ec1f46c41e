package com.xh.acldlib.sheet;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.xh.acldlib.sheet.bean.SheetParsingBean;
import com.xh.acldlib.sheet.bean.SheetParsingCwpBean;
import com.xh.acldlib.sheet.bean.SheetParsingPhotoBean;
import com.xh.acldlib.sheet.bean.SheetQuestionBean;
import com.xh.acldlib.sheet.bean.SheetQuestionType;
import com.xh.acldlib.sheet.bean.SheetRecordingAudioBean;
import com.xh.acldlib.sheet.bean.SheetTitleBean;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * What the sheet list asks of its screen. Each screen overrides the calls it handles; the others do
 * nothing (and the context and fragment manager are null).
 */
public abstract class SheetCallback {

    public Context getViewContext() {
        return null;
    }

    public FragmentManager getFragmentManager() {
        return null;
    }

    /** A recording answer at {@code path} of the question is to be played. */
    public void onPlayRecording(SheetQuestionBean bean, String path) {
    }

    /** A recording answer is to be recorded; {@code success} gets the recording. */
    public void onStartRecording(SheetQuestionBean bean, Function1<SheetRecordingAudioBean, Unit> success) {
    }

    /** The longest recording time of the question is to be changed; {@code success} runs after. */
    public void onRecordingChangeMaxTime(SheetQuestionBean bean, Function0<Unit> success) {
    }

    public void onTotalScoreChangeListener(Long newScore) {
    }

    public void onChoiceMoreClickListener(View view, String stuReply) {
    }

    public void onTitleMoreClick(View view, SheetTitleBean title) {
    }

    public void onQuestionLongClick(View view, String questionId, SheetQuestionType systemType, long score, int optionNum,
                                    long checkScore, Integer halfRules, Integer errorRules, Long deductScore,
                                    Long unansweredScore, SheetParsingBean parsingBean, SheetParsingCwpBean cwp) {
    }

    /** The selection of the edited titles and questions changed. */
    public void onEditSelectChange(Set<Integer> titleIndexSet, Set<String> questionIdSet, Set<Integer> levelSet,
                                   SheetQuestionType type, int count, boolean isHaveMultiChoice) {
    }

    public void showParsingCreate(View view, SheetParsingBean parsingBean, List<Integer> canCreateType) {
    }

    public void showEditParsingCwp(View view, SheetParsingCwpBean cwp, SheetParsingBean parsingBean) {
    }

    public void showEditParsingPhoto(View view, List<SheetParsingPhotoBean> photoList, SheetParsingBean parsingBean) {
    }

    public void playParsingCwp(SheetParsingCwpBean cwp, SheetParsingBean parsingBean) {
    }

    public void playParsingPhoto(List<SheetParsingPhotoBean> photoList, SheetParsingBean parsingBean, boolean canEdit) {
    }

    public void showEditNum(SheetQuestionBean bean) {
    }

    public void showEditNum(SheetTitleBean bean) {
    }
}
