/*
 * Feeds a fixed, pre-built list of fragments to a ViewPager2 by position: the page count is the
 * list size, and each page gets the same fragment instance that the list holds rather than a newly
 * built one.
 */
package com.pribelio.component.base.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * 这里不知道会不会有问题，如果tab上面的fragment有可能会被销毁再重新启动的，这是的初始数据就不好处理了
 */
class TabAdapter<T : Fragment>(
    private val fragmentsList: List<T>,
    fm: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(
    fm,
    lifecycle
) {

    override fun getItemCount(): Int = fragmentsList.size

    override fun createFragment(position: Int): Fragment = fragmentsList[position]

}
