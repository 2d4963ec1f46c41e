/*
 * Binds book roll paper beans to MoreBookRollHolder rows on top of BaseCustomAdapter. The base
 * class is given the layout id and context, this class wraps each created view in a holder, and
 * every bind passes the current click listener and the bean with its position to that holder.
 */
package com.xh.acldtch.module.book.adapter;

import android.content.Context;
import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.adapter.BaseCustomAdapter;
import com.xh.acldlib.base.adapter.baseholder.BaseCustomHolder;
import com.xh.acldtch.module.book.adapter.holder.MoreBookRollHolder;
import com.xh.acldtch.module.book.bean.BookRollPaperBean;

public class MoreBookRollAdapter extends BaseCustomAdapter<BookRollPaperBean, MoreBookRollHolder> {

    /**
     * Package-private and read during each bind, so a listener set later reaches a row only when
     * that row is rebound.
     */
    BaseCustomAdapter.OnItemClickListener<BookRollPaperBean> onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener<BookRollPaperBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public MoreBookRollAdapter(int layoutID, Context context) {
        super(layoutID, context);
    }

    @Override
    public MoreBookRollHolder onCreateBaseViewHolder(View view) {
        AppMethodBeat.i(14697);
        MoreBookRollHolder moreBookRollHolder = new MoreBookRollHolder(view);
        AppMethodBeat.o(14697);
        return moreBookRollHolder;
    }

    @Override
    public void onBindBaseViewHolder(MoreBookRollHolder holder, int position, BookRollPaperBean data) {
        AppMethodBeat.i(14700);
        holder.setOnItemClickListener(onItemClickListener);
        // Data is passed before position, the reverse of this method's own parameter order.
        holder.setData(data,position);
        AppMethodBeat.o(14700);
    }
}
