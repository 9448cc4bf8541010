/*
 * Mutable item record: optional text, a selection flag, an index defaulting to zero.
 */
package app.answer

class ItemState(

    var text: String? = null,
    var selected: Boolean = false,
    var index: Int = 0

)
