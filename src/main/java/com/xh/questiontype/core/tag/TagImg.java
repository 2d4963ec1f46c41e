/*
 * Puts an image placeholder span into the stem text and loads the picture into its drawable in the
 * background. The start and finish of each load are passed on to the parent callback. When a load
 * finishes, the target view lays its text out again so the image shows at its loaded size.
 */
package com.xh.questiontype.core.tag;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import com.xh.questiontype.core.ImgAsyncCallback;
import com.xh.questiontype.core.base.XHTagHandler;
import com.xh.questiontype.core.drawable.AsyncBitmapDrawable;
import com.xh.questiontype.core.span.XHStemDefImageSpan;
import com.xh.questiontype.utils.GlideUtils;

import org.jsoup.nodes.Node;

/**
 * 描述：图片。占位 drawable 先放进文字，图片异步加载后填入；宽高取 width/height 属性（dp），
 * 缺省时用图片自身大小，按题目的图片缩放显示，点击交给题干点击监听。
 */
public class TagImg extends XHTagHandler implements ImgAsyncCallback {
    public static final String TAG_NAME = "img";

    public TagImg() {
        super(TAG_NAME);
    }

    @Override
    public void start(SpannableStringBuilder sb, Node node) {
        String src = node.attr("src");
        // Without a src nothing is inserted and no load starts.
        if (TextUtils.isEmpty(src)) {
            return;
        }
        int width = parseSize(node.attr("width"));
        int height = parseSize(node.attr("height"));
        AsyncBitmapDrawable drawable = new AsyncBitmapDrawable(src);
        // The span goes into the text first, so the placeholder already takes its place before the
        // load starts.
        handleAlignCenterImageSpan(sb, new XHStemDefImageSpan(drawable, src, this));
        // The parent is told about the load before it starts, so its start notice always comes
        // before any finish notice the load triggers.
        onLoadStarted();
        // -1 for width or height leaves that size to the image itself; the image's maximum shown
        // width and scale are passed in too.
        GlideUtils.INSTANCE.load(src, drawable, width, height, getMaxShownWidthDp(), getImgScale(), this);
    }

    @Override
    public void end(SpannableStringBuilder sb, Node node) {
    }

    @Override
    public void onLoadStarted() {
        ImgAsyncCallback parent = getParentImgAsyncCallback();
        if (parent != null) {
            parent.onLoadStarted();
        }
    }

    /** An image arrived: the target text is laid out again so the image shows at its size. */
    @Override
    public void onLoadFinished() {
        TextView target = getTarget();
        if (target != null) {
            // Setting the same text again makes the TextView measure the drawable once more at its
            // loaded size.
            target.setText(target.getText());
        }
        ImgAsyncCallback parent = getParentImgAsyncCallback();
        if (parent != null) {
            parent.onLoadFinished();
        }
    }

    /** "120", "120px" or "120.5" give 120; anything else -1 (the image's own size). */
    private static int parseSize(String value) {
        if (TextUtils.isEmpty(value)) {
            return -1;
        }
        // A trailing px in any letter case is removed: "80PX" becomes "80", which gives 80. "50%"
        // fails to parse and gives -1.
        String digits = value.trim().replaceAll("(?i)px$", "");
        try {
            return (int) Float.parseFloat(digits);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
