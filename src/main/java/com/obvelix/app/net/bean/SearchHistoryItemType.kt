/*
 * Row type codes, where each title code is its row code plus one.
 */
package com.obvelix.app.net.bean

object SearchHistoryItemType {
    val itemTypeHistoryTitle = 1
    val itemTypeHistory = 0

    val itemTypeRecommendTitle = 3
    val itemTypeRecommend = 2
}
