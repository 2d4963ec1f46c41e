/*
 * Connects a SingleTopicCorrectReviseActivity to its views. The two-argument constructor looks up
 * each required view under a root view and stores it in the activity's fields. It also gives six
 * views a debouncing click listener, and every one of those listeners calls the activity's single
 * onViewClicked method. The clickable views are also kept in this object so that unbind can detach
 * their listeners later. unbind clears the activity's fields and listeners and can run only once;
 * a second call throws IllegalStateException because target is already null.
 */
package com.xh.acldtch.module.work.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.paints.PaintsView;
import com.xh.acldlib.widget.BadQuestionAmendView;
import com.xh.acldtch.R;
import com.xh.questiontype.QTQuestionView;

public class SingleTopicCorrectReviseActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null from construction until unbind, which uses null to mark that the bindings
     * were already cleared.
     */
    private SingleTopicCorrectReviseActivity target;

    /**
     * Held only so unbind can remove the click listeners. ivCloseView, ivPreView and ivNextView
     * have no matching activity field, so these are the only references to them.
     */
    private View ivVideoView;
    private View tvExplainView;
    private View tvScoreView;
    private View ivCloseView;
    private View ivPreView;
    private View ivNextView;

    /**
     * Searches the whole window from its decor view, so the activity's content must already be set
     * or the required lookups throw.
     */
    public SingleTopicCorrectReviseActivity_ViewBinding(SingleTopicCorrectReviseActivity target) {
        this(target, target.getWindow().getDecorView());
        // The trace marks come after the delegated constructor because Java requires this(...) to
        // be the first statement.
        AppMethodBeat.i(22508);
        AppMethodBeat.o(22508);
    }

    public SingleTopicCorrectReviseActivity_ViewBinding(final SingleTopicCorrectReviseActivity target, View source) {
        AppMethodBeat.i(22513);
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different class.
        // The quoted text names the field in that error message.
        target.paintsView = Utils.findRequiredViewAsType(source, R.id.paints_view, "field 'paintsView'", PaintsView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, com.xh.widget.login.R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        // A view that is both a field and a click target is fetched once, then cast separately, so
        // a lookup error names both the field and the method.
        View iv_video = Utils.findRequiredView(source, R.id.iv_video, "field 'ivVideo' and method 'onViewClicked'");
        target.ivVideo = Utils.castView(iv_video, R.id.iv_video, "field 'ivVideo'", ImageView.class);
        ivVideoView = iv_video;
        // The debouncing listener drops rapid repeat taps. Because all six listeners call the same
        // onViewClicked, that method must tell the views apart by id.
        iv_video.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(22500);
                target.onViewClicked(v);
                AppMethodBeat.o(22500);
            }
        });
        View tv_explain = Utils.findRequiredView(source, R.id.tv_explain, "field 'tvExplain' and method 'onViewClicked'");
        target.tvExplain = Utils.castView(tv_explain, R.id.tv_explain, "field 'tvExplain'", TextView.class);
        tvExplainView = tv_explain;
        tv_explain.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(22516);
                target.onViewClicked(v);
                AppMethodBeat.o(22516);
            }
        });
        target.qtTopic = Utils.findRequiredViewAsType(source, R.id.qt_topic, "field 'qtTopic'", QTQuestionView.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.qt_parent, "field 'contentLayout'", LinearLayout.class);
        target.bqAmendQuestionView = Utils.findRequiredViewAsType(source, R.id.bqAmendQuestionView, "field 'bqAmendQuestionView'", BadQuestionAmendView.class);
        View tv_score = Utils.findRequiredView(source, com.xh.widget.login.R.id.tv_score, "field 'tvScore' and method 'onViewClicked'");
        target.tvScore = Utils.castView(tv_score, com.xh.widget.login.R.id.tv_score, "field 'tvScore'", TextView.class);
        tvScoreView = tv_score;
        tv_score.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(22706);
                target.onViewClicked(v);
                AppMethodBeat.o(22706);
            }
        });
        target.tvChangeAnswerTip = Utils.findRequiredViewAsType(source, R.id.tv_change_answer_tip, "field 'tvChangeAnswerTip'", TextView.class);
        // Close, previous and next only need a click handler, so they are not cast or stored on
        // the activity.
        View iv_close = Utils.findRequiredView(source, com.xh.widget.login.R.id.iv_close, "method 'onViewClicked'");
        ivCloseView = iv_close;
        iv_close.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(22511);
                target.onViewClicked(v);
                AppMethodBeat.o(22511);
            }
        });
        View iv_pre = Utils.findRequiredView(source, R.id.iv_pre, "method 'onViewClicked'");
        ivPreView = iv_pre;
        iv_pre.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(22990);
                target.onViewClicked(v);
                AppMethodBeat.o(22990);
            }
        });
        View iv_next = Utils.findRequiredView(source, R.id.iv_next, "method 'onViewClicked'");
        ivNextView = iv_next;
        iv_next.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(22509);
                target.onViewClicked(v);
                AppMethodBeat.o(22509);
            }
        });
        AppMethodBeat.o(22513);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(22515);
        SingleTopicCorrectReviseActivity target = this.target;
        // A second unbind lands here. The exit trace mark is recorded before the throw so that
        // enter and exit marks stay paired.
        if (target == null) {
            AppMethodBeat.o(22515);
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the fields so that any later call is rejected by the check above.
        this.target = null;

        // Drops the activity's view references so views are not used after unbinding.
        target.paintsView = null;
        target.tvNum = null;
        target.tvType = null;
        target.ivVideo = null;
        target.tvExplain = null;
        target.qtTopic = null;
        target.contentLayout = null;
        target.bqAmendQuestionView = null;
        target.tvScore = null;
        target.tvChangeAnswerTip = null;

        // Each anonymous listener holds the activity, so removing it breaks the link from the view
        // back to the activity.
        ivVideoView.setOnClickListener(null);
        ivVideoView = null;
        tvExplainView.setOnClickListener(null);
        tvExplainView = null;
        tvScoreView.setOnClickListener(null);
        tvScoreView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        ivPreView.setOnClickListener(null);
        ivPreView = null;
        ivNextView.setOnClickListener(null);
        ivNextView = null;
        AppMethodBeat.o(22515);
    }
}
