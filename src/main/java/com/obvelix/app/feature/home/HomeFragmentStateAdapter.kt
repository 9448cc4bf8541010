/*
 * Serves a fixed list of ready-made fragments to a ViewPager2, one page per entry, returning the
 * list's own instance for each position instead of building a new one.
 */
package com.obvelix.app.feature.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class HomeFragmentStateAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle, private var fragments: List<Fragment>) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }
}
