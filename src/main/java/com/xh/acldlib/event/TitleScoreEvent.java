package com.xh.acldlib.event;

import com.xh.acldlib.sheet.bean.SheetQuestionType;

import java.util.List;

/**
 * EventBus: set the score of a title's questions in one go (答题卡大题批量设分). The screen opens
 * its batch score dialog for questionIds with score as the score of each; a title holding multi
 * choice questions carries their check score and half / error rules.
 */
public class TitleScoreEvent {

    private final SheetQuestionType questionType;
    private final long score;
    private final List<String> questionIds;
    private final boolean haveMulti;
    private final long checkScore;
    private final Integer halfRules;
    private final Integer errorRules;

    public TitleScoreEvent(SheetQuestionType questionType, long score, List<String> questionIds,
                           boolean haveMulti, long checkScore, Integer halfRules, Integer errorRules) {
        this.questionType = questionType;
        this.score = score;
        this.questionIds = questionIds;
        this.haveMulti = haveMulti;
        this.checkScore = checkScore;
        this.halfRules = halfRules;
        this.errorRules = errorRules;
    }

    public SheetQuestionType getQuestionType() {
        return questionType;
    }

    public long getScore() {
        return score;
    }

    public List<String> getQuestionIds() {
        return questionIds;
    }

    public boolean isHaveMulti() {
        return haveMulti;
    }

    public long getCheckScore() {
        return checkScore;
    }

    public Integer getHalfRules() {
        return halfRules;
    }

    public Integer getErrorRules() {
        return errorRules;
    }
}
