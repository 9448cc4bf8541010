/*
 * Holds an image tag's template type and its image nums.
 */
package com.obvelix.app.markdown.imgtag

import org.commonmark.node.CustomBlock

class ImageTagNode(var type: String = "", var imgList: MutableList<Int> = mutableListOf()) : CustomBlock()
