/*
 * Holder carrying the CardBean that DotlineCardParser fills in.
 */
package app.dotline

import bean.CardBean
import holder.BaseHolder

class GraphicCardState(val graphicCardBean: CardBean) : BaseHolder()
