/*
 * Shows recommended search queries as an endless, repeating list by reporting a huge item count
 * and mapping each adapter position back into the data list with modulo. Binding colors each row
 * by its function type and loads its icon. Attaching a row to the window reports an exposure
 * event. The companion set of ids ensures each query id is reported only once, across all adapter
 * instances. Tapping a row fetches the search result for the query, then opens the result screen,
 * and records a click event with the row's one-based rank.
 */
package com.obvelix.app.feature.home

import analytics.StatsUtil
import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.util.AppLogger
import app.util.ContextHolder
import app.util.setSafeClickListener
import com.bumptech.glide.Glide
import com.obvelix.app.R
import com.obvelix.app.SearchResultActivity
import com.obvelix.app.net.bean.QueryItem
import com.obvelix.app.util.AvatarHelper
import com.obvelix.app.util.NightModeManager
import com.obvelix.app.util.TrackSourceKeys
import com.syravia.base.view.adapter.CommonAdapter
import com.syravia.base.view.adapter.CommonViewHolder

class RecommendQueryListAdapter(mDataList: MutableList<QueryItem>, val lifecycle: Lifecycle) :
    CommonAdapter<QueryItem>(mDataList) {

    companion object {
        /**
         * Lives in the companion object, so ids recorded by one adapter suppress repeat exposure
         * events from every other instance for as long as the class stays loaded.
         */
        val exposedQueryIds = mutableSetOf<String>()
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.home_recommend_query_item, parent, false)
        return CommonViewHolder.createHolder(parent.context, itemView)
    }

    // Endless list: adapter positions wrap around the data list
    override fun getItemCount(): Int {
        // An empty list must report zero, because the modulo steps elsewhere would otherwise
        // divide by zero.
        return if (dataList.isEmpty()) 0 else Int.MAX_VALUE
    }

    override fun onViewAttachedToWindow(holder: CommonViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (dataList.isEmpty()) return
        val position = holder.position  % dataList.size
        // A holder with no position yields -1, and -1 % 5 stays -1, so this check drops it instead
        // of indexing out of range.
        if (position < 0 || position >= dataList.size) return
        val item = dataList[position]
        // Items without an id are never reported, since they cannot be deduplicated.
        if (!exposedQueryIds.contains(item.id) && item.id != null) {
            exposedQueryIds.add(item.id)
            StatsUtil.trackExpose(
                "expose_home_recommend_query",
                mutableMapOf(
                    "query_id" to item.id,
                    "query" to item.query,
                    "rank" to position + 1,
                    "function" to item.functionUS,
                )
            )
        }
    }

    @SuppressLint("SetTextI18n")
    override fun convertItem(holder: CommonViewHolder, position: Int) {
        val context = holder.itemView.context
        // Wraps the virtual position into the data list, for example position 12 with 5 items
        // gives index 2 and rank 3.
        val posNot = position % dataList.size
        val item = dataList[posNot]
        val avatar = holder.findView<ImageView>(R.id.icon)
        val function = holder.findView<TextView>(R.id.function)
        val query = holder.findView<TextView>(R.id.query)
        // Color.parseColor throws on a malformed hex string; the error is logged and the row keeps
        // its previous background.
        try {
            val isDark = NightModeManager.isDarkTheme()
            // Colors are looked up by the lowercased function name; a null or unknown function
            // falls back to the neutral default.
            val colorHex = if (isDark) {
                AvatarHelper.darkColors[item.functionUS?.lowercase()] ?: "#222222"
            } else {
                AvatarHelper.lightColors[item.functionUS?.lowercase()] ?: "#F7F7F7"
            }
            holder.itemView.setBackgroundColor(Color.parseColor(colorHex))
        } catch (e: Exception) {
            AppLogger.logException(e)
        }

        if (!item.functionIcon.isNullOrEmpty()) {
            avatar.visibility = View.VISIBLE
            Glide.with(context).load(item.functionIcon).placeholder(R.drawable.search1).into(avatar)
        } else {
            avatar.visibility = View.GONE
        }
        function.text = item.function
        query.text = item.query

        holder.itemView.setSafeClickListener {
            // Uses the current foreground activity rather than the row's context; if it is not a
            // FragmentActivity, the tap is ignored.
            val activity = ContextHolder.getCurrentActivity() as? FragmentActivity ?: return@setSafeClickListener
            val url = item.query
            if (url != null) {
                // The result screen opens only when the fetch calls back, while the click below is
                // recorded at once.
                AvatarHelper.fetchSearchResult(url, activity.lifecycle, { query, safetyLevel ->
                    SearchResultActivity.start(
                        activity,
                        query,
                        null,
                        TrackSourceKeys.homeQuery,
                        null,
                        safetyLevel,
                        functionUS = item.functionUS
                    )
                })
                StatsUtil.trackClick(
                    "click_home_recommend_query",
                    mutableMapOf(
                        "query_id" to item.id,
                        "query" to url,
                        "rank" to posNot + 1,
                        "function" to item.functionUS,
                    )
                )
            }
        }
    }
}
