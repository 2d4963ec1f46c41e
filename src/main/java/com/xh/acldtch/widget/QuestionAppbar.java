package com.xh.acldtch.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.xh.acldtch.module.book.bean.CatalogQuestionHeaderBean;

/**
 * Header of the question bank's question list: the title of the book, catalog or roll shown, its
 * question count and likes, and a prompt line. Tapping the like line asks the callback to like or
 * unlike; the mode tells what kind of book or roll is shown.
 */
public class QuestionAppbar extends AppBarLayout {
    private static final long PROMPT_MS = 3000;

    private final TextView tvTitle;
    private final TextView tvInfo;
    private final TextView tvLike;
    private final TextView tvPrompt;
    private BookTypeEnum mode = BookTypeEnum.EMPTY;
    private Callback callback;
    private boolean like;
    private int likeNum;

    public QuestionAppbar(Context context) {
        this(context, null);
    }

    public QuestionAppbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        tvTitle = new TextView(context);
        tvTitle.setTextSize(18);
        tvInfo = new TextView(context);
        tvLike = new TextView(context);
        tvLike.setOnClickListener(v -> {
            if (callback != null) {
                callback.fabulous(!like);
            }
        });
        tvPrompt = new TextView(context);
        tvPrompt.setVisibility(View.GONE);
        content.addView(tvTitle);
        content.addView(tvInfo);
        content.addView(tvLike);
        content.addView(tvPrompt);
        AppBarLayout.LayoutParams params = new AppBarLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        addView(content, params);
        showLike();
    }

    public BookTypeEnum getMode() {
        return mode;
    }

    /**
     * EMPTY and EMPTY1 (no book chosen) and MORE_NO_BOOK clear the header; the like line shows
     * only for rolls.
     */
    public void setMode(BookTypeEnum mode) {
        this.mode = mode == null ? BookTypeEnum.EMPTY : mode;
        if (this.mode == BookTypeEnum.EMPTY || this.mode == BookTypeEnum.EMPTY1 || this.mode == BookTypeEnum.MORE_NO_BOOK) {
            tvTitle.setText("");
            tvInfo.setText("");
        }
        showLike();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Shows the header of the list: the paper name for a roll, else the catalog (or book) name,
     * with the question count and likes.
     */
    public void setHeaderBean(CatalogQuestionHeaderBean headerBean, BookTypeEnum bookType) {
        setMode(bookType);
        if (headerBean == null) {
            return;
        }
        String title = BookTypeEnum.isRoll(mode) ? headerBean.getPaperName()
                : !TextUtils.isEmpty(headerBean.getCatalogName()) ? headerBean.getCatalogName() : headerBean.getBookName();
        tvTitle.setText(title == null ? "" : title);
        String info = "共" + headerBean.getTopicCount() + "题";
        if (!TextUtils.isEmpty(headerBean.getDifficultyStr())) {
            info += "  难度 " + headerBean.getDifficultyStr();
        }
        tvInfo.setText(info);
        Integer num = headerBean.getLikeNum();
        likeNum = num == null ? 0 : num;
        Integer thumbsUp = headerBean.getThumbsUp();
        like = thumbsUp != null && thumbsUp > 0;
        showLike();
    }

    public void isLike(boolean like) {
        this.like = like;
        showLike();
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = Math.max(0, likeNum);
        showLike();
    }

    private void showLike() {
        tvLike.setVisibility(BookTypeEnum.isRoll(mode) ? View.VISIBLE : View.GONE);
        tvLike.setSelected(like);
        tvLike.setText((like ? "已点赞 " : "点赞 ") + likeNum);
    }

    /**
     * Collapses (fold) or expands the header.
     */
    public void setFold(boolean fold) {
        setExpanded(!fold);
    }

    /**
     * Shows the prompt text, indented by leftOffset pixels, for a few seconds.
     */
    public void showPrompt(int textRes, int leftOffset) {
        tvPrompt.setText(textRes);
        tvPrompt.setPadding(leftOffset, 0, 0, 0);
        tvPrompt.setVisibility(View.VISIBLE);
        removeCallbacks(hidePrompt);
        postDelayed(hidePrompt, PROMPT_MS);
    }

    private final Runnable hidePrompt = new Runnable() {
        @Override
        public void run() {
            tvPrompt.setVisibility(View.GONE);
        }
    };

    /**
     * Told when the like line is tapped; isLike is the wanted state.
     */
    public interface Callback {
        void fabulous(boolean isLike);
    }

    /**
     * What the question list shows.
     */
    public enum BookTypeEnum {
        EMPTY, EMPTY1, NORMAL_BOOK, CLOUD_BOOK, COLLECT_BOOK, KNOWLEDGE_BOOK, KNOWLEDGE_DETAIL_BOOK,
        ROLL_BOOK, NORMAL_VOLUME, CLOUD_VOLUME, WORK_ROLL_LIST, WORK_ROLL_LIST1, MORE_WORK_ROLL, MORE_NO_BOOK;

        public static boolean isBook(BookTypeEnum type) {
            return type == NORMAL_BOOK || type == CLOUD_BOOK;
        }

        public static boolean isCloud(BookTypeEnum type) {
            return type == CLOUD_BOOK || type == CLOUD_VOLUME;
        }

        public static boolean isCollecte(BookTypeEnum type) {
            return type == COLLECT_BOOK;
        }

        public static boolean isKnowledge(BookTypeEnum type) {
            return type == KNOWLEDGE_BOOK || type == KNOWLEDGE_DETAIL_BOOK;
        }

        public static boolean isRoll(BookTypeEnum type) {
            return type == ROLL_BOOK || type == NORMAL_VOLUME || type == CLOUD_VOLUME
                    || type == WORK_ROLL_LIST || type == WORK_ROLL_LIST1 || type == MORE_WORK_ROLL;
        }
    }

    public Callback getCallback() {
        return callback;
    }
}
