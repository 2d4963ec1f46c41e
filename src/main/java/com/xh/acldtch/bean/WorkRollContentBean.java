/*
 * Serializable content of a work roll: subject and grade codes, flags and the topic list.
 * getTotalScore walks the topics and sums the scores of root topics only, then converts the sum
 * through ScoreUtil. handleJoinSource fills in a shared join source on topics that lack one.
 * preDownloadUrls is transient, so it lives only in memory and is lost across Java serialization.
 */
package com.xh.acldtch.bean;

import com.xh.acldtch.utils.TopicUtils;
import com.pribelio.widget.autocorrect.utils.ScoreUtil;
import com.pribelio.widget.question.bean.JoinSourceBean;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

/**
 * 作业卷相应的内容bean
 */
public class WorkRollContentBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized streams readable after compatible edits,
     * and changing it makes them fail to deserialize.
     */
    private static final long serialVersionUID = 5653828654790532732L;
    private int subject;
    private int gradeId;
    private boolean isCustomScore;
    private int isWrongQuestion;
    private int questionCount;
    private List<WorkRollTopicBean> topics;
    /**
     * Java serialization skips this field, so it is null after deserialization until
     * setPreDownloadUrls is called again.
     */
    private transient Set<String> preDownloadUrls = null;

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public boolean isCustomScore() {
        return isCustomScore;
    }

    public void setCustomScore(boolean customScore) {
        isCustomScore = customScore;
    }

    public int getIsWrongQuestion() {
        return isWrongQuestion;
    }

    public void setIsWrongQuestion(int isWrongQuestion) {
        this.isWrongQuestion = isWrongQuestion;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public List<WorkRollTopicBean> getTopics() {
        return topics;
    }

    public void setTopics(List<WorkRollTopicBean> topics) {
        this.topics = topics;
    }

    public Set<String> getPreDownloadUrls() {
        return preDownloadUrls;
    }

    public void setPreDownloadUrls(Set<String> preDownloadUrls) {
        this.preDownloadUrls = preDownloadUrls;
    }

    /**
     * 获取总分数
     */
    public long getTotalScore() {
        // Sums only non-null topics whose parent id TopicUtils treats as absent, so child topics
        // are not counted twice. For example, root scores 10 and 20 plus a child scoring 5 give 30
        // before ScoreUtil.getScoreLong. Null or empty topics returns 0 without that conversion.
        long userScore=0;
        if(topics!=null && !topics.isEmpty()){
            for(int i=0;i<topics.size();i++){
                WorkRollTopicBean topicBean=topics.get(i);
                if(topicBean!=null && !TopicUtils.haveParentId(topicBean.getParentQuestionId())){//主题的时候才计算
                    userScore += topicBean.getTotalScores();
                }
            }
            return ScoreUtil.getScoreLong(userScore);
        }
        return 0;
    }

    public void handleJoinSource(JoinSourceBean joinSourceBean){
        // Returns early on missing topics or a null source. Otherwise the same JoinSourceBean
        // instance goes to every topic that has none, and existing sources are kept. Unlike
        // getTotalScore, the loop does not skip null entries, so topics must hold no nulls here.
        if(topics==null || topics.isEmpty() || joinSourceBean==null){
            return ;
        }
        for(WorkRollTopicBean topicBean:topics){
            if(topicBean.getJoinSource()==null){
                topicBean.setJoinSource(joinSourceBean);
            }
        }
    }
}
