package com.obvelix.app.feature.my

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
 * Searches the user's own posts, favourites and chats (GET /v1/user/filter) and lists the titles
 * found under one tab each; a tab's title carries the count the server reports.
 */
class MySearchActivity : BaseActivity() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MySearchActivity::class.java))
        }
    }

    private lateinit var binding: ActivityMySearchBinding
    private val tabTitles = intArrayOf(R.string.posts, R.string.collects, R.string.recent)
    private val counts = IntArray(3)
    private val pages = List(3) { mutableListOf<String>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.back.setSafeClickListener { finish() }
        binding.viewPager.adapter = PageAdapter()
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = "${getString(tabTitles[position])} ${counts[position]}"
        }.attach()
        binding.searchInput.setOnEditorActionListener { _, _, _ ->
            search(binding.searchInput.text.toString().trim())
            true
        }
    }

    private fun search(keyword: String) {
        showLoadingDialog()
        ApiRepository.searchMyTabs(keyword).flowOn(ThreadMode2.IO)
            .cancelWhenDestroy(lifecycle)
            .subscribe(ThreadMode2.MAIN, object : ZFlow.ResultCallback<SearchMyTabsResult> {
                override fun onSuccess(value: SearchMyTabsResult?) {
                    show(value ?: SearchMyTabsResult())
                }

                override fun onError2(throwable: Throwable) {
                    ToastUtils2.showLongErrorToast(throwable)
                }

                override fun onComplete() {
                    dismissLoadingDialog()
                }
            })
    }

    private fun show(result: SearchMyTabsResult) {
        val titles = listOf(
            result.posts.orEmpty().map { it.titleDisplay.orEmpty() },
            result.favorites.orEmpty().map { it.title.orEmpty() },
            result.chatContexts.orEmpty().map { it.title.orEmpty() },
        )
        titles.forEachIndexed { i, list -> pages[i].clear(); pages[i].addAll(list) }
        counts[0] = result.postCount
        counts[1] = result.favCount
        counts[2] = result.chatCount
        for (i in 0 until binding.tabLayout.tabCount) {
            binding.tabLayout.getTabAt(i)?.text = "${getString(tabTitles[i])} ${counts[i]}"
        }
        binding.viewPager.adapter?.notifyDataSetChanged()
    }

    /** One page per tab: a list of titles, or the empty tip when nothing matched. */
    private inner class PageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = pages.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val list = RecyclerView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                layoutManager = LinearLayoutManager(parent.context)
            }
            return object : RecyclerView.ViewHolder(list) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val rows = pages[position].ifEmpty { listOf(getString(R.string.my_search_empty_tip)) }
            (holder.itemView as RecyclerView).adapter = TitleAdapter(rows)
        }
    }

    private class TitleAdapter(private val rows: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = rows.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = rows[position]
        }
    }
}
