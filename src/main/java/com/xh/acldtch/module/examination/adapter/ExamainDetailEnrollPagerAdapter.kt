/*
 * Pages through a fixed list of EnrollFragment instances. instantiateItem makes sure each page
 * shows the exact instance from fragmentList and removes any other fragment the FragmentManager
 * returned for that slot. destroyItem applies the default handling only to list fragments and
 * removes every other fragment outright.
 */
package com.xh.acldtch.module.examination.adapter

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.xh.acldtch.module.examination.ui.impl.EnrollFragment

class ExamainDetailEnrollPagerAdapter(private val fragmentList: List<EnrollFragment>?, val fm: FragmentManager)
    : FragmentPagerAdapter(fm) {

    /**
     * While the title list is empty every page title is "". Once it has items, it must have at
     * least as many as fragmentList.
     */
    var titleList: List<String>? = ArrayList()

    override fun getItem(position: Int): Fragment {
        return fragmentList?.get(position)!!
    }

    override fun getCount(): Int {
        return fragmentList!!.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return if (titleList?.isNotEmpty()!!) titleList?.get(position).toString() else ""
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Fragment {
        // super may return a fragment the FragmentManager restored under this page's tag, not the
        // instance held in fragmentList.
        var fragment: Fragment = super.instantiateItem(container, position) as Fragment
        //        保证每个Fragment都在FragmentManager中。
        val newInstance: Fragment? = fragmentList?.get(position)
        if (fragment != newInstance) {
            if (newInstance != null) {
                // The stray fragment is removed. The list instance is then re-attached if
                // detached, or added to the container if never added. Committing immediately
                // applies this before the page is used.
                val transaction = fm?.beginTransaction()?.remove(fragment)
                if (newInstance.isDetached) transaction?.attach(newInstance)
                else if (!newInstance.isAdded) transaction?.add(container.id, newInstance)
                transaction?.commitNowAllowingStateLoss()
            }
            fragment = newInstance!!
        }
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val fragment = obj as Fragment
        // FragmentPagerAdapter's default only detaches, which keeps list fragments in the manager
        // for later reuse.
        if (fragmentList!!.contains(fragment)) {
            super.destroyItem(container, position, fragment)
        }else {
            // 不在列表中的Fragment直接从FragmentManager中移除
            fm?.beginTransaction()?.remove(fragment)?.commitNowAllowingStateLoss()
        }
    }
}
