/*
 * Builds popup menus for the answer sheet pages. Each factory returns an anonymous
 * SheetMenuSelectPop that overrides the divider and adapter hooks, so the caller's items are shown
 * in a vertical RecyclerView. Tapping a row first dismisses the popup and then runs that row's
 * click lambda. The simple menu shows text rows, while the parsing menu also shows an icon and
 * uses its own row layout and divider color.
 */
package com.xh.acldtch.module.answersheet.helper

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.acldlib.base.BasePopupWindow
import com.xh.acldtch.R
import com.xh.acldtch.module.answersheet.dialogs.SheetMenuSelectPop
import com.xh.xhcore.common.util.DensityUtil
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.pribelio.component.base.wrapper.shakeClickNoMsg

object SheetMenuHelper {

    /**
     * One text-only menu row, whose click lambda runs only after the popup has been dismissed.
     */
    data class SimpleItem(
        val name: String,
        val click: () -> Unit,
    )

    /**
     * Rows appear in list order. The list is copied with toMutableList, so later changes to the
     * caller's list do not reach the adapter.
     */
    fun createSimple(context: Context, list: List<SimpleItem>): BasePopupWindow {
        return object : SheetMenuSelectPop(context) {

            /**
             * Draws a one-dp horizontal line between rows in the fixed color below.
             */
            override fun getItemDecoration(context: Context): RecyclerView.ItemDecoration {
                return HorizontalDividerItemDecoration.Builder(context)
                    .color(Color.parseColor("#FFA2A3A3"))
                    .size(DensityUtil.dp2px(1f)).build()
            }

            override fun buildAdapter(rootView: View, rcv: RecyclerView, pop: SheetMenuSelectPop) {
                rcv.layoutManager = LinearLayoutManager(context)
                rcv.adapter = object :
                    BaseQuickAdapter<SimpleItem, BaseViewHolder>(
                        R.layout.popup_sheet_menu_select_item,
                        list.toMutableList()
                    ) {
                    // Each bound row gets the item's name and a click handler that captures both
                    // the popup and this item.
                    override fun convert(helper: BaseViewHolder, item: SimpleItem) {
                        helper.setText(R.id.tv, item.name)
                        // Order matters here: the popup is dismissed first, and only then does the
                        // item's own action run.
                        helper.itemView.shakeClickNoMsg {
                            pop.dismiss()
                            item.click()
                        }
                    }

                }
            }
        }

    }

    /**
     * Same as SimpleItem plus icon, a drawable resource id that is set on iv_icon in each row.
     */
    data class ParsingItem(
        val icon: Int,
        val name: String,
        val click: () -> Unit,
    )

    fun createParsing(context: Context, list: List<ParsingItem>): BasePopupWindow {
        return object : SheetMenuSelectPop(context) {

            /**
             * Uses the same one-dp divider as createSimple, but with a different color value.
             */
            override fun getItemDecoration(context: Context): RecyclerView.ItemDecoration {
                return HorizontalDividerItemDecoration.Builder(context)
                    .color(Color.parseColor("#0FFFFFFF"))
                    .size(DensityUtil.dp2px(1f)).build()
            }

            override fun buildAdapter(rootView: View, rcv: RecyclerView, pop: SheetMenuSelectPop) {
                rcv.layoutManager = LinearLayoutManager(context)
                rcv.adapter = object :
                    BaseQuickAdapter<ParsingItem, BaseViewHolder>(
                        R.layout.popup_sheet_menu_select_item_parsing,
                        list.toMutableList()
                    ) {
                    override fun convert(helper: BaseViewHolder, item: ParsingItem) {
                        helper.setText(R.id.tv, item.name)
                        // The icon is applied on every bind, so a recycled row always shows the
                        // icon of the item it now holds.
                        helper.setImageResource(R.id.iv_icon, item.icon)
                        helper.itemView.shakeClickNoMsg {
                            pop.dismiss()
                            item.click()
                        }
                    }

                }
            }
        }

    }


}
