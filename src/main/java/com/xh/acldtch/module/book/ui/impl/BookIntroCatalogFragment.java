/*
 * Shows a book's catalog as a vertical list, or a no-data layout when there is no catalog.
 * newInstance stores a position and a book id in the fragment arguments, and getBundleData reads
 * the book id back. initView registers with the default EventBus and gives the adapter that id.
 * The list is filled in onCatalogEvent, from a sticky CatalogEvent delivered on the main thread.
 * initView and the handler share the adapter field, and each creates the adapter if it is still
 * null; onDestroyView unregisters.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseFragment;
import com.xh.acldtch.eventbus.CatalogEvent;
import com.xh.acldtch.module.book.adapter.BookIntroCatalogAdapter;
import com.xh.acldtch.module.book.bean.CatalogBean;
import com.xh.acldtch.module.book.presenter.impl.BookIntroCatalogPresenter;
import com.xh.acldtch.module.book.ui.IBookIntroCatalogView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookIntroCatalogFragment extends BaseFragment implements IBookIntroCatalogView {
    @BindView(R.ViewIds.bookCatalogRecycler)
    RecyclerView bookCatalogRecycler;
    @BindView(R.ViewIds.noDataLayout)
    LinearLayout noDataLayout;

    /**
     * Argument key for the position. Its string value is the same as the POSITION key in
     * BookIntroDetailFragment.
     */
    private static final String POSITION = "BookIntroDetailFra";
    /**
     * Argument key for the book id; newInstance and getBundleData must use the same key.
     */
    private static String BOOKID = "bookId";
    private String bookId;

    /**
     * Values travel in the arguments Bundle rather than in fields, so they are kept when Android
     * recreates the fragment.
     */
    public static BookIntroCatalogFragment newInstance(int position, String bookId) {
        AppMethodBeat.i(16051);
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        args.putString(BOOKID, bookId);
        BookIntroCatalogFragment fragment = new BookIntroCatalogFragment();
        fragment.setArguments(args);
        AppMethodBeat.o(16051);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_book_intro_catalog;
    }

    @Override
    public BookIntroCatalogPresenter initPresenter() {
        AppMethodBeat.i(16067);
        BookIntroCatalogPresenter bookIntroCatalogPresenter = new BookIntroCatalogPresenter();
        AppMethodBeat.o(16067);
        return bookIntroCatalogPresenter;
    }

    @Override
    protected void getBundleData() {
        AppMethodBeat.i(16053);
        Bundle bundle = getArguments();
        // Needs the fragment to have been built through newInstance; without arguments,
        // getArguments returns null and this line throws.
        this.bookId = bundle.getString(BOOKID);
        AppMethodBeat.o(16053);
    }

    @Override
    protected void initView() {
        AppMethodBeat.i(16056);
        super.initView();
        // A sticky CatalogEvent that is already posted can be delivered during this call, so
        // onCatalogEvent may run before the lines below.
        EventBus.getDefault().register(this);
        bookCatalogRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Reuses an adapter that onCatalogEvent created during registration, or one left from an
        // earlier view, so data it already holds is kept.
        if (null == bookIntroCatalogAdapter) {
            bookIntroCatalogAdapter = new BookIntroCatalogAdapter();
        }
        bookIntroCatalogAdapter.setBookId(bookId);
        bookIntroCatalogAdapter.notifyDataSetChanged();
        bookCatalogRecycler.setAdapter(bookIntroCatalogAdapter);
        AppMethodBeat.o(16056);
    }

    /**
     * sticky lets a catalog posted before this fragment registered still arrive; MAIN is required
     * because the handler changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onCatalogEvent(CatalogEvent catalogEvent) {
        AppMethodBeat.i(16064);
        List<CatalogBean> catalogBeans = catalogEvent.getCatalogBeans();
        // Both a null list and an empty list show noDataLayout; only a list with at least one item
        // shows the recycler.
        if (catalogBeans == null) {
            noDataLayout.setVisibility(View.VISIBLE);
            bookCatalogRecycler.setVisibility(View.GONE);
        } else if (catalogBeans.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            bookCatalogRecycler.setVisibility(View.VISIBLE);
            if (this.bookIntroCatalogAdapter == null) {
                this.bookIntroCatalogAdapter = new BookIntroCatalogAdapter();
                // setData runs before setAdapter, so the recycler reads the new data when it
                // attaches and no notify call is needed.
                this.bookIntroCatalogAdapter.setData(catalogBeans, null);
                this.bookIntroCatalogAdapter.setBookId(bookId);
                bookCatalogRecycler.setAdapter(this.bookIntroCatalogAdapter);
            } else {
                this.bookIntroCatalogAdapter.setBookId(bookId);
                // An existing adapter gets its data replaced and is then fully redrawn with
                // notifyDataSetChanged.
                this.bookIntroCatalogAdapter.setData(catalogBeans, null);
                this.bookIntroCatalogAdapter.notifyDataSetChanged();
            }
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            bookCatalogRecycler.setVisibility(View.GONE);
        }
        AppMethodBeat.o(16064);
    }

    @Override
    public void onDestroyView() {
        AppMethodBeat.i(16065);
        // Paired with the register in initView; without it the bus keeps a reference to this
        // fragment and keeps posting into views that no longer exist.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        AppMethodBeat.o(16065);
    }

    /**
     * Kept on the fragment instance, so it can outlive a destroyed view; this is why both initView
     * and onCatalogEvent check for null.
     */
    BookIntroCatalogAdapter bookIntroCatalogAdapter;
}
