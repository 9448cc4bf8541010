package bean

import com.obvelix.app.view.graphiccard.GraphicImageItem

/**
 * One <dotline-card> block: its title, images and highlights, and the text left once those tags
 * are removed. type is the card style that GraphicCardView draws.
 */
class CardBean {
    var type: Int = 0
    var title: String? = null
    var text: String = ""
    val imageList: MutableList<GraphicImageItem> = mutableListOf()

    val images: MutableList<GraphicImageItem>
        get() = imageList

    val content: String
        get() = text

    /**
     * The first title is kept as it is; a later one is added on a new line.
     */
    fun addTitle(value: String) {
        val current = title
        title = if (current.isNullOrEmpty()) value else "$current\n$value"
    }

    fun setGraphicCadType(type: Int) {
        this.type = type
    }
}
