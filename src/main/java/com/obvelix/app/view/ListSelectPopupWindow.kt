/*
 * Shows a full-width popup listing strings, marks the row at selectedIndex and reports the tapped
 * index to the listener before closing. The adapter is an inner class, so its rows read and write
 * the popup's selectedIndex and call its dismiss. A tap on the blank area also closes the popup.
 */
package com.obvelix.app.view

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.MainThread
import app.util.setSafeClickListener
import com.obvelix.app.R
import com.syravia.base.view.adapter.CommonAdapter
import com.syravia.base.view.adapter.CommonViewHolder

/**
 * If selectedIndex is outside the list, no row is marked.
 */
class ListSelectPopupWindow(activity: Activity?, listData: List<String>, var selectedIndex: Int, var listener: OnItemSelectListener?) :
    PopupWindow() {

    interface OnItemSelectListener {
        fun onItemSelected(index: Int)
    }

    init {
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        val rootView = LayoutInflater.from(activity).inflate(R.layout.pop_list, null)
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerView)
        val blankView: View = rootView.findViewById<View>(R.id.blank)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = PopListAdapter(listData)

        contentView = rootView
        // 设置弹出窗体可点击
        isFocusable = true
        isOutsideTouchable = true
        isTouchable = true
        // A transparent background, together with the focusable and outside-touchable flags, lets
        // touches outside the popup dismiss it.
        setBackgroundDrawable(ColorDrawable(0))
        blankView.setSafeClickListener {
            dismiss()
        }
    }

    /**
     * Copies listData into a mutable list owned by the adapter.
     */
    inner class PopListAdapter(data: List<String>) : CommonAdapter<String>(data.toMutableList()) {
        override fun createItemViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
            return CommonViewHolder.createHolder(
                parent.context,
                LayoutInflater.from(parent.context).inflate(R.layout.pop_list_item, parent, false)
            )
        }

        override fun convertItem(holder: CommonViewHolder, position: Int) {
            val context = holder.itemView.context
            val selectedImageView = holder.findView<ImageView>(R.id.selected)
            val nameTextView = holder.findView<TextView>(R.id.name)

            // Only the first row hides its divider, so dividers appear only between rows.
            holder.findView<View>(R.id.divider).visibility =
                if (position == 0) View.GONE else View.VISIBLE

            if (selectedIndex == position) {
                selectedImageView.visibility = View.VISIBLE
                holder.itemView.isSelected = true
            } else {
                selectedImageView.visibility = View.GONE
                holder.itemView.isSelected = false
            }

            nameTextView.text = getDataList()[position]

            // The position is captured at bind time; notifyDataSetChanged rebinds every row, so
            // the check mark moves to the tapped row before the listener runs.
            holder.itemView.setOnClickListener {
                selectedIndex = position
                notifyDataSetChanged()
                listener?.onItemSelected(selectedIndex)
                // Closing 200 ms later keeps the new check mark visible briefly.
                MainThread.postDelayed({ dismiss() }, 200)
            }
        }
    }

}
