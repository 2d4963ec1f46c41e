/*
 * Tests how DoQuestionModel turns loaded questions into pages and how it finds a big question by
 * id. Top-level questions have parent id "0". A big question's sub-questions become pages in their
 * own index order, and the big question gets no page of its own. Here loadBigTopic runs after
 * getData, on the same model and within the same run.
 */
package com.pribelio.widget.autocorrect.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pribelio.component.base.TestBaseApplication;

import com.pribelio.widget.autocorrect.bean.QuestionBean;
import com.pribelio.widget.autocorrect.bean.ResourceBean;
import com.xh.acldlib.http.RequestCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The question flow behind DoAutoCorrectHelper: loaded questions are kept in the
 * auto-correct db, a big question is answered page by page through its sub-questions, and its
 * stem is read back when its pages are shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBaseApplication.class)
public class DoQuestionModelTest {

    /**
     * The stem is built from the id, so a stem read back shows which question it came from.
     */
    private static ResourceBean question(String id, String parentId, int index) {
        QuestionBean bean = new QuestionBean();
        bean.setQuestionId(id);
        bean.setParentQuestionId(parentId);
        bean.setQuestionIndex(index);
        bean.setStemContent("stem " + id);
        ResourceBean resource = new ResourceBean();
        resource.setQuestionBean(bean);
        return resource;
    }

    @Test
    public void bigQuestionIsSplitIntoPagesAndReadBack() {
        DoQuestionModel model = new DoQuestionModel();
        // big1 has the sub-questions c1 (index 2) and c2 (index 1), and q3 stands alone.
        List<ResourceBean> loaded = Arrays.asList(question("big1", "0", 1), question("c1", "big1", 2),
                question("c2", "big1", 1), question("q3", "0", 3));

        List<String> pages = new ArrayList<>();
        for (ResourceBean page : model.getData(loaded)) {
            pages.add(page.getNumber() + ":" + page.getQuestionBean().getQuestionId());
        }
        // The sub-questions are sorted by index, so c2 comes before c1. They are numbered 1 and 2,
        // ahead of q3 as 3, and big1 gets no page.
        assertEquals(Arrays.asList("1:c2", "2:c1", "3:q3"), pages);

        ResourceBean[] big = new ResourceBean[1];
        String[] failed = new String[1];
        // Array slots let the anonymous callback record its outcome, and the assertions read them
        // as soon as loadBigTopic returns.
        RequestCallback<ResourceBean> callback = new RequestCallback<ResourceBean>() {
            @Override
            protected void onSuccess(ResourceBean bean) {
                big[0] = bean;
            }

            @Override
            protected void onFail(String... messages) {
                // Only the last message passed to onFail is kept.
                failed[0] = messages[messages.length - 1];
            }
        };
        model.loadBigTopic("big1", callback);
        assertEquals("stem big1", big[0].getQuestionBean().getStemContent());
        // The sub-question ids are joined with commas in page order, c2 then c1.
        assertEquals("c2,c1", big[0].getQuestionBean().getSonTopicIds());
        assertNull(failed[0]);
        // An unknown id fails with a message that contains the id.
        model.loadBigTopic("missing", callback);
        assertEquals("没有找到大题(missing)", failed[0]);
    }
}
