/*
 * Lays out tags and, when they need more than two rows of the given width, shows a collapsed list
 * that ends in a "展开" item; tapping that item swaps in the full list, which ends in "收起". setTags
 * stores the caller's inputs and measures one inflated tag view to get text widths. It then hands
 * off to detail, which walks the tags, fills the collapsed list, and wires a single adapter and
 * click listener. Each tag's width is estimated as its measured text plus margin, and room for the
 * toggle item is reserved on the second row. notifyConConfigurationChanged reruns the same path
 * from the saved inputs.
 */
package com.xh.acldtch.widget.tagflowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.text.TextUtils;
import com.xh.acldtch.R;
import com.xh.acldtch.module.book.bean.TagRelationInfoBean;
import com.pribelio.component.base.utils.PropertyAnimatorUtil;
import com.pribelio.component.base.widget.MaxHeightScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签列表，超出时显示"展开"/"收起"
 */
public class TagFlowLayoutMore extends TagFlowLayout {

    /**
     * Built on the first detail call and afterwards only given new lists, so the layout it
     * inflates is the resource passed on that first call.
     */
    private AbstractTagAdapter adapter;

    /**
     * Inflated only to borrow its text paint for measuring and never added to this layout.
     */
    private TextView tvTag;

    /**
     * Full list shown when expanded; a "收起" item is appended to it whenever the collapsed view is
     * truncated.
     */
    private List<TagRelationInfoBean> tags = new ArrayList<>();

    /**
     * The last non-empty input, kept so notifyConConfigurationChanged can lay the tags out again.
     */
    private List<TagRelationInfoBean> originTags = new ArrayList<>();

    private float layoutWidth = 0;

    /**
     * Extra width added to each tag's measured text; it is loaded from dp_36 once, while still
     * zero.
     */
    private float margin = 0;

    /**
     * Width reserved on the second row for the "展开" item: its text width plus margin plus dp_20.
     */
    private float moreWidth = 0;

    /**
     * True when the collapsed list leaves tags out; this appends the toggle items and makes the
     * last position act as the toggle.
     */
    private boolean isAdd = false;

    private OnTagClickListener mOnTagClickListener = null;

    private int mResource = 0;

    // 最大高度的ScrollView
    private MaxHeightScrollView mScrollView;

    public TagFlowLayoutMore(Context context) {
        super(context);
    }

    public TagFlowLayoutMore(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayoutMore(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置列表占据的宽度
     * @param layoutWidth
     */
    public void setLayoutWidth(float layoutWidth) {
        this.layoutWidth = layoutWidth;
    }

    public void notifyConConfigurationChanged(){
        // Passes a copy because setTags clears originTags before adding the new list, so passing
        // originTags itself would empty it; the stored layoutWidth is reused, so call
        // setLayoutWidth first if the width changed.
        if (originTags!=null && !originTags.isEmpty()){
            List<TagRelationInfoBean> datas = new ArrayList<>();
            datas.addAll(originTags);
            setTags(mScrollView, datas, mResource, mOnTagClickListener,layoutWidth);
        }
    }

    /**
     * 加载Tag列表
     *
     * @param scrollView           最大高度的ScrollView
     * @param srcTags              要装载的标签列表
     * @param resource             Tag的布局样式
     * @param onTagClickListener   Tag点击事件
     * @param layoutOriginWidth    列表占据的宽度
     */
    public void setTags(MaxHeightScrollView scrollView, List<TagRelationInfoBean> srcTags, int resource, OnTagClickListener onTagClickListener, float layoutOriginWidth) {
        setLayoutWidth(layoutOriginWidth);
        this.mScrollView = scrollView;
        this.mOnTagClickListener = onTagClickListener;
        this.mResource = resource;

        // Null or empty input hides this view and the scroll view and returns before the stored
        // lists or adapter data are touched.
        if (srcTags == null || srcTags.isEmpty()) {
            if (scrollView != null)
                scrollView.setVisibility(View.GONE);
            setVisibility(View.GONE);
            return;
        }

        if(originTags == null){
            originTags = new ArrayList<>();
        }
        originTags.clear();
        originTags.addAll(srcTags);

        List<TagRelationInfoBean> curTags = srcTags == null ? new ArrayList<>() : srcTags;
        tags.clear();
        tags.addAll(curTags);
        if (scrollView != null)
            scrollView.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
        this.layoutWidth = layoutOriginWidth;
        if (0 == margin) {
            margin = getResources().getDimension(R.dimen.dp_36);
        }
        // Only the first call inflates and measures, so moreWidth keeps the width taken from the
        // first resource's text paint.
        if (tvTag == null) {
            View root = LayoutInflater.from(getContext()).inflate(resource, null, false);
            tvTag = root.findViewById(R.id.tvTag);
            moreWidth = tvTag.getPaint().measureText("展开") + margin + getResources().getDimension(R.dimen.dp_20);
        }
        // Reset so that a list which now fits drops the toggle left over from an earlier layout.
        isAdd = false;
        detail(curTags, resource, onTagClickListener);
    }

    /**
     * 添加"展开" || "收起"的Item若有
     *
     * @param tags
     * @param resource
     * @param onTagClickListener
     */
    private void detail(List<TagRelationInfoBean> tags, final int resource, OnTagClickListener onTagClickListener) {
        float totalWidth = 0;
        final List<TagRelationInfoBean> curTags = new ArrayList<>();
        TagRelationInfoBean originUnit;
        // 标签名
        String tagName;
        // 标签列表属于第一行
        boolean isFirstLine = true;
        // Example with layoutWidth 300, moreWidth 60 and tags 120 wide: the third tag pushes row
        // one to 360, so row two starts at 60 + 120 = 180 and the fourth tag brings it to 300,
        // which still fits; a fifth and last tag reaches 420, and since 420 - 60 = 360 > 300, the
        // loop stops with isAdd set.
        for (int i = 0, size = tags.size(); i < size; i++) {
            originUnit = tags.get(i);
            tagName = originUnit.getTagName();
            // Unnamed tags are left out of the collapsed list but remain in the full list shown
            // when expanded.
            if (TextUtils.isEmpty(tagName)) continue;
            float curWidth = tvTag.getPaint().measureText(tagName) + margin;
            // 单个标签过宽
            if (curWidth - moreWidth > layoutWidth) {
                // A first over-wide tag is shown alone, fills the toggle reservation and ends row
                // one.
                if (i == 0) {
                    curTags.add(originUnit);
                    totalWidth = moreWidth;
                    isFirstLine = false;
                } else if (i == size - 1) {
                    if (!isFirstLine && totalWidth != moreWidth) {
                        isAdd = true;
                        break;
                    }
                    curTags.add(originUnit);
                    isAdd = false;
                    break;
                } else {
                    // An over-wide tag in the middle is left out and flags the toggle, but the
                    // loop goes on so later tags can still fit.
                    isAdd = true;
                }
            } else {
                totalWidth += curWidth;
                // 超出第一行，换到第二行并预留"展开"的宽度
                if (totalWidth > layoutWidth && isFirstLine) {
                    totalWidth = moreWidth + curWidth;
                    isFirstLine = false;
                }
                if (totalWidth > layoutWidth) {
                    // The last tag may use the space reserved for the toggle, because nothing
                    // follows it that would need hiding.
                    if (i == size - 1 && totalWidth - moreWidth <= layoutWidth) {
                        curTags.add(originUnit);
                        break;
                    }
                    isAdd = true;
                    break;
                }
                curTags.add(originUnit);
            }
        }

        if (isAdd) {
            // The collapsed list ends with "展开" (tag code "0") and the full list with "收起" (tag
            // code "1"), so the last position always holds the toggle in either state.
            TagRelationInfoBean expand = new TagRelationInfoBean();
            expand.setTagCode("0");
            expand.setTagName("展开");
            curTags.add(expand);
            TagRelationInfoBean up = new TagRelationInfoBean();
            up.setTagCode("1");
            up.setTagName("收起");
            this.tags.add(up);
        }
        if (null == adapter) {
            adapter = new AbstractTagAdapter<TagRelationInfoBean>(curTags) {
                @Override
                public View getView(FlowLayout parent, int position, TagRelationInfoBean bean) {
                    View root = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
                    TextView tvTag = root.findViewById(R.id.tvTag);
                    tvTag.setText(bean.getTagName());
                    ImageView imageView = root.findViewById(com.xh.widget.login.R.id.img);
                    // Only the last item shows the arrow, and only when the list is truncated; on
                    // "收起" the down arrow is rotated 180 degrees.
                    if (isAdd && adapter.isLast(position)) {
                        imageView.setVisibility(View.VISIBLE);
                        if (bean.getTagName().equals("收起")) {
                            imageView.setImageResource(R.mipmap.ic_tag_white_arrow_down);
                            PropertyAnimatorUtil.rotateExpandIcon(imageView, 0f, 180f);
                        } else {
                            imageView.setImageResource(R.mipmap.ic_tag_white_arrow_down);
                        }
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                    return root;
                }
            };
            setAdapter(adapter);
        } else {
            adapter.setmTagDatas(curTags);
        }
        final List<TagRelationInfoBean> finalCurTags = curTags;
        // Replaced on every detail call so the listener holds the current collapsed list.
        setOnTagClickListener(new OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Fast repeated taps are dropped.
                if (OnClickHelper.isFastDoubleClick()) return false;
                TextView textView = parent.getChildAt(position).findViewById(R.id.tvTag);
                // Ordinary tags go to the caller's listener; when the last item is the toggle, it
                // instead flips its own text and selected state and swaps the adapter between the
                // collapsed list and the full list.
                if (!isAdd || !adapter.isLast(position)) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(view, position, parent);
                    }
                } else {
                    if (textView.getText().toString().equals("收起")) {
                        textView.setText("展开");
                        textView.setSelected(false);
                        adapter.setmTagDatas(finalCurTags);
                    } else {
                        textView.setText("收起");
                        textView.setSelected(true);
                        adapter.setmTagDatas(TagFlowLayoutMore.this.tags);
                    }
                }
                return false;
            }
        });
    }
}
