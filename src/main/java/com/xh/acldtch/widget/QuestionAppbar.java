package com.xh.acldtch.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.xh.acldtch.module.book.bean.CatalogQuestionHeaderBean;
import com.xh.acldtch.module.book.bean.TagRelationInfoBean;

import java.util.List;

/**
 * Header of the question bank's question list: the title of the book, catalog or roll shown, its
 * question count and likes, and a prompt line. Tapping the like line asks the callback to like or
 * unlike; the back line and the previous / next lines ask it to leave or to switch to the previous or
 * next catalog. The mode tells what kind of book or roll is shown.
 */
public class QuestionAppbar extends AppBarLayout {
    private static final long PROMPT_MS = 3000;

    private final TextView tvTitle;
    private final TextView tvInfo;
    private final TextView tvLike;
    private final TextView tvPrompt;
    private final TextView tvTags;
    private String catalogName;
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
        LinearLayout nav = new LinearLayout(context);
        nav.addView(navText(context, "返回", v -> callback.back()));
        nav.addView(navText(context, "上一个", v -> callback.switchPage(false)));
        nav.addView(navText(context, "下一个", v -> callback.switchPage(true)));
        tvTags = new TextView(context);
        tvTags.setVisibility(View.GONE);
        content.addView(nav);
        content.addView(tvTitle);
        content.addView(tvInfo);
        content.addView(tvTags);
        content.addView(tvLike);
        content.addView(tvPrompt);
        AppBarLayout.LayoutParams params = new AppBarLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        addView(content, params);
        showLike();
    }

    private TextView navText(Context context, String text, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText(text);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(0, 0, padding * 2, padding);
        view.setOnClickListener(v -> {
            if (callback != null) {
                onClick.onClick(v);
            }
        });
        return view;
    }

    public String getCatalogName() {
        return catalogName;
    }

    /**
     * The title line: the catalog (chapter) whose rolls are shown.
     */
    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
        tvTitle.setText(catalogName == null ? "" : catalogName);
    }

    /**
     * The line under the title: the book the catalog belongs to.
     */
    public void setBookName(String bookName) {
        tvInfo.setText(bookName == null ? "" : bookName);
    }

    /**
     * The knowledge tags of the shown rolls, one line; hidden when there are none.
     */
    public void setTags(List<TagRelationInfoBean> tags) {
        StringBuilder text = new StringBuilder();
        if (tags != null) {
            for (TagRelationInfoBean tag : tags) {
                if (tag != null && !TextUtils.isEmpty(tag.getTagName())) {
                    text.append(text.length() == 0 ? "#" : "  #").append(tag.getTagName());
                }
            }
        }
        tvTags.setText(text);
        tvTags.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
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
     * Told when the like line is tapped (isLike is the wanted state), when the back line is tapped,
     * and when the previous (false) or next (true) line is tapped.
     */
    public interface Callback {
        void fabulous(boolean isLike);

        void back();

        void switchPage(boolean isNext);
    }

    /**
     * What the question list shows.
     */
    public enum BookTypeEnum {
        EMPTY(0), EMPTY1(1), NORMAL_BOOK(2), CLOUD_BOOK(3), COLLECT_BOOK(4), KNOWLEDGE_BOOK(5), KNOWLEDGE_DETAIL_BOOK(6),
        ROLL_BOOK(7), NORMAL_VOLUME(8), CLOUD_VOLUME(9), WORK_ROLL_LIST(10), WORK_ROLL_LIST1(11), MORE_WORK_ROLL(12), MORE_NO_BOOK(13),
        SEMESTER_BOOK(14), EXAM_QUES_BOOK(15);

        /**
         * The number a saved list snapshot keeps for the type (LastLoadInfoBean mode).
         */
        public final int type;

        BookTypeEnum(int type) {
            this.type = type;
        }

        /**
         * The type saved under the number, EMPTY for an unknown one.
         */
        public static BookTypeEnum valueOf(int type) {
            for (BookTypeEnum value : values()) {
                if (value.type == type) {
                    return value;
                }
            }
            return EMPTY;
        }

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
