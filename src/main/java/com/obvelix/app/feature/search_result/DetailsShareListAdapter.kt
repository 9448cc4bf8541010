/*
 * Binds share options into a list from the details_share_item layout. Each row shows the option's
 * icon and reports taps through an optional callback.
 */
package com.obvelix.app.feature.search_result

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import app.util.setSafeClickListener
import com.obvelix.app.R
import com.obvelix.app.util.ShareItem
import com.syravia.base.view.adapter.CommonAdapter
import com.syravia.base.view.adapter.CommonViewHolder

class DetailsShareListAdapter(
    mDataList: MutableList<ShareItem>,
    private val onItemClick: ((ShareItem, Int) -> Unit)? = null,
) : CommonAdapter<ShareItem>(mDataList) {

    override fun convertItem(holder: CommonViewHolder, position: Int) {
        val context = holder.itemView.context
        // Wrap the position so it always maps onto an existing item
        val index = position % dataList.size
        // With five items, position 7 maps to index 2.
        val item = dataList[index]
        val icon = holder.findView<ImageView>(R.id.icon)
        icon.setImageResource(item.showIconResID)
        holder.itemView.setSafeClickListener {
            // The callback gets the raw adapter position, not the wrapped index, next to the item
            // at that wrapped index.
            onItemClick?.invoke(item, position)
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.details_share_item, parent, false)
        // The view is inflated without being attached to the parent, and CommonViewHolder wraps
        // it.
        return CommonViewHolder.createHolder(parent.context, v)
    }
}
