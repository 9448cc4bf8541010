package com.obvelix.app.util

/**
 * Query source types sent with a regenerated answer (the stream request's chatType).
 */
object QuerySourceTypes {
    val aiRegen: String = ReportEventKeys.AI_REGEN
    val aiStopRegen: String = ReportEventKeys.AI_STOP_REGEN
}
