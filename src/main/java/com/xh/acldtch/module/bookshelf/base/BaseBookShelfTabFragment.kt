/*
 * Base fragment for bookshelf tabs that loads the selected textbook data only when the tab can
 * show it. Directory-change events from EventBus become pending data. checkLoadData moves the
 * pending data to current and calls onTabLoadData only after the first onResume has run
 * onTabLazyInitView and while the fragment is resumed. A newer event replaces older pending data,
 * so only the latest selection is loaded.
 */
package com.xh.acldtch.module.bookshelf.base

import com.xh.acldtch.base.BaseFragment
import com.xh.acldtch.bean.SavedDirectoryBean
import com.xh.acldtch.module.bookshelf.event.BookShelfDirectoryChangeEvent
import com.xh.xhcore.common.base.XhBasePresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//书架 TAB 对应 Fragment 的父类
abstract class BaseBookShelfTabFragment<V, T : XhBasePresenter<V>> : BaseFragment<V, T>() {
    //当前已存储的已选教材数据
    private var curSavedDirectoryBean: SavedDirectoryBean? = null

    //即将加载的已选教材数据
    private var newSavedDirectoryBean: SavedDirectoryBean? = null

    //是否已执行过 onTabLoadData
    var isExecutionOnTabLoadData = false

    override fun getBundleData() {

    }

    override fun useEventBus(): Boolean {
        return true
    }


    /**
     * 是否已执行过 TAB 的延迟初始化，首次 onResume 时执行
     */
    private var isOnTabLazyInitView = false
    override fun onResume() {
        super.onResume()
        // The flag is set before the callback, so lazy initialisation runs once, on the first
        // resume only.
        if (!isOnTabLazyInitView) {
            isOnTabLazyInitView = true
            onTabLazyInitView()
        }
        // Retrying on every resume applies a change that arrived while the tab was paused.
        checkLoadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 对应 TAB 首次可见时调用
     */
    open fun onTabLazyInitView() {

    }

    /**
     * 获取到已选教材数据或数据改变后调用，由子类实现对应 TAB 的请求
     */
    open fun onTabLoadData(bean: SavedDirectoryBean) {

    }

    /**
     * 获取已选教材数据
     */
    fun getSavedDirectoryBean(): SavedDirectoryBean? {
        return curSavedDirectoryBean
    }

    /**
     * 修改了教材数据
     */
    private fun changeDirectoryBean(bean: SavedDirectoryBean) {
        newSavedDirectoryBean = bean
        checkLoadData()
    }

    /**
     * 检查是否可以加载数据
     */
    private fun checkLoadData() {
        // With no pending data the current bean stays as it is and nothing reloads.
        val data = newSavedDirectoryBean ?: return
        if (!isOnTabLazyInitView) {
            return
        }
        if (!isResumed) {
            return
        }
        // Clearing the pending data first stops the next resume from loading the same bean again.
        newSavedDirectoryBean = null
        curSavedDirectoryBean = data
        isExecutionOnTabLoadData = true
        onTabLoadData(data)
    }


    /**
     * 改变已选教材数据事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onBookShelfDirectoryChangeEvent(event: BookShelfDirectoryChangeEvent) {
        // Because the subscription is sticky, a tab registered after the event was posted still
        // receives the latest selection.
        changeDirectoryBean(event.newConditions)
    }
}
