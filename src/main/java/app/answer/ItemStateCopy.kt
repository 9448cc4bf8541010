/*
 * Mutable record with the same fields and defaults as ItemState, as its own type.
 */
package app.answer

class ItemStateCopy(

    var text: String? = null,
    var selected: Boolean = false,
    var index: Int = 0

)
