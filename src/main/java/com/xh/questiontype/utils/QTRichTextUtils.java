package com.xh.questiontype.utils;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.TextNode;

/** Highlighting a search keyword in question text. */
public final class QTRichTextUtils {
    /** Colour of a highlighted keyword. */
    public static int sDefKeyWordColor = Color.parseColor("#FF6A00");

    private QTRichTextUtils() {
    }

    /** The formula's LaTeX contains the keyword (ignoring spaces). */
    public static boolean isFormulaContainsKeyWord(String latex, String keyword) {
        if (TextUtils.isEmpty(latex) || TextUtils.isEmpty(keyword)) {
            return false;
        }
        return latex.replace(" ", "").contains(keyword.replace(" ", ""));
    }

    /** The background a formula with the keyword gets: the keyword colour, light. */
    public static int initFormulaKeyWordColor(int keyWordColor) {
        return Color.argb(0x40, Color.red(keyWordColor), Color.green(keyWordColor), Color.blue(keyWordColor));
    }

    /**
     * A question's HTML for a search result list: the keyword in the text is coloured and its
     * images are taken out into imgList (by order) and dropped from the text. textSizePx is the
     * size of the text.
     */
    public static String formatCloudWorkKeyWordHtml(String content, int textSizePx, String keyword,
            SparseArray<String> imgList) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        Document document = Jsoup.parseBodyFragment(content);
        int i = 0;
        for (Element img : document.select("img")) {
            if (imgList != null) {
                imgList.put(i++, img.attr("src"));
            }
            img.remove();
        }
        if (!TextUtils.isEmpty(keyword)) {
            String hex = String.format("#%06X", 0xFFFFFF & sDefKeyWordColor);
            for (Element el : document.body().getAllElements()) {
                for (TextNode tn : el.textNodes()) {
                    TextNode rest = tn;
                    int idx;
                    while (rest != null && (idx = rest.getWholeText().indexOf(keyword)) >= 0) {
                        TextNode match = rest.splitText(idx);
                        rest = match.getWholeText().length() > keyword.length() ? match.splitText(keyword.length()) : null;
                        match.wrap("<font color=\"" + hex + "\"></font>");
                    }
                }
            }
            String html = document.body().html();
            return "<span style=\"font-size:" + textSizePx + "px\">" + html + "</span>";
        }
        return "<span style=\"font-size:" + textSizePx + "px\">" + document.body().html() + "</span>";
    }
}
