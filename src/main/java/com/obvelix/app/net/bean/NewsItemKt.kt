/*
 * Integer kind codes; NewsItem's default type of 2 equals NewsPassTypeNormalNew.
 */
@file:JvmName("NewsItemKt")

package com.obvelix.app.net.bean

const val NewsPassTypeHeader = 1
const val NewsPassTypeNormalNew = 2

const val NewsPassTypeTopStory = 3
