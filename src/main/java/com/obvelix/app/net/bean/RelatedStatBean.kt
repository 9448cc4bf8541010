/*
 * Plain mutable holder pairing post_title, id, related and chatCtxId strings with a rank.
 */
package com.obvelix.app.net.bean

class RelatedStatBean(
    var post_title: String? = "",
    var id: String? = "",
    var related: String? = "",
    var chatCtxId: String? = "",
    var rank: Int? = 0
)
