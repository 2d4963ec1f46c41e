/*
 * Stores two of the teacher's own books (type 10) in the database, each with a seeded catalogue
 * answer, marks the first as the book to save to, and opens SaveTopicDialog on a real activity.
 * The test waits for the first book's single chapter. It then picks the other book and checks that
 * the shown chapter list changes only once the main looper is idled.
 */
package com.xh.acldtch.module.book.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xh.acldlib.utils.SharedPreferManager;
import com.xh.acldtch.R;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Saving a question to one of my own books: switching to another book shows that book's chapters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class SaveTopicDialogTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();

    /**
     * Inserts a book named by its id and seeds its catalogue with top-level chapters
     * (parentCatalogId "0") indexed by position. For example, book("save-b-2", "c-21", "c-22",
     * "c-23") seeds three chapters with indexes 0, 1 and 2.
     */
    private void book(String bookId, String... chapters) throws Exception {
        BookBean book = new BookBean();
        book.setBookId(bookId);
        book.setName(bookId);
        book.setType(10);
        DBUtil.getBookBeanService().insertOrUpdate(book);
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < chapters.length; i++) {
            // A comma goes before every entry except the first, keeping the JSON array valid.
            list.append(i == 0 ? "" : ",").append("{\"catalogId\":\"").append(chapters[i])
                    .append("\",\"catalogName\":\"").append(chapters[i]).append("\",\"parentCatalogId\":\"0\",\"catalogIndex\":")
                    .append(i).append(",\"deleteType\":0}");
        }
        backend.seedApi("GET", "api/v3/pub/t/books/" + bookId + "/catalogs", "{\"success\":true,\"code\":200,\"data\":"
                + "{\"questionUserTypeCodeList\":[],\"catalogs\":[" + list + "]}}");
    }

    @Test
    public void anotherBooksChaptersReachTheShownListOnTheMainThreadOnly() throws Exception {
        backend.user(7, 3);
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        DBUtil.getBookBeanService().deleteAll();
        DBUtil.getCatalogBeanService().deleteAll();
        book("save-b-1", "c-1");
        book("save-b-2", "c-21", "c-22", "c-23");
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The saved choice is save-b-1, so the dialog first shows that book's one chapter.
        SharedPreferManager.put(activity, "isSelectBookToSave", Constants.SELECTBOOK_TO_SAVE_KEY, "save-b-1");
        SaveTopicDialog dialog = new SaveTopicDialog(activity, null);
        RecyclerView chapters = dialog.findViewById(R.id.bookCatalogRecycler);
        // Waits until the dialog has set the chapter adapter, which happens only after its answer
        // is handled.
        SeededBackend.idleUntil(() -> chapters.getAdapter() != null);
        assertEquals(1, chapters.getAdapter().getItemCount());

        dialog.findViewById(R.id.save_dialog_close).performClick();
        RecyclerView books = dialog.findViewById(R.id.bookListRecycler);
        BaseQuickAdapter<?, ?> bookAdapter = (BaseQuickAdapter<?, ?>) books.getAdapter();
        // The test does not fix the book list's order, so the position is whichever of 0 or 1
        // holds save-b-2.
        dialog.onItemClick(bookAdapter, null, ((BookBean) bookAdapter.getData().get(0)).getBookId().equals("save-b-2") ? 0 : 1);
        // the answer comes on the request's thread: the list on screen keeps its rows until the main thread runs
        long end = System.currentTimeMillis() + 3000;
        // Sleeps without idling the main looper for up to 3 seconds, which gives the answer time
        // to change the list if it were applied off the main thread.
        while (chapters.getAdapter().getItemCount() == 1 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(1, chapters.getAdapter().getItemCount());
        // Idling the main looper lets the answer reach the list, giving save-b-2's three chapters.
        SeededBackend.idleUntil(() -> chapters.getAdapter().getItemCount() == 3);
        assertEquals(3, chapters.getAdapter().getItemCount());
    }
}
