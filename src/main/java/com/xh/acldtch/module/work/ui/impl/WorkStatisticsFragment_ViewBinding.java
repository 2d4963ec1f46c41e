/*
 * Wires a statistics fragment's views to its fields and its click handling. The constructor looks
 * up each required view in the source layout, casts it to the field's widget type and stores it on
 * the target. For the clickable views it also attaches a debouncing listener that forwards to
 * target.onClick, and it keeps an untyped reference to each of them here so unbind can detach the
 * listeners later. unbind must run after the constructor and exactly once: it clears the target's
 * view fields, removes every listener and drops the target, and a second call throws
 * IllegalStateException.
 */
package com.xh.acldtch.module.work.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;

/**
 * Implements ButterKnife's Unbinder, so the fragment holds this object as the handle that releases
 * its bindings. The object is useful only between construction and the first unbind call, and it
 * keeps no state beyond the fields declared below.
 */
public class WorkStatisticsFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here as its marker that the
     * bindings were already released, and throws on any later call instead of nulling fields
     * twice.
     */
    private WorkStatisticsFragment target;

    /**
     * These 25 fields keep the raw View of every view that received a click listener in the
     * constructor, one field per listener. unbind walks the same set to call
     * setOnClickListener(null) on each, so adding a clickable binding means adding a field here,
     * assigning it in the constructor and clearing it in unbind.
     */
    private View viewLlScore;
    private View viewLlScoreLevel;
    private View viewRlRankOfSchool;
    private View viewLlUseTime;
    private View viewLlIntersection;
    private View viewLlBeLate;
    private View viewLlWrongQuestion;
    private View viewLlRevisions;
    private View viewLlCorrections;
    private View viewLlLearnAttitude;
    private View viewIvLearnAttitudeHelp;
    private View viewLlCheckWrongScore;
    private View viewLlCheckAttitude;
    private View viewIvCheckAttitudeHelp;
    private View viewLlCheckRevision;
    private View viewLlNotPaid;
    private View viewLlNotFinished;
    private View viewIvDisorderlyConductReminding;
    private View viewIvPlagiarismReminding;
    private View viewIvUnCorrectEmendNum;
    private View viewIvDisorderlyProofreadingReminding;
    private View viewLlSceneState;
    private View viewIvChangeRedoInfo;
    /**
     * llStuNameSort and llStuNoSort exist only as listener holders: the constructor never writes
     * them to a target field, so the fragment has no direct reference to either view.
     */
    private View viewLlStuNameSort;
    private View viewLlStuNoSort;

    /**
     * Runs every lookup eagerly, in one pass over source, so a layout that lacks any listed id or
     * has a mismatched widget type fails here rather than on first use. Because target is final,
     * every anonymous listener below captures this parameter directly and does not read
     * this.target. That is why unbind has to remove the listeners explicitly: nulling the field
     * alone would leave them able to reach the fragment.
     */
    public WorkStatisticsFragment_ViewBinding(final WorkStatisticsFragment target, View source) {
        // Opens a trace bracket whose matching AppMethodBeat.o with the same number is the
        // constructor's last statement. If findRequiredView or castView throws partway through,
        // that closing call is not reached.
        AppMethodBeat.i(22486);
        this.target = target;

        // Reused for each clickable binding: it briefly holds the raw View so the same instance
        // can be cast for the target field, stored untyped in this object and given a listener,
        // without looking it up three times.
        View view;
        // findRequiredViewAsType combines the lookup and the cast. If the id is absent,
        // ButterKnife throws IllegalStateException whose message quotes the description string,
        // for example "field 'ivStuNameSort'". If the view is not an ImageView, the cast failure
        // is reported with the same description, so the string is what points to the faulty
        // binding.
        target.ivStuNameSort = Utils.findRequiredViewAsType(source, R.ViewIds.ivStuNameSort, "field 'ivStuNameSort'", ImageView.class);
        target.ivStuNoSort = Utils.findRequiredViewAsType(source, R.ViewIds.ivStuNoSort, "field 'ivStuNoSort'", ImageView.class);
        // Clickable views use a separate lookup and cast because the untyped View is needed for
        // the listener. The description names both uses, so a missing llScore id produces an error
        // message that mentions "field 'llScore' and method 'onClick'".
        view = Utils.findRequiredView(source, R.ViewIds.llScore, "field 'llScore' and method 'onClick'");
        // castView checks the view against LinearLayout; a layout that declares llScore as another
        // widget type fails here with "field 'llScore'" in the message, even though the lookup
        // just succeeded.
        target.llScore = Utils.castView(view, R.ViewIds.llScore, "field 'llScore'", LinearLayout.class);
        // Storing the raw View here, separately from target.llScore, lets unbind remove the
        // listener after the target's field has already been set to null.
        viewLlScore = view;
        // DebouncingOnClickListener drops a second tap that arrives before the previous click has
        // been handled, so a quick double tap reaches target.onClick once. Every listener in this
        // constructor forwards the clicked View as the only argument to the same onClick, so that
        // View is the only thing that tells the sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Each listener brackets its forwarding call with its own trace number, distinct
                // from the constructor's, so clicks are traced separately from binding.
                AppMethodBeat.i(22411);
                target.onClick(v);
                AppMethodBeat.o(22411);
            }
        });
        // The sort icon next to a clickable header is bound as a plain typed field without a
        // listener; only the enclosing layout reacts to taps, and the fragment reaches the icon
        // through this field.
        target.ivScoreSort = Utils.findRequiredViewAsType(source, R.ViewIds.ivScoreSort, "field 'ivScoreSort'", ImageView.class);
        view = Utils.findRequiredView(source, R.ViewIds.llScoreLevel, "field 'llScoreLevel' and method 'onClick'");
        target.llScoreLevel = Utils.castView(view, R.ViewIds.llScoreLevel, "field 'llScoreLevel'", LinearLayout.class);
        viewLlScoreLevel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(22380);
                target.onClick(v);
                AppMethodBeat.o(22380);
            }
        });
        target.ivScoreLevelSort = Utils.findRequiredViewAsType(source, R.ViewIds.ivScoreLevelSort, "field 'ivScoreLevelSort'", ImageView.class);
        // Unlike the neighbouring headers, this one is cast to RelativeLayout, so the layout must
        // declare rlRankOfSchool as that type or castView fails.
        view = Utils.findRequiredView(source, R.ViewIds.rlRankOfSchool, "field 'rlRankOfSchool' and method 'onClick'");
        target.rlRankOfSchool = Utils.castView(view, R.ViewIds.rlRankOfSchool, "field 'rlRankOfSchool'", RelativeLayout.class);
        viewRlRankOfSchool = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(22396);
                target.onClick(v);
                AppMethodBeat.o(22396);
            }
        });
        target.ivRankOfSchoolSort = Utils.findRequiredViewAsType(source, R.ViewIds.ivRankOfSchoolSort, "field 'ivRankOfSchoolSort'", ImageView.class);
        // The pass-rate row is bound for display only: its container, text and divider get fields
        // but no listener, so no untyped copy is kept and unbind only nulls the fields.
        target.llPassRate = Utils.findRequiredViewAsType(source, R.ViewIds.llPassRate, "field 'llPassRate'", LinearLayout.class);
        target.tvPassRate = Utils.findRequiredViewAsType(source, R.ViewIds.tvPassRate, "field 'tvPassRate'", TextView.class);
        // findRequiredView without a type returns a plain View, so viewPassRateLine only needs to
        // exist in the layout; any widget class is accepted and no cast can fail.
        target.viewPassRateLine = Utils.findRequiredView(source, R.ViewIds.viewPassRateLine, "field 'viewPassRateLine'");
        view = Utils.findRequiredView(source, R.ViewIds.llUseTime, "field 'llUseTime' and method 'onClick'");
        target.llUseTime = Utils.castView(view, R.ViewIds.llUseTime, "field 'llUseTime'", LinearLayout.class);
        viewLlUseTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(22393);
                target.onClick(v);
                AppMethodBeat.o(22393);
            }
        });
        target.ivUseTimeSort = Utils.findRequiredViewAsType(source, R.ViewIds.ivUseTimeSort, "field 'ivUseTimeSort'", ImageView.class);
        view = Utils.findRequiredView(source, R.ViewIds.llIntersection, "field 'llIntersection' and method 'onClick'");
        target.llIntersection = Utils.castView(view, R.ViewIds.llIntersection, "field 'llIntersection'", LinearLayout.class);
        viewLlIntersection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(22395);
                target.onClick(v);
                AppMethodBeat.o(22395);
            }
        });
        target.ivIntersectionSort = Utils.findRequiredViewAsType(source, R.ViewIds.ivIntersectionSort, "field 'ivIntersectionSort'", ImageView.class);
        view = Utils.findRequiredView(source, R.ViewIds.llBeLate, "field 'llBeLate' and method 'onClick'");
        target.llBeLate = Utils.castView(view, R.ViewIds.llBeLate, "field 'llBeLate'", LinearLayout.class);
        viewLlBeLate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(22400);
                target.onClick(v);
                AppMethodBeat.o(22400);
            }
        });
        target.ivBeLateSort = Utils.findRequiredViewAsType(source, R.ViewIds.ivBeLateSort, "field 'ivBeLateSort'", ImageView.class);
        // Correction method has a header and a sort icon but, unlike its neighbours, no listener
        // is attached, so taps on it are never forwarded to target.onClick.
        target.llCorrectionMethod = Utils.findRequiredViewAsType(source, R.ViewIds.llCorrectionMethod, "field 'llCorrectionMethod'", LinearLayout.class);
        target.ivCorrectionMethodSort = Utils.findRequiredViewAsType(source, R.ViewIds.ivCorrectionMethodSort, "field 'ivCorrectionMethodSort'", ImageView.class);
        view = Utils.findRequiredView(source, R.ViewIds.llWrongQuestion, "field 'llWrongQuestion' and method 'onClick'");
        target.llWrongQuestion = Utils.castView(view, R.ViewIds.llWrongQuestion, "field 'llWrongQuestion'", LinearLayout.class);
        viewLlWrongQuestion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(22398);
                target.onClick(v);
                AppMethodBeat.o(22398);
            }
        });
        target.ivWrongQuestionSort = Utils.findRequiredViewAsType(source, R.ViewIds.ivWrongQuestionSort, "field 'ivWrongQuestionSort'", ImageView.class);
        view = Utils.findRequiredView(source, R.ViewIds.llRevisions, "field 'llRevisions' and method 'onClick'");
        target.llRevisions = Utils.castView(view, R.ViewIds.llRevisions, "field 'llRevisions'", LinearLayout.class);
        viewLlRevisions = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(22416);
                target.onClick(v);
                AppMethodBeat.o(22416);
            }
        });
        target.ivRevisionsSort = Utils.findRequiredViewAsType(source, R.ViewIds.ivRevisionsSort, "field 'ivRevisionsSort'", ImageView.class);
        view = Utils.findRequiredView(source, R.ViewIds.llCorrections, "field 'llCorrections' and method 'onClick'");
        target.llCorrections = Utils.castView(view, R.ViewIds.llCorrections, "field 'llCorrections'", LinearLayout.class);
        viewLlCorrections = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(22438);
                target.onClick(v);
                AppMethodBeat.o(22438);
            }
        });
        target.ivCorrectionsSort = Utils.findRequiredViewAsType(source, R.ViewIds.ivCorrectionsSort, "field 'ivCorrectionsSort'", ImageView.class);
        view = Utils.findRequiredView(source, R.ViewIds.llLearnAttitude, "field 'llLearnAttitude' and method 'onClick'");
        target.llLearnAttitude = Utils.castView(view, R.ViewIds.llLearnAttitude, "field 'llLearnAttitude'", LinearLayout.class);
        viewLlLearnAttitude = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(22431);
                target.onClick(v);
                AppMethodBeat.o(22431);
            }
        });
        target.ivLearnAttitudeSort = Utils.findRequiredViewAsType(source, R.ViewIds.ivLearnAttitudeSort, "field 'ivLearnAttitudeSort'", ImageView.class);
        // A help icon is bound directly as the clickable view instead of a layout, and it has no
        // separate sort icon. It still goes through castView to ImageView, so the layout must
        // declare it as an ImageView.
        view = Utils.findRequiredView(source, R.ViewIds.ivLearnAttitudeHelp, "field 'ivLearnAttitudeHelp' and method 'onClick'");
        target.ivLearnAttitudeHelp = Utils.castView(view, R.ViewIds.ivLearnAttitudeHelp, "field 'ivLearnAttitudeHelp'", ImageView.class);
        viewIvLearnAttitudeHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(22414);
                target.onClick(v);
                AppMethodBeat.o(22414);
            }
        });
        view = Utils.findRequiredView(source, R.ViewIds.llCheckWrongScore, "field 'llCheckWrongScore' and method 'onClick'");
        target.llCheckWrongScore = Utils.castView(view, R.ViewIds.llCheckWrongScore, "field 'llCheckWrongScore'", LinearLayout.class);
        viewLlCheckWrongScore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(22458);
                target.onClick(v);
                AppMethodBeat.o(22458);
            }
        });
        target.ivCheckWrongScoreSort = Utils.findRequiredViewAsType(source, R.ViewIds.ivCheckWrongScoreSort, "field 'ivCheckWrongScoreSort'", ImageView.class);
        view = Utils.findRequiredView(source, R.ViewIds.llCheckAttitude, "field 'llCheckAttitude' and method 'onClick'");
        target.llCheckAttitude = Utils.castView(view, R.ViewIds.llCheckAttitude, "field 'llCheckAttitude'", LinearLayout.class);
        viewLlCheckAttitude = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(22421);
                target.onClick(v);
                AppMethodBeat.o(22421);
            }
        });
        target.ivCheckAttitudeSort = Utils.findRequiredViewAsType(source, R.ViewIds.ivCheckAttitudeSort, "field 'ivCheckAttitudeSort'", ImageView.class);
        // Mirrors the learning-attitude help icon: another ImageView that is both a typed field
        // and a click source forwarding to the same onClick.
        view = Utils.findRequiredView(source, R.ViewIds.ivCheckAttitudeHelp, "field 'ivCheckAttitudeHelp' and method 'onClick'");
        target.ivCheckAttitudeHelp = Utils.castView(view, R.ViewIds.ivCheckAttitudeHelp, "field 'ivCheckAttitudeHelp'", ImageView.class);
        viewIvCheckAttitudeHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(22428);
                target.onClick(v);
                AppMethodBeat.o(22428);
            }
        });
        view = Utils.findRequiredView(source, R.ViewIds.llCheckRevision, "field 'llCheckRevision' and method 'onClick'");
        target.llCheckRevision = Utils.castView(view, R.ViewIds.llCheckRevision, "field 'llCheckRevision'", LinearLayout.class);
        viewLlCheckRevision = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(22429);
                target.onClick(v);
                AppMethodBeat.o(22429);
            }
        });
        target.ivCheckRevisionSort = Utils.findRequiredViewAsType(source, R.ViewIds.ivCheckRevisionSort, "field 'ivCheckRevisionSort'", ImageView.class);
        // From here the bindings cover the list area rather than the header: the response
        // container, the header row, the refresh layout, the list, the empty placeholder and the
        // statistics panel are all display-only fields.
        target.rlResponse = Utils.findRequiredViewAsType(source, R.ViewIds.rlResponse, "field 'rlResponse'", RelativeLayout.class);
        target.llTableHeader = Utils.findRequiredViewAsType(source, R.ViewIds.llTableHeader, "field 'llTableHeader'", LinearLayout.class);
        // Typed as the androidx SwipeRefreshLayout, so the layout must use that class for
        // srlRefresh; any other refresh widget makes the cast fail at bind time.
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.ViewIds.srlRefresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
        // The list is typed as androidx RecyclerView even though its field and id are named
        // srlvList; the cast checks the real widget class, not the name.
        target.srlvList = Utils.findRequiredViewAsType(source, R.ViewIds.srlvList, "field 'srlvList'", RecyclerView.class);
        target.llEmptyView = Utils.findRequiredViewAsType(source, R.ViewIds.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
        target.llStatisticView = Utils.findRequiredViewAsType(source, R.ViewIds.llStatisticView, "field 'llStatisticView'", LinearLayout.class);
        target.llAverage = Utils.findRequiredViewAsType(source, R.ViewIds.llAverage, "field 'llAverage'", LinearLayout.class);
        target.tvAverage = Utils.findRequiredViewAsType(source, R.ViewIds.tvAverage, "field 'tvAverage'", TextView.class);
        target.viewAverageLine = Utils.findRequiredView(source, R.ViewIds.viewAverageLine, "field 'viewAverageLine'");
        target.llAvgUseTime = Utils.findRequiredViewAsType(source, R.ViewIds.llAvgUseTime, "field 'llAvgUseTime'", LinearLayout.class);
        target.tvAvgUseTime = Utils.findRequiredViewAsType(source, R.ViewIds.tvAvgUseTime, "field 'tvAvgUseTime'", TextView.class);
        target.viewAvgUseTimeLine = Utils.findRequiredView(source, R.ViewIds.viewAvgUseTimeLine, "field 'viewAvgUseTimeLine'");
        // The not-paid row is the clickable part of its summary item, while its text, reminder
        // icon and divider that follow are display-only fields.
        view = Utils.findRequiredView(source, R.ViewIds.llNotPaid, "field 'llNotPaid' and method 'onClick'");
        target.llNotPaid = Utils.castView(view, R.ViewIds.llNotPaid, "field 'llNotPaid'", LinearLayout.class);
        viewLlNotPaid = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(22443);
                target.onClick(v);
                AppMethodBeat.o(22443);
            }
        });
        target.tvNotPaid = Utils.findRequiredViewAsType(source, R.ViewIds.tvNotPaid, "field 'tvNotPaid'", TextView.class);
        // Unlike the reminder icons for misconduct, plagiarism and proofreading further down, this
        // reminder icon gets no listener; only the surrounding llNotPaid row forwards clicks.
        target.ivNotPaidReminding = Utils.findRequiredViewAsType(source, R.ViewIds.ivNotPaidReminding, "field 'ivNotPaidReminding'", ImageView.class);
        target.viewNotPaidLine = Utils.findRequiredView(source, R.ViewIds.viewNotPaidLine, "field 'viewNotPaidLine'");
        view = Utils.findRequiredView(source, R.ViewIds.llNotFinished, "field 'llNotFinished' and method 'onClick'");
        target.llNotFinished = Utils.castView(view, R.ViewIds.llNotFinished, "field 'llNotFinished'", LinearLayout.class);
        viewLlNotFinished = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(22433);
                target.onClick(v);
                AppMethodBeat.o(22433);
            }
        });
        target.tvNotFinished = Utils.findRequiredViewAsType(source, R.ViewIds.tvNotFinished, "field 'tvNotFinished'", TextView.class);
        target.ivNotFinishedReminding = Utils.findRequiredViewAsType(source, R.ViewIds.ivNotFinishedReminding, "field 'ivNotFinishedReminding'", ImageView.class);
        target.viewNotFinishedLine = Utils.findRequiredView(source, R.ViewIds.viewNotFinishedLine, "field 'viewNotFinishedLine'");
        // For the misconduct item the container and text are passive, and the reminder icon is the
        // click source, which is the reverse of the not-paid and not-finished items where the
        // container is clickable.
        target.llDisorderlyConduct = Utils.findRequiredViewAsType(source, R.ViewIds.llDisorderlyConduct, "field 'llDisorderlyConduct'", LinearLayout.class);
        target.tvDisorderlyConduct = Utils.findRequiredViewAsType(source, R.ViewIds.tvDisorderlyConduct, "field 'tvDisorderlyConduct'", TextView.class);
        view = Utils.findRequiredView(source, R.ViewIds.ivDisorderlyConductReminding, "field 'ivDisorderlyConductReminding' and method 'onClick'");
        target.ivDisorderlyConductReminding = Utils.castView(view, R.ViewIds.ivDisorderlyConductReminding, "field 'ivDisorderlyConductReminding'", ImageView.class);
        viewIvDisorderlyConductReminding = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(22441);
                target.onClick(v);
                AppMethodBeat.o(22441);
            }
        });
        target.viewDisorderlyConductLine = Utils.findRequiredView(source, R.ViewIds.viewDisorderlyConductLine, "field 'viewDisorderlyConductLine'");
        target.llPlagiarism = Utils.findRequiredViewAsType(source, R.ViewIds.llPlagiarism, "field 'llPlagiarism'", LinearLayout.class);
        target.tvPlagiarism = Utils.findRequiredViewAsType(source, R.ViewIds.tvPlagiarism, "field 'tvPlagiarism'", TextView.class);
        view = Utils.findRequiredView(source, R.ViewIds.ivPlagiarismReminding, "field 'ivPlagiarismReminding' and method 'onClick'");
        target.ivPlagiarismReminding = Utils.castView(view, R.ViewIds.ivPlagiarismReminding, "field 'ivPlagiarismReminding'", ImageView.class);
        viewIvPlagiarismReminding = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(22452);
                target.onClick(v);
                AppMethodBeat.o(22452);
            }
        });
        target.viewPlagiarismLine = Utils.findRequiredView(source, R.ViewIds.viewPlagiarismLine, "field 'viewPlagiarismLine'");
        target.llAvgWrongTopic = Utils.findRequiredViewAsType(source, R.ViewIds.llAvgWrongTopic, "field 'llAvgWrongTopic'", LinearLayout.class);
        target.tvAvgWrongTopic = Utils.findRequiredViewAsType(source, R.ViewIds.tvAvgWrongTopic, "field 'tvAvgWrongTopic'", TextView.class);
        target.viewAvgWrongTopicLine = Utils.findRequiredView(source, R.ViewIds.viewAvgWrongTopicLine, "field 'viewAvgWrongTopicLine'");
        target.llRandomCheckNum = Utils.findRequiredViewAsType(source, R.ViewIds.llRandomCheckNum, "field 'llRandomCheckNum'", LinearLayout.class);
        target.tvRandomCheckNum = Utils.findRequiredViewAsType(source, R.ViewIds.tvRandomCheckNum, "field 'tvRandomCheckNum'", TextView.class);
        target.viewRandomCheckNumLine = Utils.findRequiredView(source, R.ViewIds.viewRandomCheckNumLine, "field 'viewRandomCheckNumLine'");
        // The same pattern applies here: the container and text are display-only, and the icon
        // ivUnCorrectEmendNum carries the listener.
        target.llUnCorrectEmendNum = Utils.findRequiredViewAsType(source, R.ViewIds.llUnCorrectEmendNum, "field 'llUnCorrectEmendNum'", LinearLayout.class);
        target.tvUnCorrectEmendNum = Utils.findRequiredViewAsType(source, R.ViewIds.tvUnCorrectEmendNum, "field 'tvUnCorrectEmendNum'", TextView.class);
        view = Utils.findRequiredView(source, R.ViewIds.ivUnCorrectEmendNum, "field 'ivUnCorrectEmendNum' and method 'onClick'");
        target.ivUnCorrectEmendNum = Utils.castView(view, R.ViewIds.ivUnCorrectEmendNum, "field 'ivUnCorrectEmendNum'", ImageView.class);
        viewIvUnCorrectEmendNum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(22439);
                target.onClick(v);
                AppMethodBeat.o(22439);
            }
        });
        target.viewUnCorrectEmendNumLine = Utils.findRequiredView(source, R.ViewIds.viewUnCorrectEmendNumLine, "field 'viewUnCorrectEmendNumLine'");
        target.llDisorderlyProofreading = Utils.findRequiredViewAsType(source, R.ViewIds.llDisorderlyProofreading, "field 'llDisorderlyProofreading'", LinearLayout.class);
        target.tvDisorderlyProofreading = Utils.findRequiredViewAsType(source, R.ViewIds.tvDisorderlyProofreading, "field 'tvDisorderlyProofreading'", TextView.class);
        view = Utils.findRequiredView(source, R.ViewIds.ivDisorderlyProofreadingReminding, "field 'ivDisorderlyProofreadingReminding' and method 'onClick'");
        target.ivDisorderlyProofreadingReminding = Utils.castView(view, R.ViewIds.ivDisorderlyProofreadingReminding, "field 'ivDisorderlyProofreadingReminding'", ImageView.class);
        viewIvDisorderlyProofreadingReminding = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(22454);
                target.onClick(v);
                AppMethodBeat.o(22454);
            }
        });
        target.viewDisorderlyProofreadingLine = Utils.findRequiredView(source, R.ViewIds.viewDisorderlyProofreadingLine, "field 'viewDisorderlyProofreadingLine'");
        // The scene-state container is clickable, and its text tvSceneState is bound afterwards as
        // a display-only field.
        view = Utils.findRequiredView(source, R.ViewIds.llSceneState, "field 'llSceneState' and method 'onClick'");
        target.llSceneState = Utils.castView(view, R.ViewIds.llSceneState, "field 'llSceneState'", LinearLayout.class);
        viewLlSceneState = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(22445);
                target.onClick(v);
                AppMethodBeat.o(22445);
            }
        });
        target.tvSceneState = Utils.findRequiredViewAsType(source, R.ViewIds.tvSceneState, "field 'tvSceneState'", TextView.class);
        // The lookup id is ivChangeRedoInfo but the target field is ivRedoInfo, and the
        // description strings quote the field name, so error messages for this binding say
        // 'ivRedoInfo'. This object's own holder, though, follows the id as viewIvChangeRedoInfo.
        view = Utils.findRequiredView(source, R.ViewIds.ivChangeRedoInfo, "field 'ivRedoInfo' and method 'onClick'");
        target.ivRedoInfo = Utils.castView(view, R.ViewIds.ivChangeRedoInfo, "field 'ivRedoInfo'", ImageView.class);
        viewIvChangeRedoInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(22504);
                target.onClick(v);
                AppMethodBeat.o(22504);
            }
        });
        // These three late-count views are display-only and separate from the clickable llBeLate
        // header bound earlier; the target has both sets of fields.
        target.llBeLateCount = Utils.findRequiredViewAsType(source, R.ViewIds.llBeLateCount, "field 'llBeLateCount'", LinearLayout.class);
        target.tvBeLateCount = Utils.findRequiredViewAsType(source, R.ViewIds.tvBeLateCount, "field 'tvBeLateCount'", TextView.class);
        target.viewBeLateLine = Utils.findRequiredView(source, R.ViewIds.viewBeLateLine, "field 'viewBeLateLine'");
        // The description mentions only the method, because no target field receives this view. A
        // missing llStuNameSort id still throws, so the layout must contain it even though the
        // fragment cannot reach it through a field.
        view = Utils.findRequiredView(source, R.ViewIds.llStuNameSort, "method 'onClick'");
        viewLlStuNameSort = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(22451);
                target.onClick(v);
                AppMethodBeat.o(22451);
            }
        });
        // This is bound the same way as llStuNameSort; the two sort headers differ only by id and
        // trace number, and onClick sees the clicked View that tells them apart.
        view = Utils.findRequiredView(source, R.ViewIds.llStuNoSort, "method 'onClick'");
        viewLlStuNoSort = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(22461);
                target.onClick(v);
                AppMethodBeat.o(22461);
            }
        });
        // This closing call is reached only if every lookup and cast above succeeded; after it,
        // the target's fields are populated and all 25 listeners are attached.
        AppMethodBeat.o(22486);
    }

    /**
     * It releases everything the constructor set, in two phases: first the target's view fields,
     * then the listeners and this object's references. It must be called at most once per
     * instance.
     */
    @Override
    public void unbind() {
        AppMethodBeat.i(22496);
        // Copied to a local first so the field can be set to null before the clearing begins,
        // while the clearing still reaches the fragment through the local.
        WorkStatisticsFragment target = this.target;
        // A null target means unbind has already run, since the constructor always assigns it. The
        // check makes a repeated call fail loudly instead of calling setOnClickListener on holders
        // that are already null.
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            // The trace bracket is closed before throwing, so the failed call still has a matching
            // exit record.
            AppMethodBeat.o(22496);
            throw e;
        } else {
            // Nulling this first means any later unbind call takes the throwing branch even if a
            // step below fails partway through.
            this.target = null;
            // Every view field the constructor wrote on the target is set to null, including
            // display-only ones, so the fragment stops referencing views from this layout. The two
            // sort headers have no field and so do not appear in this list.
            target.ivStuNameSort = null;
            target.ivStuNoSort = null;
            target.llScore = null;
            target.ivScoreSort = null;
            target.llScoreLevel = null;
            target.ivScoreLevelSort = null;
            target.rlRankOfSchool = null;
            target.ivRankOfSchoolSort = null;
            target.llPassRate = null;
            target.tvPassRate = null;
            target.viewPassRateLine = null;
            target.llUseTime = null;
            target.ivUseTimeSort = null;
            target.llIntersection = null;
            target.ivIntersectionSort = null;
            target.llBeLate = null;
            target.ivBeLateSort = null;
            target.llCorrectionMethod = null;
            target.ivCorrectionMethodSort = null;
            target.llWrongQuestion = null;
            target.ivWrongQuestionSort = null;
            target.llRevisions = null;
            target.ivRevisionsSort = null;
            target.llCorrections = null;
            target.ivCorrectionsSort = null;
            target.llLearnAttitude = null;
            target.ivLearnAttitudeSort = null;
            target.ivLearnAttitudeHelp = null;
            target.llCheckWrongScore = null;
            target.ivCheckWrongScoreSort = null;
            target.llCheckAttitude = null;
            target.ivCheckAttitudeSort = null;
            target.ivCheckAttitudeHelp = null;
            target.llCheckRevision = null;
            target.ivCheckRevisionSort = null;
            target.rlResponse = null;
            target.llTableHeader = null;
            target.srlRefresh = null;
            target.srlvList = null;
            target.llEmptyView = null;
            target.llStatisticView = null;
            target.llAverage = null;
            target.tvAverage = null;
            target.viewAverageLine = null;
            target.llAvgUseTime = null;
            target.tvAvgUseTime = null;
            target.viewAvgUseTimeLine = null;
            target.llNotPaid = null;
            target.tvNotPaid = null;
            target.ivNotPaidReminding = null;
            target.viewNotPaidLine = null;
            target.llNotFinished = null;
            target.tvNotFinished = null;
            target.ivNotFinishedReminding = null;
            target.viewNotFinishedLine = null;
            target.llDisorderlyConduct = null;
            target.tvDisorderlyConduct = null;
            target.ivDisorderlyConductReminding = null;
            target.viewDisorderlyConductLine = null;
            target.llPlagiarism = null;
            target.tvPlagiarism = null;
            target.ivPlagiarismReminding = null;
            target.viewPlagiarismLine = null;
            target.llAvgWrongTopic = null;
            target.tvAvgWrongTopic = null;
            target.viewAvgWrongTopicLine = null;
            target.llRandomCheckNum = null;
            target.tvRandomCheckNum = null;
            target.viewRandomCheckNumLine = null;
            target.llUnCorrectEmendNum = null;
            target.tvUnCorrectEmendNum = null;
            target.ivUnCorrectEmendNum = null;
            target.viewUnCorrectEmendNumLine = null;
            target.llDisorderlyProofreading = null;
            target.tvDisorderlyProofreading = null;
            target.ivDisorderlyProofreadingReminding = null;
            target.viewDisorderlyProofreadingLine = null;
            target.llSceneState = null;
            target.tvSceneState = null;
            // This field is bound from id ivChangeRedoInfo, so it is cleared under its field name
            // here and under viewIvChangeRedoInfo further down.
            target.ivRedoInfo = null;
            target.llBeLateCount = null;
            target.tvBeLateCount = null;
            target.viewBeLateLine = null;
            // Listeners are removed through the raw holders rather than the target's fields, which
            // are already null by this point. Removing them is required because each listener
            // captured the constructor's final target, so a surviving listener could still call
            // onClick on the fragment after unbind.
            this.viewLlScore.setOnClickListener(null);
            this.viewLlScore = null;
            this.viewLlScoreLevel.setOnClickListener(null);
            this.viewLlScoreLevel = null;
            this.viewRlRankOfSchool.setOnClickListener(null);
            this.viewRlRankOfSchool = null;
            this.viewLlUseTime.setOnClickListener(null);
            this.viewLlUseTime = null;
            this.viewLlIntersection.setOnClickListener(null);
            this.viewLlIntersection = null;
            this.viewLlBeLate.setOnClickListener(null);
            this.viewLlBeLate = null;
            this.viewLlWrongQuestion.setOnClickListener(null);
            this.viewLlWrongQuestion = null;
            this.viewLlRevisions.setOnClickListener(null);
            this.viewLlRevisions = null;
            this.viewLlCorrections.setOnClickListener(null);
            this.viewLlCorrections = null;
            this.viewLlLearnAttitude.setOnClickListener(null);
            this.viewLlLearnAttitude = null;
            this.viewIvLearnAttitudeHelp.setOnClickListener(null);
            this.viewIvLearnAttitudeHelp = null;
            this.viewLlCheckWrongScore.setOnClickListener(null);
            this.viewLlCheckWrongScore = null;
            this.viewLlCheckAttitude.setOnClickListener(null);
            this.viewLlCheckAttitude = null;
            this.viewIvCheckAttitudeHelp.setOnClickListener(null);
            this.viewIvCheckAttitudeHelp = null;
            this.viewLlCheckRevision.setOnClickListener(null);
            this.viewLlCheckRevision = null;
            this.viewLlNotPaid.setOnClickListener(null);
            this.viewLlNotPaid = null;
            this.viewLlNotFinished.setOnClickListener(null);
            this.viewLlNotFinished = null;
            this.viewIvDisorderlyConductReminding.setOnClickListener(null);
            this.viewIvDisorderlyConductReminding = null;
            this.viewIvPlagiarismReminding.setOnClickListener(null);
            this.viewIvPlagiarismReminding = null;
            this.viewIvUnCorrectEmendNum.setOnClickListener(null);
            this.viewIvUnCorrectEmendNum = null;
            this.viewIvDisorderlyProofreadingReminding.setOnClickListener(null);
            this.viewIvDisorderlyProofreadingReminding = null;
            this.viewLlSceneState.setOnClickListener(null);
            this.viewLlSceneState = null;
            this.viewIvChangeRedoInfo.setOnClickListener(null);
            this.viewIvChangeRedoInfo = null;
            // The two sort headers can only be detached here, since this object is the only place
            // that references them.
            this.viewLlStuNameSort.setOnClickListener(null);
            this.viewLlStuNameSort = null;
            this.viewLlStuNoSort.setOnClickListener(null);
            this.viewLlStuNoSort = null;
            // This closes the trace bracket on the normal path; by now the target, the fragment's
            // view fields and all 25 holders are null, and this instance cannot be reused.
            AppMethodBeat.o(22496);
        }
    }
}
