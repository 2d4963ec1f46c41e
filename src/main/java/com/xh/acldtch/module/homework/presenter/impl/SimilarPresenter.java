/*
 * Presenter for a screen that lists, for each question of one homework, the candidate similar
 * questions and the one currently chosen. The constructor loads the homework named by the intent's
 * "WORKID" extra, and init shows the question-pool count and the title, then loads the questions.
 * getQuestions fetches the candidate structure and keeps it in resultInfo. It makes sure each
 * question with candidates has a chosen one, then fetches all question bodies in one batch and
 * builds a flat list of title rows, each followed by its candidate rows. exchangeSimilar and
 * getSimilarMap work on the stored resultInfo, so they need a successful getQuestions first. The
 * adapter's refresh callbacks update the count and select-all labels.
 */
package com.xh.acldtch.module.homework.presenter.impl;

import android.content.Intent;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.CatalogQuestionBean;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.model.impl.CommonModel;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.module.homework.adapter.SimilarAdapter;
import com.xh.acldtch.module.homework.bean.Candidate;
import com.xh.acldtch.module.homework.bean.QuestionChoiceRequest;
import com.xh.acldtch.module.homework.bean.QuestionItem;
import com.xh.acldtch.module.homework.bean.ResultInfoDTO;
import com.xh.acldtch.module.homework.model.ISimilarModel;
import com.xh.acldtch.module.homework.model.impl.SimilarModel;
import com.xh.acldtch.module.homework.presenter.ISimilarPresenter;
import com.xh.acldtch.module.homework.ui.ISimilarView;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.pribelio.widget.question.bean.JoinSourceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SimilarPresenter extends XhBasePresenter<ISimilarView> implements ISimilarPresenter, SimilarAdapter.OnRefreshListener {
    private ISimilarModel model;
    /**
     * Null when the model finds no homework for the id; init then stops before setting the title
     * or loading questions.
     */
    private HomeWorkListBean bean;

    /**
     * Public and null until init runs with a non-null homework.
     */
    public JoinSourceBean defJoinSourceBean;

    private String workId;

    public SimilarPresenter(Intent intent) {
        workId = intent.getStringExtra("WORKID");
        model = new SimilarModel();
        bean = model.getWorkBean(workId);
    }

    public String getWorkId() {
        return workId;
    }

    @Override
    public void init() {
        //获取题库中的题目数量
        getQuestionPoolCount();
        // The pool count is shown before this check, so it appears even when the homework is
        // missing.
        if (bean == null) {
            return;
        }
        String title = bean.getName() + "错题副题";
        defJoinSourceBean = new JoinSourceBean(10, "", "作业相似题", 3);
        if (mView != null) {
            mView.setTitleName(title, bean.getSubject());
        }

        getQuestions();
    }

    public String getName() {
        return bean != null ? bean.getName() : "";
    }

    public int getSubjectId() {
        // Without a homework this falls back to the subject of the logged-in user.
        return bean != null ? bean.getSubject() : XhTchApplication.getXhApplication().getSubjectId();
    }

    /**
     * Replaced only by a response with a non-empty item list; an empty or null response leaves the
     * earlier value in place.
     */
    private ResultInfoDTO resultInfo;

    public ResultInfoDTO getResultInfo() {
        return resultInfo;
    }

    public int getPeriod() {
        return XhTchApplication.getXhApplication().getGradeId();
    }

    public void getQuestions() {
        // Every exit path of both requests below hides this progress.
        if (mView != null) mView.showProgress();
        model.getQuestions(bean.getWorkId(), new RequestCallback<ResultInfoDTO>() {

            @Override
            protected void onSuccess(ResultInfoDTO result) {
                super.onSuccess(result);
                if (result == null) {
                    if (mView != null) {
                        mView.hideProgress();
                        mView.onRefreshComplete();
                    }
                    return;
                }
                final List<QuestionItem> items = result.getItems();
                if (Utils.isListEmpty(items)) {
                    if (mView != null) {
                        mView.hideProgress();
                        mView.onRefreshComplete();
                    }
                    return;
                }
                // Stored before the body request, so exchangeSimilar and getSimilarMap still work
                // if fetching the bodies fails.
                resultInfo = result;
                List<String> ids = new ArrayList<>();
                for (QuestionItem item : items) {
                    List<Candidate> candidates = item.getCandidates();
                    // Items without candidates add no ids here and no rows below.
                    if (Utils.isListEmpty(candidates)) continue;
                    // Ids are added as the item followed by its candidates, e.g. item A with
                    // candidates B and C adds A, B, C; repeated ids are not removed.
                    ids.add(item.getQid());
                    boolean has = false;
                    for (Candidate candidate : candidates) {
                        ids.add(candidate.getQid());
                        if (candidate.getChoice()) has = true;
                    }
                    // Defaults the choice to the first candidate. This changes the objects held in
                    // resultInfo, so a later setChoice request sends this default too.
                    if (!has) {
                        candidates.get(0).setChoice(true);
                    }
                }

                CommonModel.getQuestionById(ids, new RequestCallback<List<QuestionBean>>() {
                    @Override
                    protected void onFail(String[] err) {
                        super.onFail(err);
                        if (mView != null) {
                            mView.hideProgress();
                            mView.requestFailed(err);
                            mView.onRefreshComplete();
                        }
                    }

                    @Override
                    protected void onSuccess(List<QuestionBean> result) {
                        super.onSuccess(result);
                        if (mView != null) {
                            mView.hideProgress();
                        }
                        // If the same question id appears twice in the response, the later bean
                        // replaces the earlier one.
                        Map<String, QuestionBean> map = new HashMap<>();
                        for (QuestionBean bean : result) {
                            map.put(bean.getQuestionId(), bean);
                        }
                        List<ItemEntity> list = new ArrayList<>();
                        // Counts only items that have candidates, so for items X (no candidates),
                        // Y and Z, Y is numbered 1 and Z 2.
                        int i = 0;
                        for (QuestionItem item : items) {
                            List<Candidate> candidates = item.getCandidates();
                            if (Utils.isListEmpty(candidates)) continue;
                            ++i;
                            String title = "题目" + i + "的相似题";

                            QuestionBean bean = map.get(item.getQid());
                            // A missing body drops only the title row; the item's candidates can
                            // still be listed.
                            if (bean != null) {
                                bean.setNum(i + "");
                                bean.setContent(title);
                                list.add(new ItemEntity(ItemEntity.Type.TYPE_TOPIC_TITLE, bean));
                            }
                            List<Candidate> similars = item.getCandidates();
                            if (Utils.isListEmpty(similars)) continue;
                            for (Candidate similar : similars) {
                                bean = map.get(similar.getQid());
                                if (bean != null) {
                                    // Marks the candidate that is currently chosen so the row can
                                    // show it as selected.
                                    bean.setSimilar(similar.getChoice());
                                    list.add(new ItemEntity(ItemEntity.Type.TYPE_TOPIC_QUESTION,
                                            bean));
                                }
                            }
                        }

                        if (mView != null) {
                            mView.getQuestionsSuccess(list);
                        }
                    }
                });
            }

            @Override
            protected void onFail(String[] err) {
                super.onFail(err);
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(err);
                    mView.onRefreshComplete();
                }
            }
        });
    }


    /**
     * Maps each item id to its first candidate, in list order, whose id is in ids; items with no
     * such candidate are left out. With ids {C} and item A having candidates B and C, the result
     * is {A: C}. Returns null when no questions have been loaded.
     */
    public Map<String, String> getSimilarMap(Set<String> ids) {
        Map<String, String> map = new HashMap<>();
        if (resultInfo == null) {
            return null;
        }
        List<QuestionItem> items = resultInfo.getItems();
        for (QuestionItem item : items) {
            List<Candidate> candidates = item.getCandidates();
            if (Utils.isListEmpty(candidates)) continue;
            for (Candidate candidate : candidates) {
                if (ids.contains(candidate.getQid())) {
                    map.put(item.getQid(), candidate.getQid());
                    break;
                }
            }
        }
        return map;
    }

    @Override
    public void saveTopic(final List<String> catalogIds, final String topicId, String bookId) {
        // Only the one question is sent, filed under every catalog in catalogIds for the given
        // book.
        List<String> ids = new ArrayList<>();
        ids.add(topicId);
        // The local catalog-question rows are written when the save succeeds, whether or not a
        // view is still attached.
        CommonModel.saveTopic(bookId, catalogIds, ids, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showToast("保存题目成功");
                }
                // 插入题目与目录之间的关系
                List<CatalogQuestionBean> relationBeans = new ArrayList<>();
                // One relation row per catalog, e.g. catalogs c1 and c2 give two rows for the same
                // question, both marked not deleted.
                for (String catalogId : catalogIds) {
                    CatalogQuestionBean relationBean = new CatalogQuestionBean();
                    relationBean.setCatalogId(catalogId);
                    relationBean.setQuestionId(topicId);
                    relationBean.setDelete(false);
                    relationBeans.add(relationBean);
                }

                DBUtil.getCatalogQuestionBeanService().insertOrUpdate(relationBeans);
            }

            @Override
            protected void onFail(String[] err) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(err);
                }
            }
        });
    }

    @Override
    public void exchangeSimilar(final String questionId) {
        // Works on the stored result, so getQuestions must have loaded it first.
        final ResultInfoDTO info = getResultInfo();
        if (info == null) {
            ToastHelper.showShort("副题信息为空");
            return;
        }
        List<QuestionItem> items = info.getItems();
        if (Utils.isListEmpty(items)) {
            ToastHelper.showShort("副题信息为空");
            return;
        }
        if (mView != null) mView.showProgress("副题替换中。。。");
        String oldId = null;
        // Changes only the first item whose candidates contain questionId. If no item contains it,
        // no flag changes and the request is still sent with oldId null.
        for (QuestionItem item : items) {
            List<Candidate> candidates = item.getCandidates();
            if (Utils.isListEmpty(candidates)) continue;
            boolean same = false;
            for (Candidate candidate : candidates) {
                if (questionId.equals(candidate.getQid())) {
                    candidate.setChoice(true);
                    same = true;
                }
            }
            if (!same) continue;
            for (Candidate candidate : candidates) {
                if (!questionId.equals(candidate.getQid())) {
                    if (candidate.getChoice()) {
                        candidate.setChoice(false);
                        // If several other candidates were chosen, all are cleared and oldId keeps
                        // the last one.
                        oldId = candidate.getQid();
                    }
                }
            }
            break;
        }

        final String finalOldId = oldId;
        // The whole stored result, with its updated choice flags, is sent together with the
        // homework id.
        model.setChoice(new QuestionChoiceRequest(info, workId), new RequestCallback<String>() {
            @Override
            protected void onFail(String[] err) {
                super.onFail(err);
                if (mView != null) {
                    mView.hideProgress();
                    // On failure the flags changed above stay as set in resultInfo, and only the
                    // row of the requested question is refreshed.
                    mView.notifyChanged(questionId);
                }
            }

            @Override
            protected void onSuccess(String result) {
                super.onSuccess(result);
                if (mView != null) {
                    mView.hideProgress();
                    // On success only the row of the previously chosen candidate is refreshed, and
                    // only when one was cleared.
                    if (finalOldId != null)
                        mView.notifyChanged(finalOldId);
                }
            }
        });
    }

    /**
     * 获取题库中的题目数量
     */
    private void getQuestionPoolCount() {
        if (mView != null) {
            // The database is queried only while a view is attached, since the count is used for
            // nothing else.
            long count = DBUtils.queryParentQuestionPoolCount();
            mView.setQuestionPoolCount(String.valueOf(count), count > 0);
        }
    }

    /**
     * 刷新题库中的题目数量
     *
     * @param addParentBookAsset 是否已全选
     * @param count              数量
     */
    @Override
    public void onRefreshQuestionPoolCount(boolean addParentBookAsset, long count) {
        if (mView != null) {
            mView.setQuestionPoolCount(String.valueOf(count), count > 0);
            // The button label flips between cancel and select-all to match the current
            // all-selected state.
            mView.setSelect(addParentBookAsset ? "取消" : "全选",
                    addParentBookAsset);
        }
    }

    /**
     * 刷新题目数量
     *
     * @param count 数量
     */
    @Override
    public void onRefreshQuestionCount(int count) {
        // Only updates the count label; no other state changes here.
        if (mView != null)
            mView.setQuestionCount(String.valueOf(count));
    }
}
