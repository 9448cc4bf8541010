/*
 * An image or text card item that can be passed in a Parcel. writeToParcel writes the eight
 * constructor fields in declaration order, and ItemCreator reads them back in that same order to
 * rebuild an equal instance.
 */
package com.obvelix.app.view.graphiccard

import android.os.Parcel
import android.os.Parcelable
import model.ModelBean

@ModelBean
data class GraphicImageItem(
    val imgUrl: String = "",
    val type: Int = DEFAULT_TYPE,
    val text: String = "",
    val width: Int = 0,
    val height: Int = 0,
    val thumb: String = "",
    val thumbWidth: Int = 0,
    val thumbHeight: Int = 0,
) : Parcelable {
    /**
     * These read-only aliases return the constructor fields unchanged and add no state of their
     * own.
     */
    val url: String get() = imgUrl
    val thumbUrl: String get() = thumb
    val textValue: String get() = text

    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in createFromParcel exactly. Reordering or adding
     * a field on only one side shifts every later value into the wrong slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imgUrl)
        parcel.writeInt(type)
        parcel.writeString(text)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(thumb)
        parcel.writeInt(thumbWidth)
        parcel.writeInt(thumbHeight)
    }

    companion object {
        /**
         * TYPE_IMAGE is the same value as this, so type 1 marks an image item and TYPE_TEXT, 2,
         * marks a text item.
         */
        val DEFAULT_TYPE = 1
        val TYPE_TEXT = 2
        /** Image items are the default type. */
        val TYPE_IMAGE = DEFAULT_TYPE

        @JvmField
        val CREATOR: Parcelable.Creator<GraphicImageItem> = ItemCreator()
    }

    class ItemCreator : Parcelable.Creator<GraphicImageItem> {
        override fun createFromParcel(parcel: Parcel): GraphicImageItem {
            // Each readString uses !! because writeToParcel only ever stores the three
            // non-nullable string fields. A parcel written some other way with a null in those
            // slots throws NullPointerException here.
            return GraphicImageItem(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<GraphicImageItem?> {
            return arrayOfNulls(size)
        }
    }
}
