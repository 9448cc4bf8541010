/*
 * An editor action sends the trimmed text to searchMyTabs off the main thread, and the answer
 * lands on the main thread in the result field. That field is the shared state: createFragment
 * reads its lists and the tab mediator reads its counts, so both must be refreshed after it
 * changes. Replacing it bumps generation, which changes every item id. The pager then drops the
 * old pair of fragments and builds new ones from the new result.
 */
package com.obvelix.app.feature.my

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.util.ToastUtils2
import app.util.setSafeClickListener
import com.google.android.material.tabs.TabLayoutMediator
import com.obvelix.app.R
import com.obvelix.app.databinding.ActivityMySearchBinding
import com.obvelix.app.net.ApiRepository
import com.obvelix.app.net.bean.SearchMyTabsResult
import com.syravia.base.base_page.BaseActivity
import com.syravia.coroutine.ThreadMode2
import com.syravia.coroutine.ZFlow

/**
 * Searches the user's own posts and favourites (GET /v1/user/filter) and shows what matched in
 * the posts and favourites lists in their search mode; each tab title carries the server's count.
 */
class MySearchActivity : BaseActivity() {
    companion object {
        fun start(context: Context) {
            // No new-task flag is added, so the context should be an Activity.
            context.startActivity(Intent(context, MySearchActivity::class.java))
        }
    }

    private lateinit var binding: ActivityMySearchBinding
    /**
     * Empty until the first search, so the pages shown on open are built from an empty result.
     */
    private var result = SearchMyTabsResult()

    // Raised on every result, so the pager makes new fragments instead of reusing the old ones.
    private var generation = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.back.setSafeClickListener { finish() }
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = 2
            // Ids pair up per generation: generation 0 gives 0 and 1, and generation 3 gives 6 and
            // 7.
            override fun getItemId(position: Int) = generation * 2 + position
            // Integer division maps both ids of a pair back to their generation. When generation
            // goes from 3 to 4, ids 6 and 7 give 3 and are no longer contained, so their fragments
            // are removed.
            override fun containsItem(itemId: Long) = itemId / 2 == generation
            // Reads result at creation time, so a fragment keeps the lists of the search that was
            // current when it was made.
            override fun createFragment(position: Int): Fragment =
                if (position == 0) FragmentPosts.newInstance(result.posts, true)
                else FragmentFavorites.newInstance(result.favorites, true)
        }
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = if (position == 0) "${getString(R.string.posts)} ${result.postCount}"
            else "${getString(R.string.collects)} ${result.favCount}"
        }.attach()
        // Any editor action, whatever its id, starts a search and is reported as handled.
        binding.searchInput.setOnEditorActionListener { _, _, _ ->
            search(binding.searchInput.text.toString().trim())
            true
        }
    }

    private fun search(keyword: String) {
        // Shown before the request starts and dismissed in onComplete.
        showLoadingDialog()
        ApiRepository.searchMyTabs(keyword).flowOn(ThreadMode2.IO)
            .cancelWhenDestroy(lifecycle)
            .subscribe(ThreadMode2.MAIN, object : ZFlow.ResultCallback<SearchMyTabsResult> {
                override fun onSuccess(value: SearchMyTabsResult?) {
                    // A null body falls back to an empty result instead of keeping the previous
                    // search.
                    result = value ?: SearchMyTabsResult()
                    // Must change before notifyDataSetChanged, or the pager would see the same ids
                    // and keep the stale fragments.
                    generation++
                    // Also re-runs the mediator, which renames the tabs with the new counts.
                    binding.viewPager.adapter?.notifyDataSetChanged()
                }

                override fun onError2(throwable: Throwable) {
                    ToastUtils2.showLongErrorToast(throwable)
                }

                override fun onComplete() {
                    dismissLoadingDialog()
                }
            })
    }
}
