package com.syravia.base.view.adapter.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * The vertical list manager of the search history list.
 */
class HoverLinearLayoutManager(context: Context) : LinearLayoutManager(context)
