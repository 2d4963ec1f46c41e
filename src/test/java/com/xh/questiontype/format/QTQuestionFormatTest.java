/*
 * Checks how question stem HTML becomes display text. QTStemFormatUtil builds the HTML from a
 * question's entity, and QTQuestionFormat turns that HTML into a SpannableStringBuilder with line
 * breaks and style spans. The explanation is appended to the HTML only when the question is set to
 * show it. Each test builds its question with the same helper, and QTConfiguration is initialised
 * before every test.
 */
package com.xh.questiontype.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;

import com.xh.questiontype.QTConfiguration;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionContent;
import com.xh.questiontype.bean.QTQuestionEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Question content (stem HTML with the question tags) formatted into styled text. */
@RunWith(RobolectricTestRunner.class)
public class QTQuestionFormatTest {

    @Before
    public void setUp() {
        // Runs before each test, so every test starts with the configuration set up on the
        // application context.
        QTConfiguration.init(RuntimeEnvironment.getApplication(), false);
    }

    /**
     * Both stem and explanation use content type 2, the question id is fixed at q1, and the text
     * size is 30. Only the two HTML strings and the show-explanation flag vary between callers.
     */
    private static QTQuestion question(String stem, String explain, boolean showExplain) {
        QTQuestionContent content = new QTQuestionContent();
        content.setQuestionId("q1");
        content.setStemContent(stem);
        content.setStemContentType(2);
        content.setExplainContent(explain);
        content.setExplainContentType(2);
        QTQuestionEntity entity = new QTQuestionEntity();
        entity.setQuestionContent(content);
        QTQuestion question = new QTQuestion();
        question.setQTQuestionEntity(entity);
        question.setTextSize(30);
        question.setShowExplain(showExplain);
        return question;
    }

    @Test
    public void stemTagsBecomeLinesAndStyles() {
        // There are two xhp blocks, the second holding a br. The first block carries a sub and a b
        // tag, so the result should have three lines and two kinds of span.
        QTQuestion q = question("<xhp>H<sub>2</sub>O is <b>water</b></xhp><xhp>next<br/>line</xhp>", null, false);
        String html = new QTStemFormatUtil(q, q.getQTQuestionEntity()).getQuestionHtml();
        SpannableStringBuilder text = new QTQuestionFormat<QTQuestion>().format(q, html);
        // The boundary between the two xhp blocks gives one newline and the br gives another. The
        // tags themselves leave no text, and no newline follows the last line.
        assertEquals("H2O is water\nnext\nline", text.toString());
        StyleSpan[] bold = text.getSpans(0, text.length(), StyleSpan.class);
        // Only the b tag produces a StyleSpan, so exactly one is expected, and it must be bold.
        assertEquals(1, bold.length);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        assertEquals("water", text.subSequence(text.getSpanStart(bold[0]), text.getSpanEnd(bold[0])).toString());
        SubscriptSpan[] sub = text.getSpans(0, text.length(), SubscriptSpan.class);
        // The subscript span must cover just the digit between the sub tags.
        assertEquals("2", text.subSequence(text.getSpanStart(sub[0]), text.getSpanEnd(sub[0])).toString());
    }

    @Test
    public void explanationIsAddedOnlyWhenShown() {
        QTQuestion hidden = question("<p>stem</p>", "<p>because</p>", false);
        // When the question hides its explanation, the HTML is the stem exactly as given.
        assertEquals("<p>stem</p>", new QTStemFormatUtil(hidden, hidden.getQTQuestionEntity()).getQuestionHtml());
        QTQuestion shown = question("<p>stem</p>", "<p>because</p>", true);
        String html = new QTStemFormatUtil(shown, shown.getQTQuestionEntity()).getQuestionHtml();
        // When the explanation is shown, it follows the stem inside an explain element. The HTML
        // is the failure message, so a mismatch prints what was built.
        assertTrue(html, html.startsWith("<p>stem</p><explain>") && html.contains("because"));
    }
}
