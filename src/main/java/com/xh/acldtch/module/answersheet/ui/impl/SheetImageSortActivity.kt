/*
 * Shows the sheet images passed in through the intent, lets the user delete or reorder them
 * through the adapter's callback, and passes the final order on to SheetImageActivity. The
 * companion launcher packs the list and type as extras. initView sets up the list view and the
 * move/remove callback. It then reads those extras and fills the adapter last, after the callback
 * and both click handlers are in place.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.module.answersheet.adapter.SheetImageSortAdapter
import com.xh.acldtch.module.exercise.presenter.DefaultPresenter
import com.xh.lib.camera.YzyPPListener.DataBean
import com.xh.xhcore.common.util.DensityUtil
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.pribelio.component.base.baseview.IBaseActView
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import java.util.ArrayList

class SheetImageSortActivity : BaseActivity<IBaseActView, DefaultPresenter<IBaseActView>>(), IBaseActView {
    companion object {
        const val PARAMS = "params"
        const val TYPE = "type"
        /**
         * Puts the list under PARAMS and the type under TYPE; initView reads back these same keys,
         * so renaming one side breaks the hand-off.
         */
        fun toSheetImageSortActivity(
            context: Context,
            list: ArrayList<DataBean>,
            type: Int
        ) {
            val intent = Intent(context, SheetImageSortActivity::class.java)
            intent.putExtra(PARAMS, list)
            intent.putExtra(TYPE, type)
            context.startActivity(intent)
        }
    }

    private val img: ImageView? by lazy {
        findViewById<ImageView>(com.xh.widget.login.R.id.img)
    }
    private val ivBack: ImageView? by lazy {
        findViewById<ImageView>(com.xh.widget.login.R.id.ivBack)
    }
    private val next: TextView? by lazy {
        findViewById<TextView>(R.id.tv_next)
    }
    private val rcv: RecyclerView? by lazy {
        findViewById<RecyclerView>(R.id.imgs)
    }

    /**
     * Starts at 1, matching the default initView passes to getIntExtra when no TYPE extra was
     * sent.
     */
    private var type: Int = 1

    private val adapter: SheetImageSortAdapter by lazy {
        SheetImageSortAdapter()
    }

    override fun getLayoutResId(): Int = R.layout.act_sheet_image_sort

    override fun getStatusBarTintResource(): Int = R.color.color_d8d8d8

    override fun initPresenter(): DefaultPresenter<IBaseActView> {
        return DefaultPresenter<IBaseActView>()
    }

    override fun initView() {
        rcv?.layoutManager = LinearLayoutManager(this)
        rcv?.itemAnimator = null
        rcv?.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#F6F6F6"))
                .size(DensityUtil.dp2px(16f))
                .build()
        )
        rcv?.adapter = adapter
        // newPos == -1 removes the item, otherwise it is moved from oldPos to newPos
        adapter.block = { newPos, oldPos ->
            val data = adapter.data
            val last = data[oldPos]
            if (-1 == newPos) {
                // Removal goes through the adapter rather than the backing list, so the adapter
                // itself updates the row.
                adapter.remove(oldPos)
            } else {
                // A move removes first, then inserts at newPos in the shortened list: with [A, B,
                // C], oldPos 0 and newPos 2, removeAt gives [B, C] and add(2, A) gives [B, C, A].
                try {
                    data.removeAt(oldPos)
                    data.add(newPos, last)
                    adapter.setNewData(data)
                } catch (e: Throwable) {
                }
            }
        }

        // A missing extra, or one that is not an ArrayList, gives an empty list, so the screen
        // opens with no images.
        var list = ((intent.getSerializableExtra(PARAMS) as? ArrayList<DataBean>) ?: ArrayList())
        type = intent.getIntExtra(TYPE, 1)
        ivBack?.shakeClickNoMsg {
            finish()
        }

        next?.shakeClickNoMsg {
            // Copies the adapter's current order, after any moves and removals, into a new list
            // for the next screen, then closes this one.
            var res = ArrayList<DataBean>()
            adapter.data.forEach {
                res.add(it)
            }
            SheetImageActivity.toSheetImageActivity(this, res, type)
            finish()
        }

        // Filled only after the callback and click handlers are set.
        adapter.addPathList(list)
    }
}
