/*
 * A LinearLayout that shows overlapping round avatars of same-school teachers next to a line of
 * text with the total number of teachers. setLikeTchList stores the two lists and the total and
 * then calls initTchLayout, which removes the old avatars, builds up to five new ones and sets the
 * text from getShowInfo. Each avatar is a CircleImageView holding a bitmap painted by
 * YzyHeadDrawable, and the child views come from view_recommend, which is inflated in the
 * two-argument constructor.
 */
package com.xh.acldtch.module.book.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.utils.text.TextUtils;
import com.xh.acldlib.widget.CircleImageView;
import com.xh.acldtch.R;
import com.xh.acldtch.module.book.bean.BookWorkRollBean;

import java.util.ArrayList;
import java.util.List;

public class RecommendLayout extends LinearLayout {
    private LinearLayout recommendLayout;
    private TextView recommendInfo;
    private Context mContext;
    private final int MAX_TCH_HEAD = 6;
    private List<BookWorkRollBean.SameSchoolLikeDetailsBean> likeTchList;
    private List<BookWorkRollBean.LikeDetailsBean> allLikeDetails;
    /**
     * dp_2 converted to pixels, used both as the drawable's radius and, cast to int, as the
     * avatar's white border width.
     */
    private final float mBackRadius = getResources().getDimension(R.dimen.dp_2);

    //imageView大小
    private int headWidth = (int) getResources().getDimension(R.dimen.dp_32);
    //左右距离
    private int padding = (int) getResources().getDimension(R.dimen.dp_5);
    /**
     * A value of zero or below makes getShowInfo return an empty string.
     */
    private int mAllLikeNum = 0;

    /**
     * The constructor used for XML inflation inflates view_recommend and adds it as the only
     * child.
     */
    public RecommendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public RecommendLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * All three values replace the previous ones, and either list may be null; the avatars and
     * text are rebuilt at once.
     */
    public void setLikeTchList(List<BookWorkRollBean.LikeDetailsBean> allLikeDetails, List<BookWorkRollBean.SameSchoolLikeDetailsBean> likeTchList,int allLikeNum) {
        this.likeTchList = likeTchList;
        this.allLikeDetails = allLikeDetails;
        this.mAllLikeNum = allLikeNum;
        initTchLayout();
        invalidate();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_recommend, null);
        addView(view);
        recommendLayout = (LinearLayout) view.findViewById(R.id.recommenderLayout);
        recommendInfo = (TextView) view.findViewById(R.id.recommendInfo);
    }

    /**
     * 设置头像
     */
    private void initTchLayout() {
        // Stays empty when both lists are empty, which selects the "有…" wording in getShowInfo.
        String firstTchName = "";
        if (allLikeDetails == null) {
            allLikeDetails = new ArrayList<>();
        }
        boolean listEmpty = Utils.isListEmpty(likeTchList);
        recommendLayout.removeAllViews();
        if (!listEmpty) {
            firstTchName = likeTchList.get(0).getTeacherName();
            int showColumn = likeTchList.size();
            // Counts down from the list size and adds only indices 1 to 5, so at most five avatars
            // appear. With eight teachers, i = 8, 7 and 6 are skipped and teachers 5 down to 1 are
            // added in that order. The first teacher, added last, sits rightmost and is the only
            // one with no negative margin.
            for (int i = showColumn; i > 0; i--) {
                if (i <= 5) {
                    ImageView headImg = getHeadImg(likeTchList.get(i - 1).getTeacherName(), likeTchList.get(i - 1).getTeacherId(), i - 1 > 0, likeTchList.get(i - 1).getAvatar());
                    recommendLayout.addView(headImg);
                }

            }
        } else {
            //无同校老师点赞，全部显示一个老师的点赞
            if (allLikeDetails.size() > 0) {
                firstTchName = allLikeDetails.get(0).getName();
            }
        }
        // Hides the avatar strip when no avatar was added, for example when the same-school list
        // is empty.
        if (recommendLayout.getChildCount() > 0) {
            recommendLayout.setVisibility(VISIBLE);
        } else {
            recommendLayout.setVisibility(GONE);
        }
        String showInfo = getShowInfo(firstTchName);
        recommendInfo.setText(showInfo);
    }

    /**
     * 老师头像后面跟的文字
     */
    private String getShowInfo(String firstTchName) {
        // Only emptiness of the name is checked, and the name is never put in the text. With 3
        // teachers and a name the result is "等3位老师用过", with no name it is "有3位老师用过", with 1
        // teacher and a name it is "1位老师用过", and with 0 it is "".
        StringBuilder sb = new StringBuilder();
        if (mAllLikeNum > 0) {
            if (TextUtils.isEmpty(firstTchName)) {
                sb.append("有").append(mAllLikeNum).append("位老师用过");
            } else {
                if (mAllLikeNum > 1) {
                    sb.append("等");
                }
                sb.append(mAllLikeNum).append("位老师用过");
            }
        }
        return sb.toString();
    }

    /**
     * 获取圆形头像内容
     */
    private ImageView getHeadImg(String name, int teacherId, boolean isHasLeftMargin, String avatar) {
        // Every call allocates a new headWidth-square ARGB_8888 bitmap and draws the drawable into
        // it, and that bitmap becomes the image.
        YzyHeadDrawable yzyHeadDrawable = new YzyHeadDrawable(name, teacherId, mBackRadius);
        CircleImageView imageView = new CircleImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBorderWidth((int) mBackRadius);
        imageView.setBorderColor(Color.WHITE);//边的颜色
        imageView.setFillColor(Color.WHITE); //填充颜色

        LayoutParams lp = new LayoutParams(headWidth, headWidth);
        // A negative margin of dp_5 makes this avatar overlap its left neighbour by that amount.
        if (isHasLeftMargin) {
            lp.leftMargin = -padding;
        } else {
            lp.leftMargin = 0;
        }
        imageView.setLayoutParams(lp);

        Bitmap bitmap = Bitmap.createBitmap(headWidth, headWidth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        yzyHeadDrawable.setBounds(0, 0, headWidth, headWidth);
        yzyHeadDrawable.draw(canvas);
        imageView.setImageBitmap(bitmap);

        return imageView;
    }
}
