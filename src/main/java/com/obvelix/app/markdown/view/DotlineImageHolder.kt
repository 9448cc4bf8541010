/*
 * Holds a DotlineImageView as both the item view and a typed field.
 */
package com.obvelix.app.markdown.view

import androidx.recyclerview.widget.RecyclerView

class DotlineImageHolder(val imageView: DotlineImageView) :
    RecyclerView.ViewHolder(imageView) {
}
