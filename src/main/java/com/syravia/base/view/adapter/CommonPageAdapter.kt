/*
 * Fragment pager adapter backed by a mutable list of fragments that can be added, inserted,
 * removed or replaced at runtime. Each change calls notifyDataSetChanged. getItemPosition then
 * reports each fragment's new index, or POSITION_NONE once it is gone, so the pager moves or drops
 * the matching pages.
 */
package com.syravia.base.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class CommonPageAdapter : FragmentPagerAdapter {

    private val mFragmentList: MutableList<Fragment> = ArrayList()

    private var mFm: FragmentManager? = null

    /**
     * fm must not be null; the !! throws before the superclass is built.
     */
    constructor(fm: FragmentManager?) : super(fm!!) {

    }
    fun addPage(index: Int, fragment: Fragment) {
        mFragmentList.add(index, fragment)
        notifyDataSetChanged()
    }
    constructor(fm: FragmentManager?, flag: Int, fragmentList: List<Fragment>) : super(fm!!,
        flag) {
        mFm = fm
        for (fragment in fragmentList) {
            mFragmentList.add(fragment)
        }
    }

    public override fun getCount(): Int {
       return mFragmentList.size
    }

    fun getFragmentList(): List<Fragment> {
        return mFragmentList
    }

    public override fun getItem(position: Int): Fragment {
        return mFragmentList[position]
    }

    /**
     * FragmentPagerAdapter tags fragments by this id, so basing it on the fragment object instead
     * of the position keeps a fragment's tag stable when pages move.
     */
    public override fun getItemId(position: Int): Long {
        return mFragmentList[position].hashCode().toLong()
    }

    public override fun getItemPosition(obj: Any): Int {
        if (obj is Fragment) {
            val index = mFragmentList.indexOf(obj)
            if (index == -1) {
                return POSITION_NONE
            } else {
                return index
            }
        }
        return super.getItemPosition(obj)
    }

    fun removePage(index: Int): Fragment {
        val fragment = mFragmentList.removeAt(index)
        notifyDataSetChanged()
        return fragment
    }

    /**
     * Copies the given fragments into the adapter's own list, so later changes to the passed list
     * do not affect the adapter.
     */
    fun updatePage(fragmentList: List<Fragment>) {
        mFragmentList.clear()
        for (i in 0 until fragmentList.size) {
            mFragmentList.add(fragmentList[i])
        }
        notifyDataSetChanged()
    }

    fun addPage(fragment: Fragment) {
        mFragmentList.add(fragment)
        notifyDataSetChanged()
    }

    fun removePage(fragment: Fragment) {
        mFragmentList.remove(fragment)
        notifyDataSetChanged()
    }

}
