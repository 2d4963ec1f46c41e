/*
 * Bundles the optional click, playback, recording, scene and proofreading callbacks that one
 * question item can raise into a single holder passed around as one object. Each callback has its
 * own field with a getter and a setter. Setters return this, so calls chain, e.g. new
 * ItemListener().setOnNameClickListener(a).setOnViewClickListener(b). Nothing is required: a field
 * stays null until its setter runs, and no member here invokes any callback itself.
 */
package com.xh.acldtch.module.work.v4.listener;

import com.pribelio.widget.question.api.view.listener.OnListeningClickListener;
import com.pribelio.widget.question.api.view.listener.OnListeningTimeClickListener;
import com.pribelio.widget.question.api.view.listener.OnNameClickListener;
import com.pribelio.widget.question.api.view.listener.OnProofChangeListener;
import com.pribelio.widget.question.api.view.listener.OnResetReviseClickListener;
import com.pribelio.widget.question.api.view.listener.OnStarChangeListener;
import com.pribelio.widget.question.api.view.listener.OnViewClickListener;
import com.pribelio.widget.question.scene.OnSceneListener;

public class ItemListener {


    /**
     * The name, view, star and proofreading callbacks are types from the question widget library.
     * The enlarge, menu, video, record and explain ones have no import, so they come from this
     * same listener package.
     */
    private OnNameClickListener onNameClickListener;


    private OnViewClickListener onViewClickListener;


    private OnEnlargeClickListener onEnlargeClickListener;

    private OnMenuClickListener onMenuClickListener;

    private OnPlayVideoListener onPlayVideoListener;

    private OnRecordListener onRecordListener;

    private OnShowExplainListener onShowExplainListener;


    private OnProofChangeListener onProofChangeListener;


    private OnStarChangeListener onStarChangeListener;

    /**
     * The only field with an m prefix; its getter and setter still drop the prefix, so search for
     * the accessor names rather than the field name.
     */
    private OnResetReviseClickListener mOnResetReviseClickListener;

    /**
     * Set to null explicitly, which has the same effect as the implicit default every other field
     * gets.
     */
    private OnSceneListener onSceneListener = null;
    /**
     * 听力相关的
     */
    private OnListeningClickListener onListeningClickListener;
    /**
     * Held apart from onListeningClickListener, so a time click and a plain listening click can go
     * to different handlers.
     */
    private OnListeningTimeClickListener onListeningTimeClickListener;

    public OnStarChangeListener getOnStarChangeListener() {
        return onStarChangeListener;
    }

    /**
     * Overwrites any earlier star callback; passing null clears it, and the same instance comes
     * back for chaining.
     */
    public ItemListener setOnStarChangeListener(OnStarChangeListener onStarChangeListener) {
        this.onStarChangeListener = onStarChangeListener;
        return this;
    }

    public OnListeningClickListener getOnListeningClickListener() {
        return onListeningClickListener;
    }

    public ItemListener setOnListeningClickListener(OnListeningClickListener onListeningClickListener) {
        this.onListeningClickListener = onListeningClickListener;
        return this;
    }


    /**
     * Returns null until setOnListeningTimeClickListener has been called with a non-null value.
     */
    public OnListeningTimeClickListener getOnListeningTimeClickListener() {
        return onListeningTimeClickListener;
    }

    public ItemListener setOnListeningTimeClickListener(OnListeningTimeClickListener onListeningTimeClickListener) {
        this.onListeningTimeClickListener = onListeningTimeClickListener;
        return this;
    }

    public OnNameClickListener getOnNameClickListener() {
        return onNameClickListener;
    }

    public ItemListener setOnNameClickListener(OnNameClickListener onNameClickListener) {
        this.onNameClickListener = onNameClickListener;
        return this;
    }


    public OnViewClickListener getOnViewClickListener() {
        return onViewClickListener;
    }

    public ItemListener setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
        return this;
    }


    public OnEnlargeClickListener getOnEnlargeClickListener() {
        return onEnlargeClickListener;
    }

    public ItemListener setOnEnlargeClickListener(OnEnlargeClickListener onEnlargeClickListener) {
        this.onEnlargeClickListener = onEnlargeClickListener;
        return this;
    }


    public OnMenuClickListener getOnMenuClickListener() {
        return onMenuClickListener;
    }

    public ItemListener setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
        return this;
    }

    public OnPlayVideoListener getOnPlayVideoListener() {
        return onPlayVideoListener;
    }

    public ItemListener setOnPlayVideoListener(OnPlayVideoListener onPlayVideoListener) {
        this.onPlayVideoListener = onPlayVideoListener;
        return this;
    }

    public OnRecordListener getOnRecordListener() {
        return onRecordListener;
    }

    public ItemListener setOnRecordListener(OnRecordListener onRecordListener) {
        this.onRecordListener = onRecordListener;
        return this;
    }

    public OnShowExplainListener getOnShowExplainListener() {
        return onShowExplainListener;
    }

    public ItemListener setOnShowExplainListener(OnShowExplainListener onShowExplainListener) {
        this.onShowExplainListener = onShowExplainListener;
        return this;
    }

    public OnProofChangeListener getOnProofChangeListener() {
        return onProofChangeListener;
    }

    public ItemListener setOnProofChangeListener(OnProofChangeListener onProofChangeListener) {
        this.onProofChangeListener = onProofChangeListener;
        return this;
    }

    public OnResetReviseClickListener getOnResetReviseClickListener() {
        return mOnResetReviseClickListener;
    }

    /**
     * The parameter has the same m-prefixed name as the field, so the this. qualifier is what
     * stores it; without it the parameter would only be assigned to itself.
     */
    public ItemListener setOnResetReviseClickListener(OnResetReviseClickListener mOnResetReviseClickListener) {
        this.mOnResetReviseClickListener = mOnResetReviseClickListener;
        return this;
    }

    public OnSceneListener getOnSceneListener() {
        return onSceneListener;
    }

    /**
     * Like every setter here, it stores the reference as given, with no null check or copy, and
     * returns this.
     */
    public ItemListener setOnSceneListener(OnSceneListener onSceneListener) {
        this.onSceneListener = onSceneListener;
        return this;
    }
}
